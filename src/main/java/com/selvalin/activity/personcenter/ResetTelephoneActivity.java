/*
 * First step of changing the bound phone number: the user proves they still control the number
 * kept in preferences. initView reads that number and shows it masked. The code button asks the
 * server to send an SMS (type "1") and keeps the returned key. The submit button sends the number,
 * the typed code and that key to validatePhone, and on success opens ResetTelephoneConfirmActivity
 * after one second. Submission therefore needs a successful code request first, because key stays
 * null until the SMS response fills it.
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
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.personcenter.SendSMSres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.VerificationCodeTextView;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetTelephoneActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private TextView tv_telephone_number;
    private EditText et_input_code;
    private TextView tv_get_register_code;
    /**
     * Countdown on the code button; a new one is created on every request, and onDestroy stops the
     * latest.
     */
    private VerificationCodeTextView timer;
    private Button tv_submission_telephone;
    private String userTelephone;
    private String telNum;
    /**
     * Filled from the SMS response; code is only stored, while key must be present before
     * submissionCode sends anything.
     */
    private String code;
    private String key;

    @Override
    public int intiLayout() {
        return R.layout.activity_reset_telephone;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("验证原手机号");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_telephone_number = (TextView) findViewById(R.id.tv_telephone_number);
        et_input_code = (EditText) findViewById(R.id.et_input_code);
        tv_get_register_code = (TextView) findViewById(R.id.tv_get_register_code);
        tv_get_register_code.setOnClickListener(this);
        tv_submission_telephone = (Button) findViewById(R.id.tv_submission_telephone);
        tv_submission_telephone.setOnClickListener(this);

        // Falls back to a fixed 11-digit number when no telNum is stored.
        telNum = SPUtils.getString("telNum", "13000000000");
        StringBuffer buffer = new StringBuffer();
        // 手机号中间四位以*号显示
        userTelephone = buffer.append(telNum.substring(0, 3)).append("****").append(telNum.substring(7)).toString();
        tv_telephone_number.setText("您注册的手机号为" + userTelephone);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_get_register_code:
                getRegisterCode();
                break;
            case R.id.tv_submission_telephone:
                submissionCode();
                break;
            default:
                break;
        }
    }

    /**
     * 提交信息
     */
    private void submissionCode() {
        String verification_code = et_input_code.getText().toString().trim();
        // Checks the typed code first, then that a key was received, so a user who never requested
        // a code is told to request one.
        if (TextUtils.isEmpty(verification_code)) {
            ToastUtil.showToast(this, "验证码不能为空");
        }else {
            if (TextUtils.isEmpty(key)) {
                ToastUtil.showToast(this, "请先获取验证码");
            } else {
                BaseRequestBean request = new BaseRequestBean();
                // The stored number is what gets validated, not any typed input.
                request.setPhone(telNum);
                request.setCode(verification_code);
                request.setKey(key);
                RequestBody requestBody = RetrofitUtils.getRequestBody(request);
                Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).validatePhone(requestBody);
                codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
                    @Override
                    public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                        // A non-success body, a null body and a transport failure all end in the
                        // same failure toast.
                        if (response.body() != null && response.body().getCode() == 1) {
                            ToastUtil.showToast(ResetTelephoneActivity.this, "验证成功");
                            // After a one-second pause the confirm screen opens and this one
                            // finishes, so pressing back there skips this verification step.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    IntentUtil.showIntent(ResetTelephoneActivity.this, ResetTelephoneConfirmActivity.class);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            ToastUtil.showToast(ResetTelephoneActivity.this, "验证失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                        ToastUtil.showToast(ResetTelephoneActivity.this, "验证失败");
                    }
                });
            }
        }
    }


    /**
     * 获取验证码
     */
    private void getRegisterCode() {
        // "no" is the fallback meaning no user id is stored. Such users get the login prompt and
        // no request is made.
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
            return;
        }

        // The length check applies to the stored number, since this screen has no number input.
        if (telNum.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号");
        } else {
            // A countdown with count 60 starts before the request is sent, so it runs whether or
            // not the server answers.
            timer = new VerificationCodeTextView(this);
            timer.setCount(60);
            timer.startAnim(tv_get_register_code);
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setTelNum(telNum);
            baseRequestBean.setUserId(userId);
            baseRequestBean.setType("1");
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<SendSMSres> sendSMSresCall = RetrofitUtils.create(AppPersonCenterAPI.class).sendSMS(requestBody);
            sendSMSresCall.enqueue(new Callback<SendSMSres>() {
                @Override
                public void onResponse(Call<SendSMSres> call, Response<SendSMSres> response) {
                    SendSMSres body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("获取验证码失败,请重试");
                    } else {
                        // The server's message is shown whether or not code is 1; only code 1 goes
                        // on to store the data.
                        if (body.getCode() != 1) {
                            ToastUtil.showToast(body.getMessage());
                        } else {
                            ToastUtil.showToast(body.getMessage());
                            SendSMSres.DataBean data = body.getData();
                            // code and key are updated only when data is present; otherwise any
                            // values from an earlier request are kept.
                            if (!DQUtilOne.isNull(data)) {
                                code = data.getCode();
                                key = data.getKey();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<SendSMSres> call, Throwable t) {
                    ToastUtil.showToast(ResetTelephoneActivity.this, "获取验证码失败");
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is null until the first code request, so the check skips stopping a countdown that
        // never started.
        if (timer != null) {
            timer.stopAnim();
        }
    }
}
