/*
 * Read-only screen that shows the signature text passed in the launching intent under the
 * "signature" extra. The back icon closes it, and the right-hand title view is hidden rather than
 * cleared.
 */
package com.selvalin.activity.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;

public class SelfSignatureShowActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private TextView tv_signature;

    @Override
    public int intiLayout() {
        return R.layout.activity_self_signature_show;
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
        tv_title_name.setText("社交资料");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setVisibility(View.GONE);
        tv_signature = (TextView) findViewById(R.id.tv_signature);
        // A missing extra yields null, which TextView shows as empty text.
        String signature = getIntent().getStringExtra("signature");
        tv_signature.setText(signature);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }
}
