/*
 * Lets the user change their name. The field starts from the locally stored "userName", and Save
 * posts the trimmed text with the user id through updataUserMessage. Only a reply with code 1
 * updates the stored name and closes the screen; other replies show a toast and keep the form
 * open.
 */
package com.selvalin.activity.personcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.personcenter.UpdatauserMessageres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 修改姓名: edits the user's "userName" from PersonDataActivity, saves it on the server and stores it for the
 * other screens.
 */
public class EditorNameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private EditText et_name;

    @Override
    public int intiLayout() {
        return R.layout.activity_editor_name;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("修改姓名");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The title bar's right-hand text serves as the Save button.
        tv_right.setText("保存");
        tv_right.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        // Empty when no name is stored yet.
        et_name.setText(SPUtils.getString("userName", ""));
    }

    /**
     * Nothing to load, since initView has already filled the field.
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
            case R.id.tv_right:
                save();
                break;
        }
    }

    private void save() {
        // Final so the callback can store the same trimmed value that was posted.
        final String value = et_name.getText().toString().trim();
        // A name made only of spaces is trimmed to empty and rejected before any request is made.
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToast("姓名不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // userId is "no" when none is stored.
        map.put("userId", SPUtils.getString("userId", "no"));
        map.put("userName", value);
        Call<UpdatauserMessageres> call = RetrofitUtils.create(AppPersonCenterAPI.class).updataUserMessage(map);
        call.enqueue(new Callback<UpdatauserMessageres>() {
            @Override
            public void onResponse(Call<UpdatauserMessageres> call, Response<UpdatauserMessageres> response) {
                if (response.body() != null && response.body().getCode() == 1) {
                    ToastUtil.showToast(response.body().getMessage());
                    // Written locally only after the server accepts it, so the stored name and the
                    // server's copy stay the same.
                    SPUtils.putString("userName", value);
                    finish();
                } else if (response.body() != null) {
                    ToastUtil.showToast(response.body().getMessage());
                } else {
                    // A null body, for example from a non-2xx reply, gets the same generic toast
                    // as onFailure.
                    ToastUtil.showToast("修改信息失败");
                }
            }

            @Override
            public void onFailure(Call<UpdatauserMessageres> call, Throwable t) {
                ToastUtil.showToast("修改信息失败");
            }
        });
    }
}
