/*
 * Shows a vertical list of class review videos for one stream class and lets the user open or pay
 * for each one. initData reads streamClassId and hostId from the fragment arguments and requests
 * page 1 of the review list. parseData refills refreshData in place and shows or hides the empty
 * view. Tapping an unpaid item that has a price either sends the user to set a pay password or
 * starts a chain of steps: showTip, then inputPassword, then createLiveOrder, then liveVideoPay,
 * each starting the next only on confirm or success. Tapping a paid item opens
 * NewVodPlayerActivity with the stream class id as a string, and so does a successful payment
 * after a one-second delay.
 */
package com.selvalin.fragment.live;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selvalin.R;
import com.selvalin.adapter.live.RVLiveClassReviewAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.OrderOfVideores;
import com.selvalin.bean.liveandchat.ClassReviewListres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppLiveAPI;
import com.selvalin.interfaces.OnItemPayOrNoListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogTip;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveClassReviewFragment extends BaseFragment {

    private RecyclerView rv_live_class_review;
    private RVLiveClassReviewAdapter reviewAdapter;

    /**
     * This is the list handed to the adapter when it is built. parseData changes it only through
     * clear and addAll, followed by notifyDataSetChanged, and both click handlers index it by
     * adapter position.
     */
    private List<ClassReviewListres.DataBean> refreshData = new ArrayList<>();
    /**
     * Kept in a field so that the finish and cancel listeners, which are created before the popup
     * exists, can dismiss it. Each call to inputPassword replaces it.
     */
    private PopupWindow inputPasswordPop;
    private View include_empty;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_live_class_review, null);
        rv_live_class_review = (RecyclerView) view.findViewById(R.id.rv_live_class_review);
        rv_live_class_review.setLayoutManager(new LinearLayoutManager(baseFragmentActivity, RecyclerView.VERTICAL, false));
        reviewAdapter = new RVLiveClassReviewAdapter(baseFragmentActivity, refreshData);
        reviewAdapter.setOnItemPayOrNoListener(new OnItemPayOrNoListener() {
            @Override
            public void onItemNoPay(View v, int pos) {
                //输入密码
                ClassReviewListres.DataBean dataBean = refreshData.get(pos);
                int streamClassId = dataBean.getStreamClassId();
                int isPay = dataBean.getIsPay();
                int moneyNeed = dataBean.getMoneyNeed();
                // Only an unpaid item with a nonzero price goes further. An unpaid item with
                // moneyNeed 0 gets no response here.
                if (isPay == 0 && moneyNeed != 0) {
                    // When no pay password is set yet, the user is sent to set one, and the
                    // purchase does not continue in this tap.
                    boolean needSetpassword = DQUtilOne.isNeedSetpassword();
                    if (needSetpassword) {
                        DQUtilOne.toSetPassword(getActivity());
                    } else {
                        //弹出对话框：确认支付多少元
                        showTip(dataBean);
                    }
                }
            }

            @Override
            public void onItemHavePay(View v, int pos) {
                Intent intent = new Intent(baseFragmentActivity, NewVodPlayerActivity.class);
                ClassReviewListres.DataBean dataBean = refreshData.get(pos);
                int streamClassId = dataBean.getStreamClassId();
                // The int id goes as a String extra, so 42 becomes "42", the same form
                // liveVideoPay sends after paying.
                intent.putExtra("streamClassId", "" + streamClassId);
                intent.putExtra("fromActivity", "LivePlayActivity");
                startActivity(intent);
            }
        });
        rv_live_class_review.setAdapter(reviewAdapter);
        include_empty = view.findViewById(R.id.include_empty);
        return view;
    }

    private void showTip(final ClassReviewListres.DataBean dataBean) {
        final DialogTip tip = new DialogTip(getActivity());
        tip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                //输入密码
                inputPassword(dataBean);
                if (tip != null) {
                    tip.dismiss();
                }
            }

            @Override
            public void cancel() {
                if (tip != null) {
                    tip.dismiss();
                }
            }
        });
        // The message starts with the price, so moneyNeed 30 shows "30元购买该视频".
        tip.setMessage(dataBean.getMoneyNeed() + "元购买该视频");
        tip.show();
    }

    private void inputPassword(final ClassReviewListres.DataBean dataBean) {
        final PasswordView pwdView = new PasswordView(getActivity());
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String strPassword = pwdView.getStrPassword();
                // The popup is dismissed right after the order request is queued, not after the
                // server answers, so later feedback comes only from toasts.
                createLiveOrder(strPassword, dataBean);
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
        // The fourth argument makes the popup focusable so that it takes key input. The list view
        // is used only as the anchor for showing it at the bottom of the window.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.showAtLocation(rv_live_class_review, Gravity.BOTTOM, 0, 0);
    }

    //生成订单并支付(检查是否设置密码-->检查当前课程是否有权限观看-->是：直接跳转到播放；否：弹出对话框提示支付课程费用--->-->弹出支付密码框--->支付成功-->跳转到播放页)
    private void createLiveOrder(final String strPassword, ClassReviewListres.DataBean dataBean) {
        final String streamid = "" + dataBean.getStreamClassId();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // "no" is the fallback that marks a missing stored user id. In that case the user sees a
        // login toast and no order request is sent.
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToast(getResources().getString(R.string.login_first));
        } else {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setVideoId("" + dataBean.getStreamClassId());
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            // First of two requests: create the order. Payment runs only for a non-null body with
            // code 1 and non-null data. A network failure shows 下单失败.
            Call<OrderOfVideores> orderOfVideoresCall = RetrofitUtils.create(AppEducationServerAPI.class).eduLiveCreateOrder(requestBody);
            orderOfVideoresCall.enqueue(new Callback<OrderOfVideores>() {
                @Override
                public void onResponse(Call<OrderOfVideores> call, Response<OrderOfVideores> response) {
                    OrderOfVideores body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("下单失败");
                        return;
                    }
                    int code = body.getCode();
                    if (code != 1) {
                        ToastUtil.showToast(body.getMessage());
                        return;
                    }
                    OrderOfVideores.DataBean data = body.getData();
                    if (data != null) {
                        liveVideoPay(strPassword, streamid, data);
                    }
                }

                @Override
                public void onFailure(Call<OrderOfVideores> call, Throwable t) {
                    ToastUtil.showToast("下单失败");
                }
            });
        }
    }

    /**
     * Second request: pays the order that createLiveOrder just created, using its orderId, orderNo
     * and factPaySum together with the entered password. A null body or a network failure shows
     * the pay_fail string, and a code other than 1 shows the server message.
     */
    private void liveVideoPay(String strPassword, final String streamId, OrderOfVideores.DataBean data) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPayPassword(strPassword);
        baseRequestBean.setUserId(SPUtils.getString("userId", "no"));

        baseRequestBean.setOrderId("" + data.getOrderId());
        baseRequestBean.setOrderNo(data.getOrderNo());
        baseRequestBean.setFactPaySum(data.getFactPaySum());

        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).eduPockPayLive(requestBody);
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage body = response.body();
                if (body == null) {
                    ToastUtil.showToast(baseFragmentActivity.getResources().getString(R.string.pay_fail));
                    return;
                }
                int code = body.getCode();
                if (code != 1) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                // On code 1 the server's own message is shown as the success toast before the
                // player opens.
                ToastUtil.showToast(body.getMessage());

                //延迟1秒跳转
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // the user may have left the screen within the second
                        if (getActivity() == null) {
                            // Stops the Intent from being built once the fragment no longer has an
                            // activity.
                            return;
                        }
                        Intent intent = new Intent(baseFragmentActivity, NewVodPlayerActivity.class);
                        intent.putExtra("streamClassId", streamId);
                        intent.putExtra("fromActivity", "LivePlayActivity");
                        startActivity(intent);
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                ToastUtil.showToast(baseFragmentActivity.getResources().getString(R.string.pay_fail));
            }
        });
    }

    @Override
    public void initData() {
        // The arguments must be set before this runs. A key that is missing gives null, which is
        // sent in the request unchanged.
        String streamClassId = getArguments().getString("streamClassId");
        String hostId = getArguments().getString("hostId");
        LogUtils.showCurrentClassLog(getClass(), streamClassId);
        // This fragment only ever requests page 1; no further pages are loaded.
        getReviewData(streamClassId, hostId, 1);
    }

    private void getReviewData(String streamClassId, String hostId, int page) {
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
        } else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setAppUserId(userId);
            baseRequestBean.setStreamClassId(streamClassId);
            baseRequestBean.setHostId(hostId);
            baseRequestBean.setPage(page);
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<ClassReviewListres> classReviewListresCall = RetrofitUtils.create(AppLiveAPI.class).classReviewList(requestBody);
            classReviewListresCall.enqueue(new Callback<ClassReviewListres>() {
                @Override
                public void onResponse(Call<ClassReviewListres> call, Response<ClassReviewListres> response) {
                    parseData(response);
                }

                // A network failure is ignored, so the current rows and the empty view stay as
                // they were.
                @Override
                public void onFailure(Call<ClassReviewListres> call, Throwable t) {

                }
            });
        }
    }

    /**
     * A null body or a code other than 1 shows the empty view but leaves the old rows in the
     * adapter. A null data list changes nothing. Otherwise the rows are replaced, so 0 rows show
     * the empty view and 3 rows hide it.
     */
    private void parseData(Response<ClassReviewListres> response) {
        ClassReviewListres body = response.body();
        if (body == null) {
            ToastUtil.showToastNoMessage();
            DQUtilOne.isEmptyView(include_empty, true);
            return;
        }
        int code = body.getCode();
        if (code != 1) {
            ToastUtil.showToast(body.getMessage());
            DQUtilOne.isEmptyView(include_empty, true);
            return;
        }
        List<ClassReviewListres.DataBean> data = body.getData();
        if (data != null) {
            refreshData.clear();
            refreshData.addAll(data);
            reviewAdapter.notifyDataSetChanged();
            //空数据判断
            if (refreshData.size() == 0) {
                DQUtilOne.isEmptyView(include_empty, true);
            } else {
                DQUtilOne.isEmptyView(include_empty, false);
            }
        }
    }
}
