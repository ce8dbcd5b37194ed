/*
 * Main screen for welfare activities, with a banner carousel, one tab per activity type, and a
 * video panel switched by two radio buttons. initSuccessView wires the views and adds the video
 * fragment to fl_change. initData starts two asynchronous requests; their callbacks fill typeList
 * and sowingMapList and then build the tab pager and the carousel. The right title icon depends on
 * the checked radio button: rb_one opens the history list, otherwise a web page that needs
 * READ_PHONE_STATE to read a device id. The publish and my-activities buttons require login, and
 * publishing also requires a stored flag.
 */
package com.selvalin.activity.welfareactivity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.adapter.FragmentAdapter;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.fresh.WelfareSowingMap;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.fragment.fresh.WelfareFragment;
import com.selvalin.fragment.fresh.WelfareVideoActMainFragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.view.DialogTip;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 公益活动主界面
 */

public class WelfareMainActivity extends BaseActivity2 {
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private RollPagerView top_rollpagerView;
    private Button bt_welfare_release;
    private Button bt_act_my_release;
    private TabLayout tl_table;
    private ViewPager vp_viewpager;

    private RadioGroup rg_group; //轮播和主题的切换
    private RadioButton rb_one;
    private RadioButton rb_two;
    private FrameLayout fl_change;//主题的容器
    private DialogTip tip;


