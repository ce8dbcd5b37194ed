/*
 * Shows goods cards from the item_card_three_line layout, each with picture, name, rebate, new
 * price and struck-out old price. The picture has no rounded corners, and there is no
 * selling-point text. Clicking a card passes its position and goods id as a String to an optional
 * listener.
 */
package com.selvalin.adapter.act;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.FreshCatalogList;
import com.selvalin.interfaces.OnItemClickStringListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.view.DrawLineTextView;

import java.util.List;

public class RvCardThreeLineAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * The list must be non-null, because getItemCount and onBindViewHolder read it without a
     * check.
     */
    private List<FreshCatalogList.DataBean.GoodsListBean> datas;
    private boolean isAdd;

    private OnItemClickStringListener onItemClickListener;

    public RvCardThreeLineAdapter(Context context, List<FreshCatalogList.DataBean.GoodsListBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    /**
     * Swaps the list reference only. A notify call on the adapter is still needed before
     * RecyclerView shows the new items.
     */
    public void setDatas(List<FreshCatalogList.DataBean.GoodsListBean> datas) {
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // LayoutInflater gets the adapter's own context, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_three_line, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final FreshCatalogList.DataBean.GoodsListBean goodsListBean = datas.get(position);
        // Captured as a final local so the anonymous click handler can use it after this method
        // returns.
        final long goodsId = goodsListBean.getGoodsId();
        // Every holder comes from onCreateViewHolder below, so this check holds for each one.
        if (holder instanceof ViewHolder) {
            DQPictureUtil.loadPicture(context, goodsListBean.getGoodsImgUrl(), ((ViewHolder) holder).iv_pic);         //加载商品图片
            ((ViewHolder) holder).tv_name.setText(goodsListBean.getGoodsName());
            ((ViewHolder) holder).tv_integral.setText(goodsListBean.getRebate() + "");
            double rebate = goodsListBean.getRebate();
            // Only a rebate of exactly 10.0 hides the row and leaves its space blank; 8.0 shows
            // it.
            if (10.0 == rebate) {
                ((ViewHolder) holder).ll_rebate_contain.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHolder) holder).ll_rebate_contain.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).tv_price_new.setText(goodsListBean.getGoodsPrice() + "");
            ((ViewHolder) holder).tv_price_old.setText("¥" + goodsListBean.getOldGoodsPrice());
            ((ViewHolder) holder).ll_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // This is checked on each click, so a listener added after binding still
                    // receives clicks.
                    if (onItemClickListener != null) {
                        // The position is the one captured when the row was bound, and the id is
                        // sent as decimal text.
                        onItemClickListener.onItemClick(v, position, goodsId + "");
                    }

                }
            });

        }


    }

    @Override
    public int getItemCount() {
        // The count comes straight from the current list, so it follows any list passed to
        // setDatas.
        return datas.size();
    }

    public void setOnItemClickListener(OnItemClickStringListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Caches the card's child views from item_card_three_line when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_root_view;
        ImageView iv_pic;
        TextView tv_name;
        TextView tv_integral;
        LinearLayout ll_rebate_contain;
        TextView tv_price_new;
        DrawLineTextView tv_price_old;


        public ViewHolder(View itemView) {
            super(itemView);

            ll_root_view = (LinearLayout) itemView.findViewById(R.id.ll_root_view);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
            ll_rebate_contain = (LinearLayout) itemView.findViewById(R.id.ll_rebate_contain);
            tv_price_new = (TextView) itemView.findViewById(R.id.tv_price_new);
            tv_price_old = (DrawLineTextView) itemView.findViewById(R.id.tv_price_old);

        }
    }
}
