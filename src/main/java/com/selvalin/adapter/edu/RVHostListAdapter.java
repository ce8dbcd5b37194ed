/*
 * Binds a list of host entries to rows of a RecyclerView, each row showing a picture, a name, a
 * description, a profession and a state button. The list given to the constructor is kept by
 * reference and read on every bind and count, so the caller must notify the adapter after changing
 * it. A tap on a row's button is passed, with that row's position, to the listener set through
 * setOnItemButtonClickListener.
 */
package com.selvalin.adapter.edu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.edu.HostListres;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RVHostListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Rows index straight into this list, and getItemCount returns its size, so it has to be
     * non-null before the adapter is attached.
     */
    List<HostListres.DataBean> datas;

    public RVHostListAdapter(Context context, List<HostListres.DataBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout parameters from
        // the RecyclerView while the RecyclerView still does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_host_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders not created by this adapter's onCreateViewHolder are left unbound.
        if (holder instanceof ViewHolder) {
            HostListres.DataBean dataBean = datas.get(position);
            // DQPictureUtil loads the image. The detail text below is parsed as HTML, flattened to
            // plain text with toString and trimmed, so markup and surrounding whitespace never
            // reach the TextView. The button gets the same fixed label for every entry.
            DQPictureUtil.loadPicture(context,dataBean.getImgUrl(),((ViewHolder)holder).iv_host_head);
            ((ViewHolder)holder).tv_host_name.setText(dataBean.getUserName());
            ((ViewHolder)holder).tv_host_describe.setText(Html.fromHtml(dataBean.getPersonnelDetail()).toString().trim());
            ((ViewHolder)holder).tv_host_position.setText(dataBean.getProfessionName());
            ((ViewHolder)holder).bt_host_state.setText("在线中");
            ((ViewHolder)holder).bt_host_state.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured when the row was bound. With no listener
                    // set, the tap does nothing.
                    if (onItemButtonClickListener!=null){
                        onItemButtonClickListener.onItemButtonClick(v,position);
                    }
                }
            });
        }

    }

    // 总数据的长度
    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 自定义的按钮的点击方法
     */
    private OnItemButtonClickListener onItemButtonClickListener;
    /**
     * The field is read at click time, not at bind time, so setting the listener after the list is
     * shown still takes effect.
     */
    public void setOnItemButtonClickListener(OnItemButtonClickListener onItemButtonClickListener) {
        this.onItemButtonClickListener = onItemButtonClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_host_head ;
        TextView tv_host_name ;
        TextView tv_host_describe ;
        TextView tv_host_position ;
        Button bt_host_state ;

        // 为控件设置一个构造函数
        public ViewHolder(View itemView) {
            super(itemView);
            iv_host_head = (ImageView) itemView.findViewById(R.id.iv_host_head);
            tv_host_name = (TextView) itemView.findViewById(R.id.tv_host_name);
            tv_host_describe = (TextView) itemView.findViewById(R.id.tv_host_describe);
            tv_host_position = (TextView) itemView.findViewById(R.id.tv_host_position);
            bt_host_state = (Button) itemView.findViewById(R.id.bt_host_state);
        }
    }
}
