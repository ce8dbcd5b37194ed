/*
 * Shows one community order's line items plus an order summary row and lets the user confirm
 * receipt or request a return. initData takes the order id from the launching intent and loads the
 * detail once into freshDataGroup. The adapter's cancel and confirm callbacks both end in
 * orderConfirm: confirm directly, and cancel after a reason dialog. A successful submission closes
 * the screen after a one-second delay.
 */
package com.selvalin.activity.personcenter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.selvalin.adapter.personcenter.RvCommunityOrderDetailAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.personcenter.CommunityOrderDetailres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogWithEditorText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommunityOrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_title_name;


    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private RvCommunityOrderDetailAdapter adapterGroup;
    /**
     * Holds the ListBean line items followed by exactly one DataBean for the whole order as the
     * last element, which is why it is typed as Object.
     */
    private List<Object> freshDataGroup = new ArrayList<>();
    /**
     * Order id received as a String extra from CommunityOrderActivity.
     */
    private String orderid;


    @Override
    public int intiLayout() {
        return R.layout.activity_community_order_confirm;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("订单详情");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);

        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        // Pull gestures are switched off, so the empty listeners below never matter.
        swipe_layout.setRefreshEnabled(false);
        swipe_layout.setLoadMoreEnabled(false);
        //  刷新
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        //  加载更多
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterGroup = new RvCommunityOrderDetailAdapter(this, freshDataGroup);
        adapterGroup.setCancelOrConfirm(new RvCommunityOrderDetailAdapter.CancelOrConfirm() {
            @Override
            public void cancel(View view, int position) {
                // The cast assumes the position points at the trailing DataBean that
                // getcommunityApplyDetail appends after the line items. The order id is read from
                // that bean, not from the intent field.
                CommunityOrderDetailres.DataBeanX.DataBean dataBean = (CommunityOrderDetailres.DataBeanX.DataBean) freshDataGroup.get(position);
                String orderId = "" + dataBean.getOrderId();
                showEditorTextTip(CommunityOrderConfirmActivity.this, "请填写退货原因", orderId);
            }

            @Override
            public void confirm(View view, int position) {
                CommunityOrderDetailres.DataBeanX.DataBean dataBean = (CommunityOrderDetailres.DataBeanX.DataBean) freshDataGroup.get(position);
                String orderId = "" + dataBean.getOrderId();
                // Confirming sends take state "3" with an empty reason and no dialog.
                orderConfirm(orderId, "3","");
            }
        });
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);
    }

    /**
     * 带输入框的退货原因弹出框
     *
     * @param context
     */
    public void showEditorTextTip(Context context, String message, String id) {
        // Declared final so the anonymous callbacks can dismiss the same dialog.
        final DialogWithEditorText tip = new DialogWithEditorText(context);
        tip.setDialogTipConfirmOrCancel(new DialogWithEditorText.DialogTipConfirmOrCancel() {
            @Override
            public void confirm(String reason) {
                // A null or empty reason shows a toast and keeps the dialog open.
                if (reason == null || "".equals(reason)) {
                    ToastUtil.showToast("请输入退货原因");
                    return;
                }
                // A return sends take state "4" with the entered reason. The dialog is dismissed
                // right after the request is queued, before any response arrives.
                orderConfirm(id, "4", reason);
                if (tip != null)
                    tip.dismiss();
            }

            @Override
            public void cancel() {
                if (tip != null)
                    tip.dismiss();
            }
        });
        tip.setMessage(message);
        tip.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // Loaded only here, once per creation; onStart does not reload the detail.
        orderid=getIntent().getStringExtra("orderid");
        getcommunityApplyDetail(orderid);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void getcommunityApplyDetail(String Id) {
        // With refresh and load-more disabled, these calls only keep both indicators off.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrderId(Id);
        baseRequestBean.setOrganiseId(SPUtils.getInt("communityId", -1) + "");
        Call<CommunityOrderDetailres> orderDetailCall = RetrofitUtils.create(AppPersonCenterAPI.class).communityOrderDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        orderDetailCall.enqueue(new retrofit2.Callback<CommunityOrderDetailres>() {
            @Override
            public void onResponse(Call<CommunityOrderDetailres> call, Response<CommunityOrderDetailres> response) {
                CommunityOrderDetailres body = response.body();
                if (body == null) {
                    ToastUtil.showToast("暂无视频");
                    return;
                }
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                // Any exception from the nested getters or the adapter update is caught and
                // printed, and the list stays as it was.
                try {
                    List<CommunityOrderDetailres.DataBeanX.DataBean.ListBean> data = body.getData().getData().getList();
                    CommunityOrderDetailres.DataBeanX.DataBean data1 = body.getData().getData();
                    // An empty item list keeps the previous contents; on first load that means
                    // nothing is shown.
                    if (data != null && data.size() > 0) {
                        freshDataGroup.clear();
                        freshDataGroup.addAll(data);
                        // The order summary goes last, after all line items, matching what the
                        // cancel and confirm casts expect.
                        freshDataGroup.add(data1);
                    }
                    adapterGroup.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CommunityOrderDetailres> call, Throwable t) {
                ToastUtil.showToast("请重试");
            }
        });

    }

    /**
     * 确定订单
     * 退货
     *
     * @param orderid
     * @param takeState
     * @param reason
     */
    public void orderConfirm(String orderid, String takeState, String reason) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // A fixed organise type id is sent with every confirm or return.
        baseRequestBean.setOrganiseTypeId("14");
        baseRequestBean.setOrderId(orderid);
        baseRequestBean.setTakeStatus(takeState);
        baseRequestBean.setReason(reason);
        // Both confirmation and return go through the same orderCancel endpoint and differ only in
        // take state and reason.
        RetrofitUtils.create(AppPersonCenterAPI.class).orderCancel(RetrofitUtils.getRequestBody(baseRequestBean)).enqueue(new retrofit2.Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                final CodeDataMessage body = response.body();
                if (body == null) {
                    ToastUtil.showToast("请重试");
                    return;
                }
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                // The Handler is created on the thread running the Retrofit callback, which is the
                // main thread on Android. After 1000 ms it shows the server message and finishes,
                // returning to the list, whose onStart reloads page 1.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(body.getMessage());
                        finish();
                    }
                }, 1000);
            }
            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                ToastUtil.showToast("请重试");
            }
        });
    }
}
