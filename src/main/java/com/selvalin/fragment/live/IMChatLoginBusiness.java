/*
 * Signs a user into the Tencent IM SDK and wraps the group and profile calls the live screens use.
 * Login is a two-step chain. getUserSign asks the app server for a user signature over Retrofit.
 * On a code-1 reply with a non-empty signature, it hands that signature to
 * internalInitializeRTCRoom2, which registers the message listener, initializes the SDK and logs
 * in, reporting the outcome through LoginIsSuccess. A successful login also applies offline push
 * settings. logoutIM2 removes the listener and logs out, while the group and profile helpers make
 * one-shot SDK calls whose results are logged, toasted or passed to a GroupInfo callback.
 */
package com.selvalin.fragment.live;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupManagerExt;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.TXonetoone.roomutil.commondef.LoginInfo;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.edu.TIMSignRes;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToadtUtils;
import com.selvalin.utils.ToastUtil;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * describe:这是处理TencentIM的登录
 */
public class IMChatLoginBusiness {

    /** * 腾讯IM的SDKAppID   */
    private static final int SDK_APP_ID = 0;

    /**
     * Callback through which both login steps report one result; success(true) is called only from
     * the SDK login's onSuccess, and every failure branch passes false.
     */
    public interface LoginIsSuccess {
        /** * 登录是否成功回调   */
        void success(boolean isSuccess);
    }

    /**
     * 获取UserSign
     */
    public static void getUserSign(String userId, Activity activity, IMChatMessageCall imChatMessageCall, final LoginIsSuccess isSuccess) {
        // Wraps the user id in a BaseRequestBean and converts it into the request body for the
        // signature endpoint.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(userId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        AppEducationServerAPI retrofitUtils = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<TIMSignRes> responseCall = retrofitUtils.getUserTIMSign(requestBody);
        // enqueue runs the call asynchronously and Retrofit delivers onResponse or onFailure
        // later, so this method returns before any login has happened.
        responseCall.enqueue(new Callback<TIMSignRes>() {
            @Override
            public void onResponse(Call<TIMSignRes> call, Response<TIMSignRes> response) {
                // Everything in this callback, including the hand-off to the SDK login, runs only
                // when isSuccess is non-null.
                if (isSuccess != null) {
                    // Retrofit returns a null body for non-2xx HTTP replies, and such replies are
                    // treated as a failed login.
                    TIMSignRes timSignRes = response.body();
                    if (timSignRes == null) {
                        ToastUtil.showToastNoMessage();
                        isSuccess.success(false);
                    } else {
                        // Only code 1 counts as success; any other code shows the server's own
                        // message and reports false.
                        if (timSignRes.getCode() != 1) {
                            ToastUtil.showToast(timSignRes.getMessage());
                            isSuccess.success(false);
                        } else {
                            String userSig = timSignRes.getData().getUserSig();
                            // An empty signature under code 1 shows a toast and reports failure.
                            if (!TextUtils.isEmpty(userSig)) {
                                // Passes the same callback on, so the final true or false comes
                                // from the SDK login step.
                                internalInitializeRTCRoom2(userSig, activity, imChatMessageCall, isSuccess);
                            } else {
                                ToastUtil.showToastNoMessage();
                                isSuccess.success(false);
                            }
                        }
                    }
                }
            }

            // Transport failures show nothing and report false to isSuccess.
            @Override
            public void onFailure(Call<TIMSignRes> call, Throwable t) {
                if (isSuccess != null) {
                    isSuccess.success(false);
                }
            }
        });
    }

