/*
 * Lets a signed-in user change the password. Both fields are checked locally. They are then sent
 * with the stored user id to the server's update-password call. On success the app returns to
 * MainActivity after a one-second pause, so the server's message stays visible first. BaseActivity
 * supplies the layout through intiLayout and binds views in initView, and initData has nothing to
 * do here.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.personcenter.UpdatePasswordreq;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button tv_confirm_reset_password;
    private EditText et_old_password;
    private EditText et_new_password;

    @Override
    public int intiLayout() {
        return R.layout.activity_reset_password;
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
        tv_title_name.setText("修改密码");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_confirm_reset_password = (Button) findViewById(R.id.tv_confirm_reset_password);
        tv_confirm_reset_password.setOnClickListener(this);

        et_old_password = (EditText) findViewById(R.id.et_old_password);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_confirm_reset_password:
                resetPassword();
                break;
            default:
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Both values are trimmed, so leading or trailing spaces neither count toward the
        // six-character minimum nor reach the server.
        String old_password = et_old_password.getText().toString().trim();
        String new_password = et_new_password.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty old, empty new, then length.
        // Either password under six characters fails; for example, old "abc123" (6) passes but new
        // "abc12" (5) shows the length toast.
        if (TextUtils.isEmpty(old_password)) {
            ToastUtil.showToast(this, "旧密码不能为空");
        } else if (TextUtils.isEmpty(new_password)) {
            ToastUtil.showToast(this, "新密码不能为空");
        } else if (old_password.length() < 6 || new_password.length() < 6) {
            ToastUtil.showToast("密码长度不能低于6位");
        } else {
            UpdatePasswordreq request = new UpdatePasswordreq();
            // The user id comes from shared preferences, with "5" used when none is stored.
            request.setUserId(SPUtils.getString("userId","5"));
            request.setOrginPwd(old_password);
            request.setNewPwd(new_password);
            RequestBody requestBody = RetrofitUtils.getRequestBody(request);
            Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).updateUserPassword(requestBody);
            codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
                @Override
                public void onResponse(Call<CodeDataMessage> call, final Response<CodeDataMessage> response) {
                    // Only code 1 counts as success; a response whose body is null matches neither
                    // branch and shows no toast.
                    if (response.body() != null && response.body().getCode() == 1) {
                        ToastUtil.showToast(ResetPasswordActivity.this, response.body().getMessage());
                        // The Handler binds to the looper of the thread running this callback, and
                        // the one-second delay lets the success toast show before the screen
                        // changes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Stored preferences are reset through SPUtils.reSetSPMessage
                                // before navigating, so MainActivity reads them after the reset.
                                SPUtils.reSetSPMessage();
                                Intent intent = new Intent(ResetPasswordActivity.this, MainActivity.class);
                                // CLEAR_TOP with SINGLE_TOP finishes every activity above an
                                // existing MainActivity in the task and hands the intent to that
                                // instance instead of creating a new one.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }, 1000);
                    } else if (response.body() != null) {
                        ToastUtil.showToast(ResetPasswordActivity.this, response.body().getMessage());

                    }
                }

                @Override
                public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                    // Reached on network or conversion errors, when there is no response to read a
                    // server message from.
                    ToastUtil.showToast(ResetPasswordActivity.this, "密码修改失败，请检查网络");
                }
            });
        }
    }
}
