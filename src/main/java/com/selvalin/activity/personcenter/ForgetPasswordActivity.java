/*
 * Resets a forgotten password in two network steps: the user enters an 11-character phone number
 * and asks for an SMS code, then submits that code with a new password typed twice. The SMS
 * callback stores the server-issued key in currentData. resetPassword refuses to submit until that
 * key is set, so a code request must succeed before any reset request is sent. After a successful
 * reset, saved preferences are reset after a two-second delay and the screen closes. onDestroy
 * stops any countdown that is still running.
 */
package com.selvalin.activity.personcenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.personcenter.SendSMSres;
import com.selvalin.bean.personcenter.UserRegisterreq;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.VerificationCodeTextView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 标题
     */
    private TextView tv_title_name;
    /**
     * 返回箭头
     */
    private ImageView iv_left;

    /**
     * 获取验证码---》倒计时
     */
    private TextView tv_get_register_code;
    /**
     * 手机号
     */
    private EditText et_telephone_number;
    /**
     * 验证码
     */
    private EditText et_input_code;
    /**
     * New password field. After trimming, its text must equal et_password_again and be at least 6
     * characters long.
     */
    private EditText et_password;
    /**
     * 确认按钮
     */
    private Button bt_register;
    /**
     * 带动画的计时器
     */
    private VerificationCodeTextView timer;
    /**
     * 返回的验证码对象
     */
    private SendSMSres.DataBean currentData = new SendSMSres.DataBean();
    /**
     * Confirmation field, compared with et_password by exact string equality after both values are
     * trimmed.
     */
    private EditText et_password_again;
    private TextView tv_right;


    @Override
    public int intiLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);//着色状态栏

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("忘记密码");
        tv_right = (TextView) findViewById(R.id.tv_right);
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
        // Only the three views given this listener in initView reach this switch.
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.tv_get_register_code://获取验证码

                getRegisterCode();

                break;
            case R.id.bt_register://提交--->重置密码

                resetPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }


    /**
     * 获取验证码
     */
    private void getRegisterCode() {
        String telephone_number = et_telephone_number.getText().toString().trim();
        // Only the trimmed length is checked. resetPassword repeats the check because the field
        // can be edited after a code was requested.
        if (telephone_number.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        }
        //倒计时
        timer = new VerificationCodeTextView(this);
        // The countdown starts on the tap itself, before the server replies. Each tap that passes
        // the phone check creates a new timer and replaces the reference that onDestroy stops.
        timer.setCount(60);
        timer.startAnim(tv_get_register_code);
        //请求验证码
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setTelNum(telephone_number);
        baseRequestBean.setType("3");//验证码的类型//3--重置密码
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<SendSMSres> sendSMSresCall = RetrofitUtils.create(AppPersonCenterAPI.class).sendSMS(requestBody);

        // The request runs asynchronously, and its result arrives later in one of the two
        // callbacks below.
        sendSMSresCall.enqueue(new Callback<SendSMSres>() {
            @Override
            public void onResponse(Call<SendSMSres> call, Response<SendSMSres> response) {
                try {
                    SendSMSres send_smsres = response.body();
                    // An empty body is reported as an error, and currentData is left unchanged.
                    if (send_smsres == null) {
                        ToastUtil.showToast("获取验证码错误");
                        return;
                    }
                    int code = send_smsres.getCode();
                    // A server code of 1 means success; any other code shows the server's own
                    // message and stores nothing.
                    if (code != 1) {
                        ToastUtil.showToast(send_smsres.getMessage());
                        return;
                    }
                    if (code != 1) {
                        ToastUtil.showToast(ForgetPasswordActivity.this, "获取验证码错误");
                    }
                    // Copies the key and code into currentData. Only the key is sent later; the
                    // reset submits the code the user typed.
                    String ems_code = send_smsres.getData().getCode();
                    String ems_key = send_smsres.getData().getKey();
                    currentData.setCode(ems_code);
                    currentData.setKey(ems_key);
                } catch (Exception e) {
                    ToastUtil.showToast(ForgetPasswordActivity.this, "获取验证码失败");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SendSMSres> call, Throwable t) {
                ToastUtil.showToast(ForgetPasswordActivity.this, "获取验证码失败");
            }
        });
    }


    /**
     * 提交---》重置密码
     */
    private void resetPassword() {
        String telephone_number = et_telephone_number.getText().toString().trim();
        if (telephone_number.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号");
            return;
        }
        // Blocks submission until a successful code request has stored a key in currentData.
        if (currentData.getKey() == null) {
            ToastUtil.showToast(this, "请先获取验证码");
            return;
        }
        //验证码由服务器校验
        String input_code = et_input_code.getText().toString().trim();
        if (TextUtils.isEmpty(input_code)) {
            ToastUtil.showToast(this, "请输入正确的验证码");
            return;
        }

        String password = et_password.getText().toString().trim();
        String password_again = et_password_again.getText().toString().trim();

        // The checks run in order: empty, then mismatch, then length. For example, "abc" and
        // "abcd" report a mismatch before any length message.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(password_again)) {
            ToastUtil.showToast(this, "密码不能为空");
            return;
        }
        if (!password.equals(password_again)) {
            ToastUtil.showToast(this, "两次输入的密码不一致");
            return;
        }
        // "12345" fails this check and "123456" passes. Because equality is already established,
        // both lengths are the same here.
        if (password.length() >= 6 && password_again.length() >= 6) {

        } else {
            ToastUtil.showToast("密码长度不能低于6位");
            return;
        }
        UserRegisterreq register = new UserRegisterreq();
        register.setTelNum(telephone_number);
        // The request pairs the stored key with the typed code, so the server can match the code
        // to the SMS it issued.
        register.setKey(currentData.getKey());
        register.setCode(input_code);
        register.setPassword(password);
        RequestBody requestBody = RetrofitUtils.getRequestBody(register);
        Call<CodeAndMessage> forgetPwdCall = RetrofitUtils.create(AppPersonCenterAPI.class).userForgetPwd(requestBody);

        forgetPwdCall.enqueue(new Callback<CodeAndMessage>() {
            @Override
            public void onResponse(Call<CodeAndMessage> call, Response<CodeAndMessage> response) {
                CodeAndMessage codeAndMessage = response.body();
                if (codeAndMessage == null) {
                    ToastUtil.showToast("修改失败");
                    return;
                }
                int code = codeAndMessage.getCode();
                if (code != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                    return;
                }
                ToastUtil.showToast(codeAndMessage.getMessage());
                // The Handler posts to the current thread's looper. After 2000 ms,
                // SPUtils.reSetSPMessage runs and then the activity finishes, so the success
                // message is visible before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SPUtils.reSetSPMessage();
                        finish();//重新设置个人信息 关闭当前界面
                    }
                }, 2000);


            }

            @Override
            public void onFailure(Call<CodeAndMessage> call, Throwable t) {
                ToastUtil.showToast(ForgetPasswordActivity.this, "修改失败");
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null unless the code button was tapped with an 11-character number.
        if (timer != null) {
            timer.stopAnim();
        }
    }
}
