/*
 * Registers a new account by phone number through two server calls. Requesting a code checks that
 * the number has 11 characters, starts a countdown set to 60 on the request button, and sends an
 * SMS request with type "2"; a successful reply stores the returned code and key in currentData.
 * Registering then validates the form, requires that stored key, and sends the number, key, typed
 * code, password and referral code. On code 1 it opens the login screen two seconds later and
 * closes itself, and onDestroy stops the countdown.
 */
package com.selvalin.activity.personcenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.personcenter.SendSMSreq;
import com.selvalin.bean.personcenter.SendSMSres;
import com.selvalin.bean.personcenter.UserRegisterreq;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.VerificationCodeTextView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    private TextView tv_to_registagreement;
    private EditText et_telephone_number;
    private EditText et_input_code;
    private EditText et_password;
    private EditText et_password_again;
    private EditText et_record_code;
    private TextView tv_get_register_code;
    private Button bt_register;
    /**
     * A new countdown is created for each code request, and onDestroy stops only the most recent
     * one.
     */
    private VerificationCodeTextView timer;
    private CheckBox cb_checked;

    /**
     * Holds the code and key from the last successful SMS reply. Its key stays null until such a
     * reply arrives, and register uses that to refuse to submit before a code was obtained. Each
     * later successful request overwrites both values.
     */
    private SendSMSres.DataBean currentData= new SendSMSres.DataBean();


    @Override
    public int intiLayout() {
        return R.layout.activity_regist;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("注册");

        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_to_registagreement = findViewById(R.id.tv_to_registagreement);
        tv_to_registagreement.setOnClickListener(this);

        et_telephone_number = findViewById(R.id.et_telephone_number);
        et_input_code = findViewById(R.id.et_input_code);
        et_password = findViewById(R.id.et_password);
        et_password_again = findViewById(R.id.et_password_again);
        et_record_code = findViewById(R.id.et_record_code);

        tv_get_register_code = findViewById(R.id.tv_get_register_code);
        cb_checked = findViewById(R.id.cb_checked);

        tv_get_register_code.setOnClickListener(this);

        bt_register = findViewById(R.id.bt_register);
        bt_register.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_to_registagreement:
                //跳转到注册协议界面
                IntentUtil.showIntent(this,RegistAgreementActivity.class);
                break;
            case R.id.tv_get_register_code:
                //获取注册验证码
                getRegisterCode();
                break;
            case R.id.bt_register:
                //注册
                register();
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Only the length is checked, so any 11 characters pass. The countdown starts before the
     * network call, so it runs even if the request then fails.
     */
    private void getRegisterCode() {
        String number = et_telephone_number.getText().toString().trim();
        if(number.length()!=11){
            ToastUtil.showToast(this,"请输入正确的手机号");
        }else {
            //开始倒计时
            timer = new VerificationCodeTextView(this);
            timer.setCount(60);
            timer.startAnim(tv_get_register_code);
            //请求验证码
            SendSMSreq sendSMSreq = new SendSMSreq();
            sendSMSreq.setTelNum(number);
            sendSMSreq.setType("2");
            RequestBody requestBody = RetrofitUtils.getRequestBody(sendSMSreq);
            Call<SendSMSres> sendSMSresCall = RetrofitUtils.create(AppPersonCenterAPI.class).sendSMS(requestBody);
            sendSMSresCall.enqueue(new Callback<SendSMSres>() {
                @Override
                public void onResponse(Call<SendSMSres> call, Response<SendSMSres> response) {
                    // Any exception while reading the reply, such as a missing data block, becomes
                    // a failure toast instead of a crash.
                    try {
                        SendSMSres sendSMSres = response.body();
                        if(sendSMSres==null){
                            ToastUtil.showToast("获取验证码错误");
                            return;
                        }
                        if(sendSMSres.getCode()!=1){
                            ToastUtil.showToast(sendSMSres.getMessage());
                            return;
                        }

                        if(sendSMSres.getCode()!=1){
                            ToastUtil.showToast(RegistActivity.this,"获取验证码错误");
                        }

                        String code = sendSMSres.getData().getCode();
                        String key = sendSMSres.getData().getKey();

                        // Setting the key is what lets register() get past its "get a code first"
                        // check.
                        currentData.setCode(code);
                        currentData.setKey(key);

                    }catch (Exception e){

                        ToastUtil.showToast(RegistActivity.this,"获取验证码失败");
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<SendSMSres> call, Throwable t) {
                    ToastUtil.showToast(RegistActivity.this,"获取验证码失败");
                }
            });

        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure: phone length, a stored key, a
     * non-empty code, both passwords non-empty, both at least 6 characters after trimming,
     * equality, and then the agreement checkbox. Example: "abc123" and "abc124" both pass the
     * length check but fail on equality. The referral code may be empty and is sent as typed.
     */
    private void register() {
        String number = et_telephone_number.getText().toString().trim();
        if(number.length()!=11){
            ToastUtil.showToast(this,"请输入正确的手机号");
            return;
        }
        if(currentData.getKey()==null){
            ToastUtil.showToast(this,"请先获取验证码");
            return;
        }
        String inputCode = et_input_code.getText().toString().trim();
        if(TextUtils.isEmpty(inputCode)){
            ToastUtil.showToast(this,"请输入正确的验证码");
            return;
        }
        String password = et_password.getText().toString().trim();
        String password_again = et_password_again.getText().toString().trim();

        if(TextUtils.isEmpty(password)||TextUtils.isEmpty(password_again) ){
            ToastUtil.showToast(this,"密码不能为空");
            return;
        }
        if(password.length()<6 ||password_again.length()<6){
            ToastUtil.showToast("密码长度不能低于6位");
            return;
        }
        if(!password.equals(password_again)){
            ToastUtil.showToast(this,"两次输入的密码不一致");
            return;
        }
        String trim = et_record_code.getText().toString().trim();

        boolean checked = cb_checked.isChecked();
        if(!checked){
            ToastUtil.showToast(this,"请先阅读并勾选《用户注册协议》");
            return;
        }

        UserRegisterreq userRegisterreq = new UserRegisterreq();
        userRegisterreq.setTelNum(number);
        userRegisterreq.setKey(currentData.getKey());
        userRegisterreq.setCode(inputCode);
        userRegisterreq.setPassword(password);
        userRegisterreq.setReferralCode(trim);

        RequestBody requestBody = RetrofitUtils.getRequestBody(userRegisterreq);
        Call<CodeAndMessage> codeAndMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).userRegister(requestBody);
        codeAndMessageCall.enqueue(new Callback<CodeAndMessage>() {
            @Override
            public void onResponse(Call<CodeAndMessage> call, Response<CodeAndMessage> response) {
                CodeAndMessage codeAndMessage = response.body();
                if(codeAndMessage==null){
                    ToastUtil.showToast(RegistActivity.this,"注册失败");
                    return;
                }
                // The server's message is shown for every reply with a body, whether it reports
                // success or failure.
                ToastUtil.showToast(RegistActivity.this,codeAndMessage.getMessage());
                if(codeAndMessage.getCode()==1){
                    //注册成功
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //转到登陆界面
                            IntentUtil.showIntent(RegistActivity.this,LoginActivity.class);
                            RegistActivity.this.finish();
                        }
                    },2000);

                }



            }

            @Override
            public void onFailure(Call<CodeAndMessage> call, Throwable t) {
                ToastUtil.showToast(RegistActivity.this,"注册失败");
            }
        });


    }

    /**
     * Stops the countdown so it no longer updates the button after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.stopAnim();
        }
    }
}
