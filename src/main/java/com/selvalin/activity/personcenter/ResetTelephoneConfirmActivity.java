/*
 * Second step of changing the bound phone number. The user types a new 11-digit number and
 * requests an SMS code for it (type "4"). They then submit the number, the code, the returned key
 * and the stored user id to updateUserPhone. The key from the SMS response is held in currentData,
 * which submissionCode checks before sending, so a code must be requested successfully first. On
 * success the new number is written to preferences as telNum, SystemSettingActivity opens, and
 * this screen finishes after one second.
 */
package com.selvalin.activity.personcenter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.personcenter.ResetTeleConfreq;
import com.selvalin.bean.personcenter.SendSMSreq;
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

public class ResetTelephoneConfirmActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private TextView tv_telephone_number;
    private EditText et_telephone_number;
    private EditText et_input_code;
    private TextView tv_get_register_code;
    private VerificationCodeTextView timer;
    private boolean havePassOneMinute = false;
    private Button tv_submission_telephone;
    /**
     * 接收服务器返回的值
     */
    private SendSMSres.DataBean currentData = new SendSMSres.DataBean();


    @Override
    public int intiLayout() {
        return R.layout.activity_reset_telephone_confirm;
    }

    @Override
    public void initData() {


    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("绑定新手机");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_telephone_number = (TextView) findViewById(R.id.tv_telephone_number);
        et_telephone_number = (EditText) findViewById(R.id.et_telephone_number);
        et_input_code = (EditText) findViewById(R.id.et_input_code);
        tv_get_register_code = (TextView) findViewById(R.id.tv_get_register_code);
        tv_get_register_code.setOnClickListener(this);
        tv_submission_telephone = (Button) findViewById(R.id.tv_submission_telephone);
        tv_submission_telephone.setOnClickListener(this);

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
        // Declared final so the delayed success callback can save the number that was submitted.
        final String telephone = et_telephone_number.getText().toString().trim();
        String verification_code = et_input_code.getText().toString().trim();
        // Validation order: the trimmed number must be exactly 11 characters, then the code must
        // be non-empty, then a key must exist. The first failing check shows its toast and nothing
        // is sent; for example, "1381234567" (10 characters) fails the first check.
        if (TextUtils.isEmpty(telephone)||telephone.length()!=11) {
            ToastUtil.showToast(this, "手机号输入不正确");
        }else {
            if (TextUtils.isEmpty(verification_code)) {
                ToastUtil.showToast(this, "验证码不能为空");
            } else {
                if (TextUtils.isEmpty(currentData.getKey())) {
                    ToastUtil.showToast(this, "请先获取验证码");
                } else {
                    ResetTeleConfreq request = new ResetTeleConfreq();
                    // The user id falls back to "5" when none is stored.
                    request.setUserId(SPUtils.getString("userId","5"));
                    request.setCode(verification_code);
                    // The key from the latest successful SMS response is sent together with the
                    // typed code.
                    request.setKey(currentData.getKey());
                    request.setPhone(telephone);
                    RequestBody requestBody = RetrofitUtils.getRequestBody(request);
                    Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).updateUserPhone(requestBody);
                    codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
                        @Override
                        public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                            if (response.body() != null && response.body().getCode() == 1) {
                                ToastUtil.showToast(ResetTelephoneConfirmActivity.this, response.body().getMessage());
                                // The one-second delay lets the server's message toast show before
                                // leaving this screen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        IntentUtil.showIntent(ResetTelephoneConfirmActivity.this, SystemSettingActivity.class);
                                        // telNum changes only after the server accepts the update,
                                        // so a failed update leaves the old number stored.
                                        // ResetTelephoneActivity masks whatever is stored here
                                        // next time.
                                        SPUtils.putString("telNum",telephone);
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                ToastUtil.showToast(ResetTelephoneConfirmActivity.this, "修改失败");
                            }
                        }

                        @Override
                        public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                            ToastUtil.showToast(ResetTelephoneConfirmActivity.this, "修改失败");
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getRegisterCode() {
        String telepnoe = et_telephone_number.getText().toString().trim();
        // Only the length is checked here; an empty field has length 0 and gets the same toast.
        if (telepnoe.length() != 11) {
            ToastUtil.showToast(this, "请输入正确的手机号");
        } else {
            // A new countdown with count 60 starts before the request is sent, so it runs whether
            // or not the SMS request succeeds.
            timer = new VerificationCodeTextView(this);
            timer.setCount(60);
            timer.startAnim(tv_get_register_code);
            SendSMSreq sendSMSreq = new SendSMSreq();
            sendSMSreq.setTelNum(telepnoe);
            sendSMSreq.setType("4");
            RequestBody requestBody = RetrofitUtils.getRequestBody(sendSMSreq);
            Call<SendSMSres> sendSMSresCall = RetrofitUtils.create(AppPersonCenterAPI.class).sendSMS(requestBody);
            sendSMSresCall.enqueue(new Callback<SendSMSres>() {
                @Override
                public void onResponse(Call<SendSMSres> call, Response<SendSMSres> response) {
                    // A null body or null data throws inside the try, and the catch turns it into
                    // the generic failure toast.
                    try {
                        SendSMSres sendSMSres = response.body();
                        // The server message is shown for every parsed body; a code other than 1
                        // adds a second, fixed error toast.
                        Toast.makeText(ResetTelephoneConfirmActivity.this, sendSMSres.getMessage(), Toast.LENGTH_SHORT).show();
                        if (sendSMSres.getCode() == 1) {
                            String code = sendSMSres.getData().getCode();
                            String key = sendSMSres.getData().getKey();
                            // The values are stored into the shared currentData, which
                            // submissionCode reads later.
                            currentData.setCode(code);
                            currentData.setKey(key);

                        } else {
                            ToastUtil.showToast(ResetTelephoneConfirmActivity.this, "获取验证码错误");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(ResetTelephoneConfirmActivity.this, "获取验证码失败");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SendSMSres> call, Throwable t) {
                    ToastUtil.showToast(ResetTelephoneConfirmActivity.this, "获取验证码失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null if no code was ever requested, so the check avoids calling stopAnim on
        // null.
        if (timer != null) {
            timer.stopAnim();
        }
    }
}
