/*
 * System settings screen with back, reset password, reset phone and pay-password rows, plus a
 * logout button that clears saved preferences through SPUtils.reSetSPMessage and closes the
 * screen. It also holds test controls. bt_test asks for the two storage permissions through
 * DQUtilOne, and the answer returns through onRequestPermissionsResult. bt_test2 opens a
 * horizontal progress dialog. The layout rows are handled by onClick, while the test controls have
 * their own anonymous listeners.
 */
package com.selvalin.activity.personcenter;

import android.app.ProgressDialog;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;

import okhttp3.RequestBody;

public class SystemSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private LinearLayout ll_reset_password;
    private LinearLayout ll_reset_telephone;
    private LinearLayout ll_pay_password;
    private Button tv_no_login;
    /**
     * Hidden as soon as it is bound in initView.
     */
    private ImageView iv_test;//测试用

    /**
     * The same two permissions are requested on the first tap of bt_test and again when the retry
     * path in confirm runs.
     */
    public String[] permission = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private Button bt_test;
    private EditText et_emotion;
    private Button bt_test2;
    /**
     * A new dialog replaces this reference on every bt_test2 tap.
     */
    ProgressDialog progressDialog;

    @Override
    public int intiLayout() {
        return R.layout.activity_system_setting;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("系统设置");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_no_login = (Button) findViewById(R.id.tv_no_login);
        tv_no_login.setOnClickListener(this);
        ll_reset_password = (LinearLayout) findViewById(R.id.ll_reset_password);
        ll_reset_password.setOnClickListener(this);
        ll_reset_telephone = (LinearLayout) findViewById(R.id.ll_reset_telephone);
        ll_reset_telephone.setOnClickListener(this);
        ll_pay_password = (LinearLayout) findViewById(R.id.ll_pay_password);
        ll_pay_password.setOnClickListener(this);

        iv_test = (ImageView)findViewById(R.id.iv_test);
        iv_test.setVisibility(View.GONE);
        // Returning false leaves the long press unconsumed, so it is not treated as handled.
        iv_test.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });


        et_emotion = (EditText)findViewById(R.id.et_emotion);
        bt_test = (Button) findViewById(R.id.bt_test);
        bt_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // permissionRequest reports whether anything is still denied. When everything is
                // granted, onStoragePermissionGranted runs at once. Otherwise the outcome comes back
                // through onRequestPermissionsResult.
                boolean isDenied =DQUtilOne.permissionRequest(SystemSettingActivity.this, permission);
                if(!isDenied){
                    onStoragePermissionGranted();
                }
            }
        });

        bt_test2 = (Button) findViewById(R.id.bt_test2);
        bt_test2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is set once to 50 of a maximum of 100, so the bar shows half full when
                // the dialog opens.
                progressDialog = new ProgressDialog(SystemSettingActivity.this);
                progressDialog.setMax(100);
                progressDialog.setProgress(50);
                progressDialog.setTitle("安装包更新进度");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.show();

            }
        });

    }

    /**
     * Non-static inner holder whose single field, motion, becomes the JSON key when serialized.
     */
    class Emotion{
        public String motion;
    }

    /**
     * Logs the trimmed input, its Gson JSON and the RequestBody's toString. For example, input "
     * hi " becomes "hi" and then the JSON {"motion":"hi"}.
     */
    private void testEmotion(){
        String emotionTrim = et_emotion.getText().toString().trim();
        Gson gson = new Gson();
        Emotion emotion = new Emotion();
        emotion.motion = emotionTrim;
        String s = gson.toJson(emotion);
        RequestBody requestBody = RetrofitUtils.getRequestBody( emotion);
        LogUtils.E("request","trim = "+ emotionTrim);
        LogUtils.E("request","toJson = "+ s);
        LogUtils.E("request","requestBody.toString() = "+ requestBody.toString());
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reset_password:
                IntentUtil.showIntent(this, ResetPasswordActivity.class);
                break;
            case R.id.tv_no_login:
                // Logout clears the values kept by SPUtils and closes the screen; no network call
                // is made here.
                SPUtils.reSetSPMessage();
                finish();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_reset_telephone:
                IntentUtil.showIntent(this, ResetTelephoneActivity.class);
                break;
            case R.id.ll_pay_password:
                // "1" means a pay password is already set, so the update screen opens. Any other
                // value, including the default "0" when nothing is stored, opens the set-up
                // screen.
                String payPasswordStatus = SPUtils.getString("payPassword", "0");
                if(TextUtils.equals("1",payPasswordStatus)){//已设置
                    IntentUtil.showIntent(this, PayPasswordUpdataActivity.class);
                }else {//未设置
                    IntentUtil.showIntent(this, PayPasswordSetActivity.class);
                }
                break;
        }
    }

    private void onStoragePermissionGranted(){
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class handles the result first. DQUtilOne then reads grantResults and calls
        // exactly one of the three callbacks below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // cancel closes this whole screen. through runs onStoragePermissionGranted, the same as a
        // direct grant. confirm asks again for the same permissions.
        DQUtilOne.permissionResult(this, requestCode, grantResults, new DQUtilOne.PermissionResult() {
            //取消
            @Override
            public void cancel(String trueStr) {
                finish();
            }

            //允许
            @Override
            public void through() {
                onStoragePermissionGranted();
            }

            //确定
            @Override
            public void confirm(String trueStr) {
                DQUtilOne.permissionRequest(SystemSettingActivity.this, permission);
            }
        });
    }

}
