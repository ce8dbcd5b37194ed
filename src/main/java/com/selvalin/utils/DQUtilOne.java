/*
 * Groups static helpers for the screens. Login, pay-password and city state are read from SPUtils
 * keys. Dialogs, permissions and the status bar are handled on a passed Activity. Three server
 * look-ups are enqueued through Retrofit, and each reports its result only through its callback.
 * PayView is the one instance method: it keeps the open pad in payPopupWindow, which its handlers
 * dismiss, and it is reached through the lazily created getInstance object.
 */
package com.selvalin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.activity.personcenter.PayPasswordSetActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.edu.TRTCRoomNameRes;
import com.selvalin.bean.edu.TRTCSignRes;
import com.selvalin.bean.trtc.UserIdOrPhoen;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.view.DialogTip;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shared helpers of the screens: login state, pay password, tips, permissions, status bar, and
 * the TRTC sign, room-name and phone look-ups.
 */
public class DQUtilOne {
    /**
     * Created on the first getInstance call. The constructor is public, so other instances can
     * exist, each with its own payPopupWindow.
     */
    private static DQUtilOne instance;
    /**
     * Static and starting at 0, so one throttle is shared by every caller of clickMore. A click on
     * one screen can make a click on another count as too soon.
     */
    private static long lastClickTime;
    /**
     * The pad currently shown by PayView. The finish, cancel and back handlers dismiss whatever
     * this field holds when they run.
     */
    private PopupWindow payPopupWindow;

    public DQUtilOne() {
    }

    public static DQUtilOne getInstance() {
        if (instance == null) {
            instance = new DQUtilOne();
        }
        return instance;
    }

    public interface PwdListener {
        void pwdString(String pwd);
    }

    /**
     * The toTip dialog passes "" to both methods.
     */
    public interface ConfirmAndCancel {
        void confirm(String message);

        void cancel(String message);
    }

    /**
     * Extends DQPermissionUtil's interface, so a value of this type can be passed straight on in
     * permissionResult.
     */
    public interface PermissionResult extends DQPermissionUtil.PermissionResult {
    }

    /**
     * success gets the server's data string. error gets the server message, or a fixed text when
     * there is no body or the call failed.
     */
    public interface SuccessOrError {
        void success(String message);

        void error(String message);
    }

    public interface PhoneNumber {
        void phone(UserIdOrPhoen.DataBean userIdOrPhoen);

        void phoneError(String message);
    }

