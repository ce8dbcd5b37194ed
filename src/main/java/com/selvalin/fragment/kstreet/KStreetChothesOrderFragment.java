/*
 * Shows one status-filtered list of the user's clothing orders in a pull-to-refresh, load-more
 * RecyclerView, and carries out the per-order actions the adapter reports through OrderStateClick.
 * initData reads the status argument and calls getClothesOrder, which posts page, user id and
 * status and merges the returned orders into freshData, the list given to the adapter. Cancel,
 * confirm receipt, refund, comment, delete and balance payment each post the order id and, when
 * the server answers code 1, call freshUi to reload page 1. Payment chooses WeChat, Alipay or
 * balance by the order's payMode; the Alipay result comes back from a worker thread through
 * mHandler. currentPage and isloadingMore are shared by the refresh, load-more and response
 * callbacks.
 */
package com.selvalin.fragment.kstreet;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.selvalin.activity.kstreet.KStreetOrderAllActivity;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.adapter.kstreet.RvKStreetClothesOrderAdapter;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.kstreet.KClothesOrder;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DqDialogSendComment;
import com.selvalin.view.EditTextDqNoEmotion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter callbacks below receive an adapter position, which each handler uses directly as an
 * index into freshData.
 */
public class KStreetChothesOrderFragment extends BaseFragment2 implements RvKStreetClothesOrderAdapter.OrderStateClick {

    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * 1-based page counter: load-more pre-increments it, refresh and freshUi reset it to 1, and a
     * failed load-more steps it back; the response handler clears freshData only when it reads 1
     * here.
     */
    private int currentPage = 1;
    private RvKStreetClothesOrderAdapter adapterPerson;
    /**
     * Handed to the adapter's constructor and only ever cleared and appended in place, never
     * reassigned, so positions reported by the adapter index the same list.
     */
    private List<KClothesOrder.DataBean.MerchandiseOrderListBean> freshData = new ArrayList<>();
    private IWXAPI api;
    /**
     * True while the latest request is a load-more; it then keeps pager state updates and the
     * empty state away, so an empty extra page leaves the shown list as it is.
     */
    private boolean isloadingMore = false;
    /**
     * Order status filter; it stays null until initData copies it from the arguments, and freshUi
     * sends nothing while it is null or empty.
     */
    private String state = null;

