/*
 * Shows one status tab of the user's fresh-goods orders as a pull-to-refresh, load-more list, and
 * runs the actions each order row offers. initData reads the status argument, requests page 1 and
 * registers the WeChat API; initSuccessView builds the swipe layout and an adapter over freshData,
 * which getFreshNewOrder fills by replacing it for page 1 and appending for later pages. Row
 * buttons call back through OrderStateClick with a position. Cancel, refund, courier number,
 * receipt and delete each post that order's id and, when the server answers code 1, call freshUi
 * to reload page 1. Payment branches on the order's pay mode: modes 3 and 4 ask for a password and
 * let the server settle, mode 1 hands signed data to the WeChat SDK, and mode 2 runs the Alipay
 * PayTask on a worker thread whose result returns to mHandler.
 */
package com.selvalin.fragment.freshnew;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvalin.R;
import com.selvalin.activity.freshnew.FreshMainActivity;
import com.selvalin.activity.freshnew.FreshNewOrderActivity;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.adapter.freshnew.RvFreshNewOrderAdapter;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.freshnew.FreshNewOrderList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.EditTextDqNoEmotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's OrderStateClick listener, so every row action arrives here as a position
 * into freshData and is resolved by reading that list at that index.
 */
public class FreshNewOrderFragment extends BaseFragment2 implements RvFreshNewOrderAdapter.OrderStateClick{
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * One-based page number of the most recent request. Load-more pre-increments it; refresh,
     * freshUi and visibility changes reset it to 1; an empty or failed later page steps it back.
     */
    private int currentPage = 1;
    private RvFreshNewOrderAdapter adapterPerson;
    /**
     * The same list object is handed to the adapter at construction, so changing it and then
     * calling notifyDataSetChanged is how new orders reach the screen.
     */
    private List<FreshNewOrderList.DataBean.OrderListBean> freshData = new ArrayList<>();
    /**
     * True while the current request came from load-more. It stops LoadingPager state changes and
     * decides whether an empty response means the end of the data or an empty first page.
     */
    private boolean isloadingMore = false;
    private RelativeLayout rl_data_contain;
    /**
     * Order status string for this tab. It stays null until initData reads it, and
     * setUserVisibleHint uses that to skip reloading before then.
     */
    private String state = null;

    /**
     * Keeps the status in the fragment arguments under "orderStatus", which initData reads back
     * later.
     */
    public static FreshNewOrderFragment newInstance(String orderStatus){
        FreshNewOrderFragment fragment = new FreshNewOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus",orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {

        // A null status returns ERROR without sending any request or registering the payment API.
        state = getArguments().getString("orderStatus");
        if (state == null) {
            return LoadingPager.LoadedResult.ERROR;
        } else {
            // getFreshNewOrder checks swipe_layout and adapterPerson for null before using them,
            // so this first request can run before initSuccessView has built the views.
            getFreshNewOrder(state, currentPage);
            // api is created only on this branch; openWeChatpay later sends its PayReq through it.
            api = WXAPIFactory.createWXAPI(getActivity(), "WECHAT_APP_ID", true);
            api.registerApp("WECHAT_APP_ID");
            return LoadingPager.LoadedResult.SUCCESS;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads page 1 on every visibility change, shown or hidden, once the status is known.
        // Before initData runs, state is null and nothing is requested.
        if (state != null) {
            LogUtils.showCurrentClassLog(FreshNewOrderFragment.class,"state = "+state+"-->setUserVisibleHint--II-->isVisibleToUser = "+isVisibleToUser);
            freshUi();
        }
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);

        // The header and footer must be attached before the swipe layout can show refresh and
        // load-more progress.
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);

