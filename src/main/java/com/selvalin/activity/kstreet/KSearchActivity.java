/*
 * Search screen for the K street section. initData asks the server for popular recommendations and
 * shows them as tappable chips in one flow layout. Every onResume reads the comma-joined search
 * history from SPUtils into a second flow layout. Typed text reaches textChange, which queries the
 * goods/shop list and switches between the recommendation/history panel (empty text) and the
 * result list (non-empty text); doSearch runs the same query and adds the term to the stored
 * history. Results go into freshData, the list given to the RecyclerView adapter. Tapping a shop
 * entry (TYPE 0) calls getShopDetail, which fetches the shop record and opens
 * KStreetDetailActivity, while merchandise entries open a clothes, food or hotel detail screen
 * chosen by shopType.
 */
package com.selvalin.activity.kstreet;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.kstreet.RvKStreetSearchAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.bean.kstreet.KPopularRecommendation;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQFlowLayout;
import com.selvalin.view.DQFlowLayoutBean;
import com.selvalin.view.serchview.MSearchViewAll;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KSearchActivity extends BaseActivity implements View.OnClickListener, MSearchViewAll.DoMethod {
    private ImageView iv_left;
    private LinearLayout ll_list, ll_history, ll_in_history;
    private DQFlowLayout flowLayoutSingleView, flowLayoutSingleView_history;
    private RecyclerView swipe_target;
    private MSearchViewAll sv_search_view;
    private RvKStreetSearchAdapter adapterPerson;
    /**
     * Passed to RvKStreetSearchAdapter at construction and indexed by position in the item click
     * listener. It is only ever cleared and refilled in place, never reassigned, so the adapter
     * and the click handler always refer to the same list object.
     */
    private List<KPopularRecommendation.DataBean> freshData = new ArrayList<>();

    public int intiLayout() {
        return R.layout.activity_k_search;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//默认隐藏软键盘
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        sv_search_view = (MSearchViewAll) findViewById(R.id.sv_search_view);
        sv_search_view.setDoMethod(this);
        flowLayoutSingleView = (DQFlowLayout) findViewById(R.id.flowLayoutSingleView);
        flowLayoutSingleView_history = (DQFlowLayout) findViewById(R.id.flowLayoutSingleView_history);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvKStreetSearchAdapter(this, freshData);
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View v, int position) {
                // The adapter's position indexes freshData directly, so the adapter has to render
                // freshData in the same order for the tapped row to match this bean.
                KPopularRecommendation.DataBean dataBean = freshData.get(position);
                int TYPE = dataBean.getTYPE();
                int shopType = dataBean.getShopType();
                // TYPE 0 marks a shop: its full record is fetched by organiseId and areaCode
                // before navigating. Any other TYPE is a merchandise item routed by shopType. For
                // example, shopType 1 opens KStreetFoodDetailActivity with merchandiseId passed as
                // a string extra, and an unknown shopType only shows a toast.
                if (TYPE == 0) {
                    getShopDetail(dataBean.getOrganiseId(), dataBean.getAreaCode());
                } else {
                    int merchandiseId = dataBean.getMerchandiseId();
                    if (shopType == 0) {//0-服装 1-美食 2-酒店
                        IntentUtil.showIntent(KSearchActivity.this, KStreetClothesDetailActivity.class, "merchandiseId", String.valueOf(merchandiseId));
                    } else if (1 == shopType) {
                        IntentUtil.showIntent(KSearchActivity.this, KStreetFoodDetailActivity.class, "merchandiseId", String.valueOf(merchandiseId));
                    } else if (2 == shopType) {
                        IntentUtil.showIntent(KSearchActivity.this, KStreetHotelDetailActivity.class, "merchandiseId", String.valueOf(merchandiseId));
                    } else {
                        ToastUtil.showToast("服务器开小差了");
                    }
                }
            }
        });
        swipe_target.setAdapter(adapterPerson);
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        ll_history = (LinearLayout) findViewById(R.id.ll_history);
        ll_in_history = (LinearLayout) findViewById(R.id.ll_in_history);
    }

    /**
     * true shows the recommendation/history panel and hides the result list, and false does the
     * reverse, so exactly one of the two is visible after each call.
     */
    public void isShowRecommendation(boolean is) {
        if (is) {
            ll_history.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.GONE);
        } else {
            ll_history.setVisibility(View.GONE);
            ll_list.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        getPopularRecommendation();//首页推荐
    }

    @Override
    protected void onResume() {
        super.onResume();
        // History is reloaded on every resume, not only once in initData, so terms saved by
        // doSearch appear when the user comes back to this screen.
        getSearchHistory();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    /**
     * 首页推荐
     */
    public void getPopularRecommendation() {
        // The request takes no parameters. Parse messages are ignored and the failure callback
        // does nothing, so a failed load leaves the chip panel as it was.
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kStreetPopularRecommendation();
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                KPopularRecommendation kPopularRecommendation = RetrofitUtils.parseResponse(KPopularRecommendation.class, response, new RetrofitUtils.RetrofitResultStateListener() {

                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (kPopularRecommendation != null) {
                    List<KPopularRecommendation.DataBean> data = kPopularRecommendation.getData();
                    if (data != null) {
                        // Each DataBean is copied field by field into a DQFlowLayoutBean at the
                        // same index i. This lets initFlowlayout read TYPE, organiseId and
                        // areaCode back by chip position.
                        DQFlowLayoutBean[] titleAar = new DQFlowLayoutBean[data.size()];
                        for (int i = 0; i < data.size(); i++) {
                            KPopularRecommendation.DataBean dataBean = data.get(i);
                            DQFlowLayoutBean dqFlowLayoutBean = new DQFlowLayoutBean();
                            dqFlowLayoutBean.appraiseVal = dataBean.getAppraiseVal();
                            dqFlowLayoutBean.areaCode = dataBean.getAreaCode();
                            dqFlowLayoutBean.merchandiseId = dataBean.getMerchandiseId();
                            dqFlowLayoutBean.organiseId = dataBean.getOrganiseId();
                            dqFlowLayoutBean.shopType = dataBean.getShopType();
                            dqFlowLayoutBean.TYPE = dataBean.getTYPE();
                            dqFlowLayoutBean.typeName = dataBean.getTypeName();
                            titleAar[i] = dqFlowLayoutBean;
                        }
                        initFlowlayout(titleAar);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Rebuilds the recommendation chips from scratch, one single-line TextView per bean,
     * ellipsized past 480 px. The last chip gets a 15 px bottom margin instead of 5 to give the
     * final row extra spacing.
     */
    public void initFlowlayout(final DQFlowLayoutBean[] list) {
        flowLayoutSingleView.removeAllViews();
        for (int i = 0; i < list.length; i++) {
            final TextView child = new TextView(this);
            child.setMaxWidth(480);// 设置最大宽度
            child.setEllipsize(TextUtils.TruncateAt.END);
            child.setSingleLine();
            final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == list.length - 1) {
                params.setMargins(15, 12, 25, 15);
            } else {
                params.setMargins(15, 12, 25, 5);
            }
            child.setLayoutParams(params);
            // The Boolean tag marks the selected chip. A tap resets every chip to false and to the
            // plain background before marking the tapped one true, so at most one chip is
            // selected.
            child.setTag(false);
            child.setBackgroundResource(R.drawable.shape_bt_theme_side_corners_circle);
            child.setText(list[i].typeName);
            child.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            child.setTextSize(16);
            child.setPadding(22, 22, 22, 12);//字体与边框间距离

            child.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    for (int a = 0; a < flowLayoutSingleView.getChildCount(); a++) {
                        flowLayoutSingleView.getChildAt(a).setTag(false);
                        flowLayoutSingleView.getChildAt(a).setBackgroundResource(R.drawable.shape_bt_theme_side_corners_circle);
                    }
                    child.setTag(true);
                    child.setBackgroundResource(R.drawable.shape_theme_circle_big);
                    String trim = child.getText().toString().trim();
                    // Chips are added in array order right after removeAllViews, so a chip's index
                    // in the flow layout equals its index in list, and list[indexOfChild] is the
                    // bean it was built from.
                    int indexOfChild = flowLayoutSingleView.indexOfChild(child);
                    DQFlowLayoutBean dqFlowLayoutBean = list[indexOfChild];
                    int TYPE = dqFlowLayoutBean.TYPE;
                    // Only shop entries (TYPE 0) open a detail flow from a chip; every other type
                    // only shows a toast.
                    if (TYPE == 0) {
                        int organiseId = dqFlowLayoutBean.organiseId;
                        getShopDetail(organiseId, dqFlowLayoutBean.areaCode);
                    } else {
                        ToastUtil.showToast("该物品暂无详情");
                    }
                }
            });
            flowLayoutSingleView.addView(child);
            flowLayoutSingleView.requestLayout();
        }
    }

    /**
     * 详情查看
     */
    public void getShopDetail(int organiseId, String areaCode) {
        // Each stored coordinate falls back to "0" when no location was saved. The request type is
        // fixed to "0".
        String x = SPUtils.getString("positionX", "0");
        String y = SPUtils.getString("positionY", "0");
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseId(organiseId + "");
        baseRequestBean.setAreaCode(areaCode);
        baseRequestBean.setPositionX(x);
        baseRequestBean.setPositionY(y);
        baseRequestBean.setType("0");
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetRecommendationDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Unlike the two list requests, this parse listener shows the server's tip message
                // as a toast.
                KMainActList actList = RetrofitUtils.parseResponse(KMainActList.class, response, new RetrofitUtils.RetrofitResultStateListener() {

                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (actList != null) {
                    // Only code 1 proceeds. The first element of data is treated as the shop
                    // record, and its shopType goes into the "type" extra next to the bean itself.
                    // A null or empty data list shows a toast instead of navigating.
                    if (actList.getCode() == 1) {
                        List<KMainActList.DataBean> data = actList.getData();
                        if (data == null || data.size() == 0) {
                            ToastUtil.showToast("服务器开小差了");
                            return;
                        }
                        KMainActList.DataBean dataBean = data.get(0);
                        int shopType = dataBean.getShopType();
                        Intent intent = new Intent(KSearchActivity.this, KStreetDetailActivity.class);
                        intent.putExtra("type", shopType);
                        intent.putExtra("KMainActList.DataBean", dataBean);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * 商品查询列表
     */
    public void getGoodsShopList(String appoint) {
        // Sends the search term as appoint. A null parse result or null data clears the result
        // list. A non-null list replaces the whole of freshData and then notifies the adapter.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppoint(appoint);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetGoodsShopsList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                KPopularRecommendation kPopularRecommendation = RetrofitUtils.parseResponse(KPopularRecommendation.class, response, new RetrofitUtils.RetrofitResultStateListener() {

                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (kPopularRecommendation == null) {
                    clearData();
                } else {
                    List<KPopularRecommendation.DataBean> data = kPopularRecommendation.getData();
                    if (data == null) {
                        clearData();
                    } else {
                        freshData.clear();
                        freshData.addAll(data);
                        adapterPerson.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Empties the shared list and notifies the adapter so that no stale rows stay on screen.
     */
    public void clearData() {
        freshData.clear();
        adapterPerson.notifyDataSetChanged();
    }

    /**
     * 获取搜索记录
     */
    public void getSearchHistory() {
        // History is one comma-joined string, newest first because doSearch prepends. An empty
        // string hides the history block. Up to 10 terms are shown; with more, only the first 10
        // are kept and written back. For example, 12 stored terms become 10 after this call, and
        // the two oldest are gone for good.
        String search_history = SPUtils.getString("search_history", "");
        if (TextUtils.isEmpty(search_history)) {
            ll_in_history.setVisibility(View.GONE);
        } else {
            ll_in_history.setVisibility(View.VISIBLE);
            String[] split = search_history.split(",");
            int lenth = split.length;
            String saves = "";
            DQFlowLayoutBean[] titleAar;
            if (lenth <= 10) {
                titleAar = new DQFlowLayoutBean[lenth];
                for (int i = 0; i < lenth; i++) {
                    String str = split[i];
                    DQFlowLayoutBean dqFlowLayoutBean = new DQFlowLayoutBean();
                    dqFlowLayoutBean.history = str;
                    titleAar[i] = dqFlowLayoutBean;
                }
            } else {
                titleAar = new DQFlowLayoutBean[10];
                for (int i = 0; i < 10; i++) {
                    String str = split[i];
                    DQFlowLayoutBean dqFlowLayoutBean = new DQFlowLayoutBean();
                    dqFlowLayoutBean.history = str;
                    titleAar[i] = dqFlowLayoutBean;
                    // Rebuilds the joined string without a leading comma: the first term starts
                    // saves, and each later term is appended after a comma.
                    if (i == 0) {
                        saves = str;
                    } else {
                        saves = saves + "," + str;
                    }
                }
                SPUtils.putString("search_history", saves);
            }
            initFlowlayoutHistory(titleAar);
        }
    }

    /**
     * Builds chips the same way as initFlowlayout, but tapping a history chip reruns that search
     * instead of opening a detail screen.
     */
    public void initFlowlayoutHistory(final DQFlowLayoutBean[] list) {
        flowLayoutSingleView_history.removeAllViews();
        for (int i = 0; i < list.length; i++) {
            final TextView child = new TextView(this);
            child.setMaxWidth(480);// 设置最大宽度
            child.setEllipsize(TextUtils.TruncateAt.END);
            child.setSingleLine();
            final ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == list.length - 1) {
                params.setMargins(15, 12, 25, 15);
            } else {
                params.setMargins(15, 12, 25, 5);
            }
            child.setLayoutParams(params);
            child.setTag(false);
            child.setBackgroundResource(R.drawable.shape_bt_theme_side_corners_circle);
            child.setText(list[i].history);
            child.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
            child.setTextSize(16);
            child.setPadding(22, 22, 22, 12);//字体与边框间距离
            child.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    for (int a = 0; a < flowLayoutSingleView_history.getChildCount(); a++) {
                        flowLayoutSingleView_history.getChildAt(a).setTag(false);
                        flowLayoutSingleView_history.getChildAt(a).setBackgroundResource(R.drawable.shape_bt_theme_side_corners_circle);
                    }
                    child.setTag(true);
                    child.setBackgroundResource(R.drawable.shape_theme_circle_dark);
                    String trim = child.getText().toString().trim();
                    int indexOfChild = flowLayoutSingleView_history.indexOfChild(child);
                    DQFlowLayoutBean dqFlowLayoutBean = list[indexOfChild];
                    String history = dqFlowLayoutBean.history;
                    // textChange runs the query and switches to the result list for the non-empty
                    // term, and setText then puts the term into the search box.
                    textChange(history);
                    sv_search_view.setText(history);
                }
            });
            flowLayoutSingleView_history.addView(child);
            flowLayoutSingleView_history.requestLayout();
        }
    }

    @Override
    public void doSearch(String currentMessage) {
        getGoodsShopList(currentMessage);
        String search_history = SPUtils.getString("search_history", "");
        if (TextUtils.isEmpty(search_history)) {
            search_history = currentMessage;
        } else {
            if (!Arrays.asList(search_history.split(",")).contains(currentMessage)) {
                search_history = currentMessage + "," + search_history;
            }
        }
        SPUtils.putString("search_history", search_history);
    }

    @Override
    public void doCancel() {

    }

    @Override
    public void textChange(String searchMessage) {
        // The query runs on every text change, even for empty text. Empty text also brings back
        // the recommendation/history panel and re-reads history so that newly saved terms show up.
        getGoodsShopList(searchMessage);
        if (TextUtils.isEmpty(searchMessage)) {
            isShowRecommendation(true);
            getSearchHistory();
        } else {
            isShowRecommendation(false);
        }
    }

    @Override
    public void focusChange(View view, boolean hasFocus) {

    }
}
