/*
 * Shows a cook activity's details above two list tabs hosted as fragments. initData takes the ids
 * from a parcel, or from two string extras if there is none. It starts the detail call, keeping it
 * in activeDetail so onDestroy can cancel it, then initFragment builds both tab fragments from one
 * shared Bundle. The radio buttons switch tabs by hiding and showing fragments. hide() collapses
 * or restores the header block, and restoring also scrolls the tab lists back to the top.
 */
package com.selvalin.activity.cook;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.cook.GetActiveDetailres;
import com.selvalin.bean.cook.OrganisetypeActivityidPagereq;
import com.selvalin.bean.cook.OrganisetypeActivityidreq;
import com.selvalin.fragment.cook.CookHDCommonFragment;
import com.selvalin.fragment.cook.CookHDTwoFragment;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 厨点活动详情
 */

public class CookHDActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private ImageView iv_activity_icon;
    private TextView tv_des;
    private TextView tv_host;
    private TextView tv_start;
    private TextView tv_end;
    /**
     * Header block that hide(true) collapses; hide(false) restores it.
     */
    public LinearLayout ll_hide_or_show;
    private Button bt_show;
    /**
     * Created in initFragment; hide() dereferences both, so it is only valid after initData has
     * run.
     */
    private CookHDCommonFragment oneFragment;
    private CookHDTwoFragment twoFragment;

    @Override
    public int intiLayout() {
        return R.layout.activity_cook_hd;
    }

    @Override
    public void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("活动详情");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Clears the right header text so this screen shows no right-hand action.
        tv_right.setText("");
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_one.setOnClickListener(this);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);

        iv_activity_icon = (ImageView) findViewById(R.id.iv_activity_icon);
        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_host = (TextView) findViewById(R.id.tv_host);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        ll_hide_or_show = (LinearLayout) findViewById(R.id.ll_hide_or_show);
        bt_show = (Button) findViewById(R.id.bt_show);
        bt_show.setOnClickListener(this);

    }

    /**
     * true hides the header and shows bt_show. false posts work to each tab's list so
     * setSelection(0) runs after pending layout, and the header is re-shown from inside those
     * Runnables.
     */
    public void hide(boolean isHide) {
        if (isHide) {
            ll_hide_or_show.setVisibility(View.GONE);
            bt_show.setVisibility(View.VISIBLE);
        } else {
            //不隐藏
            oneFragment.lv_activity_list.post(new Runnable() {
                @Override
                public void run() {
                    //下拉到顶
                    oneFragment.lv_activity_list.setSelection(0);
                    ll_hide_or_show.setVisibility(View.VISIBLE);
                    bt_show.setVisibility(View.GONE);
                }
            });
            //如果为null会抛异常
            if(twoFragment.lv_activity_list == null || twoFragment.adapter == null)
                return;
            twoFragment.lv_activity_list.post(new Runnable() {
                @Override
                public void run() {
                    twoFragment.lv_activity_list.setSelection(0);
                    //下拉到顶
                    ll_hide_or_show.setVisibility(View.VISIBLE);
                    bt_show.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_show:
                hide(false);
                break;
            case R.id.rb_one:
                setCheckFragment(0);
                break;
            case R.id.rb_two:
                setCheckFragment(1);
                break;
        }
    }

    private OrganisetypeActivityidreq idBean;
    /**
     * Kept as a field so onDestroy can cancel the request still in flight.
     */
    private Call<GetActiveDetailres> activeDetail;

    @Override
    public void initData() {
        idBean = getIntent().getParcelableExtra("OrganisetypeActivityidreq");
        // Fallback path: the ids arrive as separate "organiseTypeId" and "activeId" string extras.
        if (idBean == null) {
            idBean = new OrganisetypeActivityidreq();
            String orId = getIntent().getStringExtra("organiseTypeId");
            String actId = getIntent().getStringExtra("activeId");
            idBean.setOrganiseTypeId(orId);
            idBean.setAvtiveId(actId);
        }
        activeDetail = RetrofitUtils.create(AppCookServerAPI.class).getActiveDetail(RetrofitUtils.getRequestBody(idBean));
        activeDetail.enqueue(new Callback<GetActiveDetailres>() {
            @Override
            public void onResponse(Call<GetActiveDetailres> call, Response<GetActiveDetailres> response) {
                parseactiveDetail(response);
            }

            @Override
            public void onFailure(Call<GetActiveDetailres> call, Throwable t) {
                // Cancelling from onDestroy also lands here; the isCanceled check keeps the
                // failure message from appearing for a closed screen.
                if (!call.isCanceled()) Toast.makeText(CookHDActivity.this, "活动详情加载失败", Toast.LENGTH_SHORT).show();

            }
        });
        //设置fragment
        initFragment();
    }

    /**
     * activity的fragment
     */
    private BaseFragment[] fragments;
    /**
     * Starts at 0 to match the fragment that initFragment adds first.
     */
    private int currentIndex = 0;

    private void initFragment() {
        OrganisetypeActivityidPagereq organisetypeActivityidPagereq = new OrganisetypeActivityidPagereq();
        organisetypeActivityidPagereq.setOrganiseTypeId(idBean.getOrganiseTypeId());
        organisetypeActivityidPagereq.setAvtiveId(idBean.getAvtiveId());
        // Organise id comes from preferences, with a fallback default; the tabs start at page "1".
        organisetypeActivityidPagereq.setOrganiseId(SPUtils.getString("current_organiseId","12502069"));
        organisetypeActivityidPagereq.setPage("1");
        Bundle bundle = new Bundle();
        // Both fragments receive this same Bundle and therefore query the same activity.
        bundle.putParcelable("OrganisetypeActivityidPagereq", organisetypeActivityidPagereq);

        oneFragment = new CookHDCommonFragment();
        oneFragment.setArguments(bundle);
        twoFragment = new CookHDTwoFragment();
        twoFragment.setArguments(bundle);
        fragments = new BaseFragment[]{oneFragment, twoFragment};
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        // Only the first tab is added up front; setCheckFragment adds the second the first time it
        // is picked.
        fragmentTransaction.add(R.id.vp_home, fragments[0]);
        fragmentTransaction.commit();
    }


    /***
     * 根据不同的标题显示不同的fragment
     * @param clickIndex
     */
    private void setCheckFragment(int clickIndex) {
        // Tapping the current tab does nothing. Example: on tab 0, rb_two hides 0, adds and shows
        // 1, and sets currentIndex to 1; a later rb_one only shows 0, since it is already added.
        if (currentIndex != clickIndex) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.hide(fragments[currentIndex]);
            if (!fragments[clickIndex].isAdded()) {
                fragmentTransaction.add(R.id.vp_home, fragments[clickIndex]).show(fragments[clickIndex]);
            } else {
                fragmentTransaction.show(fragments[clickIndex]);
            }
            fragmentTransaction.commit();
            currentIndex = clickIndex;
        }
    }

    /**
     * 解析活动详情的信息
     *
     * @param response
     */
    private void parseactiveDetail(Response<GetActiveDetailres> response) {
        GetActiveDetailres body = response.body();
        // A non-2xx status, a null body or null data all produce the same failure message and
        // leave the header empty.
        if (!response.isSuccessful() || body == null || body.getData() == null) {
            Toast.makeText(this, "活动详情加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        GetActiveDetailres.DataBean data = body.getData();
        GetActiveDetailres.DataBean.ActiveInfoBean activeInfo = data.getActiveInfo();
        Glide.with(this).load(activeInfo.getActiveImg()).into(iv_activity_icon);
        // The HTML detail is reduced to plain text and trimmed, so markup and surrounding
        // whitespace don't show.
        tv_des.setText(Html.fromHtml(activeInfo.getActiveDetail()).toString().trim());
        tv_host.setText(activeInfo.getAvtiveName());
        tv_start.setText(activeInfo.getStartTime());
        tv_end.setText(activeInfo.getEndTime());
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy so no callback touches views after the activity is torn
        // down.
        if (activeDetail != null) activeDetail.cancel();

        super.onDestroy();
    }
}
