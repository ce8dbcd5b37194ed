/*
 * Shows a two-column grid of goods for the catalog entry whose dictionaryId arrives in the
 * launching intent, and loads further pages from the server when the user pulls up. initData reads
 * the id and name, sets the title and requests page 1 if the id is non-empty. onLoadMore advances
 * currentPage and requests the next page. getCatalogDetail posts the request, puts the returned
 * goods into listData (the list the adapter draws from) and switches the empty view on or off.
 * Tapping a cell opens FreshnewDetailActivity with that item's goodsId.
 */
package com.selvalin.activity.freshnew;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selvalin.R;
import com.selvalin.adapter.act.RvCardTwoLineAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.freshnew.FreshCatalogList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemClickStringListener;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.PxAndDpUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQTitleBar;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreshDaySupSellActivity extends BaseActivity implements View.OnClickListener {

    private DQTitleBar title;
    private SmartRefreshLayout smart_layout;
    private RecyclerView smart_recycle_view;
    //列表数据
    List<FreshCatalogList.DataBean.GoodsListBean> listData = new ArrayList<>();
    private RvCardTwoLineAdapter adapterTwoLine;
    private String dictionaryId;
    private String dictionaryName;
    /**
     * Page of the last request. It starts at 1, grows with each load-more and goes back one when a
     * load-more fails; pull-to-refresh is turned off.
     */
    private int currentPage = 1;
    private View smart_empty;

    @Override
    public int intiLayout() {
        return R.layout.activity_fresh_day_sup_sell;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        title = findViewById(R.id.title);
        title.initDefault(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        },"每日疯抢");

        smart_layout = findViewById(R.id.smart_layout);
        // Only load-more is active; the onRefresh body below is never reached while refresh is
        // disabled.
        smart_layout.setEnableRefresh(false);
        smart_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request goes out, and onFailure steps it back so
                // a failed page is asked for again on the next pull.
                currentPage++;
                getCatalogDetail(dictionaryId,currentPage);

            }
        });

        smart_recycle_view = findViewById(R.id.smart_recycle_view);
        smart_recycle_view.setLayoutManager(new GridLayoutManager(this, 2));
        adapterTwoLine = new RvCardTwoLineAdapter(FreshDaySupSellActivity.this, listData);
        adapterTwoLine.setOnItemClickListener(new OnItemClickStringListener() {
            @Override
            public void onItemClick(View view, int position, String string) {
                // Position indexes listData directly, which matches the adapter's rows because
                // both use the same list.
                FreshCatalogList.DataBean.GoodsListBean goodsListBean = listData.get(position);
                long goodsId = goodsListBean.getGoodsId();
                // The long id is passed as a string extra under "goodsId", e.g. 1024 becomes
                // "1024".
                IntentUtil.showIntent(FreshDaySupSellActivity.this,FreshnewDetailActivity.class,"goodsId",""+goodsId);
            }
        });
        smart_recycle_view.setAdapter(adapterTwoLine);
        // The 5dp spacing is converted to pixels for the current screen density.
        smart_recycle_view.addItemDecoration(new RvItemDecorationToAll(PxAndDpUtils.dp2px(this, 5)));
        smart_empty = findViewById(R.id.smart_empty);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void initData() {
        dictionaryId = getIntent().getStringExtra("dictionaryId");
        dictionaryName = getIntent().getStringExtra("dictionaryName");
        title.setTitleName(dictionaryName);
        // With no id no request is made, so the grid and empty view stay in their layout defaults.
        if (!TextUtils.isEmpty(dictionaryId)){
            getCatalogDetail(dictionaryId,currentPage);
        }
    }

    /**
     * Requests one page for the given catalog id; page 1 replaces the list and any later page is
     * appended to it.
     */
    private void getCatalogDetail(String dictionaryId, int page) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setDictionaryId(dictionaryId);
        baseRequestBean.setIsFirst("0");
        baseRequestBean.setPage(page);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Object> catalogListCall = RetrofitUtils.create(AppEducationServerAPI.class).freshCatalogList(requestBody);
        catalogListCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                FreshCatalogList baseEntity = RetrofitUtils.parseResponse(FreshCatalogList.class, response);
                // A response that cannot be parsed, a code other than 1 and null data all end the
                // same way: a toast, the empty view shown and listData left unchanged.
                if (baseEntity == null) {
                    ToastUtil.showToast("暂无在推荐商品");
                    DQUtilOne.isEmptyView(smart_empty,true);
                } else {
                    if (baseEntity.getCode() != 1) {
                        ToastUtil.showToast(baseEntity.getMessage());
                        DQUtilOne.isEmptyView(smart_empty,true);
                    } else {
                        FreshCatalogList.DataBean data = baseEntity.getData();
                        if (data == null) {
                            ToastUtil.showToast(baseEntity.getMessage());
                            DQUtilOne.isEmptyView(smart_empty,true);
                        } else {
                            List<FreshCatalogList.DataBean.GoodsListBean> goodsList = data.getGoodsList();
                            // An empty or missing page tells the layout there is no more data,
                            // which stops further load-more; the list is not cleared even when
                            // this is page 1.
                            if (goodsList == null || goodsList.size()==0){
                                smart_layout.finishLoadMoreWithNoMoreData();
                            }else {
                                // Clearing only for page 1 makes the first load replace old rows
                                // while later pages extend them.
                                if (page==1){
                                    listData.clear();
                                }
                                listData.addAll(goodsList);
                                smart_layout.finishLoadMore();
                            }
                            adapterTwoLine.notifyDataSetChanged();
                            // The empty view follows the list size after the update, e.g. page 1
                            // returns 0 goods, the list stays empty and the empty view is shown.
                            if (listData.size()==0){
                                DQUtilOne.isEmptyView(smart_empty,true);
                            }else {
                                DQUtilOne.isEmptyView(smart_empty,false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // This undoes the increment made in onLoadMore, e.g. a failed page 3 sets
                // currentPage back to 2 so the next pull asks for page 3 again; a failed page 1
                // leaves it at 1.
                if (page > 1) {
                    currentPage = page - 1;
                }
                smart_layout.finishLoadMore();
                // The empty view is shown on any network failure, even when rows from earlier
                // pages are still listed.
                DQUtilOne.isEmptyView(smart_empty,true);
            }
        });
    }
}
