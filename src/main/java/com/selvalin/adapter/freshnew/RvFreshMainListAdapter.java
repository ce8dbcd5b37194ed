/*
 * Binds goods beans into simple RecyclerView cards with an image, a name and a price. A tap on the
 * card root is passed with the bound position to an optional OnItemImageViewClickListener.
 * onCreateViewHolder always builds a ViewHolderBody, whatever the view type, and binding reads
 * only datas. deletData removes an entry from the caller's own list and redraws all rows.
 */
package com.selvalin.adapter.freshnew;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.freshnew.FreshMainMessage;
import com.selvalin.bean.freshnew.FreshNewCatalogFirst;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页里面的adapter
 */

public class RvFreshMainListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<FreshMainMessage.DataBean.GoodsListBean> datas;
    private boolean isAdd;
    private int HEAD = 0;
    private int BODY = 1;
    private List<FreshNewCatalogFirst.DataBean.CatalogListBean> headList = new ArrayList<>();
    private OnItemImageViewClickListener onItemImageViewClickListener;

    /**
     * Keeps the caller's list by reference, so it must not be null.
     */
    public RvFreshMainListAdapter(Context context, List<FreshMainMessage.DataBean.GoodsListBean> datas) {
        this.context = context;
        this.datas = datas;

    }


    /**
     * Replaces the stored reference without a notify, so rows on screen are not refreshed by this
     * call.
     */
    public void setHeadList(List<FreshNewCatalogFirst.DataBean.CatalogListBean> headList) {
        this.headList = headList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same card layout. It is inflated against the parent without
        // attaching, so it takes its layout params from the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_fresh_new_main, parent, false);
        ViewHolderBody viewHolder = new ViewHolderBody(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolderBody) {
            // The position must lie inside datas. The click handler below captures this position
            // and calls the listener only when one is set.
            FreshMainMessage.DataBean.GoodsListBean goodsListBean = datas.get(position);
            ((ViewHolderBody) holder).ll_root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null)
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                }
            });
            String goodsImgUrl = goodsListBean.getGoodsImgUrl();
            DQPictureUtil.loadPicture(context, goodsImgUrl, ((ViewHolderBody) holder).iv_fruits_pic);
            ((ViewHolderBody) holder).tv_fruits_name.setText(goodsListBean.getGoodsName());
            ((ViewHolderBody) holder).tv_fruits_price.setText("¥ " + goodsListBean.getGoodsPrice());

        }
    }

    /**
     * Ignores positions at or past the end; a negative one throws from List.remove. The full
     * refresh then rebinds the rows, so the positions captured by the click handlers are updated.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }


    /**
     * Caches the card's root layout, image, name and price views once per inflated row.
     */
    public class ViewHolderBody extends RecyclerView.ViewHolder {
        LinearLayout ll_root_view;
        ImageView iv_fruits_pic;
        TextView tv_fruits_name;
        TextView tv_fruits_price;

        public ViewHolderBody(View itemView) {
            super(itemView);
            ll_root_view = (LinearLayout) itemView.findViewById(R.id.ll_root_view);
            iv_fruits_pic = (ImageView) itemView.findViewById(R.id.iv_fruits_pic);
            tv_fruits_name = (TextView) itemView.findViewById(R.id.tv_fruits_name);
            tv_fruits_price = (TextView) itemView.findViewById(R.id.tv_fruits_price);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the constructor's list directly, so it throws if that list is null.
        return datas.size();
    }


    /**
     * The click handlers read this field when a tap happens, so rows already on screen use the new
     * listener.
     */
    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

}
