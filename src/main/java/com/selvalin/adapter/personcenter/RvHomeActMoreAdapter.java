/*
 * Shows a list of activity entries, each as a block with a picture and a plain-text summary.
 * Tapping a block reports its position to the OnItemImageViewClickListener set through the setter,
 * if one is set. deletData removes an entry from the held list, which is the same object the
 * caller passed in, and redraws all rows.
 */
package com.selvalin.adapter.personcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.personcenter.HomeActres;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvHomeActMoreAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HomeActres.DataBean> datas;
    private boolean isAdd ;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvHomeActMoreAdapter(Context context, List<HomeActres.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_edu_block, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomeActres.DataBean data = datas.get(position);
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).ll_block_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored while no listener is set; position is the one captured at
                    // bind time, and the full rebind after a removal refreshes it.
                    if (onItemImageViewClickListener!=null){
                        onItemImageViewClickListener.onItemImageViewClick(view,position);
                    }
                }
            });
            // After the picture loads through DQPictureUtil, the summary is parsed as HTML,
            // converted to a plain String so tags are dropped, then trimmed of surrounding
            // whitespace.
            DQPictureUtil.loadPicture(context,data.getActivePic() ,((ViewHolder) holder).iv_edu_pic);
            ((ViewHolder) holder).tv_edu_des.setText(Html.fromHtml(data.getActiveSummary()).toString().trim());
        }
    }

    /**
     * Removes only when position is below the current size, so an index at or past the end is
     * ignored; a full notifyDataSetChanged rebinds every row, which also updates the positions
     * captured by click listeners.
     */
    public void deletData(int position){
        if (datas!=null&&datas.size()>position){
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_edu_pic;
        TextView tv_edu_des;
        LinearLayout ll_block_root;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_block_root = (LinearLayout) itemView.findViewById(R.id.ll_block_root);
            iv_edu_pic = (ImageView) itemView.findViewById(R.id.iv_edu_pic);
            tv_edu_des = (TextView) itemView.findViewById(R.id.tv_edu_des);
        }
    }


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
