/*
 * Shows a two-level catalog browser. A side fragment lists first-level categories, and a
 * three-column grid shows the second-level categories of the selected one. initData fetches the
 * first level, marks the first entry current and loads its children. Tapping a side entry, pulling
 * to refresh or loading more all reload the children of the category held in dictionaryId.
 * Responses for any other category are dropped. Tapping a grid cell opens the filter screen for
 * that sub-category, and the search icon requires login first.
 */
package com.selvalin.activity.jade;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.jade.RvJadeHeadAdapter;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.jade.CatalogFirst;
import com.selvalin.bean.jade.JadeCatalogSecond;
import com.selvalin.fragment.jade.JadeNewMainFragment;
import com.selvalin.fragment.use.IndexVerticalFragment2;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeCatalogActivity extends BaseActivity2 implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private IndexVerticalFragment2 indexVerticalFragment;
    /**
     * The side fragment is given this same list object, so clearing and refilling it below changes
     * what the fragment was given.
     */
    private List<IndexModelMessageBean> listVertical = new ArrayList<>();

    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private RvJadeHeadAdapter adapterHeader;
    /**
     * This id also guards responses: a second-level reply is applied only if it was requested for
     * this id.
     */
    private String dictionaryId = null; // 当前选中的一级分类id
    private List<JadeCatalogSecond.DataBean.DictionaryListBean> dataHeaders = new ArrayList<>();
    private View include_empty;


    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this); //沉浸式
        View view = View.inflate(this, R.layout.activity_catalog_jade, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        rl_titlebar.setVisibility(View.VISIBLE);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("分类");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.search_icon);
        iv_right.setOnClickListener(this);

        // A fragment tagged "fresh_vertical" must already be attached when this runs; the next
        // line calls into it directly.
        indexVerticalFragment = (IndexVerticalFragment2) getSupportFragmentManager().findFragmentByTag("fresh_vertical");
        // 为fragment设置数据
        indexVerticalFragment.setLists(listVertical);
        indexVerticalFragment.setVerticalFragmentClickListener(new IndexVerticalFragment2.VerticalFragmentClickListener() {
            @Override
            public void verticalClick(IndexModelMessageBean indexModelMessageBean, int pos) {
                dictionaryId = indexModelMessageBean.getCatalogId();
                // The selected id is stored before the request, so replies for earlier selections
                // fail the check in getCatalogSecond.
                getCatalogSecond(dictionaryId, "0");
            }
        });
        // 列表头部
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load-more both refetch the whole list for the same category; nothing
                // is paged or appended.
                getCatalogSecond(dictionaryId, "0");
            }

        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCatalogSecond(dictionaryId, "0");
            }

        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        // A three-column vertical grid.
        swipe_target.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        adapterHeader = new RvJadeHeadAdapter(this, dataHeaders);
        swipe_target.setAdapter(adapterHeader);

        include_empty = view.findViewById(R.id.include_empty);
        adapterHeader.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int pos) {
                // pos indexes dataHeaders, which the adapter shares, so the tapped cell maps to
                // its bean directly.
                JadeCatalogSecond.DataBean.DictionaryListBean dataBean = dataHeaders.get(pos);
                String catalogId = dataBean.getDictionaryId()+"";
                IntentUtil.showIntent(JadeCatalogActivity.this, JadeFiltrateActivity.class, "catalogId", catalogId);
            }
        });

        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        getJadeFirstCatalog();
        // SUCCESS is returned without waiting for the request, and the lists are filled in when
        // the response arrives.
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // Search is reachable only after login; otherwise the login screen is opened and
                // the click ends.
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(JadeCatalogActivity.this);
                    return;
                }
                IntentUtil.showIntent(JadeCatalogActivity.this, JadeSearchActivity.class);
                break;
        }
    }

    /**
     * 获取一级分类
     */
    public void getJadeFirstCatalog() {
        //请求接口
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeCatalogFirst();
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CatalogFirst catalogFirst = RetrofitUtils.parseResponse(CatalogFirst.class, response);
                if (catalogFirst != null) {
                    CatalogFirst.DataBean data = catalogFirst.getData();
                    if (data != null) {
                        List<CatalogFirst.DataBean.DictionaryListBean> activeTypeList = data.getDictionaryList();
                        if (activeTypeList != null && activeTypeList.size() != 0) {
                            // Old entries are dropped only when a non-empty list arrives; an empty
                            // or missing list leaves the side panel and grid as they were.
                            listVertical.clear();
                            for (int i = 0; i < activeTypeList.size(); i++) {
                                CatalogFirst.DataBean.DictionaryListBean dictionaryListBean = activeTypeList.get(i);
                                IndexModelMessageBean bean = new IndexModelMessageBean(dictionaryListBean.getDictionaryName(), false);
                                bean.setCatalogId("" + dictionaryListBean.getDictionaryId());
                                // The first category starts as the current one, which matches the
                                // id chosen for the first second-level load below.
                                if (i == 0) {
                                    bean.setCurrent(true);
                                }
                                listVertical.add(bean);
                            }
                            indexVerticalFragment.setLists(listVertical); //更新一级分类
                            dictionaryId = listVertical.get(0).getCatalogId();
                            getCatalogSecond(dictionaryId, "0");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Only a failed first-level request shows the empty view here; a successful reply
                // with no categories does not.
                DQUtilOne.isEmptyView(include_empty, true);
            }
        });
    }

    /**
     * 获取二级分类
     */
    public void getCatalogSecond(final String catalogId, String isFirst) {
        // The grid is emptied before the reply, so a failed or dropped reply leaves it empty
        // rather than showing another category's children.
        dataHeaders.clear();
        adapterHeader.notifyDataSetChanged();
        // The refresh and load-more indicators stop as soon as the request is sent, not when it
        // completes.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        baseRequestBean.setIsHomePage(isFirst);
        Call<Object> objectCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeCatalogSecond(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // For example, if the user taps A and then B, and A's reply arrives after B was
                // chosen, dictionaryId is B and A's reply is ignored.
                if (!TextUtils.equals(catalogId, dictionaryId)) {
                    return;
                }
                JadeCatalogSecond jadeSecond = RetrofitUtils.parseResponse(JadeCatalogSecond.class, response);
                if (jadeSecond != null) {
                    JadeCatalogSecond.DataBean jadeSecondData = jadeSecond.getData();
                    if (jadeSecondData != null) {
                        dataHeaders.clear();
                        dataHeaders.addAll(jadeSecondData.getDictionaryList());
                        adapterHeader.notifyDataSetChanged();
                        // The empty view follows the reply: it is shown for zero children and
                        // hidden otherwise.
                        if (dataHeaders.size() == 0) {
                            DQUtilOne.isEmptyView(include_empty, true);
                        }else {
                            DQUtilOne.isEmptyView(include_empty, false);
                        }

                        LogUtils.showCurrentClassLog(JadeNewMainFragment.class, "" + jadeSecondData.getDictionaryList().size());

                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }
}