        // Pull-to-refresh starts again at page 1 and clears isloadingMore, so the response
        // replaces freshData and may update the LoadingPager state.
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                currentPage = 1;
                isloadingMore = false;
                getFreshNewOrder(state,currentPage);
            }
        });

        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The flag is set before the request so the response appends. currentPage is
                // pre-incremented, so after page 2 the next request asks for page 3.
                isloadingMore = true;
                getFreshNewOrder(state,++currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter gets the shared freshData list, the status string and this fragment as the
        // click callback for its row buttons.
        adapterPerson = new RvFreshNewOrderAdapter(getActivity(), freshData);
        adapterPerson.setOrderStatus(state);
        adapterPerson.setOrderStateClick(this);
        swipe_target.setAdapter(adapterPerson);
        // This container is where gotoPayFrag places the password PayView.
        rl_data_contain = (RelativeLayout) view.findViewById(R.id.rl_data_contain);
        return view;
    }

    /**
     * The page and isloadingMore are both reset here, so the response is treated as a fresh
     * page 1.
     */
    public void freshUi(){
        currentPage = 1;
        isloadingMore = false;
        // Called after each successful order action and after a successful Alipay or balance
        // payment, so the list matches the server again.
        getFreshNewOrder(state,currentPage);
    }

    /**
     * page is captured by the callbacks, so each response is judged by the page it asked for, even
     * if currentPage has moved on. Both swipe spinners are stopped at once, before the request is
     * sent.
     */
    public void getFreshNewOrder(String state,int page){
        if(swipe_layout!=null){
            //正在刷新-隐藏
            swipe_layout.setRefreshing(false);
        }
        if(swipe_layout!=null){
            //正在加载更多-隐藏
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The user id comes from SharedPreferences, with "no" when none is stored. The order
        // actions further down take UserMessage.userId instead.
        String userId = SPUtils.getString("userId", "no");
        baseRequestBean.setPage(page);
        baseRequestBean.setAppUserId(userId);
        baseRequestBean.setOrderStatus(state);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .freshGetOrderList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // The listener forwards result states to the LoadingPager only for a page-1
                // request, so a failing load-more does not change the pager's state.
                FreshNewOrderList welfareActMyjoin = RetrofitUtils.parseResponse(FreshNewOrderList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        if (!isloadingMore) {
                            updataUi(getLoadingPager(), result);
                        }
                    }
                });
                if (welfareActMyjoin != null) {
                    FreshNewOrderList.DataBean data = welfareActMyjoin.getData();
                    if (data != null) {

                        List<FreshNewOrderList.DataBean.OrderListBean> orderList = data.getOrderList();

                        if (orderList != null) {

                            // An empty load-more response means there are no more pages. The
                            // counter steps back so a later pull asks for the same page again:
                            // page 4 comes back empty, currentPage goes from 4 to 3, and the next
                            // load-more asks for 4. Math.min stops this from raising a counter
                            // that a refresh has already reset to 1.
                            if ((isloadingMore && orderList.size() == 0)) {
                                //已经是最后一页了,不允许加载更多
                                if (page > 1) {
                                    currentPage = Math.min(currentPage, page - 1);
                                }
                                return;
                            }

                            // An empty page-1 response switches the pager to STATE_EMPTY.
                            // freshData is left as it was.
                            if (!isloadingMore && orderList.size() == 0) {
                                //第一页拿到空数据
                                updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                            } else {

                                // This reads the page that was requested. Page 1 replaces the
                                // list and later pages are appended.
                                if (page == 1) {
                                    freshData.clear();
                                }
                                freshData.addAll(orderList);

                                if (adapterPerson != null) {
                                    adapterPerson.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }

            // A failed request shows a toast and steps the page counter back for a later page. The
            // spinners were already hidden when it was sent.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (page > 1) {
                    // Example: page 3 fails while currentPage is 3. It becomes 2, so the next
                    // load-more asks for page 3 again. A failed page 1 leaves the counter alone.
                    currentPage = Math.min(currentPage, page - 1);
                }
                ToastUtil.showToast("加载失败");
            }
        });
    }

    //取消订单
    @Override
    public void cancelOrder(View view,int position) {
        // Of the row actions, only cancel checks login in this fragment. A user who is not logged
        // in is sent to the login screen and the action is dropped.
        if(! DQUtilOne.isLogin()){
            DQUtilOne.toLogin(getActivity());
            return;
        }
        // The cancel request is sent only from the confirm callback. Its string argument is not
        // used, and the cancel callback does nothing.
        DQUtilOne.toTip(getActivity(), "是否取消订单", new DQUtilOne.ConfirmAndCancel() {
            @Override
            public void confirm(String userSig) {
                cancelOrderFrag(position);
            }

            @Override
            public void cancel(String errorMessage) {

            }
        });

    }

    //支付订单
    @Override
    public void gotoPay(View view,int position) {

        // Pay mode and amount are read from freshData inside gotoPayFrag, not from the clicked
        // view.
        gotoPayFrag(position);
    }

    //确认收货
    @Override
    public void confirmGet(View view,int position) {

        // Receipt is confirmed at once, with no confirmation dialog.
        confirmGetFrag(position);
    }

    //展开二维码
    @Override
    public void showCode(View view,int position) {

        showCode(position);
    }

    //申请退款
    @Override
    public void getMoney(View view,int position) {

        showReasonDialog(position);
    }

    //查看驳回原因
    @Override
    public void watchBackReason(View view, int position) {

        showReasonDialogBack(position);
    }

    //删除订单
    @Override
    public void deletOrder(View view, int position) {

        // Deletes at once, with no confirmation dialog.
        deletOrder(position);
    }

    //填写退货快递单号
    @Override
    public void writeOrderNum(View view, int position) {
        showWriteOrder(position);
    }

    /**
     * Each dialog is kept in a field so its own confirm button can dismiss it. Opening another
     * dialog of the same kind overwrites the reference.
     */
    AlertDialog dialog;
    AlertDialog dialogBack;
    AlertDialog dialogWriteOrder;
    //查看驳回原因
    private void showReasonDialogBack(int position) {

        // The rejection text comes from the row itself, so showing it needs no request.
        FreshNewOrderList.DataBean.OrderListBean orderListBean = freshData.get(position);
        String turnDownMessage = orderListBean.getTurnDownMessage();

        View view = View.inflate(getActivity(), R.layout.item_dialog_with_editor_text_button, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("驳回原因");
        final EditTextDqNoEmotion et_reason = (EditTextDqNoEmotion) view.findViewById(R.id.et_reason);
        // Not focusable, so the shared editor layout shows the text read-only and the keyboard
        // does not open.
        et_reason.setFocusable(false);
        et_reason.setText(turnDownMessage);
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogBack != null) {
                    dialogBack.dismiss();
                }
            }
        });
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(getActivity());
        // Built with only a custom view and no builder buttons, so the layout's own button is the
        // one that closes it.
        dialogBack = inputDialog.setView(view).create();
        dialogBack.show();
    }

    //申请退款原因
    private void showReasonDialog(int position) {

        // The same editor layout as the rejection dialog, this time taking the user's refund
        // reason.
        View view = View.inflate(getActivity(), R.layout.item_dialog_with_editor_text_button, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("退货原因");
        final EditTextDqNoEmotion et_reason = (EditTextDqNoEmotion) view.findViewById(R.id.et_reason);
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_reason.getText().toString();
                // An empty reason shows a toast and keeps the dialog open; only a non-empty reason
                // dismisses it and sends the request.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast("请填写退款原因");
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    getMoneyFrag(position, reason);
                }
            }
        });
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(getActivity());
        dialog = inputDialog.setView(view).create();
        dialog.show();
    }

    //发送申请退款
    private void getMoneyFrag(int position, String reason) {
        // The position was captured when the dialog opened, and freshData is read again at that
        // index when the request is built.
        FreshNewOrderList.DataBean.OrderListBean orderListBean = freshData.get(position);
        int orderId = orderListBean.getOrderId();

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        // The order id is sent as its decimal string, together with the typed reason as the return
        // message.
        baseRequestBean.setOrderId(String.valueOf(orderId));
        baseRequestBean.setReturnMessage(reason);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .freshNewGetMoney(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });

                // Any code other than 1 shows the server's message. Code 1 reloads the list. A
                // null parse result or a network failure gives no feedback here.
                if (codeAndMessage != null && codeAndMessage.getCode() != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }

                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    freshUi();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //填写退货快递单号
    private void showWriteOrder(int position){
        View view = View.inflate(getActivity(), R.layout.item_dialog_with_editor_text_button, null);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText("快递单号");
        final EditTextDqNoEmotion et_reason = (EditTextDqNoEmotion) view.findViewById(R.id.et_reason);
        // The same editor layout, with a hint asking for the courier number of the returned goods.
        et_reason.setHint("请在此填写退还货品的快递单号.");
        Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_reason.getText().toString();
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast("请填写快递单号");
                } else {
                    if (dialogWriteOrder != null) {
                        dialogWriteOrder.dismiss();
                    }
                    writeOrderNum(position, reason);
                }
            }
        });
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(getActivity());
        dialogWriteOrder = inputDialog.setView(view).create();
        dialogWriteOrder.show();
    }
    /**
     * Builds the same request as the refund, but puts the typed text in the return courier number
     * field and calls the courier-number endpoint.
     */
    private void writeOrderNum(int position, String reason) {
        FreshNewOrderList.DataBean.OrderListBean orderListBean = freshData.get(position);
        int orderId = orderListBean.getOrderId();

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderId(String.valueOf(orderId));
        baseRequestBean.setReturnCourierNumber(reason);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .freshNewWriteOrderNum(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });

                // Same outcome handling as the refund: code 1 reloads page 1, any other code shows
                // the server message.
                if (codeAndMessage != null && codeAndMessage.getCode() != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }

                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    freshUi();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }


    //显示二维码
    private void showCode(int position){
        // The QR code holds only the order id as decimal text and is drawn at 600 by 600 pixels.
        FreshNewOrderList.DataBean.OrderListBean bean = freshData.get(position);

        String merchandiseOrderId =""+ bean.getOrderId();
        Bitmap bitmap = generateBitmap(merchandiseOrderId, 600, 600);
        if(bitmap!=null) {
            FragmentActivity activity = getActivity();
            // The image goes into the host activity's iv_code and its container is made visible.
            // On any host other than these two activities nothing is shown. A null bitmap also
            // leaves the views unchanged.
            if(activity instanceof FreshNewOrderActivity){
                FreshNewOrderActivity activityFresh = (FreshNewOrderActivity) activity;
                activityFresh.iv_code.setImageBitmap(bitmap);
                activityFresh.ll_contain_code.setVisibility(View.VISIBLE);
            }else if(activity instanceof FreshMainActivity){
                FreshMainActivity activityMain = (FreshMainActivity) activity;
                activityMain.iv_code.setImageBitmap(bitmap);
                activityMain.ll_contain_code.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 利用谷歌开源框架生成二维码
     *
     * @param content 字符串内容
     * @param width   图片宽度
     * @param height  图片高度
     * @return 返回Bitmap位图
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        // Encodes content as a QR matrix of the requested size with UTF-8 as the character set,
        // then copies it into a pixel array row by row.
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // One int per pixel in row-major order: 600 by 600 gives 360000 entries, and row 2,
            // column 5 sits at index 2 * 600 + 5 = 1205.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes x then y, which is why the column j comes first while i
                    // walks the rows.
                    if (encode.get(j, i)) {
                        // Set modules become black and clear ones white. RGB_565 has no alpha
                        // channel, so the zero alpha of 0x00000000 has no effect.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            // The stride equals width because the rows are packed with no padding.
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    //取消订单
    private void cancelOrderFrag(int position){
        // The order id is read at the confirmed position and sent to the cancel endpoint with the
        // user id.
        FreshNewOrderList.DataBean.OrderListBean bean = freshData.get(position);
        int    merchandiseOrderId =bean.getOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderId(String.valueOf(merchandiseOrderId));
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .freshCabcekOrder(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });

                // Any code other than 1 shows the server's message; code 1 reloads page 1.
                if(codeAndMessage!=null&&codeAndMessage.getCode()!=1){
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }

                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    freshUi();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });

    }

    //确认收货
    private void confirmGetFrag(int position){

        // Sends the order id to the receipt-confirmation endpoint. The outcome is handled as for
        // cancel: code 1 reloads, any other code shows the server message.
        FreshNewOrderList.DataBean.OrderListBean bean = freshData.get(position);
        int    merchandiseOrderId =bean.getOrderId();

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderId(String.valueOf(merchandiseOrderId));
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .freshOrderConfirmGet(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });

                if(codeAndMessage!=null&&codeAndMessage.getCode()!=1){
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }

                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    freshUi();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //删除订单
    private void deletOrder(int position){

        // Sends the order id to the delete endpoint. The row leaves the list only through the
        // freshUi reload on code 1, not by a local removal.
        FreshNewOrderList.DataBean.OrderListBean bean = freshData.get(position);
        int    merchandiseOrderId =bean.getOrderId();

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderId(String.valueOf(merchandiseOrderId));
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .freshOrderDelete(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });

                if(codeAndMessage!=null&&codeAndMessage.getCode()!=1){
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }

                if(codeAndMessage!=null&&codeAndMessage.getCode()==1){
                    freshUi();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //立即支付
    private void gotoPayFrag(int position) {

        FreshNewOrderList.DataBean.OrderListBean bean = freshData.get(position);
        //支付方式[1微信 2支付宝 3余额支付]
        int payMode = bean.getPayMode();
        // The amount is used only as the figure shown in the PayView; the pay request itself
        // carries only the order id, the user id and, for modes 3 and 4, the password.
        double factPaySum = bean.getFactPaySum();
        // Balance and welfare payment (modes 3, 4) first ask for the payment password in a PayView
        // over rl_data_contain. The other modes go straight to the request with an empty password.
        if (payMode == 3 || payMode == 4) {
            DQUtilOne dqUtilOne = new DQUtilOne();
            // The password arrives later through pwdString, and the request is built only at that
            // point.
            dqUtilOne.PayView(getActivity(), rl_data_contain, factPaySum, new DQUtilOne.PwdListener() {
                @Override
                public void pwdString(String pwd) {
                    //请求接口   支付
                    gotoPayFragPwd(position, pwd);
                }
            });
        } else {
            gotoPayFragPwd(position, "");
        }
    }



    private void gotoPayFragPwd(int position,String passworld){
        // The pay mode is read again from the same row and captured for the callback, so the
        // request and deletResponse agree on which response shape to expect.
        FreshNewOrderList.DataBean.OrderListBean bean = freshData.get(position);
        int    payMode =bean.getPayMode();
        String merchandiseOrderId =""+ bean.getOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrderId(merchandiseOrderId);
        baseRequestBean.setAppUserId(UserMessage.userId);
        // The password field is filled only for balance and welfare payment.
        if (payMode == 3 || payMode == 4){
            baseRequestBean.setPayPassword(passworld);
        }

        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .freshOrderToPayInList(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // The response is parsed according to the pay mode captured when the request was
                // built.
                deletResponse(payMode, response);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    private void deletResponse(int payMode, Response<Object> response) {
        // A null body shows the failure toast but still goes on to the switch, where the parser
        // for the pay mode handles it.
        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }
        // Each pay mode expects a different response shape. Any mode other than 1 to 4 ignores
        // the response.
        switch (payMode) {
            case 1:
                // Mode 1: every state the parser reports is shown as a toast. Only code 1 with
                // non-null data goes on to the WeChat payment.
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (orderBeanWechat != null && orderBeanWechat.getCode() == 1) {
                    OrderBeanWechat.DataBean data = orderBeanWechat.getData();
                    if (data != null) {
                        openWeChatpay(data);
                    }
                }
                break;
            case 2:
                // Mode 2: the data field is a single order string, passed unchanged to the Alipay
                // SDK.
                OrderBeanAlipay alipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (alipay != null && alipay.getCode() == 1) {
                    String orderInfo = alipay.getData();
                    // 调起支付宝
                    openAlipay(orderInfo);
                }
                break;
            case 3:
            case 4:

                // Modes 3 and 4 need no SDK step, because the server completes the payment itself.
                // Success shows the server message and reloads; any other non-null result only
                // shows the message.
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                    freshUi();
                } else {
                    if (codeAndMessage != null) {
                        ToastUtil.showToast(codeAndMessage.getMessage());
                    }
                }
                break;
        }
    }

    /**
     * Created and registered in initData and used only by openWeChatpay.
     */
    private IWXAPI api;
    // 微信支付
    public void openWeChatpay(OrderBeanWechat.DataBean bean) {

        // Public, so it checks for null itself. deletResponse already calls it only with non-null
        // data.
        if (bean == null) {
            ToastUtil.showToast("订单出错");
        } else {
            LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + bean.toString());
            // Each field is copied unchanged from the server's data into the PayReq, and
            // api.sendReq hands the request to the WeChat app.
            PayReq request = new PayReq();
            request.appId = bean.getAppid();
            request.partnerId = bean.getPartnerid();
            request.prepayId = bean.getPrepayid();
            request.packageValue = bean.getPackageX();
            request.nonceStr = bean.getNoncestr();
            request.timeStamp = bean.getTimestamp();
            request.sign = bean.getSign();
            api.sendReq(request);
        }
    }

    // 支付宝支付
    public void openAlipay(final String orderInfo) {
        // PayTask.payV2 blocks until the payment flow finishes, so it runs on a new thread, and
        // its result map is posted back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // The message carries the raw result map under SDK_PAY_FLAG, and handleMessage
                // wraps it in PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes that mHandler uses to tell pay results from auth results.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // Only resultStatus is checked. resultInfo is read but not used.
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // Success reloads page 1 so the paid order's new state appears. Any other
                        // status does nothing, with no toast.
                        freshUi();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    // Authorisation needs both checks to pass. In either case the toast shows the
                    // auth code.
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getActivity(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getActivity(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


}
