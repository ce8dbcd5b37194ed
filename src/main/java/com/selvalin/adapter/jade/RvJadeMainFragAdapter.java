/*
 * Builds a two-section list: position 0 is a single header row holding a five-column grid of
 * categories, and every later position shows one content category with its title and a two-column
 * grid of goods. The header grid is fed by an RvJadeHeadAdapter that the header holder creates
 * over dataHeaders. Content rows read dataContent directly each time they are bound. A tap on a
 * header cell or on a content row's title area reaches OnClickHeader with the category id as a
 * string, and a tap on a goods cell reaches OnClickContent with that goods item. setDataHeaders
 * and setDataContent swap lists and then refresh this adapter and the header grid through
 * nofiDataSetChange.
 */
package com.selvalin.adapter.jade;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.edu.RvJadeContentAdapter;
import com.selvalin.bean.jade.JadeCatalogSecond;
import com.selvalin.bean.jade.JadeCatalogSecondList;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.utils.LogUtils;

import java.util.List;

public class RvJadeMainFragAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May be null; getItemCount then returns 1, so only the header row is shown.
     */
    private List<JadeCatalogSecondList.DataBean.DictionaryListBean> dataContent;
    /**
     * Also read by the header grid's tap listener at tap time, so after setDataHeaders later taps
     * resolve against the new list.
     */
    private List<JadeCatalogSecond.DataBean.DictionaryListBean> dataHeaders;
    /**
     * getItemViewType produces only these two codes, with 0 meaning the header at position 0.
     */
    private static int RV_TYPE_HEAD = 0;
    private static int RV_TYPE_CONTENT = 1;
    /**
     * Stays null until the header holder's constructor first runs; setDataHeaders and
     * nofiDataSetChange check for that before using it.
     */
    private RvJadeHeadAdapter adapterHeader;
    /**
     * Overwritten on every content bind, so it only ever points at the goods adapter of the row
     * bound most recently.
     */
    private RvJadeContentAdapter adapterContent;

    private OnClickHeader onClickHeader;
    private OnClickContent onClickContent;

    public void setOnClickHeader(OnClickHeader onClickHeader) {
        this.onClickHeader = onClickHeader;
    }

    public void setOnClickContent(OnClickContent onClickContent) {
        this.onClickContent = onClickContent;
    }

    public RvJadeMainFragAdapter(Context context, List<JadeCatalogSecondList.DataBean.DictionaryListBean> dataContent, List<JadeCatalogSecond.DataBean.DictionaryListBean> dataHeaders) {
        this.context = context;
        this.dataContent = dataContent;
        this.dataHeaders = dataHeaders;
    }

    /**
     * Unlike setDataHeaders, this touches no nested adapter; content grids get new adapters when
     * their rows are bound again.
     */
    public void setDataContent(List<JadeCatalogSecondList.DataBean.DictionaryListBean> dataContent) {
        this.dataContent = dataContent;
        nofiDataSetChange();
    }

    /**
     * This replaces the list the header click handler reads and, once the header row exists, the
     * list its grid shows.
     */
    public void setDataHeaders(List<JadeCatalogSecond.DataBean.DictionaryListBean> dataHeaders) {
        this.dataHeaders = dataHeaders;
        if (adapterHeader != null) {
            adapterHeader.setDatas(dataHeaders);
        }
        nofiDataSetChange();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == RV_TYPE_HEAD) {
            // Inflated without a parent; the holder constructor then sets wrap-content layout
            // params itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_header_lmain, null);
            viewHolder = new ViewHeaderHolder(view);

        } else if (viewType == RV_TYPE_CONTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_jade_content, null);
            viewHolder = new ViewHolderContent(view);

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHeaderHolder) {
            // The header needs no work per bind, because its grid and adapter were wired in the
            // holder constructor; this step only logs the header count, so dataHeaders must not be
            // null here.
            LogUtils.showCurrentClassLog(RvJadeMainFragAdapter.class, "dataHeaders.size() = " + dataHeaders.size());

        } else if (holder instanceof ViewHolderContent) {

            // position 0 is the header row
            JadeCatalogSecondList.DataBean.DictionaryListBean dictionaryListBean = dataContent.get(position - 1);

            String dictionaryName = dictionaryListBean.getDictionaryName();
            ((ViewHolderContent) holder).tv_title.setText(dictionaryName);

            final List<JadeCatalogSecondList.DataBean.DictionaryListBean.GoodsListBean> goodsList = dictionaryListBean.getGoodsList();
            // A category with no goods is shrunk and hidden rather than left out, so adapter
            // position n still maps to dataContent index n - 1.
            if (goodsList == null || goodsList.size() == 0) {
                ((ViewHolderContent) holder).setVisible(false);
            } else {
                ((ViewHolderContent) holder).setVisible(true);
                // The holder's grid already has its layout manager and spacing decoration from the
                // constructor, so a bind only swaps in a new adapter.
                adapterContent = new RvJadeContentAdapter(context, goodsList);
                adapterContent.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                    @Override
                    public void onItemImageViewClick(View view, int position) {
                        // goodsList is this row's captured list, so the tapped position indexes
                        // the goods of the category that was bound.
                        JadeCatalogSecondList.DataBean.DictionaryListBean.GoodsListBean goodsListBean = goodsList.get(position);
                        if (onClickContent != null) {
                            onClickContent.clickContent(goodsListBean);
                        }
                    }
                });
                ((ViewHolderContent) holder).rv_day_rob.setAdapter(adapterContent);
            }
            // Captured for the title-area listener, which is set on every bind, including rows
            // hidden because they have no goods.
            final int dictionaryId = dictionaryListBean.getDictionaryId();

            ((ViewHolderContent) holder).ll_contain_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickHeader != null) {
                        // The int id is passed as its decimal string, e.g. 12 becomes "12".
                        onClickHeader.clickHeader(dictionaryId + "");
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header: three categories give 4 items, with the header at 0 and
        // the categories at 1 to 3.
        return dataContent == null ? 1 : dataContent.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? RV_TYPE_HEAD : RV_TYPE_CONTENT;
    }

    public class ViewHolderContent extends RecyclerView.ViewHolder {

        TextView tv_title;
        RecyclerView rv_day_rob;
        LinearLayout ll_contain_header;

        public ViewHolderContent(View itemView) {
            super(itemView);
            // Wrap-content params are set at creation, so setVisible finds params to resize.
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            // The content layout uses the id rv_video_horizontal for its goods grid.
            rv_day_rob = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
            ll_contain_header = (LinearLayout) itemView.findViewById(R.id.ll_contain_header);

            // The two-column grid and a spacing decoration of 10 are set once per holder; adding
            // the decoration on every bind would stack the spacing.
            rv_day_rob.setLayoutManager(new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false));
            rv_day_rob.addItemDecoration(new RvItemDecorationToAll(10));
        }


        /**
         * Hiding sets both the size to 0 by 0 and the visibility to GONE, so the row takes no
         * space; showing restores wrap-content. If the params are null, nothing changes.
         */
        public void setVisible(boolean visible) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                if (visible) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    itemView.setVisibility(View.GONE);
                }
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    public class ViewHeaderHolder extends RecyclerView.ViewHolder {

        RecyclerView rv_day_rob;

        public ViewHeaderHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            rv_day_rob = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
            // Five columns for the header categories.
            rv_day_rob.setLayoutManager(new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false));

            // Built once per header holder. Later data changes reach it through setDataHeaders
            // and nofiDataSetChange.
            adapterHeader = new RvJadeHeadAdapter(context, dataHeaders);
            adapterHeader.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View view, int position) {
                    // Reads the current dataHeaders, the same list setDataHeaders hands to the
                    // header adapter, so a tapped index matches the cell shown.
                    JadeCatalogSecond.DataBean.DictionaryListBean dictionaryListBean = dataHeaders.get(position);
                    int dictionaryId = dictionaryListBean.getDictionaryId();
                    if (onClickHeader != null) {
                        onClickHeader.clickHeader(dictionaryId + "");
                    }
                }
            });
            rv_day_rob.setAdapter(adapterHeader);
            adapterHeader.notifyDataSetChanged();
        }


        /**
         * Follows the same collapse rule as ViewHolderContent.setVisible.
         */
        public void setVisible(boolean visible) {
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null) {
                if (visible) {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    itemView.setVisibility(View.GONE);
                }
                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Gets a category id as a decimal string, from both header grid taps and content title-area
     * taps.
     */
    public interface OnClickHeader {
        void clickHeader(String tag);
    }

    /**
     * Gets the goods item whose cell was tapped in a content row's grid.
     */
    public interface OnClickContent {
        void clickContent(JadeCatalogSecondList.DataBean.DictionaryListBean.GoodsListBean goodsListBean);
    }

    /**
     * The header grid's adapter is notified separately because binding the header row does not
     * update it. It can only be notified once the header row has been created. dataHeaders must
     * not be null, since its size is logged.
     */
    public void nofiDataSetChange() {
        notifyDataSetChanged();
        LogUtils.showCurrentClassLog(RvJadeMainFragAdapter.class, "dataHeaders.size() = " + dataHeaders.size());
        if (adapterHeader != null) {
            adapterHeader.notifyDataSetChanged();
            LogUtils.showCurrentClassLog(RvJadeMainFragAdapter.class, "adapterHeader not null");
        } else {
            LogUtils.showCurrentClassLog(RvJadeMainFragAdapter.class, "adapterHeader is null");
        }
    }
}
