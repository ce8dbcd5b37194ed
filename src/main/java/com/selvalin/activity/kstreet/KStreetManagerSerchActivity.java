/*
 * Lets a K-street manager look up orders either by typing into an MSearchView or by scanning a QR
 * code, and shows the matches in a single KStreetManagerListSerchFragment. initSuccessView wires
 * the views and adds that fragment to fl_contain, and the stored fragment reference then receives
 * every query. Typed searches arrive through doSearch and pass the text with false. Scans go
 * through openScanner, CaptureActivity and onActivityResult, which pass the scanned text with
 * true. Because both paths call listFragment, initFragment must have run before either one can
 * query.
 */
package com.selvalin.activity.kstreet;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.fragment.kstreet.KStreetManagerListSerchFragment;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.view.serchview.MSearchView;

import zxing.activity.CaptureActivity;

public class KStreetManagerSerchActivity extends BaseActivity2  implements MSearchView.DoMethod{

    /**
     * Used both as the permission request code and as the request code for the scanner activity;
     * the two arrive in different callbacks.
     */
    public static final int REQ_PERM_CAMERA = 100;

    private RelativeLayout rl_titlebar;

    private ImageView iv_left;

    private TextView tv_title_name;

    private ImageView iv_right;

    private MSearchView sv_search_view;

    private ImageView iv_scan;

    private FrameLayout fl_contain;

    private String[] actType = {"待取件", "已完成"};
    private KStreetManagerListSerchFragment listFragment;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_k_street_manager_serch, null);
        rl_titlebar = (RelativeLayout)view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView)view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView)view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("K街订单");
        iv_right = (ImageView)view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);

        sv_search_view = (MSearchView) view.findViewById(R.id.sv_search_view);
        // Registers this activity as the receiver of the search view's textChange, focusChange,
        // doSearch and doCancel callbacks.
        sv_search_view.setDoMethod(this);
        sv_search_view.setHint("输入用户姓名.电话.订单号查询");

        iv_scan = (ImageView)view.findViewById(R.id.iv_scan);
        iv_scan.setOnClickListener(this);

        fl_contain = (FrameLayout)view.findViewById(R.id.fl_contain);

        initFragment();

        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        UserMessage.updataUserMessage();
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_scan:
                openScanner();
                break;
        }

    }

    private void openScanner() {
        // Without camera permission, this branch only asks for it and returns; no scanner is
        // started by this call.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请权限
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQ_PERM_CAMERA);
        } else {
            // 已有权限
            Intent intent = new Intent(this, CaptureActivity.class);
            // Started for a result so that the scanned text returns through onActivityResult under
            // the same request code.
            startActivityForResult(intent, REQ_PERM_CAMERA);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 is used. The text stored under
        // qr_scan_result goes to the fragment with true as the second argument, unlike typed
        // searches.
        if (requestCode == REQ_PERM_CAMERA && resultCode == RESULT_OK) {
            //扫描二维码回传
            String scanResult = data.getExtras().getString("qr_scan_result");
            LogUtils.showCurrentClassLog(KStreetManagerSerchActivity.class,"scanResult == "+ scanResult );
            listFragment.getManagerClothesOrder(scanResult, true);
        }
    }

    /**
     * The fragment is added once into fl_contain. commit is scheduled rather than run at once, but
     * listFragment is assigned immediately, so every later query targets this instance.
     */
    private void initFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        listFragment = new KStreetManagerListSerchFragment();
        beginTransaction.add(R.id.fl_contain,listFragment);
        beginTransaction.commit();
    }

    /**
     * Typing, focus changes and cancel do nothing here; only an explicit search from the view runs
     * a query.
     */
    @Override
    public void textChange(String currentMessage) {

    }

    @Override
    public void focusChange(View v, boolean hasFocus) {

    }

    @Override
    public void doSearch(String searchMessage) {
        // Typed text is passed with false, which separates it from scanner input.
        listFragment.getManagerClothesOrder(searchMessage,false);
    }

    @Override
    public void doCancel() {

    }
}
