/*
 * Shows the user's canteen orders in a pull-to-refresh, load-more list and lets the user rate an
 * order or pay for it. Pages are fetched by getOrderFoodRoom into freshData, and currentPage with
 * isloadingMore decide whether a reply replaces the list, is appended to it, or sets the loading
 * pager's empty and error states. Paying runs through createNewOrder, which asks the server for a
 * fresh order number, then an optional password popup, then toPay, whose reply deletResponse
 * routes by pay mode to WeChat, to Alipay or to a password-checked (balance) result. initData must
 * run before any WeChat payment, because it creates the api that openWeChatpay sends through.
 * Successful payments and comments call freshUi to reload page one.
 */
package com.selvalin.fragment.kstreet;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvalin.R;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.adapter.kstreet.RvKStreetOrderFoodRoomAdapter;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanPurse;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.kstreet.KFoodRoomOrder;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQLLPayTypeView;
import com.selvalin.view.DqDialogSendComment;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetOrderFoodRoomFragment extends BaseFragment2 {
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private RvKStreetOrderFoodRoomAdapter adapterPerson;
    /**
     * 1-based page of the last list request; load-more raises it before sending and a failed
     * load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Rows shown by the adapter; page one replaces its contents and later pages are appended to
     * it.
     */
    private List<KFoodRoomOrder.DataBean> freshData = new ArrayList<>();
    /**
     * True while the last request came from load-more; while it is true, list replies leave the
     * loading pager's state alone.
     */
    private boolean isloadingMore = false;
    /**
     * Passed to every list request; it is never changed here, so it stays empty.
     */
    private String state = "";



    public static KStreetOrderFoodRoomFragment newInstance() {
        KStreetOrderFoodRoomFragment fragment = new KStreetOrderFoodRoomFragment();
        return fragment;
    }


    @Override
    public LoadingPager.LoadedResult initData() {
        // Starts the page-one request; the reply arrives later and replaces the LOADING state
        // returned below through updataUi.
        getOrderFoodRoom(state, currentPage);
        // The WeChat api must exist before openWeChatpay runs, and it is only created here.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        return LoadingPager.LoadedResult.LOADING;
    }

    @Override
    public View initSuccessView() {
        // Builds the list screen. The loading pager shows it once data has loaded.
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);

        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh starts again from page one and clears the load-more flag, so
                // its reply can clear freshData and update the pager state.
                currentPage = 1;
                isloadingMore = false;
                 getOrderFoodRoom(state, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                isloadingMore = true;
                // Pre-increment: with page 2 shown, the request asks for page 3, and currentPage
                // already reads 3 when the reply or failure arrives.
                getOrderFoodRoom(state, ++currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given freshData; the list callbacks change that list and then call
        // notifyDataSetChanged.
        adapterPerson = new RvKStreetOrderFoodRoomAdapter(getActivity(), freshData);
        adapterPerson.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                // The row button starts payment for the order at that position.
                createNewOrder(position);
            }
        });
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // The row image opens the rating dialog for that order.
                showCommentDialog(position);
            }
        });

        swipe_target.setAdapter(adapterPerson);
        return view;
    }


    /**
     * Reloads page one without touching isloadingMore. Even after a load-more the reply still
     * clears and refills freshData, because currentPage is 1, but it does not update the pager
     * state.
     */
    public void freshUi() {
        currentPage = 1;
        getOrderFoodRoom(state, currentPage);
    }

    /**
     * 获取食堂订单列表
     */
    public void getOrderFoodRoom(String state, int page) {
        // Both spinners are stopped as soon as the request is sent, not when the reply comes;
        // before initSuccessView runs swipe_layout is null and this step is skipped.
        final SwipeToLoadLayout swipeLayout = swipe_layout;
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (swipeLayout != null) {
            swipeLayout.setLoadingMore(false);
        }

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The stored user id is read with "no" as the default when nothing has been saved.
        String userId = SPUtils.getString("userId", "no");
        baseRequestBean.setPage(page);
        baseRequestBean.setAppUserId(userId);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kStreetOrderFoodRoomList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse reports a result state through loadResult; that state reaches the
                // pager only for page-one and refresh requests, so a load-more cannot switch the
                // whole screen to an error page.
                KFoodRoomOrder welfareActMyjoin = RetrofitUtils.parseResponse(KFoodRoomOrder.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        if (!isloadingMore) {
                            updataUi(getLoadingPager(), result);
                        }
                    }
                });
                if (welfareActMyjoin != null) {
                    List<KFoodRoomOrder.DataBean> data = welfareActMyjoin.getData();
                    if (data != null) {
                        // An empty load-more page leaves the list as it is, while an empty first
                        // page or refresh shows the empty state.
                        if (isloadingMore && data.size() == 0) {
                            // no more pages to append
                        } else if (!isloadingMore && data.size() == 0) {
                            updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                        } else {
                            // On page 1 the old rows are dropped first, so a refresh replaces the
                            // list. On later pages the rows are appended: 10 rows plus a second
                            // page of 10 gives 20.
                            if (currentPage == 1) {
                                freshData.clear();
                            }
                            freshData.addAll(data);
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failed load-more steps the page back so it is asked for again; a failed first
                // load or refresh shows the error page.
                if (isloadingMore) {
                    // Steps back only if no newer request has moved currentPage. If page 3 fails
                    // while currentPage is 3, it becomes 2 and the next load-more asks for 3
                    // again; if a refresh has already reset it to 1, it is left alone.
                    if (page > 1 && page == currentPage) {
                        currentPage--;
                    }
                    ToastUtil.showToast("加载失败");
                } else {
                    updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            }
        });

    }

    /**
     * Opens the rating dialog; on confirm, its text and star rating are sent for the order at
     * position.
     */
    private void showCommentDialog(final int position) {
        DqDialogSendComment commentDialog = new DqDialogSendComment(getActivity());
        commentDialog.setDialogTipConfirmOrCancel(new DqDialogSendComment.DialogTipConfirmOrCancel() {
            @Override
            public void confirm(String comment, int rating) {
                // The dialog closes only when a comment string is returned, but the rating is sent
                // either way, even with a null comment.
                if (comment != null) {
                    commentDialog.dismiss();
                }
                // position is looked up in freshData when confirm runs, so it refers to whatever
                // list is loaded at that moment.
                sendCommentFrag(position, comment, rating);
            }

            @Override
            public void cancel() {

            }
        });
        commentDialog.show();
    }

    /**
     * Sends the rating and text for the order at position, identified by its order id. The rating
     * travels as a string, for example 4 becomes "4".
     */
    private void sendCommentFrag(int position, String comment, int rating) {
        final KFoodRoomOrder.DataBean bean = freshData.get(position);
        int merchandiseOrderId = bean.getOrderId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setMerchandiseOrderId(String.valueOf(merchandiseOrderId));
        baseRequestBean.setAppraiseVal(rating + "");
        baseRequestBean.setAppraiseContent(comment);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderComment(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The listener is empty, so parse results alone decide what the user sees.
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                // Any code other than 1 shows the server's message; code 1 reloads page one so the
                // order's new state appears.
                if (codeAndMessage != null && codeAndMessage.getCode() != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    freshUi();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network failure only shows a toast; the dialog may already be closed, and the
                // text is not kept.
                ToastUtil.showToast("评论失败");
            }
        });
    }


    /****
     *支付
     */

    private PopupWindow inputPasswordPop;
    /**
     * Created in initData and used only by openWeChatpay.
     */
    private IWXAPI api;
    /**
     * 创建订单
     *
     * @param position
     */
    private void createNewOrder(int position) {
        // Reads the order's pay mode once; the same mode chooses the password step here and the
        // reply parser in deletResponse.
        final KFoodRoomOrder.DataBean dataBean = freshData.get(position);
        final int payMode = dataBean.getPayMode();
        String orderNo = dataBean.getOrderNo();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOrderNo(orderNo);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kStreetOrderOtherMoney(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Every result the parser reports is shown as a toast, followed by the generic
                // failure toast below when the code is not 1.
                OrderBeanPurse orderBeanPurse = RetrofitUtils.parseResponse(OrderBeanPurse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (orderBeanPurse != null && orderBeanPurse.getCode() == 1) {
                    OrderBeanPurse.DataBean data = orderBeanPurse.getData();
                    if (data != null) {
                        // The order number returned by the server, not the row's own number, is
                        // the one sent to toPay.
                        final String orderNo = data.getOrderNo();
                        if (payMode == 3) {
                            // Inside the mode-3 branch: if 3 also matches DQLLPayTypeView.PURSEPAY
                            // and DQUtilOne says no pay password exists yet, the user is sent to
                            // set one and no payment is made. Otherwise the password popup opens
                            // and toPay runs once input finishes.
                            if (payMode == DQLLPayTypeView.PURSEPAY && DQUtilOne.isNeedSetpassword()) {
                                DQUtilOne.toSetPassword(getActivity());
                            } else if (payMode == 3) {
                                inputPassword(getActivity(), swipe_layout, new DQUtilOne.PwdListener() {
                                    @Override
                                    public void pwdString(String pwd) {
                                        toPay(orderNo, payMode, pwd);
                                    }
                                });
                            }
                        } else {
                            // Other modes pay at once with an empty password, which toPay does not
                            // send.
                            toPay(orderNo, payMode, "");
                        }
                    }
                } else {
                    ToastUtil.showToast("支付失败");
                }

            }

            // A network failure here ends the flow without any message.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * 拿着订单号去支付
     *
     * @param orderNo
     */
    private void toPay(String orderNo, final int payMode, String passworld) {
        // A null or empty order number never reaches the server; it only shows the failure toast.
        if (orderNo != null && !TextUtils.isEmpty(orderNo)) {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setOrderNo(orderNo);
            baseRequestBean.setAppUserId(UserMessage.userId);
            // The password is attached only for mode 3, the same mode that collected it.
            if (payMode == 3) {
                baseRequestBean.setPayPassword(passworld);
            }
            Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesOrderPay(RetrofitUtils.getRequestBody(baseRequestBean));
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // The reply is handed on together with payMode, because the pay mode decides
                    // how it is parsed.
                    deletResponse(payMode, response);
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    ToastUtil.showToast("支付失败");
                }
            });

        } else {
            ToastUtil.showToast("支付失败");
        }
    }


    /**
     * 输入密码 （余额支付）
     *
     * @param activity
     * @param showView
     */
    public void inputPassword(Activity activity, View showView, DQUtilOne.PwdListener pwdListener) {
        // Shows a bottom popup holding a PasswordView. When input is complete, the password goes
        // to pwdListener first and then the popup closes.
        final PasswordView pwdView = new PasswordView(activity);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String strPassword = pwdView.getStrPassword();
                if (pwdListener != null) {
                    pwdListener.pwdString(strPassword);
                }
                // inputPasswordPop holds the most recently created popup, so both listeners close
                // whichever popup is stored when they fire.
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
            }
        });
        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
            }
        });
        // The last argument makes the popup focusable; with outside touches off it is closed only
        // by finishing input or by the cancel icon.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.setOutsideTouchable(false);
        // Anchored at the bottom of the window that holds showView; the 0, 0 offsets put it flush
        // with the bottom edge.
        inputPasswordPop.showAtLocation(showView, Gravity.BOTTOM, 0, 0);
    }

    /***
     * 对支付返回的结果处理
     * @param payMode
     * @param response
     */

    private void deletResponse(final int payMode, Response<Object> response) {
        // A missing body shows a toast, but the switch below still runs on the same response.
        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }
        switch (payMode) {
            // Mode 1 expects WeChat prepay fields and opens the WeChat client with them.
            case 1:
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
            // Mode 2 expects an Alipay order string in data and hands it to openAlipay.
            case 2:
                OrderBeanAlipay alipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (alipay != null && alipay.getCode() == 1) {
                    String data = alipay.getData();
                    openAlipay(data);
                }
                break;
            // Mode 3 is settled by the server itself: code 1 shows its message and reloads the
            // list, and any other code is passed over in silence because the listener is empty.
            case 3:
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                    freshUi();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @param data 打开微信支付
     */
    public void openWeChatpay(OrderBeanWechat.DataBean data) {
        // A null request shows the order-error toast; otherwise each prepay field is copied
        // one-to-one into PayReq and sent through api, which must not be null.
        if (data == null) {
            ToastUtil.showToast("订单出错");
        } else {
            LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + data.toString());
            PayReq request = new PayReq();
            request.appId = data.getAppid();
            request.partnerId = data.getPartnerid();
            request.prepayId = data.getPrepayid();
            request.packageValue = data.getPackageX();
            request.nonceStr = data.getNoncestr();
            request.timeStamp = data.getTimestamp();
            request.sign = data.getSign();
            api.sendReq(request);
        }
    }

    /***
     * 支付宝支付
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * payV2 runs on a new thread so that it stays off the main thread. Its result map is sent
     * through mHandler, so the toast and the reload run on the thread that created the fragment.
     */
    public void openAlipay(final String alipayOrderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // The second argument, true, is the SDK's flag for showing its loading screen
                // while it works.
                Map<String, String> result = alipay.payV2(alipayOrderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // SDK_PAY_FLAG tells handleMessage to read obj as a payment result map.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map placed there by openAlipay; any other status shows
                    // nothing and does not reload.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        // After a successful payment, page one is reloaded so the order shows its
                        // new state.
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
                        Toast.makeText(getActivity(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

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

        ;
    };

}
