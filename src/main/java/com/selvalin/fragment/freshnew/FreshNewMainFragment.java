/*
 * Builds the fresh-market home screen as one vertical RecyclerView driven by
 * RvFreshNewScrollAdapter, which gets the fragment's banner, header and content lists when it is
 * created and is told to refresh as data arrives. initData loads the banner, while every onResume
 * reloads the catalog, splits its categories into header and content lists, then starts one goods
 * request per content category. Those goods responses arrive independently and build up in
 * mapContent keyed by dictionary id, and the empty view is updated after each one. Taps on
 * banners, headers and goods open other activities with the matching id passed as an extra.
 */
package com.selvalin.fragment.freshnew;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshDaySupSellActivity;
import com.selvalin.activity.freshnew.FreshNewHDActivity;
import com.selvalin.activity.freshnew.FreshnewDetailActivity;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.adapter.fresh.RvFreshNewScrollAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.freshnew.FreshCatalogList;
import com.selvalin.bean.freshnew.FreshLooper;
import com.selvalin.bean.freshnew.FreshNewMainCatalog;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 生鲜商超主页
 */

public class FreshNewMainFragment extends BaseFragment implements View.OnClickListener {
    private DQTitleBar title;
    /**
     * Set in initView from the type of the host activity; when true the title bar's click handler
     * leaves the host running instead of finishing it.
     */
    private boolean isFromMainActivity;
    private RecyclerView swipe_target;
    /**
     * These list objects are handed to the adapter in initView and later cleared and refilled in
     * place, never reassigned.
     */
    private ArrayList<ViewPagerDQBean> listViewPager = new ArrayList<ViewPagerDQBean>();
    private List<FreshNewMainCatalog.DataBean.DictionaryListBean> listHeader = new ArrayList<FreshNewMainCatalog.DataBean.DictionaryListBean>();
    private List<FreshNewMainCatalog.DataBean.DictionaryListBean> listContent = new ArrayList<FreshNewMainCatalog.DataBean.DictionaryListBean>();

    /**
     * Goods per content category, keyed by dictionary id as a string; entries are only added or
     * overwritten, never removed, so a category whose later response has no goods keeps its
     * earlier list.
     */
    private HashMap<String, List<FreshCatalogList.DataBean.GoodsListBean>> mapContent = new HashMap<String, List<FreshCatalogList.DataBean.GoodsListBean>>();

    private RvFreshNewScrollAdapter adapterScroll;
    /**
     * Passed to DQUtilOne.isEmptyView together with whether mapContent is empty, after each goods
     * response that reaches the parse step.
     */
    private View smart_empty;

