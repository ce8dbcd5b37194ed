/*
 * Builds a scrolling fresh-goods page inside one RecyclerView. Row 0 is a banner carousel, row 1
 * is a four-column grid of header catalog entries, and each later row is one content catalog whose
 * goods appear one, two or three to a row in a nested list. Content row i reads listContent.get(i
 * - 2), and its goods come from mapContent, keyed by that catalog's dictionaryId as a string.
 * Banner, header, more-link and goods taps are all routed to the FreshScroll callback set through
 * setFreshScroll. setMapContent and dataChange redraw the outer list and the nested banner and
 * header adapters, so goods that arrive after construction appear without rebuilding this adapter.
 */
package com.selvalin.adapter.fresh;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQAdapterHomeCard;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.adapter.act.RvCardOneLineAdapter;
import com.selvalin.adapter.act.RvCardThreeLineAdapter;
import com.selvalin.adapter.act.RvCardTwoLineAdapter;
import com.selvalin.bean.freshnew.FreshCatalogList;
import com.selvalin.bean.freshnew.FreshNewMainCatalog;
import com.selvalin.interfaces.OnItemClickStringListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.utils.PxAndDpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RvFreshNewScrollAdapter extends RecyclerView.Adapter
{
    private Context context;
    /**
     * Banner entries. setPagerBeans only swaps the reference; the banner holder notices a
     * different list object on its next bind and rebuilds its carousel adapter.
     */
    private List<ViewPagerDQBean> pagerBeans;
    // 头部
    private List<FreshNewMainCatalog.DataBean.DictionaryListBean> listHeader;
    // 内容区域的标题
    private List<FreshNewMainCatalog.DataBean.DictionaryListBean> listContent;

    public void setPagerBeans(List<ViewPagerDQBean> pagerBeans)
    {
        this.pagerBeans = pagerBeans;
    }

    /**
     * The banner adapter most recently created by ViewHolderViewPager.bindBeans; dataChange uses
     * it to refresh the carousel.
     */
    private ViewPagerDQAdapterHomeCard adapterViewpager;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; a code
     * outside these five leaves the holder null.
     */
    private static int RV_TYPE_VIEWPAGER = 0;
    private static int RV_TYPE_HEAD = 1;
    private static int RV_TYPE_THREE_LINE = 2;
    private static int RV_TYPE_TWO_LINE = 3;
    private static int RV_TYPE_ONE_LINE = 4;

    /**
     * All three lists are kept by reference. listContent must not be null, because the item count,
     * the view type choice and every content-row lookup read it.
     */
    public RvFreshNewScrollAdapter(Context context, List<ViewPagerDQBean> pagerBeans, List<FreshNewMainCatalog.DataBean.DictionaryListBean> listHeader, List<FreshNewMainCatalog.DataBean.DictionaryListBean> listContent)
    {
        this.context = context;
        this.pagerBeans = pagerBeans;
        this.listHeader = listHeader;
        this.listContent = listContent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        if (viewType == RV_TYPE_VIEWPAGER)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.rv_item_home_viewpager_180_fresh, null);
            ViewHolderViewPager viewHolderViewPager = new ViewHolderViewPager(view);
            holder = viewHolderViewPager;
        } else if (viewType == RV_TYPE_HEAD)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_fresh_main_header_content, null);
            holder = new ViewHolderVideo(view);
        } else if (viewType == RV_TYPE_ONE_LINE)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_fresh_main_one, null);
            holder = new ViewHolderOneLine(view);
        } else if (viewType == RV_TYPE_TWO_LINE)
        {
            // Two- and three-per-row catalogs share one layout; only the holder class differs, and
            // with it the grid span.
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_fresh_main_three_two, null);
            holder = new ViewHolderTwoLine(view);
        } else if (viewType == RV_TYPE_THREE_LINE)
        {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rv_fresh_main_three_two, null);
            holder = new ViewHolderThreeLine(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof ViewHolderViewPager)
        {
            // Rebuilds the carousel adapter only when setPagerBeans has installed a different list
            // object since this holder last bound. Changes made inside the same list are shown
            // through dataChange instead.
            if (((ViewHolderViewPager) holder).boundBeans != pagerBeans)
            {
                ((ViewHolderViewPager) holder).bindBeans();
            }
            // A missing or empty banner list collapses the row to zero size instead of removing
            // it, so content rows still begin at position 2.
            if (pagerBeans == null || pagerBeans.size() == 0)
            {
                ((ViewHolderViewPager) holder).setVisible(false);
            } else
            {
                ((ViewHolderViewPager) holder).setVisible(true);
            }
        } else if (holder instanceof ViewHolderVideo)
        {
        } else if (holder instanceof ViewHolderTwoLine)
        {
            ((ViewHolderTwoLine) holder).tv_look_more.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Content rows start after the banner and header rows, so position - 2 indexes
                    // listContent; for example, position 5 reads listContent.get(3). The click
                    // uses the position captured when the row was bound.
                    if (position < listContent.size() + 2)
                    {
                        FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = listContent.get(position - 2);

                        int dictionaryId = dictionaryListBean.getDictionaryId();
                        String dictionaryName = dictionaryListBean.getDictionaryName();

                        if (freshScroll != null)
                        {
                            freshScroll.clickHeader("" + dictionaryId, dictionaryName);
                        }
                    }
                }
            });

            // Title and goods are filled only once mapContent has been set. Before setMapContent,
            // both are left exactly as the recycled holder last showed them.
            if (position < listContent.size() + 2)
            {
                if (mapContent != null)
                {
                    FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = listContent.get(position - 2);
                    String dictionaryName = dictionaryListBean.getDictionaryName();
                    ((ViewHolderTwoLine) holder).tv_content_name.setText(dictionaryName);

                    String dictionaryId = dictionaryListBean.getDictionaryId() + "";
                    // Keys are the dictionaryId written as a decimal string; for example, id 12
                    // looks up "12".
                    List<FreshCatalogList.DataBean.GoodsListBean> goodsListBeans = mapContent.get(dictionaryId);

                    // A missing or empty goods list hands the nested adapter an empty list.
                    if (goodsListBeans != null && goodsListBeans.size() != 0)
                    {
                        ((ViewHolderTwoLine) holder).setDatas(goodsListBeans);
                    } else
                    {
                        ((ViewHolderTwoLine) holder).setDatas(new ArrayList<FreshCatalogList.DataBean.GoodsListBean>());
                    }
                }
            }
        } else if (holder instanceof ViewHolderOneLine)
        {
            ((ViewHolderOneLine) holder).ll_look_more.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Same lookup as the two-per-row more link, except that here the tappable view
                    // is the LinearLayout ll_look_more rather than a TextView.
                    if (position < listContent.size() + 2)
                    {
                        FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = listContent.get(position - 2);

                        int dictionaryId = dictionaryListBean.getDictionaryId();
                        String dictionaryName = dictionaryListBean.getDictionaryName();

                        if (freshScroll != null)
                        {
                            freshScroll.clickHeader("" + dictionaryId, dictionaryName);
                        }
                    }
                }
            });

            if (position < listContent.size() + 2)
            {
                if (mapContent != null)
                {
                    FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = listContent.get(position - 2);
                    String dictionaryName = dictionaryListBean.getDictionaryName();
                    ((ViewHolderOneLine) holder).tv_content_name.setText(dictionaryName);

                    String dictionaryId = dictionaryListBean.getDictionaryId() + "";
                    List<FreshCatalogList.DataBean.GoodsListBean> goodsListBeans = mapContent.get(dictionaryId);

                    // An empty list is still pushed, so a recycled holder never keeps showing
                    // goods that belong to a different catalog.
                    if (goodsListBeans != null && goodsListBeans.size() != 0)
                    {
                        ((ViewHolderOneLine) holder).setDatas(goodsListBeans);
                    } else
                    {
                        ((ViewHolderOneLine) holder).setDatas(new ArrayList<FreshCatalogList.DataBean.GoodsListBean>());
                    }
                }
            }
        } else if (holder instanceof ViewHolderThreeLine)
        {
            ((ViewHolderThreeLine) holder).tv_look_more.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (position < listContent.size() + 2)
                    {
                        FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = listContent.get(position - 2);

                        int dictionaryId = dictionaryListBean.getDictionaryId();
                        String dictionaryName = dictionaryListBean.getDictionaryName();

                        if (freshScroll != null)
                        {
                            freshScroll.clickHeader("" + dictionaryId, dictionaryName);
                        }
                    }
                }
            });


            // Same title and goods binding as the other content rows; the nested grid shows three
            // goods per row.
            if (position < listContent.size() + 2)
            {
                if (mapContent != null)
                {
                    FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = listContent.get(position - 2);
                    String dictionaryName = dictionaryListBean.getDictionaryName();
                    ((ViewHolderThreeLine) holder).tv_content_name.setText(dictionaryName);

                    String dictionaryId = dictionaryListBean.getDictionaryId() + "";
                    List<FreshCatalogList.DataBean.GoodsListBean> goodsListBeans = mapContent.get(dictionaryId);

                    if (goodsListBeans != null && goodsListBeans.size() != 0)
                    {
                        ((ViewHolderThreeLine) holder).setDatas(goodsListBeans);
                    } else
                    {
                        ((ViewHolderThreeLine) holder).setDatas(new ArrayList<FreshCatalogList.DataBean.GoodsListBean>());
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // Always two fixed rows, banner and header, plus one per content catalog, even when the
        // banner row is collapsed; an empty listContent gives a count of 2.
        return listContent.size() + 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        if (position < listContent.size() + 2)
        {
            if (position == 0)
            {
                return RV_TYPE_VIEWPAGER;
            } else if (position == 1)
            {
                return RV_TYPE_HEAD;
            } else
            {
                // 通过 类型去判断
                FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = listContent.get(position - 2);
                // dictionaryValue picks the goods layout. 1 gives one per row and 2 gives two per
                // row; any other value, such as 0 or 3, falls back to three per row.
                int dictionaryValue = dictionaryListBean.getDictionaryValue();

                if (1 == dictionaryValue)
                {
                    return RV_TYPE_ONE_LINE; // 当前行只有一个产品
                } else if (2 == dictionaryValue)
                {
                    return RV_TYPE_TWO_LINE; // 只有行只有二个产品
                } else
                {

                    return RV_TYPE_THREE_LINE;
                }
            }
        } else
        {
            return position;
        }
    }

    /**
     * 刷新 数据 dataChange 因为 mapContent 的变化要做改变
     */
    public void dataChange()
    {
        // Rebinding every outer row makes content rows re-read mapContent. The nested banner and
        // header adapters are notified separately, because their holders keep their existing
        // adapters when rebound.
        notifyDataSetChanged();

        // Both nested adapters stay null until their holders have been created, which is why each
        // is checked first.
        if (adapterViewpager != null)
        {
            adapterViewpager.notifyDataSetChanged();
        }

        if (adapterHeader != null)
        {
            adapterHeader.notifyDataSetChanged();
        }
    }

    public class ViewHolderViewPager extends RecyclerView.ViewHolder
    {
        LinearLayout ll_all;
        RollPagerView pagerView;

        public ViewHolderViewPager(View itemView)
        {
            super(itemView);
            ll_all = (LinearLayout) itemView.findViewById(R.id.ll_all);
            pagerView = (RollPagerView) itemView.findViewById(R.id.top_rollpagerView);
            // Binds once at creation so boundBeans already matches pagerBeans, and the first
            // onBindViewHolder skips a second rebuild.
            bindBeans();
        }

        List<ViewPagerDQBean> boundBeans;

        private void bindBeans()
        {
            boundBeans = pagerBeans;

            // Kept in an adapter field so dataChange can refresh it. Creating another banner
            // holder, or binding a new banner list, replaces the reference.
            adapterViewpager = new ViewPagerDQAdapterHomeCard(context, pagerView, pagerBeans);
            adapterViewpager.setOnItemImageViewClickListener(new OnItemImageViewClickListener()
            {
                @Override
                public void onItemImageViewClick(View view, int position)
                {
                    // viewpager，点击后跳转，
                    if (freshScroll != null)
                    {
                        // Reads pagerBeans at tap time, so the position indexes whatever list the
                        // adapter field holds at that moment.
                        ViewPagerDQBean bean = pagerBeans.get(position);
                        freshScroll.clickViewPager(bean);
                    }
                }
            });

            pagerView.setAdapter(adapterViewpager);
        }

        public void setVisible(boolean isVisible)
        {
            // When the item view has no layout params yet, neither its size nor its visibility is
            // changed.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            if (layoutParams != null)
            {
                if (isVisible)
                {
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemView.setVisibility(View.VISIBLE);
                } else
                {
                    // Zero width and height together with GONE make the banner row take no space
                    // while it still occupies position 0.
                    layoutParams.width = 0;
                    layoutParams.height = 0;
                    itemView.setVisibility(View.GONE);
                }

                itemView.setLayoutParams(layoutParams);
            }
        }
    }

    // 头部的水平的横向的RV
    public class ViewHolderVideo extends RecyclerView.ViewHolder
    {
        RecyclerView rv_video_horizontal;

        public ViewHolderVideo(View itemView)
        {
            super(itemView);
            rv_video_horizontal = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
            // Header entries are laid out four per grid row.
            rv_video_horizontal.setLayoutManager(new GridLayoutManager(context, 4));
            // Each new header holder replaces adapterHeader, which is the instance dataChange
            // refreshes. It shares listHeader, so deletions made through it also shrink this
            // adapter's list.
            adapterHeader = new RvFreshMainHeaderAdapter(context, listHeader);
            adapterHeader.setOnItemImageViewClickListener(new OnItemImageViewClickListener()
            {
                @Override
                public void onItemImageViewClick(View view, int position)
                {
                    // Indexes listHeader with the header adapter's position, which lines up
                    // because both adapters draw from the same list object.
                    FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = listHeader.get(position);
                    int dictionaryId = dictionaryListBean.getDictionaryId();
                    String dictionaryName = dictionaryListBean.getDictionaryName();

                    if (freshScroll != null)
                    {
                        freshScroll.clickHeader("" + dictionaryId, dictionaryName);
                    }
                }
            });
            rv_video_horizontal.setAdapter(adapterHeader);
        }
    }

    private RvFreshMainHeaderAdapter adapterHeader;

    public class ViewHolderOneLine extends RecyclerView.ViewHolder
    {
        TextView tv_content_name;
        LinearLayout ll_look_more;

        RecyclerView rv_video_horizontal;

        /**
         * Starts as an empty list so the nested adapter can be built before any goods are bound.
         */
        List<FreshCatalogList.DataBean.GoodsListBean> datas = new ArrayList<>();

        private RvCardOneLineAdapter adapterOneLine;

        public ViewHolderOneLine(View itemView)
        {
            super(itemView);
            rv_video_horizontal = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
            tv_content_name = (TextView) itemView.findViewById(R.id.tv_content_name);
            ll_look_more = (LinearLayout) itemView.findViewById(R.id.ll_look_more);
            // One-per-row goods stack vertically with a 5 dp spacing decoration, while the two-
            // and three-per-row holders use grids with 2 dp spacing.
            rv_video_horizontal.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            adapterOneLine = new RvCardOneLineAdapter(context, datas);
            adapterOneLine.setOnItemClickListener(new OnItemClickStringListener()
            {
                @Override
                public void onItemClick(View view, int position, String string)
                {
                    if (freshScroll != null)
                    {
                        // The nested card adapter supplies the goods id as a string, which is
                        // passed on unchanged.
                        freshScroll.clickContentGoods(string);
                    }
                }
            });

            rv_video_horizontal.setAdapter(adapterOneLine);
            rv_video_horizontal.addItemDecoration(new RvItemDecorationToAll(PxAndDpUtils.dp2px(context, 5)));
        }

        /**
         * Replaces the list reference, hands it to the nested adapter and redraws that adapter in
         * full; onBindViewHolder calls this on every bind once mapContent is set.
         */
        public void setDatas(List<FreshCatalogList.DataBean.GoodsListBean> datas)
        {
            this.datas = datas;
            adapterOneLine.setDatas(this.datas);
            adapterOneLine.notifyDataSetChanged();
        }
    }

    public class ViewHolderTwoLine extends RecyclerView.ViewHolder
    {
        TextView tv_content_name;
        TextView tv_look_more;

        RecyclerView rv_video_horizontal;

        List<FreshCatalogList.DataBean.GoodsListBean> datas = new ArrayList<>();

        private RvCardTwoLineAdapter adapterTwoLine;

        public ViewHolderTwoLine(View itemView)
        {
            super(itemView);
            rv_video_horizontal = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
            tv_content_name = (TextView) itemView.findViewById(R.id.tv_content_name);
            tv_look_more = (TextView) itemView.findViewById(R.id.tv_look_more);
            // Two goods per grid row.
            rv_video_horizontal.setLayoutManager(new GridLayoutManager(context, 2));
            adapterTwoLine = new RvCardTwoLineAdapter(context, datas);
            adapterTwoLine.setOnItemClickListener(new OnItemClickStringListener()
            {
                @Override
                public void onItemClick(View view, int position, String string)
                {
                    if (freshScroll != null)
                    {
                        freshScroll.clickContentGoods(string);
                    }
                }
            });

            rv_video_horizontal.setAdapter(adapterTwoLine);
            rv_video_horizontal.addItemDecoration(new RvItemDecorationToAll(PxAndDpUtils.dp2px(context, 2)));
        }

        public void setDatas(List<FreshCatalogList.DataBean.GoodsListBean> datas)
        {
            this.datas = datas;
            adapterTwoLine.setDatas(this.datas);
            adapterTwoLine.notifyDataSetChanged();
        }
    }

    public class ViewHolderThreeLine extends RecyclerView.ViewHolder
    {
        TextView tv_content_name;
        TextView tv_look_more;

        RecyclerView rv_video_horizontal;

        List<FreshCatalogList.DataBean.GoodsListBean> datas = new ArrayList<>();

        private RvCardThreeLineAdapter adapterThreeLine;

        public ViewHolderThreeLine(View itemView)
        {
            super(itemView);

            rv_video_horizontal = (RecyclerView) itemView.findViewById(R.id.rv_video_horizontal);
            tv_content_name = (TextView) itemView.findViewById(R.id.tv_content_name);
            tv_look_more = (TextView) itemView.findViewById(R.id.tv_look_more);
            // Three goods per grid row.
            rv_video_horizontal.setLayoutManager(new GridLayoutManager(context, 3));
            adapterThreeLine = new RvCardThreeLineAdapter(context, datas);
            adapterThreeLine.setOnItemClickListener(new OnItemClickStringListener()
            {
                @Override
                public void onItemClick(View view, int position, String string)
                {
                    if (freshScroll != null)
                    {
                        freshScroll.clickContentGoods(string);
                    }
                }
            });

            rv_video_horizontal.setAdapter(adapterThreeLine);
            rv_video_horizontal.addItemDecoration(new RvItemDecorationToAll(PxAndDpUtils.dp2px(context, 2)));
        }

        public void setDatas(List<FreshCatalogList.DataBean.GoodsListBean> datas)
        {
            this.datas = datas;
            adapterThreeLine.setDatas(this.datas);
            adapterThreeLine.notifyDataSetChanged();
        }
    }

    /**
     * Setting the map calls dataChange at once, so content rows fill in as soon as the goods
     * arrive. The map is kept by reference, not copied.
     */
    public void setMapContent(HashMap<String, List<FreshCatalogList.DataBean.GoodsListBean>> mapContent)
    {
        this.mapContent = mapContent;
        dataChange();
    }

    /**
     * Goods lists keyed by dictionaryId as a string. It is null until setMapContent, and while it
     * is null, content rows skip their title and goods.
     */
    private HashMap<String, List<FreshCatalogList.DataBean.GoodsListBean>> mapContent;

    /**
     * Optional. Every tap handler in this adapter checks it for null and does nothing while it is
     * unset.
     */
    private FreshScroll freshScroll;

    public void setFreshScroll(FreshScroll freshScroll)
    {
        this.freshScroll = freshScroll;
    }

    /**
     * clickHeader receives a catalog id as a string, plus its name, from both the header grid and
     * the more links. clickContentGoods receives the goods id from a nested card, and
     * clickViewPager receives the tapped banner entry.
     */
    public interface FreshScroll
    {
        void clickHeader(String dictionaryId, String dictionaryName);

        void clickContentGoods(String goodsId);

        void clickViewPager(ViewPagerDQBean bean);
    }
}
