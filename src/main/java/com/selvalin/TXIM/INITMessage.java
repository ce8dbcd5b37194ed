/*
 * Prepares the Tencent IM client in two static steps that the caller runs in order.
 * initIMSDKMesasage configures and starts IMSDK with the shared app ID, then sets up and starts
 * the TLS service. initUserconfig builds one TIMUserConfig, hangs status and connection listeners
 * on it and passes it through the refresh, friendship, group and message event singletons. It then
 * installs the result on TIMManager. The two instance fields are never read or written by this
 * code.
 */
package com.selvalin.TXIM;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.selvalin.MyApplication;
import com.selvalin.TXIM.event.FriendshipEvent;
import com.selvalin.TXIM.event.GroupEvent;
import com.selvalin.TXIM.event.MessageEvent;
import com.selvalin.TXIM.event.RefreshEvent;
import com.selvalin.utils.ToastUtil;

import tencent.tls.platform.TLSAccountHelper;
import tencent.tls.platform.TLSLoginHelper;

public class INITMessage {

    /**
     * Used as the log tag by the connection listener.
     */
    private static String TAG = INITMessage.class.getSimpleName();

    private TLSLoginHelper loginHelper;
    private TLSAccountHelper accountHelper;

    /**
     * 初始化腾讯IMSDK
     */
    public static void initIMSDKMesasage(Context context) {
        // Crash reporting is off, and logs are printed at DEBUG level.
        TIMSdkConfig config = new TIMSdkConfig(Constant.SDK_APPID)
                .enableCrashReport(false)
                .enableLogPrint(true)
                .setLogLevel(TIMLogLevel.DEBUG);

        // IMSDK is started with the application context from MyApplication; the context parameter
        // is only used for TLS at the end.
        TIMManager.getInstance().init(MyApplication.getApplication(), config);

        // 以下操作可以实现支持微信/qq登录
        TLSConfiguration.setSdkAppid(Long.valueOf(Constant.SDK_APPID));
        // TLS gets the same app ID as IMSDK (passed as a long) together with the account type.
        TLSConfiguration.setAccountType(Constant.ACCOUNT_TYPE);
        TLSConfiguration.setTimeout(8000);
        TLSConfiguration.setQqAppIdAndAppKey("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        TLSConfiguration.setWxAppIdAndAppSecret("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        // The TLS SDK starts only after every TLSConfiguration setter above has run.
        TLSService.getInstance().initTlsSdk(context);
    }

    /**
     * 初始化各项连接、事件监听、用户事件回调、配置参数
     */
    public static void initUserconfig() {

        // A new config is built on each call. The event singletons receive it in order.
        // RefreshEvent's return value is ignored, while the returns of FriendshipEvent, GroupEvent
        // and MessageEvent each replace userConfig. Only the last object is set on TIMManager.
        TIMUserConfig userConfig = new TIMUserConfig();

        /**
         * 1、设置用户状态变化事件监听器
         * 用户可把用户状态变化事件通过TIMUserConfig里面的setUserStatusListener接口设置
         * TIMUserStatusListener里通知的用户状态变化事件有：
         * （1）onForceOffline 踢下线通知
         * （1）onUserSigExpired 用户签名过期通知
         */
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            // A forced offline only shows a toast; nothing here logs out or retries.
            @Override
            public void onForceOffline() {
                //被踢下线
                ToastUtil.showToast("强制下线逻辑 receive force offline message");

            }

            // An expired signature also only shows a toast; getting a new userSig is left to
            // another login.
            @Override
            public void onUserSigExpired() {
                //用户签名过期了，需要刷新userSig重新登录SDK
                ToastUtil.showToast("票据过期，需要重新登录");

            }
        });


        /**
         * 2、设置连接状态事件监听器
         * 用户可把连接状态变化的事件处理通过TIMUserConfig里面的setConnectionListener接口设置
         * TIMConnListener里面通知的连接状态变化事件有：
         * （1）onConnected 已连接
         * （1）onDisconnected 连接断开
         * （1）onWifiNeedAuth wifi需要认证
         */
        userConfig.setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                Log.i(TAG, "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                // Only the event name is logged; the code and desc are dropped.
                Log.i(TAG, "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                Log.i(TAG, "onWifiNeedAuth");
            }
        });

        // 用户配置：1、刷新会话（必需）
        RefreshEvent.getInstance().init(userConfig);

        // 用户配置：2、资料关系链本地存储设置，需要注意是否存在多用户或重新登录不清除本地数据的情况（可选）
        userConfig = FriendshipEvent.getInstance().init(userConfig);

        // 用户配置：3、群组资料本地存储设置，需要注意是否存在多用户或重新登录不清除本地数据的情况（可选）
        userConfig = GroupEvent.getInstance().init(userConfig);

        //添加用户配置信息
        userConfig = MessageEvent.getInstance().init(userConfig);
        //将用户配置与通讯管理器进行绑定
        TIMManager.getInstance().setUserConfig(userConfig);

    }

}
