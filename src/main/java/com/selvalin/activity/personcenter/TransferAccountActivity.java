/*
 * Lets the user send money to another user and get the outcome back to the calling screen. The
 * recipient id comes from the "targetUserId" extra and is used to show their avatar and name. The
 * amount is typed on a custom numeric keyboard bound to the amount field. Pressing confirm on that
 * keyboard checks the amount and opens a bottom password popup. When the password is complete, the
 * transfer is posted through Retrofit. inputPasswordPop is shared by the popup builder and the
 * request callbacks, so any of them can dismiss the current popup.
 */
package com.selvalin.activity.personcenter;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilMath;
import com.selvalin.utils.DQUtilOTwo;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.keyboard_num.CustomNumKeyboardView;
import com.selvalin.utils.keyboard_num.KeyboardNumUtil;
import com.selvalin.view.DQTitleBar;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 转账界面
 */

public class TransferAccountActivity extends BaseActivity implements View.OnClickListener, KeyboardNumUtil.NumKeyboardListener {
    private ImageView iv_head;
    private TextView tv_name;
    private EditText et_money;
    private EditText et_des;
    private LinearLayout ll_choose_time;
    private DQTitleBar dq_title;
    /**
     * Id of the recipient. It is used both to look up the display data and as the request's
     * target.
     */
    private String targetUserId;
    private CustomNumKeyboardView mCustomNumKeyboardView;
    private KeyboardNumUtil mKeyboardNumUtil;
    /**
     * The password popup currently open. inputPassword replaces it on each confirm, and it is
     * dismissed on success, on network failure, on cancel and on back.
     */
    private PopupWindow inputPasswordPop;

    @Override
    public int intiLayout() {
        return R.layout.activity_tranfer_account;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        dq_title = (DQTitleBar) findViewById(R.id.dq_title);
        dq_title.initDefault(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }, "转账");
        // An empty or missing id ends the activity, since there is no one to transfer to.
        targetUserId = getIntent().getStringExtra("targetUserId");

        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        et_money = (EditText) findViewById(R.id.et_money);
        et_des = (EditText) findViewById(R.id.et_des);
        if (TextUtils.isEmpty(targetUserId)) {
            finish();
        }
        // Avatar URL and display name are both looked up from the recipient id.
        String pic = DQTUIKITUtil.getPic(targetUserId);
        String name = DQTUIKITUtil.getName(targetUserId);

        DQPictureUtil.loadPicture(pic, iv_head);
        tv_name.setText(name);

        // 自定义数字键盘
        mCustomNumKeyboardView = (CustomNumKeyboardView) findViewById(R.id.keyboardView);
        // Binds the custom keyboard to the amount field and registers this activity for its
        // callbacks: onClose, onConfirm and onNumberChanged below.
        mKeyboardNumUtil = new KeyboardNumUtil(this, mCustomNumKeyboardView);
        mKeyboardNumUtil.attachEditText(et_money);
        mKeyboardNumUtil.setNumKeyboardListener(this);

