/*
 * Shows a paged, sortable list of fresh goods for the community saved in preferences, narrowed to
 * a catalog when the intent supplies one. initView wires the views and initData fetches the first
 * page. Scrolling to the bottom fetches further pages, and tapping one of four radio buttons
 * clears the list and restarts at page one with a new sort type. Every fetch goes through
 * getFreshGoodsList, whose callbacks feed parseFreshPageParam, which appends into the list the
 * adapter shows. Goods posted on EventBus are added to the cart, so the registration in initView
 * must be matched by the unregister in onDestroy.
 */
package com.selvalin.activity.fresh;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.fresh.FreshGoodsListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.fresh.FreshPagebyParamres;
import com.selvalin.interfaces.AppFreshServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.ListViewLoadingMore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FreshGoodsListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_right;
    private TextView tv_title_name;
    private ListViewLoadingMore lv_loading_more;
    /**
     * Handed to the adapter in initView; every append is followed by notifyDataSetChanged, and
     * item clicks index into it by position.
     */
    private List<FreshPagebyParamres.DataBean.ListBean> updataGoodsList = new ArrayList<>();
    private FreshGoodsListAdapter freshGoodsListAdapter;

    // 按钮
    private RadioGroup rg_dynamic;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_three;
    private RadioButton rb_four;
    // 请求所需的参数-------start------
    private int currentPage = 1;
    /**
     * Stays "0" unless the intent carries a non-empty catalogId.
     */
    private String currentCatalogId = "0";
    /**
     * Starts at "1", the same value rb_one restores; rb_two and rb_three each toggle between their
     * own pair of values.
     */
    private String currentSortType = "1";
    private int currentButtong = 0;
    /**
     * Bumped on every sort change; each request captures the value and its callbacks drop the
     * result once it has moved on, so a late page of the old sort cannot land in the cleared list.
     */
    private int requestGeneration = 0;

    // 请求参数-------end------


    @Override
    public int intiLayout() {
        return R.layout.activity_fresh_goods_list;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        EventBus.getDefault().register(this);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("社区");

        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");

        // intent
        String intentCatalogId = getIntent().getStringExtra("catalogId");
        // Both a null and an empty extra keep the default catalog.
        if (intentCatalogId != null && intentCatalogId.length() != 0) {
            currentCatalogId = intentCatalogId;
        }
        // buttonRadio
        rb_one = findViewById(R.id.rb_one);
        rb_one.setOnClickListener(this);
        rb_two = findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);
        rb_three = findViewById(R.id.rb_three);
        rb_three.setOnClickListener(this);
        rb_four = findViewById(R.id.rb_four);
        rb_four.setOnClickListener(this);
        currentButtong = R.id.rb_one;

        //ListView Adapter
        lv_loading_more = findViewById(R.id.lv_loading_more);
        freshGoodsListAdapter = new FreshGoodsListAdapter(FreshGoodsListActivity.this, updataGoodsList);
        lv_loading_more.setAdapter(freshGoodsListAdapter);
        // 自动加载更多
        lv_loading_more.setOnScrollToBottomListener(new ListViewLoadingMore.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {


                // currentPage holds the next page to ask for. parseFreshPageParam sets it to 1000
                // once a later page comes back empty, which stops loading until a sort button
                // resets it to 1. For example, after initData it is 2, so the first scroll
                // requests page 2 and leaves it at 3.
                if (currentPage != 1000) {
                    lv_loading_more.startLoading();

                    getFreshGoodsList(currentCatalogId, currentSortType, currentPage++);
                    lv_loading_more.loadComplete();
                }
            }
        });
        // item 点击事件
        lv_loading_more.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes straight into updataGoodsList; goodsId and isGroup are sent
                // as strings by concatenating them with an empty string.
                FreshPagebyParamres.DataBean.ListBean goodsListBean = updataGoodsList.get(i);
                Intent intent = new Intent(FreshGoodsListActivity.this, FreshGoodDetailActivity.class);
                intent.putExtra("goodsId", "" + goodsListBean.getGoodsId());
                intent.putExtra("isGroup", "" + goodsListBean.getIsGroup());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb_one:
                changeSelectButton(rb_one);
                break;
            case R.id.rb_two:
                changeSelectButton(rb_two);
                break;
            case R.id.rb_three:
                changeSelectButton(rb_three);
                break;
            case R.id.rb_four:
                changeSelectButton(rb_four);
                break;
            default:
                break;
        }

    }

    /**
     * Every tap, even on the button already selected, clears the list, invalidates in-flight
     * requests and refetches page one. Each case sets all four checked states by hand and resets
     * the arrow icons of the sort buttons not chosen.
     */
    public void changeSelectButton(View view) {
        updataGoodsList.clear();
        requestGeneration++;
        switch (view.getId()) {
            case R.id.rb_one:
                rb_one.setChecked(true);
                rb_two.setChecked(false);
                rb_three.setChecked(false);
                rb_four.setChecked(false);
                // 点击后的数据请求 每次重复
                currentPage = 1;
                currentSortType = "1";
                getFreshGoodsList(currentCatalogId, currentSortType, currentPage++);
                rb_two.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_default), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                rb_three.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_default), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                break;
            case R.id.rb_two:
                rb_one.setChecked(false);
                rb_two.setChecked(true);
                rb_three.setChecked(false);
                rb_four.setChecked(false);
                // 点击后的数据请求
                currentPage = 1;
                // Repeated taps alternate: the first tap from any other sort gives "3" with the
                // down icon, the next gives "2" with the up icon, then "3" again.
                if (currentSortType.equals("3")) {
                    // 低到高
                    currentSortType = "2";
                    rb_two.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_up), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                } else {
                    currentSortType = "3";
                    rb_two.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_down), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                }

                getFreshGoodsList(currentCatalogId, currentSortType, currentPage++);
                rb_three.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_default), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                break;
            case R.id.rb_three:
                rb_one.setChecked(false);
                rb_two.setChecked(false);
                rb_three.setChecked(true);
                rb_four.setChecked(false);
                // 点击后的数据请求
                currentPage = 1;
                // Same toggle as rb_two, using "5" with the down icon and "4" with the up icon.
                if (currentSortType.equals("5")) {
                    // 低到高
                    currentSortType = "4";
                    rb_three.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_up), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                } else {
                    currentSortType = "5";
                    rb_three.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_down), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                }
                getFreshGoodsList(currentCatalogId, currentSortType, currentPage++);
                rb_two.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_default), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                break;
            case R.id.rb_four:
                rb_one.setChecked(false);
                rb_two.setChecked(false);
                rb_three.setChecked(false);
                rb_four.setChecked(true);
                // 点击后的数据请求
                currentPage = 1;
                currentSortType = "6";
                getFreshGoodsList(currentCatalogId, currentSortType, currentPage++);
                rb_two.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_default), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                rb_three.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.fresh_sales_default), getResources().getDrawable(R.drawable.home_rb_orange_black_select));
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The post-increment sends page 1 and leaves currentPage at 2 for the first scroll load.
        getFreshGoodsList(currentCatalogId, currentSortType, currentPage++);
    }

    private void getFreshGoodsList(String catalogId, String sortType, int page) {
        // With no stored community id (-1), no request is made and only a toast is shown.
        int communityId = SPUtils.getInt("communityId", -1);
        if (-1 == communityId) {
            ToastUtil.showToast("请先绑定社区店");
        } else {
            // Captured now so the callbacks can compare against requestGeneration and know which
            // page to restore on failure.
            final int generation = requestGeneration;
            final int requestedPage = page;
            // 传入的参数值
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setCatalogId(catalogId);
            baseRequestBean.setOrganiseId("" + communityId);
            baseRequestBean.setPage(page);
            baseRequestBean.setSortType(sortType);
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<FreshPagebyParamres> freshPagebyParamresCall = RetrofitUtils.create(AppFreshServerAPI.class).freshPagebyParam(requestBody);
            freshPagebyParamresCall.enqueue(new Callback<FreshPagebyParamres>() {
                @Override
                public void onResponse(Call<FreshPagebyParamres> call, Response<FreshPagebyParamres> response) {
                    // Every response of the current sort, whatever its status, goes through
                    // parseFreshPageParam; network failures roll the page counter back.
                    if (generation != requestGeneration) {
                        return;
                    }
                    parseFreshPageParam(response);
                }

                @Override
                public void onFailure(Call<FreshPagebyParamres> call, Throwable t) {
                    if (generation != requestGeneration) {
                        return;
                    }
                    // Restores the counter to the page that failed; for example, a failed page 3
                    // sets it back from 4 to 3, so the next scroll retries that page.
                    currentPage = requestedPage;
                    ToastUtil.showToast("网络异常");
                }
            });
        }
    }

    private void parseFreshPageParam(Response<FreshPagebyParamres> response) {
        FreshPagebyParamres body = response.body();
        // A null body or a code other than 1 only shows a toast and leaves the list and the page
        // counter unchanged.
        if (body == null) {
            ToastUtil.showToast("暂无数据");
        } else if (body != null && body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
        } else {
            List<FreshPagebyParamres.DataBean.ListBean> list = body.getData() == null ? null : body.getData().getList();
            if (list != null) {
                // While the list is empty the page is appended even when it has no items, so an
                // empty first page does not set the end marker.
                if (updataGoodsList.size() == 0) {
                    updataGoodsList.addAll(list);
                    freshGoodsListAdapter.notifyDataSetChanged();
                } else {
                    if (list.size() != 0) {
                        updataGoodsList.addAll(list);
                        freshGoodsListAdapter.notifyDataSetChanged();
                    } else {
                        // End marker checked by the scroll listener; an empty later page stops
                        // paging.
                        currentPage = 1000;
                    }

                }
            }
        }
    }

    /**
     * Receives any ListBean posted on the default EventBus while this activity is registered, and
     * ignores null.
     */
    @Subscribe
    public void EventFromAdapter(FreshPagebyParamres.DataBean.ListBean goodsBean) {
        if (goodsBean != null) {
            addtoShoppingcar(goodsBean);
        }
    }

    /**
     * 点击选中加入购物车
     */
    public void addtoShoppingcar(FreshPagebyParamres.DataBean.ListBean goodsBean) {

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The "no" default means no saved user; in that case nothing is sent and no message is
        // shown.
        String userId = SPUtils.getString("userId", "no");
        if (!userId.equals("no")) {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setGoodsId("" + goodsBean.getGoodsId());
            // Each event adds exactly one unit of the goods.
            baseRequestBean.setGoodsNum("1");
            baseRequestBean.setIsGroup("" + goodsBean.getIsGroup());
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppFreshServerAPI.class).freshAddtoShoppingcar(requestBody);
            codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
                @Override
                public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                    CodeDataMessage body = response.body();
                    // Failure codes and success both show the server's message; only a null body
                    // or a network failure shows the fixed failure text.
                    if (body == null) {
                        ToastUtil.showToast("添加失败");
                    } else if (body != null && body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        ToastUtil.showToast(body.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                    ToastUtil.showToast("添加失败");
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
