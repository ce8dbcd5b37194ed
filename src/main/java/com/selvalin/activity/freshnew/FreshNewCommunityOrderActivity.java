/*
 * Shows a community clerk's orders in a paged, pull-to-refresh list, filtered by an order status
 * and a date range chosen in a header fragment, and optionally narrowed by search text or a
 * scanned code. Every load goes through getcommunityOrder, which sends the current filters plus
 * page and order-id text, then replaces the list on page 1 or appends on later pages before
 * notifying the adapter. orderStatus, dateStatus, currentPage and currentOrderId carry state
 * between calls: filter clicks, search, scan results, refresh and order actions restart at page 1,
 * while load-more advances the page and keeps the last order-id text. Row buttons lead to
 * confirming receipt, agreeing to or rejecting a return, viewing a rejection reason and confirming
 * a refund, each of which reloads page 1 after the server answers (the return and refund calls
 * only on code 1).
 */
package com.selvalin.activity.freshnew;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.freshnew.RvCommunityClerkAllOrderAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.freshnew.CommunityClerkAllOrder;
import com.selvalin.fragment.modul.IndexModulHFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.EditTextDqNoEmotion;
import com.selvalin.view.serchview.MSearchViewSingle;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zxing.activity.CaptureActivity;

/**
 * 社区订单界面
 */

public class FreshNewCommunityOrderActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private ImageView iv_right;
    private FrameLayout fl_index_contain;
    private IndexModulHFragment indexModulHFragment;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RelativeLayout rl_head_bg;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RelativeLayout rl_foot_bg;
    private RecyclerView swipe_target;
    /**
     * Backing list handed to the adapter; page 1 responses replace its contents and later pages
     * append, and the positions from row callbacks are used as indexes into it.
     */
    private List<CommunityClerkAllOrder.DataBean.OrderListBean> freshDataGroup = new ArrayList<>();
    private RvCommunityClerkAllOrderAdapter adapterGroup;
    private MSearchViewSingle sv_search_view;
    private View include_empty;
    /**
     * Serves both as the camera permission request code and as the request code for the scanner
     * activity, so onActivityResult matches scanner results on this value.
     */
    public static final int REQ_PERM_CAMERA = 100;
    /**
     * Page of the latest list request, starting at 1; load-more increments it before requesting,
     * and a failed load-more steps it back.
     */
    private int currentPage = 1;
    /**
     * Order-id text sent with the last list request; load-more reuses it so a search or scan
     * filter carries over to later pages, while refresh, filter changes and freshUi reset it to
     * empty.
     */
    private String currentOrderId = "";
    /**
     * Status filter sent to the server, stored as the selected value plus one; it is also passed
     * to the adapter each time the list is redrawn.
     */
    private String orderStatus = "1";
    /**
     * Date filter; empty until a date option is chosen, which sets it to the selected value plus
     * one.
     */
    private String dateStatus = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_community_order;
    }

    /**
     * Labels for the status filter menu, handed to the header fragment on the first onStart.
     */
    private String[] beans = {"已发货", "社区已收货", "已完成", "已取消", "退货"};
    /**
     * Labels for the date filter menu, likewise handed to the fragment on the first onStart.
     */
    private String[] beans2 = {"今天", "昨天", "前天", "更久"};

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);/*沉浸式状态栏*/
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        // The filter fragment is added before swipe_layout is looked up; its click handler only
        // calls getcommunityOrder after a user picks an option, by which time the fields below are
        // set.
        initIndexFragment();
        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        rl_head_bg = (RelativeLayout) findViewById(R.id.rl_head_bg);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        rl_foot_bg = (RelativeLayout) findViewById(R.id.rl_foot_bg);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);


        // Pull-down refresh restarts at page 1 with empty order-id text, dropping any search or
        // scan filter but keeping the status and date filters.
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getcommunityOrder(orderStatus, dateStatus, currentPage, "");
            }
        });
        // Load-more advances the page before requesting and passes currentOrderId so an active
        // search still applies; after a search loaded page 1, this requests page 2 with the same
        // text.
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                getcommunityOrder(orderStatus, dateStatus, currentPage, currentOrderId);
            }
        });
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(FreshNewCommunityOrderActivity.this, OrientationHelper.VERTICAL, false));
        adapterGroup = new RvCommunityClerkAllOrderAdapter(this, freshDataGroup);
        // Row callbacks report adapter positions, which are used directly as indexes into
        // freshDataGroup.
        adapterGroup.setOrderStateClick(new RvCommunityClerkAllOrderAdapter.OrderStateClick() {
            @Override
            public void confirmGet(View view, int position) {
                CommunityClerkAllOrder.DataBean.OrderListBean changeOrderListBean = freshDataGroup.get(position);
                int orderid = changeOrderListBean.getOrderId();
                clerkConfirmOrders(orderid + "");
            }

            @Override
            public void watchBackReason(View view, int position) {
                showReasonDialogBack(position);
            }

            @Override
            public void backApply(View view, int position) {
                showBackOrderReason(position);
            }

            @Override
            public void confirmApply(View view, int position) {
                // Agreeing to a return sends isAgree "1" with an empty reason; rejecting goes
                // through showBackOrderReason, which sends "2" with the typed reason.
                getBackOrderOrConfirm(position, "", "1");
            }

            @Override
            public void backGoodMoney(View view, final int position) {
                // The refund request is only sent after the user confirms the prompt; cancelling
                // does nothing.
                DQUtilOne.toTip(FreshNewCommunityOrderActivity.this, "是否确认退款", new DQUtilOne.ConfirmAndCancel() {
                    @Override
                    public void confirm(String userSig) {
                        confrimBackMoney(position);
                    }

                    @Override
                    public void cancel(String errorMessage) {

                    }
                });
            }
        });
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);
        sv_search_view = (MSearchViewSingle) findViewById(R.id.sv_search_view);
        sv_search_view.setDoMethod(new MSearchViewSingle.DoMethod() {
            @Override
            public void doSearch(String searchMessage) {
                // The search text is sent in the orderId field, keeping the current filters and
                // restarting at page 1.
                currentPage = 1;
                getcommunityOrder(orderStatus, dateStatus, currentPage, searchMessage);
            }

            @Override
            public void textChange(String currentMessage) {

            }

            @Override
            public void focusChange(View v, boolean hasFocus) {

            }
        });
        sv_search_view.setHint("输入姓名.电话号码查询");
        include_empty = findViewById(R.id.include_empty);
    }

    /**
     * Reject-reason dialog; each showBackOrderReason call replaces it with a new instance, so the
     * confirm button dismisses the one currently shown.
     */
    AlertDialog dialog;

    /**
     * Builds an input dialog for rejecting a return; blank input only shows a toast and leaves the
     * dialog open, otherwise the dialog closes and the reject request is sent for the row at
     * position.
     */
    private void showBackOrderReason(final int position) {
        View view = View.inflate(FreshNewCommunityOrderActivity.this, R.layout.item_dialog_with_editor_text_button, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("驳回申请");
        final EditTextDqNoEmotion et_reason = (EditTextDqNoEmotion) view.findViewById(R.id.et_reason);
        et_reason.setHint("请在此输入驳回原因");
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        bt_confirm.setText("确认驳回");
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_reason.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast("请填写驳回原因");
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    getBackOrderOrConfirm(position, reason, "2");
                }
            }
        });
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(FreshNewCommunityOrderActivity.this);
        dialog = inputDialog.setView(view).create();
        dialog.show();
    }

    /**
     * 同意或驳回退货申请
     */
    private void getBackOrderOrConfirm(int position, String reason, String isAgree) {
        // position must still index the intended row in freshDataGroup; the order id is read from
        // the list at the moment this runs.
        CommunityClerkAllOrder.DataBean.OrderListBean orderListBean = freshDataGroup.get(position);
        int orderId = orderListBean.getOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderId(String.valueOf(orderId));
        baseRequestBean.setIsAgree(isAgree);
        baseRequestBean.setTurnDownMessage(reason);
        // The answer is parsed as a code and message: code 1 reloads page 1, any other code shows
        // the server message, and a null parse or a network failure leaves the screen unchanged.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshNewClerkIsagree(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The state listener is empty, so this method acts only on the returned object.
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (codeAndMessage != null && codeAndMessage.getCode() != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    /*刷新*/
                    freshUi();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the refund for the row's order id; response handling matches getBackOrderOrConfirm,
     * reloading page 1 on code 1 and showing the message otherwise.
     */
    private void confrimBackMoney(int position) {
        CommunityClerkAllOrder.DataBean.OrderListBean orderListBean = freshDataGroup.get(position);
        int orderId = orderListBean.getOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderId(String.valueOf(orderId));
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshNewClerkConfirmBackMoney(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (codeAndMessage != null && codeAndMessage.getCode() != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    /*刷新*/
                    freshUi();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /*刷新*/
    public void freshUi() {
        // Reloads from page 1 with empty order-id text, so after any order action the search or
        // scan filter is dropped while the status and date filters stay.
        currentPage = 1;
        getcommunityOrder(orderStatus, dateStatus, currentPage, "");
    }

    /**
     * Creates the status/date filter fragment and adds it into fl_index_contain; its labels and
     * option arrays are set later, in onStart.
     */
    private void initIndexFragment() {
        fl_index_contain = (FrameLayout) findViewById(R.id.fl_index_contain);
        indexModulHFragment = new IndexModulHFragment();
        indexModulHFragment.setItemClick(new IndexModulHFragment.ItemClick() {
            @Override
            public void click(String arg1, int selectLocation) {
                // selectLocation 0 is the status menu and 1 the date menu; arg1 is parsed and
                // shifted up by one, so "2" becomes "3", and non-numeric text falls back to "1".
                if (selectLocation == 0) {
                    try {
                        orderStatus = (Integer.valueOf(arg1) + 1) + "";
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        orderStatus = "1";
                    }
                } else if (selectLocation == 1) {
                    try {
                        dateStatus = (Integer.valueOf(arg1) + 1) + "";
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        dateStatus = "1";
                    }
                }
                // Any filter change reloads page 1 and clears the order-id text.
                currentPage = 1;
                getcommunityOrder(orderStatus, dateStatus, currentPage, "");
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fl_index_contain, indexModulHFragment);
        fragmentTransaction.commit();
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
            case R.id.iv_right:
                openScanner();
                break;
        }
    }

    /**
     * Without camera permission this only requests it and returns without starting the scanner;
     * with permission the scanner starts for a result under the same request code.
     */
    private void openScanner() {
        // 动态申请相机权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQ_PERM_CAMERA);
            return;
        } else {
            Intent intent = new Intent(this, CaptureActivity.class);
            startActivityForResult(intent, REQ_PERM_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_PERM_CAMERA:
                // Only RESULT_OK is handled; the scanner returns its text in the qr_scan_result
                // extra.
                if (resultCode == RESULT_OK) {
                    // The scanned text is sent as orderId together with the current status and
                    // date, starting at page 1.
                    String orderId = data.getExtras().getString("qr_scan_result");
                    LogUtils.showCurrentClassLog(FreshNewCommunityOrderActivity.class, orderId);
                    currentPage = 1;
                    getcommunityOrder(orderStatus, dateStatus, currentPage, orderId);
                }
                break;
        }
    }

    /**
     * Guards the initial load so that onStart running again on return to this screen neither
     * reloads the list nor resets the fragment.
     */
    private boolean first = true;

    @Override
    protected void onStart() {
        super.onStart();
        // The first load uses currentPage, still 1, with no order-id text; the fragment receives
        // its labels and option arrays at the same time.
        if (first) {
            first = false;
            getcommunityOrder(orderStatus, dateStatus, currentPage, "");
            indexModulHFragment.setIndexString("筛选", "时间");
            indexModulHFragment.setBeansArr(beans);
            indexModulHFragment.setBeansArr2(beans2);
        }
    }

    /*获取社区订单*/
    private void getcommunityOrder(final String orderStatus, final String dateStatus, final int page, String orderId) {
        // Both swipe indicators are cleared as soon as a request is sent, not when it completes.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);/*隐藏刷新状态*/
        // Recording orderId here is what lets load-more repeat the same search or scan filter.
        currentOrderId = orderId;
        final BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderId(orderId);
        baseRequestBean.setOrderStatus(orderStatus);
        baseRequestBean.setDateStatus(dateStatus);
        baseRequestBean.setPage(page);
        Call<Object> allOrderCall = RetrofitUtils.create(AppEducationServerAPI.class).freshClerkGetAllOrder(RetrofitUtils.getRequestBody(baseRequestBean));
        allOrderCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // A null parse or a code other than 1 shows a toast and the empty view, then
                // returns before notifi, so the adapter keeps its previous rows.
                CommunityClerkAllOrder body = RetrofitUtils.parseResponse(CommunityClerkAllOrder.class, response);
                if (body == null) {
                    ToastUtil.showToast("暂无订单");
                    DQUtilOne.isEmptyView(include_empty, true);
                    return;
                }
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    DQUtilOne.isEmptyView(include_empty, true);
                    return;
                }
                CommunityClerkAllOrder.DataBean message = body.getData();
                if (message != null) {
                    List<CommunityClerkAllOrder.DataBean.OrderListBean> data = message.getOrderList();
                    if (data != null) {
                        DQUtilOne.isEmptyView(include_empty, false);
                        // Page 1 replaces the list and later pages append; 10 rows on page 1 plus
                        // 10 on page 2 gives 20.
                        if (1 == page) {
                            freshDataGroup.clear();
                            freshDataGroup.addAll(data);
                        } else {
                            freshDataGroup.addAll(data);
                        }
                        // The empty view follows the combined list size, so an empty later page
                        // keeps earlier rows visible.
                        if (freshDataGroup.size() == 0) {
                            DQUtilOne.isEmptyView(include_empty, true);
                        } else {
                            DQUtilOne.isEmptyView(include_empty, false);
                        }
                    } else {
                        DQUtilOne.isEmptyView(include_empty, true);
                    }
                }

                // Also reached when getData returns null, in which case the adapter is redrawn
                // with unchanged rows.
                notifi();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Only a failed load-more that is still the latest page request rolls the counter
                // back, so the next load-more asks for the same page: a failed page 3 moves
                // currentPage from 3 to 2, and the next swipe requests 3 again.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
            }
        });

    }

    /**
     * 刷新界面
     */
    public void notifi() {
        // The adapter receives the current status filter before redrawing.
        if (adapterGroup != null) {
            adapterGroup.setOrderStatus(orderStatus);
            adapterGroup.notifyDataSetChanged();
        }
    }

    /*社区店小二确认收货*/
    private void clerkConfirmOrders(String orderId) {
        // Confirms receipt for one order id; any parsed response shows its message and the list
        // reloads from page 1 whatever the code, while a network failure does nothing.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderId(orderId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshClerkConfirmOrder(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response);
                if (codeAndMessage != null) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
                freshUi();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }

        });
    }


    /**
     * Dialog showing a rejection reason; kept in a field so its button can dismiss it.
     */
    AlertDialog dialogBack;

    /**
     * Shows the row's stored return message in the same layout as the reject dialog; here the
     * button only closes the dialog.
     */
    private void showReasonDialogBack(final int position) {

        CommunityClerkAllOrder.DataBean.OrderListBean orderListBean = freshDataGroup.get(position);
        String returnMessage = orderListBean.getReturnMessage();
        View view = View.inflate(FreshNewCommunityOrderActivity.this, R.layout.item_dialog_with_editor_text_button, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("驳回原因");
        final EditTextDqNoEmotion et_reason = (EditTextDqNoEmotion) view.findViewById(R.id.et_reason);
        // Not focusable, so the reason can be read but not edited.
        et_reason.setFocusable(false);
        et_reason.setText(returnMessage);
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogBack != null) {
                    dialogBack.dismiss();
                }

            }
        });
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(FreshNewCommunityOrderActivity.this);

        dialogBack = inputDialog.setView(view).create();
        dialogBack.show();
    }

}
