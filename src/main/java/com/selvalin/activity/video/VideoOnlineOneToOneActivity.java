/*
 * Hosts an OnetooneToDoorFragment in fl_index_contain and lets the user filter it through
 * VideoSearchLabelActivity. initData reads organiseTypeId and the isTodoor flag from the intent,
 * and returns ERROR when organiseTypeId is missing. initSuccessView picks the title from isDoor
 * and adds a fragment built from both values. The right icon opens the filter screen for a result,
 * and onActivityResult writes the chosen values into the fragment and reloads its first page.
 */
package com.selvalin.activity.video;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.fragment.video.OnetooneToDoorFragment;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;

public class VideoOnlineOneToOneActivity extends BaseActivity2 implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private FrameLayout fl_index_contain;//内容
    private RelativeLayout rl_titlebar;
    private String organiseType;
    /**
     * Set from the isTodoor extra in initData; it chooses the title, is passed to the fragment and
     * is forwarded to the filter screen as isDoor.
     */
    private boolean isDoor = false;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = View.inflate(this, R.layout.activity_video_online_one_to_one, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        // The isDoor branch below replaces this text, so the final title depends only on isDoor.
        tv_title_name.setText("\u4e00\u5bf9\u4e00\u4e0a\u95e8\u6559\u5b66");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        // The right icon opens the filter screen, handled in onClick.
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);
        if (isDoor) {
            tv_title_name.setText("\u4e00\u5bf9\u4e00\u4e0a\u95e8\u6559\u5b66");
        } else {
            tv_title_name.setText("\u4e00\u5bf9\u4e00\u7ebf\u4e0a\u6559\u5b66");
        }

        fl_index_contain = (FrameLayout) view.findViewById(R.id.fl_index_contain);
        //右边内容
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // Uses the organiseType and isDoor values that initData read from the intent.
        OnetooneToDoorFragment Fragment = OnetooneToDoorFragment.newInstance(organiseType, isDoor);
        fragmentTransaction.add(R.id.fl_index_contain, Fragment);
        fragmentTransaction.commit();
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        organiseType = getIntent().getStringExtra("organiseTypeId");
        // isTodoor defaults to false when the extra is absent, which selects the second title and
        // is passed on to the fragment.
        isDoor = getIntent().getBooleanExtra("isTodoor", false);

        LoadingPager.LoadedResult loadedResult = LoadingPager.LoadedResult.SUCCESS;
        if (organiseType == null) {
            loadedResult = LoadingPager.LoadedResult.ERROR;
        }
        return loadedResult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
            case R.id.iv_right://打开筛选条件界面
                Intent intent1 = new Intent(this, VideoSearchLabelActivity.class);
                intent1.putExtra("isDoor", isDoor);
                intent1.putExtra("organiseTypeId", organiseType);
                // Request code 99 is the one matched in onActivityResult.
                startActivityForResult(intent1, 99);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a request 99 answered with result 100 is applied, so any other result, such as a
        // cancel, leaves the list as it is. data is read without a null check, so a result of 100
        // has to carry an Intent.
        if (99 == requestCode && 100 == resultCode) {
            String data1 = data.getStringExtra("data1");
            String data2 = data.getStringExtra("data2");
            String data3 = data.getStringExtra("data3");
            // "-1" (no limit) is turned into "" before the request.
            if ("-1".equals(data1)) {//-1表示不限
                data1 = "";
            }
            if ("-1".equals(data3)) {//-1表示不限
                data3 = "";
            }
            LogUtils.showCurrentClassLog(VideoOnlineOneToOneActivity.class, data1 + "-data2-" + data2 + "-data3-" + data3);
            Fragment fragment1 = getSupportFragmentManager().findFragmentById(R.id.fl_index_contain);
            // A new filter reloads from the first page.
            if (fragment1 instanceof OnetooneToDoorFragment) {
                OnetooneToDoorFragment fragment = (OnetooneToDoorFragment) fragment1;
                // data2 is not a request argument here: it is stored in the fragment's organiseId
                // field, with -1 likewise mapped to an empty string, before getTeacherOneToOne
                // runs.
                fragment.organiseId = "-1".equals(data2) ? "" : data2;
                fragment.currentPage = 1;
                //条件请求数据顺带刷新
                fragment.getTeacherOneToOne(organiseType, fragment.currentPage, data1, data3);
            }
        }
    }

}
