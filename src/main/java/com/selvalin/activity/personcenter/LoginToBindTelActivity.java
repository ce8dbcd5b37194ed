/*
 * Binds a phone number and password to an account whose third-party login details arrive as Intent
 * extras. initData keeps the caller's four extras in fields. The code button runs getRegisterCode,
 * which starts a 60-count timer and stores the SMS key and code in currentData. The submit button
 * runs register, which will not proceed until that key is present. On a successful bind,
 * parseuserLogin writes the returned profile into SPUtils, refreshes UserMessage and finishes with
 * result code 100 and isSuccess true; leaving by the back arrow or back key reports isSuccess
 * false instead.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.personcenter.SendSMSreq;
import com.selvalin.bean.personcenter.SendSMSres;
import com.selvalin.bean.personcenter.UserBindReq;
import com.selvalin.bean.personcenter.UserLoginres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.VerificationCodeTextView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 手机绑定页面
 */
public class LoginToBindTelActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    private EditText et_telephone_number;
    private EditText et_input_code;
    private EditText et_password;
    private EditText et_password_again;
    private TextView tv_get_register_code;
    private Button bt_register;
    /**
     * Holds the key and code from the last accepted SMS response; register treats a null key as
     * the code never having been requested.
     */
    private SendSMSres.DataBean currentData = new SendSMSres.DataBean();
    /**
     * Created anew on each code request and kept here so onDestroy can stop its animation.
     */
    private VerificationCodeTextView timer;
    /**
     * These four fields are filled from Intent extras in initData and copied unchanged into the
     * bind request; otherUserType is also sent with the SMS request and must be non-null for it.
     */
    private String otherUserType;
    private String otherUserId;
    private String headUrl;
    private String userName;

    @Override
    public int intiLayout() {
        return R.layout.activity_login_to_bind_tel;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("绑定信息");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setTextColor(getResources().getColor(R.color.dq_white));
        tv_right.setText("");

        et_telephone_number = (EditText) findViewById(R.id.et_telephone_number);
        et_input_code = (EditText) findViewById(R.id.et_input_code);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_again = (EditText) findViewById(R.id.et_password_again);
        tv_get_register_code = (TextView) findViewById(R.id.tv_get_register_code);
        tv_get_register_code.setOnClickListener(this);
        bt_register = (Button) findViewById(R.id.bt_register);
        bt_register.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                // Sets the failure result before finishing so the caller receives isSuccess false.
                setResult(false);
                finish();
                break;
            case R.id.tv_get_register_code:
                getRegisterCode();
                break;
            case R.id.bt_register:
                register();
                break;
        }
    }

    @Override
    public void initData() {
        // Any extra missing from the Intent leaves its field null; getRegisterCode stops on a null
        // otherUserType, and the others are passed on as they are.
        otherUserType = getIntent().getStringExtra("otherUserType");
        otherUserId = getIntent().getStringExtra("otherUserId");
        headUrl = getIntent().getStringExtra("headUrl");
        userName = getIntent().getStringExtra("userName");
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, because a result set after
        // finishing is not delivered to the caller.
        setResult(false);
        super.onBackPressed();
    }

    /**
     * 设置返回
     * @param isSuccess
     */
    private void setResult(boolean isSuccess) {
        // The caller reads the outcome from the boolean extra isSuccess under result code 100, on
        // both the success and the cancel paths.
        Intent intent = new Intent();
        intent.putExtra("isSuccess", isSuccess);
        setResult(100, intent);
    }

    /**
     * 获取注册验证码
     */
    private void getRegisterCode() {
        String telNum = et_telephone_number.getText().toString().trim();
        // Only the length is checked, after trimming the ends: exactly 11 characters pass, so
        // 13800000000 passes while a 10-digit entry or one with inner spaces stops here.
        if (telNum.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        }
        if(otherUserType==null){
            ToastUtil.showToast(  "登录类型有误");
            return;
        }
        // The countdown starts before the request is sent, so the button counts down from 60 even
        // when the request later fails.
        timer = new VerificationCodeTextView(this);
        timer.setCount(60);
        timer.startAnim(tv_get_register_code);
        SendSMSreq sendSMSreq = new SendSMSreq();
        sendSMSreq.setTelNum(telNum);
        sendSMSreq.setOtherUserType(otherUserType);
        sendSMSreq.setType("10");
        RequestBody requestBody = RetrofitUtils.getRequestBody(sendSMSreq);
        Call<SendSMSres> sendSMSresCall = RetrofitUtils.create(AppPersonCenterAPI.class).sendSMS(requestBody);
        sendSMSresCall.enqueue(new Callback<SendSMSres>() {
            @Override
            public void onResponse(Call<SendSMSres> call, Response<SendSMSres> response) {
                // A null data object makes getData().getCode() throw, and the catch turns that
                // into the failure toast.
                try {
                    SendSMSres sendSMSres = response.body();
                    if (sendSMSres == null) {
                        ToastUtil.showToast("获取验证码错误");
                        return;
                    }
                    // Any code other than 1 is a server refusal whose own message is shown;
                    // currentData keeps its previous values.
                    if (sendSMSres.getCode() != 1) {
                        ToastUtil.showToast(  sendSMSres.getMessage());
                        return;
                    }
                    if (sendSMSres.getCode() != 1) {
                        ToastUtil.showToast(LoginToBindTelActivity.this, "获取验证码错误");
                    }
                    String code = sendSMSres.getData().getCode();
                    String key = sendSMSres.getData().getKey();
                    // Only this path sets the key that register requires.
                    currentData.setCode(code);
                    currentData.setKey(key);
                } catch (Exception e) {
                    ToastUtil.showToast(LoginToBindTelActivity.this, "获取验证码失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SendSMSres> call, Throwable t) {
                // A network failure leaves currentData unchanged and the countdown running.
                ToastUtil.showToast(LoginToBindTelActivity.this, "获取验证码失败");
            }
        });

    }


    /**
     * 注册
     */
    private void register() {
        // The number is read again here, so it may differ from the one the code was sent to; the
        // server receives the stored key alongside it.
        String telNum = et_telephone_number.getText().toString().trim();
        if (telNum.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        }

        // Checks run in this order and stop at the first failure: phone length, stored key,
        // non-empty code, both passwords non-empty, equality, then a length of at least 6.
        if (currentData.getKey() == null) {
            ToastUtil.showToast(LoginToBindTelActivity.this, "请先获取验证码");
            return;
        }
        String trim = et_input_code.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtil.showToast(LoginToBindTelActivity.this, "请输入正确的验证码");
            return;
        }
        String password = et_password.getText().toString().trim();
        String passwordAgain = et_password_again.getText().toString().trim();
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(passwordAgain)) {
            ToastUtil.showToast(LoginToBindTelActivity.this, "密码不能为空");
            return;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtil.showToast(LoginToBindTelActivity.this, "两次输入的密码不一致");
            return;
        }
        // Example: abc12 typed twice passes the equality check but stops here, since 5 is below 6.
        if(password.length()<6||passwordAgain.length()<6){
            ToastUtil.showToast(  "密码长度不能低于6位");
            return;
        }
        UserBindReq userBindReq = new UserBindReq();
        userBindReq.setTelNum(telNum);
        userBindReq.setKey(currentData.getKey());
        // The code the user typed is sent together with the stored key; the code kept in
        // currentData is not used here.
        userBindReq.setCode(trim);
        userBindReq.setPassword(password);
        userBindReq.setConfirmPassword(passwordAgain);
        userBindReq.setOtherUserId(otherUserId);
        userBindReq.setOtherUserType(otherUserType);
        userBindReq.setHeadUrl(headUrl);
        userBindReq.setUserName(userName);

        LogUtils.E("headUrl", headUrl);
        LogUtils.E("headUrl", headUrl);
        RequestBody requestBody = RetrofitUtils.getRequestBody(userBindReq);
        Call<UserLoginres> codeAndMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).loginBindPassword( requestBody);
        codeAndMessageCall.enqueue(new Callback<UserLoginres>() {
            @Override
            public void onResponse(Call<UserLoginres> call, Response<UserLoginres> response) {
                // Both success and server-error bodies go to parseuserLogin, which shows the
                // server message whenever code is not 1.
                parseuserLogin(response);
            }

            @Override
            public void onFailure(Call<UserLoginres> call, Throwable t) {
                ToastUtil.showToast(LoginToBindTelActivity.this, "绑定失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code request, hence the null check.
        if (timer != null) {
            timer.stopAnim();
        }
    }

    private void parseuserLogin(Response<UserLoginres> response) {
        UserLoginres body = response.body();
        // A missing body, such as Retrofit gives for a non-2xx HTTP status, ends with a toast and
        // leaves the activity open.
        if (body == null) {
            ToastUtil.showToast("登录失败");
            return;
        }
        if (body != null) {
            if (body.getCode() != 1) {
                ToastUtil.showToast(  body.getMessage());
                return;
            }
            UserLoginres userLoginres = response.body();
            UserLoginres.DataBean data = userLoginres.getData();
            // Appending an empty string stores userId as text whatever its declared type.
            SPUtils.putString("userId", data.getUserId() + "");
            SPUtils.putString("userName", data.getUserName());
            SPUtils.putString("telNum", data.getTelNum());
            SPUtils.putString("sex", data.getSex());
            SPUtils.putString("headPicture", data.getHeadPicture());

            //支付密码
            SPUtils.putString("payPassword", data.getPayPassword());

            //机构类型id
            SPUtils.putString("orgTypeId", data.getOrgTypeId());
            //机构id
            SPUtils.putString("organiseId", data.getOrganiseId());
            //小区绑定数量
            SPUtils.putInt("communityBind", data.getCommunityBind());

            //小区主社区id
            SPUtils.putInt("communityId", data.getCommunityId());

            //是否可以发布活动
            SPUtils.putInt("isPublishActive", data.getIsPublishActive());

            // After a one-second delay, UserMessage is refreshed from the values just stored, the
            // success result is set and the activity closes; setResult has to precede finish for
            // the caller to see it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserMessage.updataUserMessage();
                    setResult(true);
                    finish();
                }
            }, 1000);

        }
    }
}
