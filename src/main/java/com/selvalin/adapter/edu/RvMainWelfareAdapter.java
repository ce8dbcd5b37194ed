/*
 * Lists goods in a RecyclerView, showing each item's image, name and integral value on one row.
 * Images load through DQPictureUtil. A tap on an image reports the row position to the listener
 * set through setOnItemImageViewClickListener. The list passed to the constructor is shared, not
 * copied, so deletData and the caller see the same items. After a removal, notifyDataSetChanged
 * redraws every row.
 */
package com.selvalin.adapter.edu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.MainJadeWelfare;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvMainWelfareAdapter extends RecyclerView.Adapter{
    private List<MainJadeWelfare.DataBean.GoodsListBean> datas;
    private Context context;
    private boolean isAdd;
    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvMainWelfareAdapter(Context context, List<MainJadeWelfare.DataBean.GoodsListBean> datas){
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade,null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bean is looked up by position first. The holder is always this adapter's ViewHolder,
        // because onCreateViewHolder creates no other kind.
        final MainJadeWelfare.DataBean.GoodsListBean bean = datas.get(position );
        if(holder instanceof ViewHolder){
            DQPictureUtil.loadPicture(context,bean.getImgUrl(),((ViewHolder) holder).iv_type_icon);
            ((ViewHolder)holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener means taps are ignored. The position was captured when this
                    // row was last bound.
                    if(onItemImageViewClickListener!=null)
                        onItemImageViewClickListener.onItemImageViewClick(v,position);
                }
            });
            ((ViewHolder)holder).iv_type_name.setText(bean.getGoodsName());
            ((ViewHolder)holder). iv_sale_money.setText(bean.getIntegral()+ "");
        }

    }
    public  void  deletData(int position){
        // Only a position below the size removes anything. For 4 items, positions 0 to 3 are
        // removed and 4 is ignored.
        if(datas != null && datas.size()>position){
            datas.remove(position);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_type_icon;
        TextView iv_type_name;
        TextView iv_sale_money;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = (TextView) itemView.findViewById(R.id.iv_type_name);
            iv_sale_money= (TextView) itemView.findViewById(R.id.iv_sale_money);
        }
    }
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener){
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