    /**
     * Holds the latest non-empty activity-type list; each successful response replaces its whole
     * content.
     */
    private List<WelfareTable.DataBean.ActiveTypeListBean> typeList = new ArrayList<>();
    /**
     * Holds the latest non-empty banner list, replaced whole by each successful response in the
     * same way.
     */
    private List<WelfareSowingMap.DataBean> sowingMapList = new ArrayList<>();

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_welfare_main, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("公益活动");
        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.history_act);
        iv_right.setOnClickListener(this);

        top_rollpagerView = (RollPagerView) view.findViewById(R.id.top_rollpagerView);

        bt_welfare_release = (Button) view.findViewById(R.id.bt_welfare_release);
        bt_welfare_release.setOnClickListener(this);

        bt_act_my_release = (Button) view.findViewById(R.id.bt_act_my_release);
        bt_act_my_release.setOnClickListener(this);

        tl_table = (TabLayout) view.findViewById(R.id.tl_table);

        vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);

        rg_group = (RadioGroup) view.findViewById(R.id.rg_group);
        fl_change = (FrameLayout) view.findViewById(R.id.fl_change);

        rb_one = (RadioButton) view.findViewById(R.id.rb_one);
        rb_one.setOnClickListener(this);
        rb_two = (RadioButton) view.findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);
        // The video fragment is always added; only the visibility of fl_change decides whether it
        // is seen.
        initVideoFragment();
        // With second=true in the intent the screen opens in the second mode, applying the same
        // view changes as the rb_two click branch.
        boolean second = getIntent().getBooleanExtra("second", false);
        if (second) {
            rb_two.setChecked(true);
            fl_change.setVisibility(View.VISIBLE);
            iv_right.setImageResource(R.mipmap.theme_video_icon);
        }
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        UserMessage.updataUserMessage();
        // Both calls only enqueue requests and return at once, so SUCCESS is reported before any
        // data arrives. The tabs and carousel appear later, when the callbacks run.
        getWelfareTable();
        getWelfareSowingMap();
        return LoadingPager.LoadedResult.SUCCESS;
    }

    private void initVideoFragment() {
        WelfareVideoActMainFragment videoFragment = new WelfareVideoActMainFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_change, videoFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // rb_one checked means carousel mode, so the icon opens the history. In any other
                // state it goes to the web page.
                if (rb_one.isChecked()) {
                    IntentUtil.showIntent(this, WelfareActHistoryActivity.class);
                }else{
                    toHtmlActivity();
                }
                break;
            case R.id.rb_one:
                // Views change only if the button is checked after the click, so the panel and
                // icon always follow the current selection.
                if (rb_one.isChecked()) {
                    fl_change.setVisibility(View.GONE);
                    iv_right.setImageResource(R.mipmap.history_act);
                }
                break;
            case R.id.rb_two:
                if (rb_two.isChecked()) {
                    fl_change.setVisibility(View.VISIBLE);
                    iv_right.setImageResource(R.mipmap.theme_video_icon);
                }
                break;
            case R.id.bt_welfare_release:
                if(DQUtilOne.isLogin()) {
                    // Publishing opens only when the saved isPublishActive value is 1. A missing
                    // value defaults to 0, so the no-permission dialog is shown.
                    if (SPUtils.getInt("isPublishActive", 0) == 1) {
                        IntentUtil.showIntent(this, WelfareMyReleaseActivity.class);
                    }else{
                        showTip();
                    }
                }else{
                    tipDialog();
                }

                break;
            case R.id.bt_act_my_release:
               if (DQUtilOne.isLogin()) {
                   IntentUtil.showIntent(this, WelfareMyJoinActivity.class);
               }else{
                   tipDialog();
               }
                break;
        }
    }

    private void toHtmlActivity() {
        // When permissionRequest returns false, toNext runs at once. Otherwise nothing more
        // happens here.
        boolean isDenied = DQUtilOne.permissionRequest(this, new String[]{Manifest.permission.READ_PHONE_STATE});
        if (!isDenied) {
            toNext();
        }
    }

    public void toNext() {
        String deviceId = getDeviceId(this);
        LogUtils.showCurrentClassLog(WelfareMainActivity.class, deviceId);
        IntentUtil.showIntent(this, WelfareHtmlActivity.class,"deviceId", deviceId);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // DQUtilOne interprets the result. confirm goes back through toHtmlActivity, which checks
        // the permission again; through calls toNext directly; cancel does nothing.
        DQUtilOne.permissionResult(this, requestCode, grantResults, new DQUtilOne.PermissionResult() {
            @Override
            public void confirm(String userSig) {
                toHtmlActivity();
            }

            @Override
            public void cancel(String errorMessage) {

            }

            @Override
            public void through() {
                toNext();
            }
        });
    }
    /**
     * Reads the telephony device id, which is why toHtmlActivity asks for READ_PHONE_STATE before
     * toNext calls this method.
     */
    public String getDeviceId(Context context) {
        String id = null;
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        // When the telephony id is null, the ANDROID_ID secure setting is returned instead.
        // getDeviceId is called a second time to fetch the value.
        if (mTelephony.getDeviceId() != null) {
            id = mTelephony.getDeviceId();
        } else {
            id = Settings.Secure.getString(
                    context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return id;
    }

    /**
     * Each type adds one tab title and one WelfareFragment, both in list order. Ids may arrive as
     * decimal text: for example "3.0" parses to 3.0, is cast to 3 and passed as "3". An empty id
     * is passed unchanged. Text that is not a number makes Double.valueOf throw
     * NumberFormatException.
     */
    private void initViewPager(List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList) {
        if (activeTypeList == null || activeTypeList.size() == 0) {
            return;
        }
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < activeTypeList.size(); i++) {
            titles.add(activeTypeList.get(i).getActiveTypeName());
            String actiId = activeTypeList.get(i).getActiveTypeId();
                if (!"".equals(actiId)) {
                    double activeTypeId = Double.valueOf(actiId);
                    int id = (int) activeTypeId;
                    actiId = "" + id;
                }
            fragments.add(WelfareFragment.newInstance(actiId));
        }
        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vp_viewpager.setAdapter(frgAdapter);
        tl_table.setupWithViewPager(vp_viewpager);
        // Scrollable mode lets any number of types fit the tab bar.
        tl_table.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    /**
     * Both buttons have empty handlers, so either one only closes the dialog, which AlertDialog
     * does by itself after a button click.
     */
    private void showTip() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("温馨提示");
        normalDialog.setMessage("您暂无发布活动权限,请先申请权限或拨打电话:13300000001");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }
    /**
     * Builds one ViewPagerDQBean per banner, carrying its active id as text. The list is final so
     * the click listener can map a tapped position back to that id.
     */
    private void initSowingMap(final List<WelfareSowingMap.DataBean> sowinMapList) {
        if (sowinMapList == null || sowinMapList.size() == 0) {
            return;
        }

        final List<ViewPagerDQBean> list = new ArrayList<>();

        for (int i = 0; i < sowinMapList.size(); i++) {
            ViewPagerDQBean bean = new ViewPagerDQBean(sowinMapList.get(i).getImgUrl());
            // Appending "" converts the active id to a String, whatever type getActiveId returns.
            bean.setActiveId(sowinMapList.get(i).getActiveId() + "");
            list.add(bean);
        }
/**
 * 把数据传给adapter,viewPager就做好了,目前带有指示器,如果想要验证点击,
 * 使用OnItemImageViewClickListener接口回调处理
 */
        ViewPagerDQAdapter adapter = new ViewPagerDQAdapter(this,top_rollpagerView, list,false);
        adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // Positions index list in the order the banners were built, so the tapped banner
                // opens the detail screen for its own activeId.
                ViewPagerDQBean bean = list.get(position);
                String activeId = bean.getActiveId();
                IntentUtil.showIntent(WelfareMainActivity.this , WelfareActDetailActivity.class, "activeId", activeId);
            }
        });
        top_rollpagerView.setAdapter(adapter);
    }

    /**
     * 获取活动类型数据
     */
    public void getWelfareTable() {
        // Parses the raw response into WelfareTable. A null result, missing data or an empty type
        // list returns early and leaves the current tabs as they are. The state passed to
        // loadResult is ignored, and only a transport failure shows a toast.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).welfareTable();
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                WelfareTable welfareTable = RetrofitUtils.parseResponse(WelfareTable.class, response,
                        new RetrofitUtils.RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int result, String tipMessage) {
                            }
                        });
                if (welfareTable == null) {
                    return;
                }
                WelfareTable.DataBean data = welfareTable.getData();
                if (data == null) {
                    return;
                }
                List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList = data.getActiveTypeList();
                if (activeTypeList == null || activeTypeList.size() == 0) {
                    return;
                }
                // Clearing first makes typeList mirror only the latest response before the pager
                // is rebuilt from it.
                typeList.clear();
                typeList.addAll(activeTypeList);
                initViewPager(typeList);

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Toast.makeText(WelfareMainActivity.this, "网络连接失败,请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 获取轮播图数据
     */
    public void getWelfareSowingMap() {
        // Follows the same parse and early-return steps as getWelfareTable, but a transport
        // failure here is silent.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).welfareSowingMap();
        call.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                WelfareSowingMap welfareSowingMap = RetrofitUtils.parseResponse(WelfareSowingMap.class, response,
                        new RetrofitUtils.RetrofitResultStateListener() {
                            @Override
                            public void loadResult(int result, String tipMessage) {
                            }
                        });
                if (welfareSowingMap == null) {
                    return;
                }
                List<WelfareSowingMap.DataBean> data = welfareSowingMap.getData();
                if (data == null || data.size() == 0) {
                    return;
                }
                sowingMapList.clear();
                sowingMapList.addAll(data);
                initSowingMap(sowingMapList);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Each call builds a new DialogTip and stores it in tip. Confirm closes it and opens
     * LoginActivity; cancel only closes it. Touching outside the dialog does not dismiss it.
     */
    public void tipDialog() {
        tip = new DialogTip(this);
        tip.setTitle("温馨提示");
        tip.setMessage("请登录");
        tip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                tip.dismiss();
                IntentUtil.showIntent(WelfareMainActivity.this, LoginActivity.class);
            }

            @Override
            public void cancel() {
                tip.dismiss();
            }
        });
        tip.setCanceledOnTouchOutside(false);
        tip.show();
    }
}