    /**
     * The status is stored under "orderStatus", the key initData reads back.
     */
    public static KStreetChothesOrderFragment newInstance(String orderStatus) {
        KStreetChothesOrderFragment fragment = new KStreetChothesOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderStatus", orderStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // A fragment created without a status argument reports ERROR to the loading pager and
        // never creates the WeChat API object used by openWeChatpay.
        state = getArguments().getString("orderStatus");
        if (state == null) {
            return LoadingPager.LoadedResult.ERROR;
        } else {
            getClothesOrder(state, currentPage);
            // api is created only on this success path, so openWeChatpay needs initData to have
            // run first.
            api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
            api.registerApp("YOUR_WECHAT_APP_ID");
            return LoadingPager.LoadedResult.SUCCESS;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.showCurrentClassLog(KStreetChothesOrderFragment.class, "state = " + state + "-->setUserVisibleHint--II-->isVisibleToUser = " + isVisibleToUser);
        freshUi();
    }

    @Override
    public View initSuccessView() {
        // Builds the list view; rl_data_contain found at the end is the container later given to
        // the balance password view in gotoPayFrag.
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        swipe_layout = view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both fields makes the response replace freshData instead of appending,
                // and lets the pager show the result state again.
                currentPage = 1;
                isloadingMore = false;
                getClothesOrder(state, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isloadingMore = true;
                // The pre-increment sends the next page, e.g. currentPage 1 becomes 2 and page 2
                // is requested. isloadingMore stays true until the next pull-to-refresh or
                // freshUi resets it.
                getClothesOrder(state, ++currentPage);
            }
        });
        swipe_target = view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvKStreetClothesOrderAdapter(getActivity(), freshData);
        // This fragment is the single click receiver, so every order button ends in one of the
        // handlers below.
        adapterPerson.setOrderStateClick(this);
        swipe_target.setAdapter(adapterPerson);
        rl_data_contain = view.findViewById(R.id.rl_data_contain);
        return view;
    }

    /**
     * Restarts at page 1 and leaves load-more mode.
     */
    public void freshUi() {
        currentPage = 1;
        isloadingMore = false;
        // TextUtils.isEmpty treats both null and "" as empty, so no request goes out before a
        // status is known.
        if (!TextUtils.isEmpty(state)) {
            getClothesOrder(state, currentPage);
        }
    }

    private RelativeLayout rl_data_contain;

    //获取订单列表
    public void getClothesOrder(String state, int page) {
        // Both indicators are cleared as soon as the request is sent, not when it returns; the
        // null checks cover calls made before initSuccessView has inflated the layout.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }
        final BaseRequestBean baseRequestBean = new BaseRequestBean();
        // When no user id has been saved, the literal "no" is sent as the user id.
        String userId = SPUtils.getString("userId", "no");
        baseRequestBean.setPage(page);
        baseRequestBean.setAppUserId(userId);
        baseRequestBean.setOrderStatus(state);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).
                kstreetClothesOrderList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The result listener forwards the load state to the loading pager only for
                // first-page loads, so a load-more cannot switch the whole page to an error or
                // empty view.
                KClothesOrder welfareActMyjoin = RetrofitUtils.parseResponse(KClothesOrder.class,
                        response, new RetrofitUtils.RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int result, String tipMessage) {
                                if (!isloadingMore) {
                                    updataUi(getLoadingPager(), result);
                                }
                            }
                        });
                if (welfareActMyjoin != null) {
                    KClothesOrder.DataBean data = welfareActMyjoin.getData();
                    if (data != null) {
                        List<KClothesOrder.DataBean.MerchandiseOrderListBean> merchandiseOrderList = data.getMerchandiseOrderList();
                        // Cases: a null list does nothing; an empty load-more page does nothing;
                        // an empty first page shows STATE_EMPTY; otherwise the orders are
                        // appended, after clearing when currentPage is 1. Example: a refresh
                        // returning 10 orders leaves 10, and a page-2 load-more returning 5 then
                        // leaves 15.
                        if (merchandiseOrderList != null && (!(isloadingMore && merchandiseOrderList.size() == 0))) {
                            if (!isloadingMore && merchandiseOrderList.size() == 0) {
                                updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                            } else {
                                // currentPage is read when the response arrives, not taken from
                                // the page that was requested.
                                if (currentPage == 1) {
                                    freshData.clear();
                                }
                                freshData.addAll(merchandiseOrderList);
                                if (adapterPerson != null) {
                                    adapterPerson.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Undoes the pre-increment from onLoadMore so the next pull-up requests the same
                // page again, e.g. page 3 fails, currentPage goes back to 2, and the next
                // load-more asks for 3.
                if (isloadingMore && currentPage > 1) {
                    currentPage--;
                }
                ToastUtil.showToast("加载失败");
            }
        });
    }

    @Override
    public void cancelOrder(View view, final int position) {

        //取消订单
        if (DQUtilOne.isLogin()) {
            DQUtilOne.toTip(getActivity(), "是否取消订单", new DQUtilOne.ConfirmAndCancel() {
                @Override
                public void confirm(String s) {
                    cancelOrderFrag(position);
                }

                @Override
                public void cancel(String s) {
                }
            });
        } else {
            DQUtilOne.toLogin(getActivity());
        }
    }

    @Override
    public void gotoPay(View view, final int position) {
        //支付
        gotoPayFrag(position);
    }

    @Override
    public void getMoney(View view, final int position) {
        // chargebackState is matched as exact text: null opens the refund reason dialog, "1.0"
        // shows the refuse reason, "3.0" deletes the order, while "0.0", "2.0" and any other value
        // do nothing.
        KClothesOrder.DataBean.MerchandiseOrderListBean bean = freshData.get(position);
        String chargebackState = bean.getChargebackState();
        if (chargebackState == null) {
            //chargebackState = null显示弹框，退货申请
            showReasonDialog(position);
        } else if ("0.0".equals(chargebackState)) {
        } else if ("1.0".equals(chargebackState)) {
            //拒绝理由
            String refuseReason = bean.getRefuseReason();
            DQUtilOne.toTip(getActivity(), "拒绝理由", refuseReason);
        } else if ("2.0".equals(chargebackState)) {
        } else if ("3.0".equals(chargebackState)) {
            //同意退货，删除订单
            deletOrder(bean);
        }
    }

    /**
     * Posts the order id with UserMessage.userId, not the SPUtils id used for the list request,
     * and reloads page 1 when the server answers code 1.
     */
    private void deletOrder(KClothesOrder.DataBean.MerchandiseOrderListBean bean) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setMerchandiseOrderId("" + bean.getMerchandiseOrderId());
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetAgreeDelet(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                        // Unlike the other action calls, the server's tip message is shown for
                        // every result here.
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (codeAndMessage != null) {
                    if (codeAndMessage.getCode() == 1) {
                        freshUi();
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    @Override
    public void confirmGet(View view, final int position) {
        //确认收货
        confirmGetFrag(position);
    }

    @Override
    public void showOrderCode(View view, final int position) {
        //显示快递信息
        showDialogTip(position);
    }

    @Override
    public void showCode(View view, int position) {
        // 显示二维码
        showCode(position);
    }

    @Override
    public void sendComment(View view, final int position) {
        //评论
        showCommentDialog(position);
    }

    /**
     * Holds the current refund reason dialog so its confirm button can dismiss it; each
     * showReasonDialog call replaces it.
     */
    AlertDialog dialog;

    //显示二维码
    private void showCode(int position) {
        // Encodes the order id as a 600×600 QR code and shows it in the host activity's code
        // views; the cast means this only works while the fragment sits in
        // KStreetOrderAllActivity, and a failed encoding shows nothing.
        KClothesOrder.DataBean.MerchandiseOrderListBean bean = freshData.get(position);
        String merchandiseOrderId = "" + bean.getMerchandiseOrderId();
        Bitmap bitmap = generateBitmap(merchandiseOrderId, 600, 600);
        if (bitmap != null) {
            KStreetOrderAllActivity activity = (KStreetOrderAllActivity) getActivity();
            activity.iv_code.setImageBitmap(bitmap);
            activity.ll_contain_code.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 创建二维码
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        // Encodes as UTF-8 and turns each module of the BitMatrix into one pixel, set modules
        // black and others white; any encoding exception is printed and null is returned.
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Row-major buffer: 600×600 gives 360000 ints, and the pixel at x 5, y 2 lands at 2 ×
            // 600 + 5 = 1205.
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // BitMatrix.get takes x then y, so the column j comes before the row i.
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            // The stride equals the width because each row in pixels is exactly width entries
            // long; RGB_565 has no alpha, so 0x00000000 draws as black.
            return Bitmap.createBitmap(pixels, 0, width, width, height,
                    Bitmap.Config.RGB_565);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty reason keeps the dialog open with a prompt; a non-empty one closes it and sends the
     * refund request for that position.
     */
    private void showReasonDialog(final int position) {
        View view = View.inflate(getActivity(), R.layout.item_dialog_with_editor_text_button, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText("退货原因");
        final EditTextDqNoEmotion et_reason = view.findViewById(R.id.et_reason);
        Button bt_confirm = view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_reason.getText().toString();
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

    private void showCommentDialog(final int position) {

        // The dialog closes only when content is non-null, while sendCommentFrag runs in both
        // cases with the chosen score.
        final DqDialogSendComment commentDialog = new DqDialogSendComment(getActivity());
        commentDialog.setDialogTipConfirmOrCancel(new DqDialogSendComment.DialogTipConfirmOrCancel() {
            @Override
            public void confirm(String content, int score) {

                if (content != null) {
                    commentDialog.dismiss();
                }
                sendCommentFrag(position, content, score);

            }

            @Override
            public void cancel() {

            }
        });
        commentDialog.show();
    }

    //取消订单
    private void cancelOrderFrag(int position) {

        // Sends the order id with UserMessage.userId; any code other than 1 shows the server
        // message, and code 1 reloads page 1 through freshUi.
        KClothesOrder.DataBean.MerchandiseOrderListBean bean = freshData.get(position);
        int merchandiseOrderId = bean.getMerchandiseOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setMerchandiseOrderId(String.valueOf(merchandiseOrderId));
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderCancel(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                // The same two checks, message on failure and reload on success, are used by
                // confirmGetFrag, getMoneyFrag and sendCommentFrag.
                if (codeAndMessage != null && codeAndMessage.getCode() != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
                if (codeAndMessage != null) {
                    if (codeAndMessage.getCode() == 1) {
                        freshUi();
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //确认收货
    private void confirmGetFrag(int position) {

        // Confirms receipt for the order at this position; the result is handled like
        // cancelOrderFrag's.
        KClothesOrder.DataBean.MerchandiseOrderListBean bean = freshData.get(position);
        int merchandiseOrderId = bean.getMerchandiseOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setMerchandiseOrderId(String.valueOf(merchandiseOrderId));
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderConfirm(RetrofitUtils.getRequestBody(baseRequestBean));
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
                if (codeAndMessage != null) {
                    if (codeAndMessage.getCode() == 1) {
                        freshUi();
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //退款
    private void getMoneyFrag(int position, String reason) {

        // Called only from the refund reason dialog with a non-empty reason; the reason goes out
        // as chargebackReason next to the order id.
        KClothesOrder.DataBean.MerchandiseOrderListBean bean = freshData.get(position);
        int merchandiseOrderId = bean.getMerchandiseOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setMerchandiseOrderId(String.valueOf(merchandiseOrderId));
        baseRequestBean.setChargebackReason(reason);

        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderGetMoney(RetrofitUtils.getRequestBody(baseRequestBean));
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
                if (codeAndMessage != null) {
                    if (codeAndMessage.getCode() == 1) {

                        freshUi();
                    }

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //发表评论
    private void sendCommentFrag(int position, String commentContent, int rating) {

        // Posts the comment with the score as a decimal string, e.g. a rating of 4 is sent as "4".
        KClothesOrder.DataBean.MerchandiseOrderListBean bean = freshData.get(position);
        int merchandiseOrderId = bean.getMerchandiseOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setMerchandiseOrderId(String.valueOf(merchandiseOrderId));
        baseRequestBean.setAppraiseVal("" + rating);
        baseRequestBean.setAppraiseContent(commentContent);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderComment(RetrofitUtils.getRequestBody(baseRequestBean));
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
                if (codeAndMessage != null) {
                    if (codeAndMessage.getCode() == 1) {

                        freshUi();
                    }

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });

    }

    /**
     * Shows the courier type and tracking code as "type:code"; a missing field appears as the text
     * "null" through string concatenation.
     */
    private void showDialogTip(int position) {
        KClothesOrder.DataBean.MerchandiseOrderListBean bean = freshData.get(position);
        String expressType = bean.getExpressType();
        String expressCode = bean.getExpressCode();
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("快递信息");
        normalDialog.setMessage(expressType + ":" + expressCode);
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.show();
    }

    /**
     * Balance orders (payMode 3) first show DQUtilOne's password view for factPaySum inside
     * rl_data_contain and pay once a password is entered; other modes pay straight away with an
     * empty password.
     */
    private void gotoPayFrag(final int position) {
        KClothesOrder.DataBean.MerchandiseOrderListBean bean = freshData.get(position);
        final int payMode = bean.getPayMode();
        double factPaySum = bean.getFactPaySum();
        bean.getMerchandiseOrderId();
        if (payMode == 3) {
            DQUtilOne dqUtilOne = new DQUtilOne();
            dqUtilOne.PayView(getActivity(), rl_data_contain, factPaySum, new DQUtilOne.PwdListener() {
                @Override
                public void pwdString(String s) {
                    gotoPayFragPwd(position, s);
                }
            });
        } else {
            gotoPayFragPwd(position, "");
        }
    }

    //支付
    private void gotoPayFragPwd(final int position, String passworld) {
        KClothesOrder.DataBean.MerchandiseOrderListBean bean = freshData.get(position);
        final int payMode = bean.getPayMode();
        String merchandiseOrderId = "" + bean.getMerchandiseOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setMerchandiseOrderId(merchandiseOrderId);
        baseRequestBean.setAppUserId(UserMessage.userId);
        // The password is sent only for balance payment.
        if (payMode == 3) {
            baseRequestBean.setPayPassword(passworld);
        }
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).
                kstreetClothesOrderTopay(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // payMode captured when the request was sent decides how the response body is
                // parsed.
                deletResponse(payMode, response);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("购买失败");
            }
        });
    }

    /**
     * Reads the same response as a different bean for each payMode: Alipay passes the returned
     * order string to openAlipay, WeChat passes its data bean to openWeChatpay, and balance
     * reloads page 1 on code 1; other modes fall through without action.
     */
    private void deletResponse(int payMode, Response<Object> response) {
        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }

        switch (payMode) {
            case 2://支付宝
                OrderBeanAlipay alipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (alipay != null) {
                    if (alipay.getCode() == 1) {
                        String data = alipay.getData();
                        openAlipay(data);
                    }
                }
                break;
            case 1://微信
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (orderBeanWechat != null) {
                    if (orderBeanWechat.getCode() == 1) {
                        OrderBeanWechat.DataBean data = orderBeanWechat.getData();
                        if (data!=null){
                            openWeChatpay(data);
                        }
                    }
                }

                break;
            case 3://余额
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (codeAndMessage != null) {
                    if (codeAndMessage.getCode() == 1) {
                        // A successful balance payment reloads page 1 through freshUi.
                        freshUi();
                    }
                }
                break;
        }

    }

    /**
     * Copies the server-supplied fields into a PayReq and sends it through the api registered in
     * initData; the payment outcome is not handled in this class.
     */
    public void openWeChatpay(OrderBeanWechat.DataBean bean) {

        if (bean==null){
            ToastUtil.showToast("订单出错");
        }else {

            LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + bean.toString());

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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // After a successful payment the list is requested again from page 1 so
                        // the order shows its new status.
                        freshUi();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getActivity(), "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getActivity(), "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Values for Message.what that tell the handler which kind of result msg.obj holds.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * payV2 waits until the payment flow returns its result map, so it runs on a new thread and
     * the map is passed back to mHandler with SDK_PAY_FLAG.
     */
    public void openAlipay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // getActivity is read on the worker thread when the runnable starts.
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // sendMessage hands the map to mHandler's thread, where handleMessage casts
                // msg.obj back to a map.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


}