        // Returning false leaves the touch unconsumed, so the EditText still places the cursor
        // while only the numeric keyboard is shown.
        et_money.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mKeyboardNumUtil != null) {
                    mKeyboardNumUtil.hideSystemKeyboard();
                    mKeyboardNumUtil.showNumKeyboard();
                }
                return false;
            }
        });

        // The remark is free text, so the numeric keyboard is hidden to make room for the system
        // keyboard.
        et_des.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mKeyboardNumUtil.setVisible(View.GONE);
                return false;
            }
        });

        // Only used as the anchor view for the password popup.
        ll_choose_time = (LinearLayout) findViewById(R.id.ll_choose_time);


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes the numeric keyboard if it is open; only a press with the
        // keyboard hidden finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mKeyboardNumUtil.isShow()) {
                mKeyboardNumUtil.setVisible(View.GONE);
            } else {
                finish();
            }
        }
        return false;
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @Override
    public void onClose() {
        mKeyboardNumUtil.setVisible(View.GONE);
    }

    @Override
    public void onConfirm() {
        String trim = et_money.getText().toString().trim();
        final double doubleNumber = DQUtilMath.getDoubleNumber(trim);
        // Any parsed value below one cent is rejected with a toast, e.g. "0.005", while "0.01"
        // goes through.
        if (doubleNumber < 0.01) {
            ToastUtil.showToast("转账数额过小");
            return;
        }
        // Amount and remark are captured as finals because they are sent later, once the password
        // has been entered.
        final String remake = et_des.getText().toString().trim();
        inputPassword(this, ll_choose_time, new DQUtilOne.PwdListener() {
            @Override
            public void pwdString(String string) {
                // The amount goes out as Java's double text, so input "12" is sent as "12.0" and
                // "12.5" as "12.5".
                transferAccount(string, "" + doubleNumber, remake);
            }
        });
        mKeyboardNumUtil.setVisible(View.GONE);
    }

    @Override
    public void onNumberChanged(String number) {
        LogUtils.showCurrentClassLog(TransferAccountActivity.class, number);
    }

    /**
     * Builds the request with the sender from UserMessage.userId, the recipient, amount, password
     * and remark, then sends it asynchronously with enqueue.
     */
    private void transferAccount(final String pwd, final String money, final String remake) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setTargetUserId(targetUserId);
        baseRequestBean.setMoney(money);
        baseRequestBean.setPassword(pwd);
        baseRequestBean.setRemark(remake);


        AppEducationServerAPI appEducationServerAPI = RetrofitUtils.create(AppEducationServerAPI.class);
        appEducationServerAPI.transferAccount(RetrofitUtils.getRequestBody(baseRequestBean)).enqueue(
                new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response);
                        // Code 1 means success. The caller gets result 302 with "transferMoney",
                        // "remake" and "transferTime" (the local clock at response time). The
                        // popup is closed before finishing so it does not outlive the activity.
                        if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                            ToastUtil.showToast(codeAndMessage.getMessage());
                            Intent intent = new Intent();
                            String timeAll = DQUtilOne.getTimeAll(System.currentTimeMillis());
                            intent.putExtra("transferMoney", money);
                            intent.putExtra("remake", remake);
                            intent.putExtra("transferTime", timeAll);
                            setResult(302, intent);
                            if (inputPasswordPop != null && inputPasswordPop.isShowing()) {
                                inputPasswordPop.dismiss();
                            }
                            finish();
                        } else if (codeAndMessage == null) {
                            DQUtilOTwo.toastStr("查询出错");
                        } else {
                            DQUtilOTwo.toastStr(codeAndMessage.getMessage());
                        }


                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // On network failure the popup is closed but the activity stays, so
                        // confirm can be pressed again.
                        DQUtilOTwo.toastStr("查询出错");
                        if (inputPasswordPop != null && inputPasswordPop.isShowing()) {
                            inputPasswordPop.dismiss();
                        }
                    }
                }
        );
    }

    /**
     * Shows a password entry popup and hands the completed password to pwdListener. The activity
     * argument is only used to build the view. Cancel and back both close the popup and the whole
     * activity.
     */
    public void inputPassword(Activity activity, View rlCourseBuy, final DQUtilOne.PwdListener pwdListener) {
        final PasswordView passwordView = new PasswordView(activity);
        passwordView.setFocusable(true);
        passwordView.setFocusableInTouchMode(true);
        passwordView.setFocusable(false);
        passwordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                String strPassword = passwordView.getStrPassword();
                if (pwdListener != null) {
                    pwdListener.pwdString(strPassword);
                }
            }
        });
        passwordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputPasswordPop != null) {
                    inputPasswordPop.dismiss();
                }
                finish();
            }
        });
        // Closes any earlier popup first, so repeated confirms never stack two popups.
        if (inputPasswordPop != null) {
            inputPasswordPop.dismiss();
        }
        inputPasswordPop = new PopupWindow(passwordView, ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.setFocusable(false);
        inputPasswordPop.setOutsideTouchable(false);
        // Back pressed while the password view has focus closes both the popup and the activity.
        passwordView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    inputPasswordPop.dismiss();
                    finish();
                }
                return false;
            }
        });
        // Gravity.BOTTOM with zero offsets pins the popup to the bottom of the window that holds
        // the anchor view.
        inputPasswordPop.showAtLocation(rlCourseBuy, Gravity.BOTTOM, 0, 0);
    }

}
