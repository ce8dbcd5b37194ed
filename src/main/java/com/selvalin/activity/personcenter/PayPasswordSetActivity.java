/*
 * Lets the user set or change the payment password by sending the login password and the new
 * payment password to the server. initView wires the back arrow and the confirm button, and
 * setPayPassword checks the two fields, builds the request from stored user data and reports the
 * reply in a toast. On success the stored payPassword flag becomes "1" and the screen closes after
 * one second.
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
import com.selvalin.bean.personcenter.PayPasswordSetreq;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class PayPasswordSetActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button tv_confirm_reset_password;
    private EditText et_old_password;
    private EditText et_new_password;

    @Override
    public int intiLayout() {
        return R.layout.activity_pay_password_set;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("支付密码");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_confirm_reset_password = (Button) findViewById(R.id.tv_confirm_reset_password);
        tv_confirm_reset_password.setOnClickListener(this);

        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_confirm_reset_password:
                setPayPassword();
                break;
        }
    }

    private void setPayPassword() {
        // Both fields are trimmed, so input made only of spaces counts as empty and is rejected.
        String old_password = et_old_password.getText().toString().trim();
        String new_password = et_new_password.getText().toString().trim();
        // The first field is checked as the login password and the second as the new payment
        // password, in that order, and each stops the submit with its own toast.
        if (TextUtils.isEmpty(old_password)) {
            ToastUtil.showToast(this,"登录密码不能为空");
            return;
        }
        if (TextUtils.isEmpty(new_password)) {
            ToastUtil.showToast(this,"支付密码不能为空");
            return;
        }
        PayPasswordSetreq payPasswordSetreq = new PayPasswordSetreq();
        // User id and status come from stored preferences, falling back to "5" and "0" when
        // nothing is stored. Status is the flag this method sets to "1" after a success, so a
        // later submit sends "1".
        payPasswordSetreq.setUserId(SPUtils.getString("userId","5"));
        payPasswordSetreq.setStatus(SPUtils.getString("payPassword","0"));
        payPasswordSetreq.setPassword(old_password);
        payPasswordSetreq.setPayPassword(new_password);
        RequestBody requestBody = RetrofitUtils.getRequestBody(payPasswordSetreq);
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).payPasswordSetUpdate(requestBody);
        codeDataMessageCall.enqueue(new retrofit2.Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                try {
                    // Code 1 saves the flag and closes the screen after 1000 ms. Any other code
                    // shows the server's message and keeps the screen open, and a null body shows
                    // the generic failure.
                    if (response.body() != null && response.body().getCode() == 1) {
                        ToastUtil.showToast(PayPasswordSetActivity.this, response.body().getMessage());
                        SPUtils.putString("payPassword","1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);

                    } else if (response.body() != null) {
                        ToastUtil.showToast(PayPasswordSetActivity.this, response.body().getMessage());

                    } else {
                        ToastUtil.showToast(PayPasswordSetActivity.this, "设置支付密码失败");

                    }
                } catch (Exception e) {
                    // Any exception while reading the reply falls back to the generic failure
                    // toast.
                    e.printStackTrace();
                    ToastUtil.showToast(PayPasswordSetActivity.this, "设置支付密码失败");
                }
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                // A network failure keeps the screen open so the user can retry.
                ToastUtil.showToast(PayPasswordSetActivity.this, "设置支付密码失败");

            }
        });
    }

    @Override
    public void initData() {

    }
}
