/*
 * Lays out a home list in which position 0 is a RollPagerView banner, position 1 is a four-column
 * grid built from dataTypes, and every later position is an entry from datas at index position -
 * 2. The banner and the grid each get a nested adapter. That adapter is built inside the holder's
 * constructor and stored in this adapter's fields, which the bind step and nofiDataSetChange then
 * use. Lists are swapped in through the setters and shown after a notify call. Clicks in the
 * banner, grid, rows and address area go to separately set listeners, each checked for null when
 * the tap happens.
 */
package com.selvalin.adapter.kstreet;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.bean.kstreet.KMainType;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvKStreetHomeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Pushed into the grid adapter every time the head row binds. It is public, so callers may
     * also replace it directly.
     */
    public List<KMainType.DataBean> dataTypes;
    public List<ViewPagerDQBean> pagerBeans;
    public List<KMainActList.DataBean> datas;
    /**
     * Set only by ViewHolderHead's constructor. onBindViewHolder relies on a head holder having
     * been created before any head row binds.
     */
    private RvKMainHeadAdapter adapterHeader;

    /**
     * Banner adapter. It is replaced each time ViewHolderViewPager.setBeans runs, so it always
     * refers to the most recently built one.
     */
    private ViewPagerDQAdapter adapter;
    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    private boolean isAdd;

    public List<KMainActList.DataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<KMainActList.DataBean> datas) {
        this.datas = datas;
    }

    public void setDataTypes(List<KMainType.DataBean> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public List<ViewPagerDQBean> getPagerBeans() {
        return pagerBeans;
    }

    public void setPagerBeans(List<ViewPagerDQBean> pagerBeans) {
        this.pagerBeans = pagerBeans;
    }

    public RvKStreetHomeAdapter(Context context, List<KMainType.DataBean> types, List<KMainActList.DataBean> datas, List<ViewPagerDQBean> pagerBeans) {
        this.context = context;
        this.dataTypes = types;
        this.datas = datas;
        this.pagerBeans = pagerBeans;
        this.isAdd = isAdd;
    }

    /**
     * View type ids. getItemViewType maps position 0 to TYPE_PAGER (1) and position 1 to TYPE_HEAD
     * (0), so the numeric values do not follow display order; TYPE_BODY works out to 2.
     */
    public static int TYPE_HEAD = 0;
    public static int TYPE_PAGER = 1;
    public static int TYPE_BODY = TYPE_PAGER + 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than head or pager gets a body row holder.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_main_hader, null);
            holder = new ViewHolderHead(view);
        } else if (viewType == TYPE_PAGER) {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_item_home_viewpager_180, null);
            holder = new ViewHolderViewPager(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_home_ac, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderHead) {
            // Hands the current types list to the grid adapter on every bind of the head row.
            adapterHeader.setDatas(dataTypes);
        } else if (holder instanceof ViewHolderViewPager) {
            // Compares references: a list swapped in through setPagerBeans builds a new banner
            // adapter, while edits inside the same list depend on nofiDataSetChange refreshing the
            // existing one.
            if (((ViewHolderViewPager) holder).beans != pagerBeans) {
                ((ViewHolderViewPager) holder).setBeans(pagerBeans);
            }
            // An empty banner list hides the whole banner block. pagerBeans must be non-null here.
            if (pagerBeans.size() == 0) {
                ((ViewHolderViewPager) holder).ll_all.setVisibility(View.GONE);
            } else {
                ((ViewHolderViewPager) holder).ll_all.setVisibility(View.VISIBLE);
            }

        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the index into datas, so adapter position 5 becomes 3. The guard
                    // keeps the two fixed rows from reporting negative indexes.
                    if (onItemLinearLayoutClickListener != null && position >= 2) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position - 2);
                    }
                }
            });

            // Positions 0 and 1 have their own view types, and this check also keeps datas.get
            // away from a negative index.
            if (position >= 2) {
                final KMainActList.DataBean dataBean = datas.get(position - 2);
                DQPictureUtil.loadPicture(context, dataBean.getOrganiseIcon(), ((ViewHolder) holder).iv_type_icon);
                ((ViewHolder) holder).tv_act_name.setText(dataBean.getTypeName());
                ((ViewHolder) holder).tv_join_address.setText(dataBean.getAddress());
                ((ViewHolder) holder).tv_join_distance.setText(dataBean.getRang() + "km");
                ((ViewHolder) holder).ll_good_shop.setVisibility(View.GONE);
                // The marker is hidden first and then shown only for position 2, the first entry,
                // so a recycled holder does not carry it onto later rows.
                if (position == 2) {
                    ((ViewHolder) holder).ll_good_shop.setVisibility(View.VISIBLE);

                }

                ((ViewHolder) holder).ll_address_to_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the row click, toMap receives the raw adapter position: the first
                        // entry reports 2, so the receiver has to subtract 2 to index datas.
                        if (toMapListener != null) {
                            toMapListener.toMap(v, position);
                        }
                    }
                });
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
                // Parses the rating text as a float, so "4.5" gives 4.5 stars. Empty text, or text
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
    }

    /**
     * position is an index into datas rather than an adapter position, so entry 0 sits at adapter
     * position 2. Indexes at or past the size are ignored. notifyDataSetChanged rebinds every row,
     * including the banner and grid rows.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The banner and grid rows are always counted, so an empty datas still gives 2 items.
        // datas must be non-null.
        return datas.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed layout: the banner comes first, then the grid, then the entries.
        if (position == 0) {
            return TYPE_PAGER;
        } else if (position == 1) {
            return TYPE_HEAD;
        }
        return TYPE_BODY;
    }

    /**
     * Also refreshes the banner adapter. That field is set only once a ViewHolderViewPager has
     * been created, so it is refreshed only once it exists.
     */
    public void nofiDataSetChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.notifyDataSetChanged();

    }


    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;

    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }

    public class ViewHolderHead extends RecyclerView.ViewHolder {
        RecyclerView rv_day_rob;

        public ViewHolderHead(View itemView) {
            super(itemView);
            rv_day_rob = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
            // Lays out the grid items four per row, scrolling vertically.
            rv_day_rob.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
            // Stores the grid adapter in the outer field that onBindViewHolder uses; a later head
            // holder replaces it.
            adapterHeader = new RvKMainHeadAdapter(context, dataTypes);
            adapterHeader.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View v, int position) {
                    // Image taps in the grid are forwarded to the text-view click listener,
                    // carrying the grid's own item position.
                    if (onItemTextViewClickListener != null) {
                        onItemTextViewClickListener.onItemTextViewClick(v, position);
                    }
                }
            });

            rv_day_rob.setAdapter(adapterHeader);
            adapterHeader.notifyDataSetChanged();

        }
    }

    public class ViewHolderViewPager extends RecyclerView.ViewHolder {
        RollPagerView pagerView;
        LinearLayout ll_all;
        List<ViewPagerDQBean> beans;

        public ViewHolderViewPager(View itemView) {
            super(itemView);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            pagerView = (RollPagerView) itemView.findViewById(R.id.top_rollpagerView);
            // Builds the first banner adapter from whatever list is current when the holder is
            // created.
            setBeans(pagerBeans);
        }

        /**
         * Creates a fresh ViewPagerDQAdapter on every call and records which list it was built
         * from; onBindViewHolder compares against that list to decide whether to rebuild.
         */
        private void setBeans(List<ViewPagerDQBean> beans) {
            this.beans = beans;
            adapter = new ViewPagerDQAdapter(context, pagerView, beans);
            adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View v, int position) {
                    // Banner image taps are forwarded with the banner's own item position.
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(v, position);
                    }
                }
            });
            pagerView.setAdapter(adapter);
        }
    }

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

    /**
     * Receives taps on an entry's address area, with the adapter position rather than the datas
     * index.
     */
    public interface ToMapListener {
        void toMap(View v, int position);
    }

    private ToMapListener toMapListener;

    public void setToMapListener(ToMapListener toMapListener) {
        this.toMapListener = toMapListener;
    }


}
