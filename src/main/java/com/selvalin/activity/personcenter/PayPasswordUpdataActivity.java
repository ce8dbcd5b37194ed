/*
 * Lets the user change their payment password. The back icon finishes the screen, and the confirm
 * button runs setPayPassword. That method checks both fields, builds a request from the typed
 * values plus values stored in SPUtils, and posts it asynchronously through Retrofit. On success
 * the callback shows the server message, records "1" under "payPassword" in SPUtils and closes the
 * screen one second later. Any other outcome shows a message and leaves the screen open so the
 * user can retry.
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
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.personcenter.PayPasswordUpdatereq;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class PayPasswordUpdataActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button tv_confirm_reset_password;
    private EditText et_old_password;
    private EditText et_new_password;
    @Override
    public int intiLayout() {
        return R.layout.activity_pay_password_updata;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("支付密码");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Clears the right-hand text of the shared title bar, so this screen shows no action
        // there.
        tv_right.setText("");
        tv_confirm_reset_password = (Button) findViewById(R.id.tv_confirm_reset_password);
        tv_confirm_reset_password.setOnClickListener(this);
        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
    }

    /**
     * Nothing is loaded up front, because the screen only acts on user input.
     */
    @Override
    public void initData() {


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_confirm_reset_password:
                setPayPassword();
                break;
        }
    }

    private void setPayPassword() {
        // Both fields are trimmed, so surrounding spaces neither count toward the six-character
        // minimum nor reach the server.
        String old_password = et_old_password.getText().toString().trim();
        String new_password = et_new_password.getText().toString().trim();
        // The old password is checked first, so when both fields are bad only the old-password
        // message appears. "12345" is rejected and "123456" passes; there is no upper limit and no
        // character check.
        if (TextUtils.isEmpty(old_password) || old_password.length()<6) {
            ToastUtil.showToast(this,"原支付密码输入有误");
            return;
        }
        if (TextUtils.isEmpty(new_password) || new_password.length()<6) {
            ToastUtil.showToast(this,"新支付密码输入有误");
            return;
        }
        PayPasswordUpdatereq request = new PayPasswordUpdatereq();
        // The user id and status come from SPUtils, falling back to "5" and "1" when the keys are
        // absent. The status mirrors the stored "payPassword" flag.
        request.setUserId(SPUtils.getString("userId","5"));
        request.setStatus(SPUtils.getString("payPassword","1"));
        request.setOrginPayPwd(old_password);
        request.setPayPassword(new_password);
        RequestBody requestBody = RetrofitUtils.getRequestBody(request);
        // The request object is serialized into a body and posted with enqueue, so the call runs
        // off the main thread and the UI stays responsive.
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).payPasswordSetUpdate(requestBody);
        codeDataMessageCall.enqueue(new retrofit2.Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                try {
                    // Only code 1 counts as success. Another code shows the server's own message,
                    // and a null body shows a generic failure message.
                    if (response.body() != null && response.body().getCode() == 1) {
                        ToastUtil.showToast(PayPasswordUpdataActivity.this, response.body().getMessage());
                        // Stores "1" so that later reads of the "payPassword" flag, including the
                        // status sent by this screen, see "1".
                        SPUtils.putString("payPassword","1");
                        // Closing is delayed by 1000 ms so the success toast is visible before the
                        // screen goes away.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);

                    }else if (response.body() != null) {
                        ToastUtil.showToast(PayPasswordUpdataActivity.this,response.body().getMessage());
                    }else {
                        ToastUtil.showToast(PayPasswordUpdataActivity.this,"修改支付密码失败");
                    }
                }catch (Exception E) {
                    E.printStackTrace();
                    ToastUtil.showToast(PayPasswordUpdataActivity.this,"修改支付密码失败");
                }
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                // On a network failure the typed passwords stay in place, so the user can press
                // confirm again.
                ToastUtil.showToast(PayPasswordUpdataActivity.this,"修改支付密码失败");
            }
        });
    }
}
