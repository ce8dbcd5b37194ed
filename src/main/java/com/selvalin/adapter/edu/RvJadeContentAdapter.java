/*
 * Lists goods entries. Each row shows a picture, a name, a points figure, a current price and an
 * old price in a DrawLineTextView. Tapping the picture reports the row position to the image-click
 * listener. deletData removes an entry and rebinds the visible rows. The constructor's list is
 * kept by reference, so removals made here also change the caller's list.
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
import com.selvalin.bean.jade.JadeCatalogSecondList;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.view.DrawLineTextView;

import java.util.ArrayList;
import java.util.List;

public class RvJadeContentAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor always replaces this initial value, so rows and deletData work on the
     * caller's own list object.
     */
    private List<JadeCatalogSecondList.DataBean.DictionaryListBean.GoodsListBean> datas = new ArrayList<>();

    public RvJadeContentAdapter(Context context,List<JadeCatalogSecondList.DataBean.DictionaryListBean.GoodsListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_content_item, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The entry is fetched before the holder type check, so the list is read on every bind.
        JadeCatalogSecondList.DataBean.DictionaryListBean.GoodsListBean bean  = datas.get(position);
        if (holder instanceof ViewHolder){
            // The points value gets a suffix appended, and both prices get a currency sign and a
            // space in front. For example, a price value of 12.5 shows as "¥ 12.5".
            DQPictureUtil.loadPicture(context,bean.getGoodsPic(),((ViewHolder) holder).iv_type_icon);
            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null){
                        onItemImageViewClickListener.onItemImageViewClick(v,position);
                    }
                }
            });
            ((ViewHolder) holder).iv_type_name.setText(bean.getGoodsName());
            ((ViewHolder) holder).iv_sale_money.setText(bean.getIntegral()+"积分");
            ((ViewHolder) holder).iv_price_now.setText("¥ "+bean.getGoodsPrice());
            ((ViewHolder) holder).iv_price_old.setText("¥ "+bean.getOldGoodsPrice());
        }
    }

    /**
     * Removes an entry only when the position is below the list size. With 3 entries, position 2
     * removes the last one and position 3 is ignored. notifyDataSetChanged rebinds every visible
     * row, which also refreshes the positions captured by the picture click listeners after the
     * shift.
     */
    public void deletData(int position){
        if (datas != null && datas.size()>position){
            datas.remove(position);
            notifyDataSetChanged();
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
        TextView iv_price_now;
        DrawLineTextView iv_price_old;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = itemView.findViewById(R.id.iv_type_name);
            iv_sale_money = itemView.findViewById(R.id.iv_sale_money);
            iv_price_now = itemView.findViewById(R.id.iv_price_now);
            iv_price_old = itemView.findViewById(R.id.iv_price_old);
        }
    }

    /**
     * 自定义的图片点击事件
     */
    private OnItemImageViewClickListener onItemImageViewClickListener;
    /**
     * The listener is read when the picture is tapped, so it can be set at any time.
     */
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }
}
