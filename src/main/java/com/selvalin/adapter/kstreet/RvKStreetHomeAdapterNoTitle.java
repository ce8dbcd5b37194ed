/*
 * Shows the same entry rows as the body of RvKStreetHomeAdapter, but with no banner or grid, so
 * each adapter position is directly an index into datas. Each bind fills one row from one entry:
 * icon, name, address, distance, the live and outlet labels and the star rating. Row taps go to an
 * OnItemLinearLayoutClickListener with that index. A new list is set with setDatas and appears
 * after nofiDataSetChange or another notify call.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKStreetHomeAdapterNoTitle extends RecyclerView.Adapter {
    private Context context;
    /**
     * Read on every bind and in getItemCount, so it must be non-null.
     */
    public List<KMainActList.DataBean> datas;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    private boolean isAdd;

    public List<KMainActList.DataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<KMainActList.DataBean> datas) {
        this.datas = datas;
    }


    public RvKStreetHomeAdapterNoTitle(Context context, List<KMainActList.DataBean> datas) {
        this.context = context;
        this.datas = datas;
        this.isAdd = isAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Inflated without a parent, so the item layout's root layout parameters are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_home_ac, null);
        holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked when the tap happens, and it receives the datas
                    // index, because there are no header rows to subtract.
                    if (onItemLinearLayoutClickListener != null) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position);
                    }
                }
            });
            // Each row's fields are set on every bind, so a recycled holder shows only the new
            // entry's values.
            KMainActList.DataBean dataBean = datas.get(position);
            DQPictureUtil.loadPicture(context, dataBean.getOrganiseIcon(), ((ViewHolder) holder).iv_type_icon);
            ((ViewHolder) holder).tv_act_name.setText(dataBean.getTypeName());
            ((ViewHolder) holder).tv_join_address.setText(dataBean.getAddress());
            ((ViewHolder) holder).tv_join_distance.setText(dataBean.getRang() + "km");
            ((ViewHolder) holder).ll_good_shop.setVisibility(View.GONE);
            int status = dataBean.getStatus();
            // Status 2 shows the live label; any other status hides it.
            if (2 == status) {

                ((ViewHolder) holder).tv_live.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).tv_live.setVisibility(View.GONE);
            }
            int factoryOutlet = dataBean.getFactoryOutlet();
            // A factory-outlet value of 1 shows its label; any other value hides it.
            if (1 == factoryOutlet) {
                ((ViewHolder) holder).tv_out_let.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).tv_out_let.setVisibility(View.GONE);

            }
            // Parses the rating text as a float, so "3.5" gives 3.5 stars. Empty text, or text
            // that does not parse such as "abc", falls back to 5.
            String appraiseVal = dataBean.getAppraiseVal();
            if (!TextUtils.isEmpty(appraiseVal)) {
                try {
                    Float rating = Float.valueOf(appraiseVal);
                    ((ViewHolder) holder).rb_star.setRating(rating);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ((ViewHolder) holder).rb_star.setRating(5);
                }
            } else {
                ((ViewHolder) holder).rb_star.setRating(5);
            }
        }
    }

    /**
     * position is the datas index. Indexes at or past the size are ignored, and a removal rebinds
     * every row.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // datas must be non-null.
        return datas.size();
    }


    /**
     * Only a full refresh is needed here, since this adapter holds no nested adapters.
     */
    public void nofiDataSetChange() {
        this.notifyDataSetChanged();

    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

    /**
     * Caches the entry row's views once per inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_contain_item;
        private LinearLayout ll_address_to_map;
        private LinearLayout ll_good_shop;
        private ImageView iv_type_icon;
        private TextView tv_act_name;
        private TextView tv_join_address;
        private TextView tv_join_distance;
        private TextView tv_out_let;
        private TextView tv_live;
        private RatingBar rb_star;

        public ViewHolder(View itemView) {
            super(itemView);
            ll_contain_item = (LinearLayout) itemView.findViewById(R.id.ll_contain_item);
            ll_address_to_map = (LinearLayout) itemView.findViewById(R.id.ll_address_to_map);
            ll_good_shop = (LinearLayout) itemView.findViewById(R.id.ll_good_shop);

            iv_type_icon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            tv_act_name = (TextView) itemView.findViewById(R.id.tv_act_name);
            tv_join_address = (TextView) itemView.findViewById(R.id.tv_join_address);
            tv_join_distance = (TextView) itemView.findViewById(R.id.tv_join_distance);
            tv_out_let = (TextView) itemView.findViewById(R.id.tv_out_let);
            tv_live = (TextView) itemView.findViewById(R.id.tv_live);
            rb_star = (RatingBar) itemView.findViewById(R.id.rb_star);

        }
    }

}