    /** A light status bar over the screen's own title bar. */
    public static void setStatusBarSystem(Activity activity) {
        // setStatusBarColor needs API 21 and the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to take
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The light flag (API 23) draws dark status bar icons over the white bar.
            // setSystemUiVisibility sets the whole flag value, replacing other flags set earlier
            // on the decor view.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Shows the empty view when isEmpty, hides it otherwise. */
    public static void isEmptyView(View emptyView, boolean isEmpty) {
        // A null view is ignored.
        if (emptyView != null) {
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    /** Puts a "暂无数据" view in place of the content of the container. */
    public static void EmptyView(Activity activity, View container) {
        // Containers that are not ViewGroups are left unchanged.
        if (!(container instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) container;
        // Drops the container's existing children, so calling this twice still leaves a single
        // text view.
        group.removeAllViews();
        TextView textView = new TextView(activity);
        textView.setText("暂无数据");
        textView.setGravity(Gravity.CENTER);
        group.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static boolean isLogin() {
        // A missing userId is read as "no" before it is checked.
        return !SPUtils.checkUserNoLogin(SPUtils.getString("userId", "no"));
    }

    public static void toLogin(Activity activity) {
        IntentUtil.showIntent(activity, LoginActivity.class);
    }

    /** True while the user has no pay password ("payPassword" is "1" once one is set). */
    public static boolean isNeedSetpassword() {
        // A missing key reads as "0", so a user with no stored value counts as needing a password.
        return !"1".equals(SPUtils.getString("payPassword", "0"));
    }

    public static void toSetPassword(Activity activity) {
        // With no import, ToastUtil here resolves to the class of this package, not the uikit one.
        ToastUtil.showToast("请先设置支付密码");
        IntentUtil.showIntent(activity, PayPasswordSetActivity.class);
    }

    public static void hideSoftKeyboard(TextView textView) {
        // The manager comes from the view's own context. A null manager skips the hide.
        InputMethodManager imm = (InputMethodManager) textView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }
    }

    /**
     * Each button dismisses the dialog before calling back, and the callback gets "". A null
     * confirmAndCancel just closes the dialog.
     */
    public static void toTip(Activity activity, String message, final ConfirmAndCancel confirmAndCancel) {
        final DialogTip dialogTip = new DialogTip(activity);
        dialogTip.setTitle("温馨提示");
        dialogTip.setMessage(message);
        dialogTip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                dialogTip.dismiss();
                if (confirmAndCancel != null) {
                    confirmAndCancel.confirm("");
                }
            }

            @Override
            public void cancel() {
                dialogTip.dismiss();
                if (confirmAndCancel != null) {
                    confirmAndCancel.cancel("");
                }
            }
        });
        dialogTip.show();
    }

    /**
     * Both buttons only close the dialog, and nothing is reported back.
     */
    public static void toTip(Activity activity, String title, String message) {
        final DialogTip dialogTip = new DialogTip(activity);
        dialogTip.setTitle(title);
        dialogTip.setMessage(message);
        dialogTip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                dialogTip.dismiss();
            }

            @Override
            public void cancel() {
                dialogTip.dismiss();
            }
        });
        dialogTip.show();
    }

    /** @return 是否有权限未通过 */
    public static boolean permissionRequest(Activity activity, String[] permission) {
        return DQPermissionUtil.permissionRequest(activity, permission);
    }

    /**
     * Hands the request code and grant results to DQPermissionUtil, which reports through the
     * given callback.
     */
    public static void permissionResult(Activity activity, int requestCode, int[] grantResults, PermissionResult permissionResult) {
        DQPermissionUtil.permissionResult(activity, requestCode, grantResults, permissionResult);
    }

    /** True for an empty value or the "no" of nobody logged in. */
    public static boolean isNo(String value) {
        // TextUtils.isEmpty is true for null, so null, "" and "no" all give true.
        return TextUtils.isEmpty(value) || "no".equals(value);
    }

    /** True for a click within a second of the last one, which is then ignored. */
    public static boolean clickMore() {
        // Example: after an accepted click at 5000 ms, a click at 5600 is too soon and
        // lastClickTime stays 5000. A click at 6100 passes and becomes the new last click.
        long now = System.currentTimeMillis();
        boolean tooSoon = now - lastClickTime < 1000;
        if (!tooSoon) {
            lastClickTime = now;
        }
        return tooSoon;
    }

    /** True for null, an empty collection or map, or an empty string. */
    public static boolean isNull(Object object) {
        // Other types, such as a number 0, give false. A string " " has length 1, so it is not
        // null here.
        if (object == null) {
            return true;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return object instanceof CharSequence && ((CharSequence) object).length() == 0;
    }

    public static String getVersionName(Context context) {
        try {
            // Reads the app's own package, so NameNotFoundException is not expected. If it is
            // thrown, the result is "".
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when the text holds only Chinese characters, letters and digits. */
    public static boolean checkNameChese(String name) {
        // The + needs at least one character, so "" is false. "张三abc" is true, and "a b" is false
        // because of the space.
        return name != null && Pattern.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]+", name);
    }

    public static boolean isEmojiCharacter(char codePoint) {
        // Flags any char outside the listed ranges: controls below 0x20 other than tab, LF and CR,
        // the surrogates 0xD800–0xDFFF, and 0xFFFE–0xFFFF. A character above U+FFFF is stored as
        // two surrogate chars, so emoji are caught this way.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
                || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
    }

    public static boolean isEmojiCharacter(CharSequence source) {
        // Stops at the first flagged char. An empty sequence gives false, and a null one throws
        // NullPointerException.
        for (int i = 0; i < source.length(); i++) {
            if (isEmojiCharacter(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    public static String getTimeAll(long time) {
        // time is in milliseconds, unlike the seconds of ConversationInfo. Each call builds its
        // own formatter, so no formatter state is shared between threads.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time));
    }

    /** True when the user has chosen a city (an area id is stored). */
    public static boolean isSelectCity() {
        // A missing key reads as "", which counts as no city chosen.
        return !TextUtils.isEmpty(SPUtils.getString("area_id", ""));
    }

    /** The TRTC/IM user sig of the user, from the server. */
    public static void getUserSignVideo(String userId, final SuccessOrError successOrError) {
        // The request body carries only the user id.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(userId);
        RetrofitUtils.create(AppEducationServerAPI.class).getUserTRTCSign(RetrofitUtils.getRequestBody(baseRequestBean)).enqueue(new Callback<TRTCSignRes>() {
            @Override
            public void onResponse(Call<TRTCSignRes> call, Response<TRTCSignRes> response) {
                TRTCSignRes body = response.body();
                // Success needs a body, code 1 and non-empty data. Anything else is reported as an
                // error.
                if (body != null && body.getCode() == 1 && !TextUtils.isEmpty(body.getData())) {
                    successOrError.success(body.getData());
                } else {
                    // Response.body() is null for a non-2xx reply. Otherwise the server's message
                    // is passed on, and it may itself be null.
                    successOrError.error(body == null ? "获取签名失败" : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<TRTCSignRes> call, Throwable t) {
                // Network and conversion failures land here. successOrError is used without a null
                // check, so it must be given.
                successOrError.error("获取签名失败");
            }
        });
    }

    /** A free room number for a TRTC call, from the server. */
    public static void getTRTCRoomName(final SuccessOrError successOrError) {
        // Sends no request body; the server picks the room.
        RetrofitUtils.create(AppEducationServerAPI.class).getInteractName().enqueue(new Callback<TRTCRoomNameRes>() {
            @Override
            public void onResponse(Call<TRTCRoomNameRes> call, Response<TRTCRoomNameRes> response) {
                TRTCRoomNameRes body = response.body();
                if (body != null && body.getCode() == 1 && !TextUtils.isEmpty(body.getData())) {
                    successOrError.success(body.getData());
                } else {
                    successOrError.error(body == null ? "获取房间失败" : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<TRTCRoomNameRes> call, Throwable t) {
                successOrError.error("获取房间失败");
            }
        });
    }

    /** The account (phone) of a user, from the server. */
    public static void getPhone(String userId, final PhoneNumber phoneNumber) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(userId);
        RetrofitUtils.create(AppEducationServerAPI.class).userIdOrPhone(RetrofitUtils.getRequestBody(baseRequestBean)).enqueue(new Callback<UserIdOrPhoen>() {
            @Override
            public void onResponse(Call<UserIdOrPhoen> call, Response<UserIdOrPhoen> response) {
                UserIdOrPhoen body = response.body();
                // Here data only has to be non-null, not non-empty as in the two look-ups above.
                if (body != null && body.getCode() == 1 && body.getData() != null) {
                    phoneNumber.phone(body.getData());
                } else {
                    phoneNumber.phoneError(body == null ? "查询失败" : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<UserIdOrPhoen> call, Throwable t) {
                // phoneNumber is used without a null check, so it must be given.
                phoneNumber.phoneError("查询失败");
            }
        });
    }

    /**
     * The pay-password pad, at the bottom over the anchor; the six digits entered go to the
     * listener and close the pad.
     */
    public void PayView(Activity activity, View anchor, double money, final PwdListener pwdListener) {
        // The view owns the digit entry; this method only wires its finish, cancel and back events
        // to the popup.
        final PasswordView passwordView = new PasswordView(activity);
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // The password is read before the pad is dismissed, then handed to the listener.
                String strPassword = passwordView.getStrPassword();
                if (payPopupWindow != null) {
                    payPopupWindow.dismiss();
                }
                if (pwdListener != null) {
                    pwdListener.pwdString(strPassword);
                }
            }
        });
        // Cancelling only closes the pad. The listener is not called, so the caller hears nothing.
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payPopupWindow != null) {
                    payPopupWindow.dismiss();
                }
            }
        });
        // Full width and focusable, so the pad receives key events, including the back key handled
        // below.
        payPopupWindow = new PopupWindow(passwordView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches do not close the pad. Only finishing, cancel or back does.
        payPopupWindow.setOutsideTouchable(false);
        passwordView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    payPopupWindow.dismiss();
                }
                // Returns false, so the back event continues to other handlers after the dismiss.
                return false;
            }
        });
        // The anchor only supplies the window. Gravity.BOTTOM at offset 0,0 places the pad at the
        // bottom of that window.
        payPopupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