    @Override
    public View initView() {

        View view = View.inflate(getActivity(), R.layout.fragment_freshnew_main, null);
        title = (DQTitleBar) view.findViewById(R.id.title);
        title.initDefault(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a host other than MainActivity is finished; inside MainActivity the back
                // arrow is hidden and the click does nothing.
                if (!isFromMainActivity) {
                    getActivity().finish();
                }
            }
        }, "社超");
        ImageView iv_left = title.getIv_left();
        if (getActivity() instanceof MainActivity) {
            iv_left.setVisibility(View.GONE);
            isFromMainActivity = true;
        } else {
            iv_left.setVisibility(View.VISIBLE);
            isFromMainActivity = false;
        }

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        // The adapter is built before any request runs, so it starts with all three lists empty.
        adapterScroll = new RvFreshNewScrollAdapter(getActivity(), listViewPager, listHeader, listContent);
        adapterScroll.setFreshScroll(new RvFreshNewScrollAdapter.FreshScroll() {
            @Override
            public void clickViewPager(ViewPagerDQBean bean) {
                String activeId = bean.getActiveId();
                // activeId is the banner's numeric id turned into a string in getLooper, passed on
                // under the "activeId" key.
                IntentUtil.showIntent(getActivity(), FreshNewHDActivity.class, "activeId", activeId);
            }

            @Override
            public void clickHeader(String dictionId, String dictionaryName) {
                //点击跳转至超市今日优惠
                IntentUtil.showIntent(getActivity(), FreshDaySupSellActivity.class, "dictionaryId", dictionId, "dictionaryName", dictionaryName);
            }

            @Override
            public void clickContentGoods(String goodsId) {
                //点击跳转至"商品详情"
                IntentUtil.showIntent(getActivity(), FreshnewDetailActivity.class, "goodsId", ""+goodsId);
            }
        });
        swipe_target.setAdapter(adapterScroll);

        smart_empty = view.findViewById(R.id.smart_empty);
        return view;
    }

    @Override
    public void initData() {
        // Only the banner is loaded here; the catalog and goods are loaded from onResume.
        getLooper();
    }

    /**
     * 获取轮播图数据
     */
    private void getLooper() {
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshLooper();
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshLooper looper = RetrofitUtils.parseResponse(FreshLooper.class, response);
                // A null parse result or a code other than 1 returns silently and leaves the
                // current banners as they are.
                if (looper == null) {
                    return;
                } else if (looper != null && looper.getCode() != 1) {
                    return;
                } else {
                    List<FreshLooper.DataBean> looperDataList = looper.getData();
                    // If the data list is null, listViewPager is not cleared, and setPagerBeans
                    // below is still called with the previous banners.
                    if (looperDataList != null) {
                        listViewPager.clear();
                        for (int i = 0; i < looperDataList.size(); i++) {
                            FreshLooper.DataBean dataBean = looperDataList.get(i);
                            String activePic = dataBean.getActivePic();
                            int activeId = dataBean.getActiveId();
                            ViewPagerDQBean bean = new ViewPagerDQBean(activePic);
                            // The int id becomes a string here, e.g. 12 becomes "12", to match the
                            // String key read in clickViewPager.
                            bean.setActiveId(""+activeId);
                            listViewPager.add(bean);
                        }
                    }
                    adapterScroll.setPagerBeans(listViewPager);
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure is ignored, so the banner keeps whatever it showed before.
                return;
            }
        });
    }

    @Override
    public void onResume() {
        // Running the catalog request on every resume means returning from a detail screen
        // rebuilds the header and content lists and re-requests every category's goods.
        super.onResume();
        /**
         * 获取生鲜商超类别数据
         */
        getMainMessage();

    }

    private void getMainMessage() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The request bean gets no fields set before it is turned into the request body.
        Call<Object> freshGetMainCall = RetrofitUtils.create(AppEducationServerAPI.class).freshMainCatalog(RetrofitUtils.getRequestBody(baseRequestBean));
        freshGetMainCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshNewMainCatalog body = RetrofitUtils.parseResponse(FreshNewMainCatalog.class, response);
                if (body == null) {
                    ToastUtil.showToast("类别为空");
                    return;
                } else if (body != null && body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                } else {
                    FreshNewMainCatalog.DataBean data = body.getData();
                    if (data != null) {
                        List<FreshNewMainCatalog.DataBean.DictionaryListBean> dictionaryList = data.getDictionaryList();
                        // A null or empty dictionary list keeps the previous header and content
                        // lists, yet dataChange and the goods requests below still run over the
                        // old content list.
                        if (dictionaryList == null || dictionaryList.size() == 0) {
                            //不处理

                        } else {
                            listHeader.clear();
                            listContent.clear();
                            for (int i = 0; i < dictionaryList.size(); i++) {
                                FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = dictionaryList.get(i);
                                int store = dictionaryListBean.getStore();
                                // A store value of 2 puts the category in the header list; any
                                // other value, e.g. 0 or 1, puts it in the content list.
                                if ( 2 == store) {
                                    listHeader.add(dictionaryListBean);
                                } else {
                                    listContent.add(dictionaryListBean);
                                }
                            }
                        }
                        // The adapter is notified once, after both lists are rebuilt and before
                        // any goods have loaded.
                        adapterScroll.dataChange();
                        if (listContent.size() != 0) {
                            // One request per content category, e.g. three content categories
                            // start three calls whose responses may come back in any order, each
                            // updating mapContent on its own.
                            for (int i = 0; i < listContent.size(); i++) {
                                FreshNewMainCatalog.DataBean.DictionaryListBean dictionaryListBean = listContent.get(i);
                                int dictionaryId = dictionaryListBean.getDictionaryId();
                                getCatalogDetail(""+dictionaryId);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                return;
            }
        });
    }

    /**
     * dictionaryId is final so the callback can use it as the mapContent key.
     */
    private void getCatalogDetail(final String dictionaryId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setDictionaryId(dictionaryId);
        // isFirst is fixed to "1" for every call from this screen.
        baseRequestBean.setIsFirst("1");
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshCatalogList(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshCatalogList body = RetrofitUtils.parseResponse(FreshCatalogList.class, response);
                if (body == null) {
                    ToastUtil.showToast("暂无在推荐商品");
                    // A single category that fails or has no data shows the empty view only when
                    // no category has loaded goods.
                    DQUtilOne.isEmptyView(smart_empty, mapContent.isEmpty());
                    return;
                } else if (body != null && body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    DQUtilOne.isEmptyView(smart_empty, mapContent.isEmpty());
                    return;
                } else {
                    FreshCatalogList.DataBean data = body.getData();
                    // With no data the server message is shown and mapContent is left unchanged.
                    if (data == null) {
                        ToastUtil.showToast(body.getMessage());
                        DQUtilOne.isEmptyView(smart_empty, mapContent.isEmpty());
                    } else {
                        List<FreshCatalogList.DataBean.GoodsListBean> goodsList = data.getGoodsList();
                        // An empty goods list removes no existing entry for this id, but the
                        // adapter still gets the map again below.
                        if (goodsList == null || goodsList.size() ==0 ) {
                            //暂不处理
                        } else {
                            mapContent.put(dictionaryId, goodsList);
                        }
                        // The whole map is passed after each response, so the adapter sees partial
                        // results as categories load.
                        adapterScroll.setMapContent(mapContent);
                        DQUtilOne.isEmptyView(smart_empty, mapContent.isEmpty());
                    }
                }
            }

            // A failure leaves both mapContent and the empty view unchanged; if every request
            // fails, smart_empty keeps its earlier state.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The switch has no cases, so clicks routed here do nothing.
        switch (v.getId()) {

        }
    }
}
