/*
 * Feeds a RecyclerView whose first row is a RollPagerView image pager, whose second row is a
 * four-column grid of type entries, and whose remaining rows are one card per activity entry. Rows
 * 0 and 1 have fixed view types, so body row p shows element p minus 2 of datas. The pager and
 * grid adapters are created in their view holders' constructors and stored in fields, which
 * onBindViewHolder and nofiDataSetChange then use. Clicks from the nested adapters and from the
 * cards go to the listeners set through the public setters, each checked for null first.
 */
package com.selvalin.adapter.friendcircle;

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
import com.selvalin.adapter.kstreet.RvKMainHeadAdapter;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.bean.kstreet.KMainType;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.utils.DQPictureUtil;

import java.util.List;

public class RvFriendCircleAdapter extends RecyclerView.Adapter {

    private Context context;
    private OnItemTextViewClickListener onItemTextViewClickListener;
    private OnItemImageViewClickListener onItemImageViewClickListener;
    private OnItemLinearLayoutClickListener onItemLinearLayoutClickListener;
    private ViewPagerDQAdapter adapter;
    private RvKMainHeadAdapter adapterHeader;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they are
     * public and not final.
     */
    public static int TYPE_HEAD = 0;
    public static int TYPE_PAGER = 1;
    public static int TYPE_BODY = 2;
    /**
     * Entries for the body rows; getItemCount and the bind step read it directly, so it has to be
     * non-null.
     */
    public List<KMainActList.DataBean> datas;
    public List<ViewPagerDQBean> pagerBeans;
    public List<KMainType.DataBean> dataTypes;
    private boolean isAdd;

    public RvFriendCircleAdapter(Context context, List<KMainType.DataBean> types, List<KMainActList.DataBean> datas, List<ViewPagerDQBean> pagerBeans) {
        this.context = context;
        dataTypes = types;
        this.datas = datas;
        this.pagerBeans = pagerBeans;
        isAdd = isAdd;
    }

    public List<KMainActList.DataBean> getDatas() {
        return datas;
    }

    public void setDatas(List<KMainActList.DataBean> data) {
        this.datas = data;
    }

    public void setDataTypes(List<KMainType.DataBean> dataTypes) {
        this.dataTypes = dataTypes;
    }

    public List<ViewPagerDQBean> getPagerBeans() {
        return pagerBeans;
    }

