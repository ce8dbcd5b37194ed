/*
 * Each call to loginIM redoes both INITMessage setup steps before anything goes over the network.
 * It then sends the stored user id to the backend to get a userSig. Retrofit delivers the reply
 * asynchronously, so loginIM returns before login finishes. A usable signature is passed on to
 * LoginBusiness.loginIm. The shared successOrError field receives the IM result, or a network
 * failure, always with the user id.
 */
package com.selvalin.TXIM;

import android.os.Build;

import com.tencent.imsdk.TIMCallBack;
import com.selvalin.MyApplication;
import com.selvalin.TXIM.event.MessageEvent;
import com.selvalin.TXIM.utils.PushUtil;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.edu.TIMSignRes;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.SuccessOrError;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs the full IM login: SDK init, user config, fetching the userSig from the backend, then IM
 * login. The result reaches successOrError from the IM login callbacks or a network failure.
 */
public class LoginUtil {
    /**
     * Every notification passes the same userId that was sent to the backend.
     */
    private SuccessOrError successOrError;

    public LoginUtil(SuccessOrError successOrError) {
        this.successOrError = successOrError;
    }

    public void loginIM() {
        INITMessage.initIMSDKMesasage(MyApplication.getApplication());
        INITMessage.initUserconfig();
        // If no id is stored, "no" is used and still sent to the backend.
        String userId = SPUtils.getString("userId", "no");


        getUserSign(userId);
    }

    private void getUserSign(String userId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(userId);

        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);

        AppEducationServerAPI appEducationServerAPI = RetrofitUtils.create(AppEducationServerAPI.class);

        Call<TIMSignRes> userTIMSign = appEducationServerAPI.getUserTIMSign(requestBody);

        // enqueue runs the request off the calling thread, and the callbacks below arrive later.
        userTIMSign.enqueue(new Callback<TIMSignRes>() {
            @Override
            public void onResponse(Call<TIMSignRes> call, Response<TIMSignRes> response) {
                TIMSignRes timSignRes = response.body();
                // Retrofit gives a null body for non-2xx responses. In that case, as with a code
                // other than 1, only a toast is shown and successOrError is not called.
                if (timSignRes == null) {
                    ToastUtil.showToastNoMessage();
                    return;
                }

                if (timSignRes.getCode() != 1) {
                    ToastUtil.showToast(timSignRes.getMessage());
                    return;
                }

                // tIMlogin handles a null signature.
                String userSig = timSignRes.getData().getUserSig();
                tIMlogin(userId, userSig);
            }

            // A network failure produces no toast and is passed to successOrError.onError.
            @Override
            public void onFailure(Call<TIMSignRes> call, Throwable t) {
                // Network failures are reported with code -1 and the throwable's message.
                successOrError.onError(-1, t.getMessage(), userId);
            }
        });
    }


    private void tIMlogin(String userId, String userSig) {
        // A null signature is only logged, and the caller gets no callback.
        if (userSig == null) {
            LogUtils.showCurrentClassLog(LoginUtil.class, "获取签名失败");
        } else {
            LogUtils.showCurrentClassLog(LoginUtil.class, "userId-" + userId);
            LoginBusiness.loginIm(userId, userSig, new TIMCallBack() {//IMSDK登录
                @Override
                public void onError(int i, String s) {

                    LogUtils.showCurrentClassLog(LoginUtil.class, "登录失败" + s);

                    // Passes the SDK's error code and description on unchanged.
                    successOrError.onError(i, s, userId);
                }

                @Override
                public void onSuccess() {

                    LogUtils.showCurrentClassLog(LoginUtil.class, "登录成功");

                    // Both singletons are obtained before the caller learns of success.
                    PushUtil.getInstance();
                    MessageEvent.getInstance();
                    String manufacturer = Build.MANUFACTURER;
                    successOrError.onSuccess(userId);
                }
            });
        }

    }
}