    /** * 初始化并登录腾讯IM   */
    public static void internalInitializeRTCRoom2(String userSig, Activity activity, IMChatMessageCall imChatMessageCall, final LoginIsSuccess isSuccess) {

        // With an empty signature, a null activity or a null listener, this shows a toast and
        // returns without touching the SDK.
        if (TextUtils.isEmpty(userSig) || activity == null || imChatMessageCall == null) {
            ToastUtil.showToast("\u767b\u5f55\u5931\u8d25,\u8bf7\u91cd\u8bd5");
            return;
        }

        // The login call reads userID and userSig from this object; userID is the static
        // UserMessage.userId, so the signature must have been issued for that id.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.sdkAppID = SDK_APP_ID;
        loginInfo.userID = UserMessage.userId;
        loginInfo.userSig = userSig;
        loginInfo.accType = "0";
        loginInfo.userName = SPUtils.getString("userName", "no");
        loginInfo.userAvatar = "avatar";

        // The SDK config carries only the app id, the same constant that was set on loginInfo.
        TIMSdkConfig config = new TIMSdkConfig(SDK_APP_ID);
        // The listener is added before init and login so no incoming message is missed; logoutIM2
        // removes this same instance.
        TIMManager.getInstance().addMessageListener(imChatMessageCall);
        // When init returns false, a toast is shown and isSuccess gets false.
        if (TIMManager.getInstance().init(activity, config)) {
            // The app-wide user-status listener from MyApplication is attached only when it is
            // non-null.
            TIMUserConfig userConfig = new TIMUserConfig();
            if (MyApplication.timUserStateListenerMy != null) {
                userConfig.setUserStatusListener(MyApplication.timUserStateListenerMy);
            }
            TIMManager.getInstance().setUserConfig(userConfig);
            // The login result arrives asynchronously on this TIMCallBack, and each branch calls
            // isSuccess at most once.
            TIMManager.getInstance().login(loginInfo.userID, loginInfo.userSig, new TIMCallBack() {//发起登录请求

                @Override
                public void onError(int code, String desc) {//错误码code和错误描述desc，
                    //可以根据错误码判断失败的原因，详见错误码表
                    LogUtils.showCurrentClassLog(IMChatLoginBusiness.class, "  login  onerror----" + code + "reason+" + desc);
                    if (isSuccess != null) {
                        isSuccess.success(false);
                    }
                }

                @Override
                public void onSuccess() {//登录成功
                    LogUtils.showCurrentClassLog(IMChatLoginBusiness.class, "  login  onSuccess");
                    // Offline push is configured before the caller is told of success, so it has
                    // been requested by the time isSuccess(true) fires.
                    setOffLineSetting();
                    if (isSuccess != null) {
                        isSuccess.success(true);
                    }
                }
            });

        } else {
            ToastUtil.showToast("\u521d\u59cb\u5316\u6709\u8bef");
            if (isSuccess != null) {
                isSuccess.success(false);
            }
        }
    }

    /** * 设置离线 推送声音   */
    public static void setOffLineSetting() {
        // Enables offline push and uses one raw sound resource for both one-to-one and group
        // reminders. The sound is addressed by an android.resource URI built from the package name
        // and the resource id.
        TIMOfflinePushSettings pushSettings = new TIMOfflinePushSettings();
        pushSettings.setEnabled(true);//打开消息推送开关
        Uri uRI = Uri.parse("android.resource://" + MyApplication.getApplication().getPackageName() + "/" + R.raw.tystyhwt);//从资源文件raw中加载铃声
        pushSettings.setC2cMsgRemindSound(uRI);//设置C2C消息提醒铃声
        pushSettings.setGroupMsgRemindSound(uRI);//设置群组消息提醒铃声
        TIMManager.getInstance().setOfflinePushSettings(pushSettings);
    }


