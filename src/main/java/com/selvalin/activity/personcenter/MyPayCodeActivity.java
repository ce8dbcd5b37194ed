/*
 * Shows the logged-in user's name and a QR code built from the stored user id, both read once in
 * initData; the back arrow is the only click it handles.
 */
package com.selvalin.activity.personcenter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.QRCodeUtil;
import com.selvalin.utils.SPUtils;

/**
 * 我的提货码: the logged-in user's id as a QR code, for the shop to scan at pick-up.
 */
public class MyPayCodeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_code;
    private TextView tv_name;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_pay_code;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title_name)).setText("我的提货码");
        ((TextView) findViewById(R.id.tv_right)).setText("");
        iv_code = findViewById(R.id.iv_code);
        tv_name = findViewById(R.id.tv_name);
    }

    @Override
    public void initData() {
        String userId = SPUtils.getString("userId", "no");
        tv_name.setText(SPUtils.getString("userName", ""));
        // Encodes the stored userId, or "no" when none is stored, at size 400 with null as the
        // last argument.
        Bitmap code = QRCodeUtil.createQRCodeWithLogo(userId, 400, null);
        // If the utility returns null, the image view keeps whatever the layout gave it.
        if (code != null) {
            iv_code.setImageBitmap(code);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }
}
