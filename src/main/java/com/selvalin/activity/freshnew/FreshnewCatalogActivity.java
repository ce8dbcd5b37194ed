/*
 * Goods catalog browser: a vertical list of first-level catalogs, a horizontal strip of
 * second-level catalogs, and a paged goods list with pull-to-refresh, load-more and search.
 * initData takes the "categoryCode" extra and calls getMainMessage, which fills the vertical list,
 * picks the matching or first catalog, then asks getMainMessageSecond for sub-catalogs and
 * getGoodLists for page 1 of goods. Clicks, refresh, load-more and search all go through
 * getGoodLists, sharing categoryCode, searchText and currentPage. goodsRequestSeq makes only the
 * newest goods request's callbacks take effect, so overlapping requests cannot mix pages.
 */
package com.selvalin.activity.freshnew;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.freshnew.RvFreshGoodListAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.freshnew.FreshMainMessage;
import com.selvalin.bean.freshnew.FreshNewCatalogFirst;
import com.selvalin.fragment.use.IndexHorizontalFragment;
import com.selvalin.fragment.use.IndexVerticalFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.serchview.MSearchViewSingle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FreshnewCatalogActivity extends BaseActivity2 implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;


    /**
     * Both fragments are looked up by tag in initSuccessView and used without a null check, so
     * they must already be attached when it runs.
     */
    private IndexVerticalFragment indexVerticalFragment;
    private IndexHorizontalFragment indexHorizontalFragment;
    /**
     * Backing lists for the two fragments; each load clears and refills its list and then passes
     * it to setLists again.
     */
    private List<IndexModelMessageBean> listVertical = new ArrayList<>();
    private List<IndexModelMessageBean> listHorizontal = new ArrayList<>();

    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    /**
     * Page number of the goods request in flight: reset to 1 by refresh, category change and
     * search, raised by load-more, and lowered again when a later page fails.
     */
    private int currentPage = 1;
    private RvFreshGoodListAdapter adapterPerson;
    private RecyclerView swipe_target;
    private View include_empty;
    private MSearchViewSingle sv_search_view;
    private LinearLayout ll_horizontal_contain;

    @Override
    public View initSuccessView() {

        DQUtilOne.setStatusBarSystem(this);

        View view = View.inflate(this, R.layout.activity_catalog_fresh_new, null);

        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);

        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        //左侧边框
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        indexVerticalFragment = (IndexVerticalFragment) supportFragmentManager.findFragmentByTag("fresh_vertical");
        indexVerticalFragment.setLists(listVertical);
        indexVerticalFragment.setVerticalFragmentClickListener(new IndexVerticalFragment.VerticalFragmentClickListener() {
            @Override
            public void verticalClick(IndexModelMessageBean bean, int position) {

                // The category is stored before the request so that later refresh and load-more
                // stay on the new category.
                categoryCode = bean.getCategoryCode();
                String catalogId = bean.getCatalogId();

                // A first-level click reloads both the sub-catalog strip and page 1 of goods, and
                // passes an empty search text, which also clears searchText.
                getMainMessageSecond(catalogId);

                currentPage = 1;
                getGoodLists(categoryCode, "",currentPage);
            }
        });


        //顶部边框
        indexHorizontalFragment = (IndexHorizontalFragment) supportFragmentManager.findFragmentByTag("fresh_horizontal");
        indexHorizontalFragment.setLists(listHorizontal);
        indexHorizontalFragment.setHorizontalFragmentClickListener(new IndexHorizontalFragment.HorizontalFragmentClickListener() {
            @Override
            public void horizontalClick(IndexModelMessageBean bean, int position) {
                // A second-level click changes only the goods category; the strip itself is not
                // reloaded.
                categoryCode = bean.getCategoryCode();
                currentPage = 1;
                getGoodLists(categoryCode, "",currentPage);

            }
        });

        ll_horizontal_contain = (LinearLayout) view.findViewById(R.id.ll_horizontal_contain);


        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                currentPage = 1;
                // Refresh keeps the latest category and search text and only restarts at page 1.
                getGoodLists(categoryCode, searchText,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Example: with page 2 shown, load-more asks for page 3; if that call fails,
                // onFailure sets currentPage back to 2 so the next load-more asks for page 3
                // again.
                currentPage++;
                getGoodLists(categoryCode, searchText,currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // freshData is the list the click handler reads by position, so it must match what the
        // adapter shows.
        adapterPerson = new RvFreshGoodListAdapter(this, freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {

                FreshMainMessage.DataBean.GoodsListBean goodsListBean = freshData.get(position);
                long goodsId = goodsListBean.getGoodsId();

                IntentUtil.showIntent(FreshnewCatalogActivity.this, FreshnewDetailActivity.class,"goodsId", ""+goodsId);

            }
        });
        swipe_target.setAdapter(adapterPerson);

        include_empty = view.findViewById(R.id.include_empty);

        sv_search_view = (MSearchViewSingle) view.findViewById(R.id.sv_search_view);
        sv_search_view.setDoMethod(new MSearchViewSingle.DoMethod() {
            @Override
            public void doSearch(String searchMessage) {
                // Search keeps the current category and restarts at page 1, replacing the shown
                // list.
                currentPage = 1;
                getGoodLists(categoryCode, searchMessage,currentPage);
            }

            @Override
            public void focusChange(View v, boolean hasFocus) {
            }

            @Override
            public void textChange(String currentMessage) {

            }

        });


        return view;
    }


    /**
     * Goods currently shown; page 1 replaces it and any later page appends to it.
     */
    private List<FreshMainMessage.DataBean.GoodsListBean> freshData = new ArrayList<>();

    // Search text of the latest goods request, reused by refresh and load-more.
    private String searchText = "";
    // Increases with every goods request; only the latest request's callbacks are applied.
    private int goodsRequestSeq = 0;

    private void getGoodLists(String categoryCode, String serchText, final int page) {
        // Saving the text here makes refresh and load-more repeat the same search.
        searchText = serchText;
        // Example: a category click sends request 5 and a quick refresh sends request 6; when
        // request 5's reply arrives, 5 differs from 6 and it is dropped.
        final int requestSeq = ++goodsRequestSeq;
        // Any running refresh or load-more indicator is stopped as soon as the request is sent,
        // not when it returns.
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCategoryCode(categoryCode);
        baseRequestBean.setSearchText(serchText);
        baseRequestBean.setPage(page);

        Call<Object> goodListsCall = RetrofitUtils.create(AppEducationServerAPI.class).freshGoodLists(RetrofitUtils.getRequestBody(baseRequestBean));
        goodListsCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                if (requestSeq != goodsRequestSeq) {
                    return;
                }
                FreshMainMessage body = RetrofitUtils.parseResponse(FreshMainMessage.class, response);
                if (body == null) {
                    // An unparseable response shows the empty view but leaves freshData unchanged.
                    DQUtilOne.isEmptyView(include_empty, true);
                    return;
                }

                // A code other than 1 shows the empty view over whatever list is already loaded.
                if (body.getCode() != 1) {
                    DQUtilOne.isEmptyView(include_empty, true);
                } else {

                    FreshMainMessage.DataBean data = body.getData();
                    if (data == null) {
                        // The server message is toasted only when the code is 1 but data is
                        // missing.
                        ToastUtil.showToast(body.getMessage());
                        DQUtilOne.isEmptyView(include_empty, true);
                    } else {
                        List<FreshMainMessage.DataBean.GoodsListBean> goodsList = data.getGoodsList();
                        if (data != null) {
                            // This reads the page parameter of this request. Page 1
                            // replaces the list and any later page appends.
                            if (page == 1) {
                                freshData.clear();
                            }
                            if (goodsList != null) {
                                freshData.addAll(goodsList);
                            }
                            adapterPerson.notifyDataSetChanged();
                        }
                        // The empty view follows the total list size, so an empty later page still
                        // keeps earlier goods visible.
                        if (freshData.size() == 0) {
                            DQUtilOne.isEmptyView(include_empty, true);
                        } else {
                            DQUtilOne.isEmptyView(include_empty, false);
                        }
                    }
                }
            }

            // On failure a load-more page is given back so the next load-more asks for it again.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (requestSeq != goodsRequestSeq) {
                    return;
                }
                // A failed page 1 leaves currentPage at 1; only later pages are rolled back.
                if (page > 1) {
                    currentPage = page - 1;
                }
                ToastUtil.showToast("网络请求失败");
            }
        });

    }

    /**
     * May be null when the intent has no "categoryCode"; getMainMessage then takes the first
     * catalog's code.
     */
    private String categoryCode = "";
    /**
     * Set by getMainMessage to the catalog whose code matches categoryCode; stays "" when none
     * matches.
     */
    private String catalogId = "";

    @Override
    public LoadingPager.LoadedResult initData() {

        // Loading is asynchronous, so SUCCESS is returned before any catalog or goods data
        // arrives.
        String categoryCodeIntent = getIntent().getStringExtra("categoryCode");
        //注意这里可能会为空
        categoryCode = categoryCodeIntent;

        getMainMessage();

        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

        }
    }

    //获得一级分类
    private void getMainMessage() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setIsFirst("2");

        Call<Object> catalogFirstCall = RetrofitUtils.create(AppEducationServerAPI.class).freshCatalogidFirst(RetrofitUtils.getRequestBody(baseRequestBean));
        catalogFirstCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                FreshNewCatalogFirst body = RetrofitUtils.parseResponse(FreshNewCatalogFirst.class, response);
                // A null result returns silently, without a toast or the empty view.
                if (body == null) {
                    return;
                }
                // A code other than 1 only toasts the server message and loads nothing further.
                if (body != null && body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                } else {
                    FreshNewCatalogFirst.DataBean data = body.getData();
                    if (data == null) {
                        return;
                    }
                    List<FreshNewCatalogFirst.DataBean.CatalogListBean> list = data.getCatalogList();
                    // A null catalog list toasts a message; an empty list falls through and
                    // nothing is loaded.
                    if (list == null) {
                        ToastUtil.showToast("暂无标签");
                    } else {
                        if (list != null && list.size() > 0) {
                            listVertical.clear();
                            for (int i = 0; i < list.size(); i++) {
                                FreshNewCatalogFirst.DataBean.CatalogListBean catalogListBean = list.get(i);

                                IndexModelMessageBean bean = new IndexModelMessageBean(catalogListBean.getCatalogName(), false);
                                bean.setCategoryCode(catalogListBean.getCategoryCode());
                                String cCode = catalogListBean.getCategoryCode();
                                // The entry whose category code equals categoryCode is marked
                                // current and its catalog id is kept for the sub-catalog request.
                                if (categoryCode != null && categoryCode.equals(cCode)) {
                                    bean.setCurrent(true);
                                    catalogId = catalogListBean.getCatalogId() + "";
                                }

                                bean.setCatalogId(catalogListBean.getCatalogId() + "");

                                listVertical.add(bean);
                            }

                            // Passed again after refilling so the fragment gets the new entries.
                            indexVerticalFragment.setLists(listVertical);

                            // Example: with entries A and B and no category from the intent, A's
                            // code becomes categoryCode and A's catalog id is used; this local
                            // catalogId shadows the field, which keeps its earlier value.
                            if (categoryCode == null) {
                                IndexModelMessageBean bean = listVertical.get(0);
                                categoryCode = bean.getCategoryCode();
                                String catalogId = bean.getCatalogId();

                                getMainMessageSecond(catalogId);
                            } else {
                                getMainMessageSecond(catalogId);
                            }

                            // The first goods load uses currentPage, which is still 1 here, with
                            // an empty search.
                            getGoodLists(categoryCode, "",currentPage);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("网络请求失败");
                // A failed catalog load shows the empty view, since no goods request is made.
                DQUtilOne.isEmptyView(include_empty, true);
            }
        });

    }

    //获得二级分类
    private void getMainMessageSecond(String catalogId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);

        Call<Object> catalogSecondCall = RetrofitUtils.create(AppEducationServerAPI.class).freshCatalogidSecond(RetrofitUtils.getRequestBody(baseRequestBean));
        catalogSecondCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // Sub-catalogs arrive in the same response shape as first-level catalogs.
                FreshNewCatalogFirst body = RetrofitUtils.parseResponse(FreshNewCatalogFirst.class, response);
                if (body == null) {
                    return;
                }
                if (body != null && body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                } else {
                    FreshNewCatalogFirst.DataBean data = body.getData();
                    if (data == null) {
                        return;
                    }
                    List<FreshNewCatalogFirst.DataBean.CatalogListBean> list = data.getCatalogList();
                    // With no sub-catalogs the strip is hidden, but listHorizontal is not cleared
                    // and keeps the previous entries.
                    if (list == null || list.size() == 0){
                        ll_horizontal_contain.setVisibility(View.GONE);
                    }else {
                        ll_horizontal_contain.setVisibility(View.VISIBLE);
                        if (list != null && list.size() > 0) {
                            listHorizontal.clear();
                            for (int i = 0; i < list.size(); i++) {
                                FreshNewCatalogFirst.DataBean.CatalogListBean catalogListBean = list.get(i);
                                // Sub-catalog entries start unselected; none is marked current
                                // here.
                                IndexModelMessageBean bean = new IndexModelMessageBean(catalogListBean.getCatalogName(), false);
                                bean.setCatalogId(catalogListBean.getCatalogId() + "");
                                bean.setCategoryCode(catalogListBean.getCategoryCode());

                                listHorizontal.add(bean);
                            }
                            indexHorizontalFragment.setLists(listHorizontal);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
}
