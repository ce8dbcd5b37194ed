/*
 * Shows a list of goods in a RecyclerView. Each row loads the goods image through DQPictureUtil
 * and shows the goods name and its price followed by "元". A tap on the image is passed, with the
 * row position, to the listener set through setOnItemImageViewClickListener. The constructor keeps
 * the caller's list by reference, so a deletion through deletData also changes the caller's list.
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
import com.selvalin.bean.freshnew.FreshMainMessage;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;
import java.util.List;

public class RvMainDayRobAdapter extends RecyclerView.Adapter{
    /**
     * The empty list is only a starting value, because the constructor replaces it with the
     * caller's list.
     */
    private List<FreshMainMessage.DataBean.GoodsListBean> datas = new ArrayList<>();
    private Context context;
    private boolean isAdd;
    private OnItemImageViewClickListener onItemImageViewClickListener;

    public RvMainDayRobAdapter(Context context, List<FreshMainMessage.DataBean.GoodsListBean> datas){
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_day_rob_, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This adapter only ever creates its own ViewHolder, so the type check below always passes
        // for its rows.
        final FreshMainMessage.DataBean.GoodsListBean bean = datas.get(position);
        if(holder instanceof ViewHolder){
            DQPictureUtil.loadPicture(context,bean.getGoodsImgUrl(),((ViewHolder) holder).iv_type_icon);
            ((ViewHolder)holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the tap happens, not when the row is bound,
                    // so a listener set after binding still receives taps.
                    if(onItemImageViewClickListener!=null)
                        onItemImageViewClickListener.onItemImageViewClick(v,position);
                }
            });
            ((ViewHolder)holder).iv_type_name.setText(bean.getGoodsName());
            ((ViewHolder)holder). iv_sale_money.setText(bean.getGoodsPrice()+ "元");
        }

    }
    public  void  deletData(int position){
        // A row is removed only when position is below the current size; with 3 items,
        // deletData(3) does nothing. After a removal, notifyDataSetChanged rebinds every visible
        // row, so each click handler gets its shifted position.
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
