/*
 * Shows the page at MyApplicationConfig.loadingUrl2 in a WebView under a plain title bar titled
 * "更新". The left icon closes the screen.
 */
package com.selvalin.activity.personcenter;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.MyApplicationConfig;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.utils.DQUtilOne;

public class UpdataActivity extends BaseActivity implements View.OnClickListener{

    private WebView web;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    @Override
    public int intiLayout() {
        return R.layout.activity_updata;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("更新");

        tv_right = (TextView) findViewById(R.id.tv_right);
        // The right-hand title slot is cleared so no action text shows.
        tv_right.setText("");

        web = (WebView) findViewById(R.id.web);
        web.loadUrl(MyApplicationConfig.loadingUrl2);
    }

    @Override
    public void initData() {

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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's own history and consumes the key. Only when there
        // is no page to return to does the default back handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
