/*
 * Builds an about page whose title bar shows a fixed heading and whose version field shows the
 * app's version name. intiLayout supplies the layout, initView binds views and listeners, and
 * initData does nothing. Only the back arrow is handled by the activity's click handler, which
 * finishes the activity.
 */
package com.selvalin.activity.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.view.CornerImageview;

/**
 * 关于我们
 */
public class AboutUs2Activity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;


    private TextView tv_test;

    private ImageView iv_test;
    private TextView tv_version_code;
    @Override
    public int intiLayout() {
        // Layout resource for this screen; every id looked up in initView must exist in it,
        // because each lookup result is used without a null check.
        return R.layout.activity_about_us_2;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("关于我们");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        // Displayed exactly as DQUtilOne.getVersionName returns it for this activity, with no
        // formatting added.
        String versionName = DQUtilOne.getVersionName(AboutUs2Activity.this);
        tv_version_code.setText(versionName);

        cv = (CornerImageview) findViewById(R.id.cv);

        tv_test = (TextView) findViewById(R.id.tv_test);
        tv_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is dispatched here; tv_test has its own listener.
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private CornerImageview cv;

    @Override
    public void initData() {

    }
}
