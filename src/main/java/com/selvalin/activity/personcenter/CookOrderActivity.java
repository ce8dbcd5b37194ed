/*
 * Shows the signed-in user's order list under two rows of tabs. The top row of three tabs picks
 * which order source is listed. The second row holds status tabs whose labels and meaning depend
 * on that source. Tab clicks, pull-to-refresh, load-more, onStart and a successful evaluation all
 * set the shared fields cookOrshop, isJadeOrder, payStatus, takeStatus and currentPage, then call
 * getCookOrder or getJadeOrder. Both fetchers send a paged request through Retrofit, fill
 * currentList from a code-1 answer, refresh the ListView and toggle the empty view. Tapping an
 * unpaid row opens a pay or detail screen, and the adapter's evaluate callback opens an inline
 * rating panel whose submission goes to evaluateGood.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.jade.JadeGoodDetailActivity;
import com.selvalin.adapter.personcenter.CookOrderAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.personcenter.GetCookOrderListres;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.MyEvaluateView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * intiLayout supplies the layout and initView wires every view and listener; initData is empty, so
 * the first list load comes from onStart.
 */
public class CookOrderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;

    private TextView tv_title_name;
    private TextView tv_right;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private ListView swipe_target;
    private CookOrderAdapter adapter;
    private RecyclerView rvIndex1;
    private IndexModelHorizontalAdapter adapterIndexHorizontal1;
    /**
     * payStatus and takeStatus are the filter pair sent with every list request; a status tab
     * click sets them, and a top tab click resets both to empty strings.
     */
    private String payStatus = "";
    private String takeStatus = "";
    /**
     * Labels for the top source tabs, laid out in a three-column grid; top positions 0 and 2 use
     * the five-entry beans status row, and position 1 uses the six-entry beans2 row.
     */
    private String[] beans1 = new String[]{"美厨", "生鲜", "玉文化"};

    private List<IndexModelMessageBean> indexBeanList1 = new ArrayList<>();


    private RecyclerView rvIndex;
    private IndexModelHorizontalAdapter adapterIndexHorizontal;
    /**
     * beans2 inserts one extra label at index 4, so its last tab sits at index 5, while in beans
     * the last tab is at index 4.
     */
    private String[] beans = new String[]{"全部", "待支付", "待配送", "配送中", "已完成"};
    private String[] beans2 = new String[]{"全部", "待支付", "待配送", "配送中", "已到店", "已完成"};
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    /**
     * Holds "cook" or "shop"; it is passed as the first argument of getCookOrderList and picks
     * both the status mapping and the pay screen. It starts as "shop" to match the beans2 row
     * built in initView.
     */
    private String cookOrshop = "shop";
    /**
     * Backing list shared with CookOrderAdapter; it is only cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same list.
     */
    List<GetCookOrderListres.DataBean> currentList = new ArrayList<>();
    private View include_empty;
    private MyEvaluateView evaluate;
    /**
     * 1-based page number; reset to 1 for every fresh load and pre-incremented for load-more. The
     * fetch callbacks read this field to choose between replacing and appending.
     */
    private int currentPage = 1;
    /**
     * When true, the jade endpoint is used, status clicks force cookOrshop to "cook", and unpaid
     * rows open JadeGoodDetailActivity.
     */
    private boolean isJadeOrder = false;

    @Override
    public int intiLayout() {
        return R.layout.activity_cook_order;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        LogUtils.E("RetrofitResponseBean", "222");
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("生鲜订单");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        indexBeanList1.addAll(IndexModelUtil.getIndexModelList(beans1, 1));
        rvIndex1 = (RecyclerView) findViewById(R.id.rv_index_model_horizontal);
        rvIndex1.setLayoutManager(new GridLayoutManager(this, 3));
        adapterIndexHorizontal1 = new IndexModelHorizontalAdapter(this, indexBeanList1);
        adapterIndexHorizontal1.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Reloads only when changeSelected returns true; otherwise the click leaves
                // filters, tabs and list unchanged.
                if (adapterIndexHorizontal1.changeSelected(position)) {//刷新数据
                    currentPage = 1;
                    // Rebuilding the status row also resets its filter pair to empty strings, so
                    // the first request after a source switch asks for page 1 with no status
                    // values.
                    indexBeanList.clear();
                    payStatus = "";
                    takeStatus = "";

                    if (position == 0) {
                        isJadeOrder = false;
                        cookOrshop = "cook";

                        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, 0));
                        getCookOrder(payStatus, takeStatus, currentPage);
                    } else if (position == 1) {
                        isJadeOrder = false;
                        cookOrshop = "shop";
                        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans2, 0));
                        getCookOrder(payStatus, takeStatus, currentPage);
                    } else if (position == 2) {
                        isJadeOrder = true;
                        cookOrshop = "cook";
                        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, 0));
                        getJadeOrder(payStatus, takeStatus, currentPage);
                    }
                    // The status row adapter was built on indexBeanList itself, so refilling that
                    // list and notifying swaps the tab labels in place.
                    adapterIndexHorizontal.notifyDataSetChanged();
                }

            }
        });
        rvIndex1.setAdapter(adapterIndexHorizontal1);

        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans2, 0));
        rvIndex = (RecyclerView) findViewById(R.id.rv_index_model_horizontal2);
        rvIndex.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(this, indexBeanList);
        adapterIndexHorizontal.setNeedTheambg(true);
        adapterIndexHorizontal.setLongTab(true);
        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (adapterIndexHorizontal.changeSelected(position)) {//刷新数据
                    currentPage = 1;
                    // Jade orders share the five-tab cook mapping, so the source is forced to
                    // "cook" before the mapping is chosen.
                    if (isJadeOrder) {
                        cookOrshop = "cook";
                    }
                    // Example: in shop mode, position 4 gives payStatus "1" and takeStatus "3",
                    // and position 5 gives "1" and "2". In cook mode, position 4 already gives "1"
                    // and "2". Positions past the row length change nothing.
                    if ("cook".equals(cookOrshop)) {
                        if (position == 0) {
                            payStatus = "";
                            takeStatus = "";
                        } else if (position == 1) {
                            payStatus = "0";
                            takeStatus = "";
                        } else if (position == 2) {
                            payStatus = "1";
                            takeStatus = "0";
                        } else if (position == 3) {
                            payStatus = "1";
                            takeStatus = "1";
                        } else if (position == 4) {
                            payStatus = "1";
                            takeStatus = "2";

                        }
                    } else if ("shop".equals(cookOrshop)) {
                        if (position == 0) {
                            payStatus = "";
                            takeStatus = "";
                        } else if (position == 1) {
                            payStatus = "0";
                            takeStatus = "";
                        } else if (position == 2) {
                            payStatus = "1";
                            takeStatus = "0";
                        } else if (position == 3) {
                            payStatus = "1";
                            takeStatus = "1";
                        } else if (position == 4) {
                            payStatus = "1";
                            takeStatus = "3";
                        } else if (position == 5) {
                            payStatus = "1";
                            takeStatus = "2";

                        }
                    }

                    // Clearing the shown rows before the request keeps the previous filter's
                    // orders from staying on screen while the new page loads.
                    currentList.clear();
                    adapter.notifyDataSetChanged();
                    if (isJadeOrder) {
                        getJadeOrder(payStatus, takeStatus, currentPage);
                    } else {
                        getCookOrder(payStatus, takeStatus, currentPage);
                    }

                }

            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);


        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts from page 1 with the current source and status filters.
                currentPage = 1;
                if (isJadeOrder) {
                    getJadeOrder(payStatus, takeStatus, currentPage);
                } else {
                    getCookOrder(payStatus, takeStatus, currentPage);
                }

            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isJadeOrder) {
                    // The pre-increment stores the next page in currentPage before the call, so
                    // the response sees a value above 1 and appends. For example, after page 1 the
                    // first load-more requests page 2.
                    getJadeOrder(payStatus, takeStatus, ++currentPage);
                } else {
                    getCookOrder(payStatus, takeStatus, ++currentPage);
                }
            }
        });

        swipe_target = (ListView) findViewById(R.id.swipe_target);
        adapter = new CookOrderAdapter(this, currentList);
        adapter.setEvaluateInterf(new CookOrderAdapter.EvaluateInterf() {
            @Override
            public void evaluate(String detailId) {
                showEvaluate();
                // The id is stored after the panel opens; evaluateGood reads it when the panel
                // submits.
                currentdetailId = detailId;

            }
        });
        swipe_target.setAdapter(adapter);
        swipe_target.setDivider(getResources().getDrawable(R.drawable.shape_line9_theme));
        swipe_target.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 判断是否滚动到底部
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && !ViewCompat.canScrollVertically(view, 1)) {
                        //加载更多功能的代码
                        swipe_layout.setLoadingMore(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
        swipe_target.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added to this ListView, so position indexes currentList
                // directly.
                GetCookOrderListres.DataBean dataBean = currentList.get(position);
                // Only unpaid rows (payStatus 0) respond, and paid rows ignore taps. Jade rows
                // open the detail screen and return early. Other rows open the pay screen chosen
                // by cookOrshop, and the source is passed along with the row bean.
                if (dataBean.getPayStatus() == 0) {//未支付
                    if (isJadeOrder) {
                        Intent intent = new Intent(CookOrderActivity.this, JadeGoodDetailActivity.class);
                        intent.putExtra("GetCookOrderListres.DataBean", dataBean);
                        startActivity(intent);
                        return;
                    }
                    if ("cook".equals(cookOrshop)) {
                        Intent intent = new Intent(CookOrderActivity.this, CookPayActivity.class);
                        intent.putExtra("GetCookOrderListres.DataBean", dataBean);
                        intent.putExtra("cookOrshop", cookOrshop);
                        startActivity(intent);
                    } else if ("shop".equals(cookOrshop)) {
                        Intent intent = new Intent(CookOrderActivity.this, CookToFreshPayActivity.class);
                        intent.putExtra("GetCookOrderListres.DataBean", dataBean);
                        intent.putExtra("cookOrshop", cookOrshop);
                        startActivity(intent);
                    }


                }


            }
        });
        evaluate = (MyEvaluateView) findViewById(R.id.evaluate);
        evaluate.setDoMethod(new MyEvaluateView.DoMethod() {
            @Override
            public void doevaluate(String evaluate, float rating) {
                // The cast truncates the float rating, so 4.5 stars is sent as 4.
                evaluateGood(evaluate, (int) rating);

            }
        });

        include_empty = findViewById(R.id.include_empty);
    }

    /**
     * Shows the rating panel, gives it focus and asks the window to show the soft keyboard; the
     * success path in evaluateGood hides both again.
     */
    private void showEvaluate() {
        evaluate.setVisibility(View.VISIBLE);
        evaluate.setfouce(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private String currentdetailId;

    /**
     * Sends the star count and text for the order detail stored in currentdetailId; with no stored
     * id, nothing is sent. Answers other than success show a toast and leave the panel open.
     */
    private void evaluateGood(String evaluateCommon, int star) {
        if (currentdetailId != null) {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setMemberId(UserMessage.userId);
            baseRequestBean.setDetailId(currentdetailId);
            // The count is sent as a string, so 4 becomes "4".
            baseRequestBean.setAppraiseVal(star + "");
            baseRequestBean.setAppraiseContent(evaluateCommon);
            Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppCookServerAPI.class).evaluateGood(RetrofitUtils.getRequestBody(baseRequestBean));
            codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
                @Override
                public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                    CodeDataMessage body = response.body();
                    // Retrofit gives a null body for a reply that is not 2xx, and that case is
                    // reported with the generic failure text rather than a server message.
                    if (body == null) {
                        ToastUtil.showToast("评价失败");
                        return;
                    }
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                        return;
                    }
                    ToastUtil.showToast(body.getMessage());
                    // The one-second delay lets the toast be read before the panel closes and the
                    // list reloads from page 1 with the current filters.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            evaluate.setVisibility(View.GONE);
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                            currentPage = 1;
                            if (isJadeOrder) {
                                getJadeOrder(payStatus, takeStatus, currentPage);
                            } else {
                                getCookOrder(payStatus, takeStatus, currentPage);
                            }
                        }
                    }, 1000);

                }

                @Override
                public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                    ToastUtil.showToast("评价失败");
                }
            });

        }

    }

    @Override
    public void initData() {


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }

    }

    /**
     * Runs each time the screen becomes visible, for example after a pay screen closes. It reloads
     * page 1 with whichever source and status tabs are selected.
     */
    @Override
    protected void onStart() {
        super.onStart();
        currentPage = 1;
        if (isJadeOrder) {
            getJadeOrder(payStatus, takeStatus, currentPage);
        } else {
            getCookOrder(payStatus, takeStatus, currentPage);
        }
    }

    /**
     * Fetches one page of cook or shop orders for the stored user id, passing cookOrshop as the
     * endpoint's first argument. Replacing or appending follows the currentPage field rather than
     * the page argument, so callers set currentPage first.
     */
    private void getCookOrder(String payStatus, String takeStatus, int page) {
        // Both swipe indicators are reset before the request is sent, and again when the answer
        // arrives.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean request = new BaseRequestBean();
        // Falls back to "no" when no user id is stored.
        String userId = SPUtils.getString("userId", "no");
        request.setUserId(userId);
        request.setPayStatus(payStatus);
        request.setTakeStatus(takeStatus);
        request.setPage(page);
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<GetCookOrderListres> cookOrderList = RetrofitUtils.create(AppPersonCenterAPI.class).getCookOrderList(cookOrshop, requestBody);
        cookOrderList.enqueue(new Callback<GetCookOrderListres>() {
            @Override
            public void onResponse(Call<GetCookOrderListres> call, Response<GetCookOrderListres> response) {
                if (swipe_layout.isLoadingMore()) {
                    swipe_layout.setLoadingMore(false);
                }
                if (swipe_layout.isRefreshing()) {
                    swipe_layout.setRefreshing(false);
                }
                GetCookOrderListres body = response.body();
                // A null body or a code other than 1 leaves the list, the empty view and the
                // adapter as they were.
                if (body == null) return;
                if (body.getCode() != 1) return;
                List<GetCookOrderListres.DataBean> dataBeans = body.getData();
                if (dataBeans != null) {
                    // Page 1 replaces the shown rows and later pages append. For example, 10 rows
                    // on page 1 and 4 on page 2 give 14 rows.
                    if (currentPage == 1) {
                        currentList.clear();
                    }
                    currentList.addAll(dataBeans);

                }
                // The empty view follows the total list size, not the size of this page, so an
                // empty later page keeps earlier rows visible.
                if (currentList.size() == 0) {
                    setNoData(true);
                } else {
                    setNoData(false);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<GetCookOrderListres> call, Throwable t) {
                // A failed call is only logged, and the list stays as it was.
                LogUtils.E("t", t.toString());
            }
        });

    }

    /**
     * Swaps the swipe layout and the empty placeholder so that only one of them is visible.
     */
    public void setNoData(boolean noData) {
        if (noData) {
            swipe_layout.setVisibility(View.GONE);
            include_empty.setVisibility(View.VISIBLE);
        } else {
            swipe_layout.setVisibility(View.VISIBLE);
            include_empty.setVisibility(View.GONE);


        }

    }

    /**
     * Sends the same request as getCookOrder but to the jade endpoint, which takes no cookOrshop
     * argument. Here the adapter is notified only when data is present, while the empty view
     * follows the list size in either case.
     */
    private void getJadeOrder(String payStatus, String takeStatus, int page) {

        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean request = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");
        request.setUserId(userId);
        request.setPayStatus(payStatus);
        request.setTakeStatus(takeStatus);
        request.setPage(page);
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        Call<GetCookOrderListres> cookOrderList = RetrofitUtils.create(AppPersonCenterAPI.class).getJadeOrderList(requestBody);
        cookOrderList.enqueue(new Callback<GetCookOrderListres>() {
            @Override
            public void onResponse(Call<GetCookOrderListres> call, Response<GetCookOrderListres> response) {
                if (swipe_layout.isLoadingMore()) {
                    swipe_layout.setLoadingMore(false);
                }
                if (swipe_layout.isRefreshing()) {
                    swipe_layout.setRefreshing(false);
                }
                GetCookOrderListres body = response.body();
                if (body == null) return;
                if (body.getCode() != 1) return;
                List<GetCookOrderListres.DataBean> dataBeans = body.getData();
                if (dataBeans != null) {
                    if (currentPage == 1) {
                        currentList.clear();
                    }
                    currentList.addAll(dataBeans);
                    adapter.notifyDataSetChanged();
                }
                setNoData(currentList.size() == 0);


            }

            @Override
            public void onFailure(Call<GetCookOrderListres> call, Throwable t) {
                LogUtils.E("t", t.toString());
            }
        });

    }
}
