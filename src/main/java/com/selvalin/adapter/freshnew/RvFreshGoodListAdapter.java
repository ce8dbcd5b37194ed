/*
 * Binds goods beans into RecyclerView cards showing the image, name, monthly sales text, a
 * discount label and the current and old prices. A tap anywhere on the card root is forwarded with
 * the bound position to an optional OnItemImageViewClickListener. deletData removes an entry from
 * the caller's own list and redraws all rows.
 */
package com.selvalin.adapter.freshnew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.FreshMainMessage;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvFreshGoodListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FreshMainMessage.DataBean.GoodsListBean> datas;
    private boolean isAdd;
    private OnItemImageViewClickListener onItemImageViewClickListener;

    /**
     * Keeps the caller's list by reference. getItemCount and deletData act on that same list, so
     * it must not be null.
     */
    public RvFreshGoodListAdapter(Context context, List<FreshMainMessage.DataBean.GoodsListBean> datas) {
        this.context = context;
        this.datas = datas;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the root take its layout params from the
        // RecyclerView, while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_fresh_new_good_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // The position must lie inside datas.
            FreshMainMessage.DataBean.GoodsListBean goodsListBean = datas.get(position);
            ((ViewHolder) holder).ll_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing until a listener is set, and the position is the one
                    // captured at bind time.
                    if (onItemImageViewClickListener != null)
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                }
            });
            String goodsImgUrl = goodsListBean.getGoodsImgUrl();
            DQPictureUtil.loadPicture(context, goodsImgUrl, ((ViewHolder) holder).iv_fruits_pic);
            ((ViewHolder) holder).tv_fruits_name.setText(goodsListBean.getGoodsName());
            ((ViewHolder) holder).tv_sale.setText("月销" + goodsListBean.getGoodsSellerCount() + "份");
            // The rebate is turned into text and tested as a substring of "10.0", not for
            // equality. A value printing as "10.0" hides the label, and so does one printing as
            // "0.0"; a value printing as "8.5" shows "8.5折".
            String rebate = "" + goodsListBean.getRebate();
            ((ViewHolder) holder).tv_rebate.setText(goodsListBean.getRebate() + "折");
            if ("10.0".contains(rebate)) {
                ((ViewHolder) holder).tv_rebate.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tv_rebate.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).tv_good_price.setText("¥" + goodsListBean.getGoodsPrice());
            ((ViewHolder) holder).tv_good_price_old.setText("¥" + goodsListBean.getOldGoodsPrice());

        }
    }

    /**
     * Ignores positions at or past the end; a negative one throws from List.remove. All rows
     * rebind afterwards, so the click positions are refreshed.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }


    /**
     * Caches the card's child views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_root_view;
        ImageView iv_fruits_pic;
        TextView tv_fruits_name;
        TextView tv_sale;
        TextView tv_rebate;
        TextView tv_good_price;
        TextView tv_good_price_old;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_root_view = (RelativeLayout) itemView.findViewById(R.id.ll_root_view);
            iv_fruits_pic = (ImageView) itemView.findViewById(R.id.iv_fruits_pic);
            tv_fruits_name = (TextView) itemView.findViewById(R.id.tv_fruits_name);
            tv_sale = (TextView) itemView.findViewById(R.id.tv_sale);
            tv_rebate = (TextView) itemView.findViewById(R.id.tv_rebate);
            tv_good_price = (TextView) itemView.findViewById(R.id.tv_good_price);
            tv_good_price_old = (TextView) itemView.findViewById(R.id.tv_good_price_old);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so it throws if that list is null.
        return datas.size();
    }


    /**
     * The binding code reads this field at click time, so setting it later still takes effect for
     * rows already shown.
     */
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

}
