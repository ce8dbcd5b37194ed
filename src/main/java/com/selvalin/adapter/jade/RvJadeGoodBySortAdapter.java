/*
 * Binds goods entries to RecyclerView rows showing a picture, a name, a points figure, a current
 * price and an earlier price. The list can be given at construction or swapped later with
 * setDatas, which logs the new size and refreshes all rows. getDatas hands back the same list
 * object the adapter reads. Only taps on the picture reach the optional listener, together with
 * the row position, and deletData removes an entry and rebinds every row.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.jade.JadeGoodBySort;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.view.DrawLineTextView;

import java.util.List;

public class RvJadeGoodBySortAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<JadeGoodBySort.DataBean.GoodsListBean> datas;

    private OnItemImageViewClickListener onItemImageViewClickListener;

    public void setDatas(List<JadeGoodBySort.DataBean.GoodsListBean> datas){
        // The size is read before the assignment, so the logged value is that of the incoming
        // list.
        LogUtils.showCurrentClassLog(RvJadeGoodBySortAdapter.class,"datas.size = "+datas.size());
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the list the adapter holds rather than a copy, so changes a caller makes to it show
     * up in the rows on the next refresh.
     */
    public List<JadeGoodBySort.DataBean.GoodsListBean> getDatas (){
        return datas;
    }

    public RvJadeGoodBySortAdapter(Context context, List<JadeGoodBySort.DataBean.GoodsListBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_good_sort, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        JadeGoodBySort.DataBean.GoodsListBean goodsListBean = datas.get(position);
        if (holder instanceof ViewHolder) {
            // The picture is requested on each bind, so a recycled holder's image view receives
            // the new entry's picture.
            DQPictureUtil.loadPicture(context,goodsListBean.getGoodsPic(),((ViewHolder) holder).iv_type_icon);
            ((ViewHolder) holder).iv_type_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });
            ((ViewHolder) holder).iv_type_name.setText(goodsListBean.getGoodsName());
            ((ViewHolder) holder).tv_now_price.setText(goodsListBean.getIntegral() + "积分");
            ((ViewHolder) holder).tv_price_now.setText("¥ " + goodsListBean.getGoodsPrice());
            ((ViewHolder) holder).dtv_price_old.setText("¥ " + goodsListBean.getOldGoodsPrice());
        }
    }


    public void deletData(int position) {
        // Removal happens only for a position below the current size; an index at or above the
        // size leaves the list untouched and skips the refresh.
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_type_icon;
        TextView iv_type_name;
        TextView tv_now_price,tv_price_now;
        DrawLineTextView dtv_price_old;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            iv_type_name = (TextView) itemView.findViewById(R.id.iv_type_name);
            tv_now_price= (TextView) itemView.findViewById(R.id.tv_now_price);
            tv_price_now= (TextView) itemView.findViewById(R.id.tv_price_now);
            dtv_price_old= (DrawLineTextView) itemView.findViewById(R.id.dtv_price_old);
        }
    }

}
