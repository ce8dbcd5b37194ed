/*
 * Shows a web page inside a WebView, built from the device id in the launching intent.
 * initSuccessView applies webSettings and webView before the first loadUrl, so JavaScript, DOM
 * storage and in-view link handling are active for that page. Back presses walk back through the
 * WebView history before the activity closes. The resume, pause and destroy callbacks are
 * forwarded to the WebView.
 */
package com.selvalin.activity.welfareactivity;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class WelfareHtmlActivity extends BaseActivity2 {
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private WebView web_view;

    private int count = 0;
    private List<String> list = new ArrayList<>();

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_welfare_html, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        web_view = (WebView) view.findViewById(R.id.web_view);

        // Settings and the client must be in place before loadUrl, or the first page would load
        // with the WebView defaults.
        webSettings();
        webView();
        // WelfareMainActivity.toNext sets this extra. If it is absent the value is null, and
        // string concatenation turns it into the text "null" in the query.
        String deviceId = getIntent().getStringExtra("deviceId");

        String url = "http://video-portal.example:8080/video.html?equipment_id="+deviceId;
        LogUtils.showCurrentClassLog(WelfareHtmlActivity.class, url);
        loadUrl(url);
        list.add("https://www.baidu.com/");
        list.add("http://video-portal.example/");

        return view;
    }

    public void loadUrl(String url) {
        web_view.loadUrl(url);
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    private void webView() {
        web_view.setFocusable(true);
        web_view.setFocusableInTouchMode(true);
        web_view.requestFocus();
        // Returning true after loading the URL into the same view keeps every followed link inside
        // this WebView rather than handing it to another app.
        web_view.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

    }

    private void webSettings() {
        //获取webView的设置对象
        WebSettings mWebSettings = web_view.getSettings();
        mWebSettings.setJavaScriptEnabled(true);//设置允许与js交互
        mWebSettings.setSupportZoom(true);//设置支持缩放
        mWebSettings.setBuiltInZoomControls(true);//设置显示缩放工具
        // Built-in zoom stays on so pinch-zoom works, while the on-screen zoom buttons are hidden.
        mWebSettings.setDisplayZoomControls(false);//设置不显示缩放工具
        mWebSettings.setDomStorageEnabled(true);//允许DOM存储
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        mWebSettings.setAppCachePath(appCachePath);//设置 缓存路径
        mWebSettings.setAllowFileAccess(true);//设置允许存取文件
        mWebSettings.setAppCacheEnabled(true);//设置允许缓存
    }

    @Override
    public void onBackPressed() {
        // The activity only exits once the WebView has no earlier page to return to.
        if (web_view.canGoBack()) {
            web_view.goBack();//返回上个页面
        }else {
            super.onBackPressed();//退出Activity
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // web_view is assigned only in initSuccessView, so these checks cover lifecycle calls made
        // before that method has run.
        if(null!=web_view)
            web_view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(null!=web_view)
            web_view.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null!=web_view)
            web_view.destroy();
    }
}