    public void setPagerBeans(List<ViewPagerDQBean> pagerBean) {
        this.pagerBeans = pagerBean;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Any type other than the two fixed ones falls to the body card layout.
        if (viewType == TYPE_HEAD) {
            view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_main_hader, null);
            holder = new ViewHolderHead(view);
        } else if (viewType == TYPE_PAGER) {
            view = LayoutInflater.from(context).inflate(R.layout.rv_item_home_viewpager_180, null);
            holder = new ViewHolderViewPager(view);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_rv_k_street_home_ac, null);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolderHead) {
            // adapterHeader is assigned in the header holder's constructor, which RecyclerView
            // runs before binding that holder, so it is set here. Each bind pushes the current
            // dataTypes to it.
            adapterHeader.setDatas(dataTypes);
        } else if (holder instanceof ViewHolderViewPager) {
            // An empty pager list hides the whole pager row instead of leaving an empty slot.
            if (pagerBeans.size() == 0) {
                ((ViewHolderViewPager) holder).ll_all.setVisibility(View.GONE);
            } else {
                ((ViewHolderViewPager) holder).ll_all.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).ll_contain_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is converted to a datas index, e.g. row 4 reports 2;
                    // clicks on rows below 2 are ignored.
                    if (onItemLinearLayoutClickListener != null && position >= 2) {
                        onItemLinearLayoutClickListener.onItemClickListener(v, position - 2);
                    }
                }
            });
            // the first two rows are the pager and the header
            if (position >= 2) {
                // Row 2 shows datas element 0, row 3 element 1, and so on.
                KMainActList.DataBean dataBean = datas.get(position - 2);
                DQPictureUtil.loadPicture(context, dataBean.getOrganiseIcon(), ((ViewHolder) holder).iv_type_icon);
                ((ViewHolder) holder).tv_act_name.setText(dataBean.getTypeName());
                ((ViewHolder) holder).tv_join_address.setText(dataBean.getAddress());
                ((ViewHolder) holder).tv_join_distance.setText(dataBean.getRang() + "km");
                ((ViewHolder) holder).ll_good_shop.setVisibility(View.GONE);
                // The section is hidden first because holders are recycled; only the first body
                // row (position 2) then shows it.
                if (position == 2) {
                    ((ViewHolder) holder).ll_good_shop.setVisibility(View.VISIBLE);
                }
                ((ViewHolder) holder).ll_address_to_map.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the card click, this passes the adapter position unchanged.
                        if (toMapListener != null) {
                            toMapListener.toMap(v, position);
                        }
                    }
                });
                int status = dataBean.getStatus();
                // Status 2 shows the live label; any other value hides it.
                if (2 == status) {
                    ((ViewHolder) holder).tv_live.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).tv_live.setVisibility(View.GONE);
                }
                int factoryOutlet = dataBean.getFactoryOutlet();
                // A factory outlet value of 1 shows the outlet label; any other value hides it.
                if (1 == factoryOutlet) {
                    ((ViewHolder) holder).tv_out_let.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).tv_out_let.setVisibility(View.GONE);
                }
                // An empty value, or one that Float.valueOf cannot parse, shows 5 stars; e.g.
                // "3.5" gives 3.5 and "x" gives 5.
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
     * position indexes datas, not adapter rows (adapter row 5 is index 3). Values at or past the
     * end are ignored, and the full refresh rebinds the header and pager rows as well.
     */
    public void deletData(int position) {
        if (datas != null && datas.size() > position) {
            datas.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus one per entry, so an empty list still shows the pager and the grid.
        return datas.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the pager, 1 the header grid, and every later row a body card.
        return position == 0 ? TYPE_PAGER : position == 1 ? TYPE_HEAD : TYPE_BODY;
    }

    /**
     * Refreshes the pager adapter if a pager holder has already created it, then this adapter.
     */
    public void nofiDataSetChange() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        notifyDataSetChanged();
    }

    /**
     * Header row holding a four-column grid; each construction replaces adapterHeader, so data
     * bound later reaches the most recently created header holder.
     */
    public class ViewHolderHead extends RecyclerView.ViewHolder {
        RecyclerView rv_day_rob;

        public ViewHolderHead(View itemView) {
            super(itemView);
            rv_day_rob = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
            rv_day_rob.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false));
            // Built over the current dataTypes; later lists arrive through setDatas in
            // onBindViewHolder.
            adapterHeader = new RvKMainHeadAdapter(context, dataTypes);
            adapterHeader.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View view, int position) {
                    // Image clicks in the grid are forwarded to the text-view listener, which
                    // keeps them separate from image clicks in the pager.
                    if (onItemTextViewClickListener != null) {
                        onItemTextViewClickListener.onItemTextViewClick(view, position);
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

        public ViewHolderViewPager(View itemView) {
            super(itemView);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            pagerView = (RollPagerView) itemView.findViewById(R.id.top_rollpagerView);
            // Stored in the adapter field so nofiDataSetChange can refresh the pager, and built
            // over pagerBeans as it stands at this moment.
            adapter = new ViewPagerDQAdapter(context, pagerView, pagerBeans);
            adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View view, int position) {
                    if (onItemImageViewClickListener != null) {
                        onItemImageViewClickListener.onItemImageViewClick(view, position);
                    }
                }
            });
            pagerView.setAdapter(adapter);
        }
    }

    /**
     * Body card holder; its child views are looked up once per holder and reused on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_type_icon;
        private LinearLayout ll_contain_item;
        private LinearLayout ll_address_to_map;
        private LinearLayout ll_good_shop;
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

    public void setOnItemTextViewClickListener(OnItemTextViewClickListener onItemTextViewClickListener) {
        this.onItemTextViewClickListener = onItemTextViewClickListener;
    }

    public void setOnItemImageViewClickListener(OnItemImageViewClickListener onItemImageViewClickListener) {
        this.onItemImageViewClickListener = onItemImageViewClickListener;
    }

    public void setOnItemLinearLayoutClickListener(OnItemLinearLayoutClickListener onItemLinearLayoutClickListener) {
        this.onItemLinearLayoutClickListener = onItemLinearLayoutClickListener;
    }


    /**
     * Optional; only the address area of the body cards calls it, and it is checked for null
     * there.
     */
    private ToMapListener toMapListener;

    public void setToMapListener(ToMapListener toMapListener) {
        this.toMapListener = toMapListener;
    }

    public interface ToMapListener {
        void toMap(View view, int position);
    }
}