    /**  * 登录群组   */
    public static void loginGroup(String groupId) {
        //申请加入群组，如果不能直接加入（例如私有群不能直接加入），则需要群管理员同意
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "\u770b\u76f4\u64ad", new TIMCallBack() {
            // A join failure is logged and shown as a toast, while success does nothing, so
            // callers get no completion signal either way.
            @Override
            public void onError(int i, String s) {//错误码code和错误描述desc，可以根据错误码判断失败的原因，详见错误码表
                LogUtils.showCurrentClassLog(IMChatLoginBusiness.class, "applyJoinGroup  error=" + s);
                ToadtUtils.show("\u52a0\u5165\u804a\u5929\u5ba4\u5931\u8d25,\u8bf7\u9000\u51fa\u9875\u9762\u91cd\u8bd5");
            }

            @Override
            public void onSuccess() {
            }
        });

    }

    /**   * 退出群组   */
    public static void logoutGroup(String iMgroupId) {
        //退群
        TIMGroupManager.getInstance().quitGroup(iMgroupId, new TIMCallBack() {
            // Both outcomes of quitting the group are only logged; callers are not notified.
            @Override
            public void onError(int code, String reason) {

                LogUtils.showCurrentClassLog(IMChatLoginBusiness.class, "  quitGroup  onerror----" + reason);
            }

            @Override
            public void onSuccess() {
                LogUtils.showCurrentClassLog(IMChatLoginBusiness.class, "  quitGroup  onSuccess----");
            }
        });

    }

    /**
     * Receives logoutIM2's result: true after the SDK logout succeeds, false on its error.
     */
    public interface LogoutIsSuccess {
        /** * 登出成功回调   */
        void success(boolean isSuccess);
    }

    /** * 暂不注销,保持在线   */
    public static void logoutIM(IMChatMessageCall imChatMessageCall, LogoutIsSuccess logoutIsSuccess) {
    }

    /** * 注销腾讯IM   *
     *
     * @param imChatMessageCall 通知
     * @param logoutIsSuccess   注销返回值
     */
    public static void logoutIM2(IMChatMessageCall imChatMessageCall, LogoutIsSuccess logoutIsSuccess) {
        // The listener is removed before logging out, so this instance stops receiving messages
        // even if the logout call then fails.
        TIMManager.getInstance().removeMessageListener(imChatMessageCall);
        TIMManager.getInstance().logout(new TIMCallBack() {//发起登出请求
            @Override
            public void onError(int code, String desc) {//错误码code和错误描述desc，
                //可以根据错误码判断失败的原因，详见错误码表
                LogUtils.showCurrentClassLog(IMChatLoginBusiness.class, "  logout  onerror----" + desc);
                if (logoutIsSuccess != null) {
                    logoutIsSuccess.success(false);
                }
            }

            @Override
            public void onSuccess() {//登出成功
                LogUtils.showCurrentClassLog(IMChatLoginBusiness.class, "  logout  onSuccess----");
                if (logoutIsSuccess != null) {
                    logoutIsSuccess.success(true);
                }
                // The app-wide login flag is cleared only on a successful logout, and only after
                // the caller's callback has run.
                MyApplication.haveLoginTIMSuccess = false;//腾讯IM ----退出登录
            }
        });
    }


    /**   * 获取群组人数和自己信息   */

    public interface GroupInfo {
        //        群人数
        void groupNumber(int number);

        //所在群的我的资料
        void selfName(String name, String headUrl);
    }

    /**  * 获取群人数和自己信息   */
    public static void freshIMNumber(String roomId, final GroupInfo groupInfo) {
        // Two independent asynchronous requests start here. groupNumber and selfName can arrive in
        // either order, and neither is called when its request fails.
        TIMGroupManagerExt.getInstance().getGroupMembers(roomId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int i, String s) {
                LogUtils.showCurrentClassLog(LiveChatGroupFragment.class, "  getGroupMembers  onerror----" + s);
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                // The member count is simply the size of the returned member list.
                int size = timGroupMemberInfos.size();
                LogUtils.showCurrentClassLog(LiveChatGroupFragment.class, "  size  " + size);
                groupInfo.groupNumber(size);
            }
        });
//     获取自己的资料

        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMUserProfile timUserProfile) {
                final String identifier;
                final String nickName;
                final String faceUrl;
                faceUrl = timUserProfile.getFaceUrl();
                nickName = timUserProfile.getNickName();
                identifier = timUserProfile.getIdentifier();
                // The display name falls back to the account identifier when the nickname is
                // empty; the face URL is passed on unchanged in both cases.
                if (!TextUtils.isEmpty(nickName)) {

                    groupInfo.selfName(nickName, faceUrl);
                } else {

                    groupInfo.selfName(identifier, faceUrl);
                }

            }
        });

    }

}
