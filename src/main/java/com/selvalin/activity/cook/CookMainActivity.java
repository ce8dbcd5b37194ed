/*
 * Shows one organisation's home screen: its header details, an image carousel and four tabbed
 * fragments. initData reads the organisation from the intent, or uses a default, and stores its id
 * through SPUtils. It then starts two independent asynchronous requests: one fills the header and
 * carousel, and the other shows or hides the door-service button. It also builds the fragments,
 * which all receive the same organisation bundle. The first four radio buttons swap fragments
 * through setCheckFragment using the shared currentIndex, while the door-service button opens
 * CookArrivalDoorActivity instead.
 */
package com.selvalin.activity.cook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdAndPageBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.cook.CookMainIntroduceResponseBean;
import com.selvalin.bean.cook.ServerDoorResponseBean;
import com.selvalin.fragment.cook.CookActivityFragment;
import com.selvalin.fragment.cook.CookCatalogFragment;
import com.selvalin.fragment.cook.CookDevelopMentFragment;
import com.selvalin.fragment.cook.CookListFragment;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CookMainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left, iv_right;
    private TextView tv_title_name, tv_cook_name, tv_cook_des, tv_praiseCount, tv_courses, tv_teachers_number;
    private RadioButton rb_development, rb_food_mes, rb_activity_list, rb_cook_list, rb_server_home;
    private RollPagerView top_rollpagerView;
    /**
     * Positions 0 to 3 match the indexes that onClick passes for the first four radio buttons; the
     * array is filled by ininFragment.
     */
    private BaseFragment[] fragmentList;
    private OrganiseTypeIdAndOrganiseIdBean bean;
    private OrganiseTypeIdAndOrganiseIdBean organiseTypeIdAndOrganiseIdBean;
    /**
     * Index of the fragment currently visible; it starts at 0 because ininFragment adds
     * fragmentList[0] first.
     */
    private int currentIndex = 0;
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            int what = message.what;
            return false;
        }
    });

    @Override
    public int intiLayout() {
        return R.layout.activity_cook_main;
    }

    @Override
    public void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("美厨");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        tv_cook_name = (TextView) findViewById(R.id.tv_cook_name);
        tv_cook_des = (TextView) findViewById(R.id.tv_cook_des);
        tv_praiseCount = (TextView) findViewById(R.id.tv_praiseCount);
        tv_courses = (TextView) findViewById(R.id.tv_courses);
        tv_teachers_number = (TextView) findViewById(R.id.tv_teachers_number);
        rb_development = (RadioButton) findViewById(R.id.rb_development);
        rb_food_mes = (RadioButton) findViewById(R.id.rb_food_mes);
        rb_activity_list = (RadioButton) findViewById(R.id.rb_activity_list);
        rb_cook_list = (RadioButton) findViewById(R.id.rb_cook_list);
        rb_server_home = (RadioButton) findViewById(R.id.rb_server_home);
        rb_development.setOnClickListener(this);
        rb_food_mes.setOnClickListener(this);
        rb_activity_list.setOnClickListener(this);
        rb_cook_list.setOnClickListener(this);
        rb_server_home.setOnClickListener(this);
        top_rollpagerView = (RollPagerView) findViewById(R.id.top_rollpagerView);
    }

    @Override
    public void initData() {
        // CookListActivity sends the bean under this same key.
        organiseTypeIdAndOrganiseIdBean = getIntent().getParcelableExtra("OrganiseTypeIdAndOrganiseIdBean");
        if (organiseTypeIdAndOrganiseIdBean == null) {
            organiseTypeIdAndOrganiseIdBean = new OrganiseTypeIdAndOrganiseIdBean("12", "12502068");
        }
        // Saved through SPUtils under current_organiseId, replacing the value left by any
        // organisation opened earlier.
        SPUtils.putString("current_organiseId",organiseTypeIdAndOrganiseIdBean.getOrganiseId());
        // The two requests run concurrently, and their replies may arrive in either order because
        // each updates separate views.
        getDataDetail();
        gotoDoor();
        // setCheckFragment indexes fragmentList, so the array is built here, inside initData,
        // before any tab click can reach it.
        ininFragment();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb_development:
                setCheckFragment(0);
                break;
            case R.id.rb_food_mes:
                setCheckFragment(1);
                break;
            case R.id.rb_activity_list:
                setCheckFragment(2);
                break;
            case R.id.rb_cook_list:
                setCheckFragment(3);
                break;
            case R.id.rb_server_home:
                // The door-service button leaves currentIndex unchanged, so the visible tab is
                // still the same when the user returns.
                Intent intent = new Intent(this,CookArrivalDoorActivity.class);
                intent.putExtra("OrganiseTypeIdAndOrganiseIdBean",organiseTypeIdAndOrganiseIdBean);
                startActivity(intent);

                break;
        }
    }

    private void ininFragment() {
        // A single Bundle is shared as the arguments of all four fragments.
        Bundle bundle = new Bundle();
        bundle.putParcelable("OrganiseTypeIdAndOrganiseIdBean", organiseTypeIdAndOrganiseIdBean);
        CookDevelopMentFragment cookDevelopMentFragment = new CookDevelopMentFragment();
        cookDevelopMentFragment.setArguments(bundle);
        CookCatalogFragment cookCatalogFragment = new CookCatalogFragment();
        cookCatalogFragment.setArguments(bundle);
        CookActivityFragment cookActivityFragment = new CookActivityFragment();
        cookActivityFragment.setArguments(bundle);
        CookListFragment cookListFragment = new CookListFragment();
        cookListFragment.setArguments(bundle);
        fragmentList = new BaseFragment[]{cookDevelopMentFragment, cookCatalogFragment, cookActivityFragment, cookListFragment};
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Only the first fragment is attached up front; the others are attached the first time
        // their tab is chosen.
        fragmentTransaction.add(R.id.vp_home, fragmentList[0]);
        fragmentTransaction.commit();
    }

    /**
     * Example: with currentIndex 0 and a click on index 2, fragment 0 is hidden, fragment 2 is
     * added and shown, the transaction commits, and currentIndex becomes 2. A second click on 2
     * does nothing.
     */
    private void setCheckFragment(int clickIndex) {
        if (currentIndex != clickIndex) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.hide(fragmentList[currentIndex]);
            // The isAdded check stops a fragment from being added to the container a second time,
            // which FragmentManager rejects with an IllegalStateException.
            if (!fragmentList[clickIndex].isAdded()) {
                fragmentTransaction.add(R.id.vp_home, fragmentList[clickIndex]).show(fragmentList[clickIndex]);
            } else {
                fragmentTransaction.show(fragmentList[clickIndex]);
            }
            fragmentTransaction.commit();
            currentIndex = clickIndex;
        }
    }

    private void gotoDoor() {

        OrganiseTypeIdAndOrganiseIdAndPageBean pagerBean = new OrganiseTypeIdAndOrganiseIdAndPageBean();
        pagerBean.setOrganiseId(organiseTypeIdAndOrganiseIdBean.getOrganiseId());
        pagerBean.setOrganiseTypeId(organiseTypeIdAndOrganiseIdBean.getOrganiseTypeId());
        // The page is sent as an empty string.
        pagerBean.setPage("");

        RequestBody pageRequestBody = RetrofitUtils.getRequestBody(pagerBean);
        Call<ServerDoorResponseBean> serverDoor = RetrofitUtils.create(AppCookServerAPI.class).getServerDoor(pageRequestBody);
        serverDoor.enqueue(new Callback<ServerDoorResponseBean>() {
            @Override
            public void onResponse(Call<ServerDoorResponseBean> call, Response<ServerDoorResponseBean> response) {
                parseServerDoor(response);
            }

            @Override
            public void onFailure(Call<ServerDoorResponseBean> call, Throwable t) {
            }
        });
    }

    /**
     * The door-service button is hidden when the organisation offers no door service.
     */
    private void parseServerDoor(Response<ServerDoorResponseBean> response) {
        ServerDoorResponseBean body = response.body();
        // If the body is missing, the code is not 1, or there is no data, the button keeps its
        // current visibility.
        if (body != null && body.getCode() == 1 && body.getData() != null) {
            List<ServerDoorResponseBean.DataBean.ListBean> list = body.getData().getList();
            rb_server_home.setVisibility(list == null || list.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    private void getDataDetail() {

        RequestBody requestBody = RetrofitUtils.getRequestBody(organiseTypeIdAndOrganiseIdBean);
        Call<CookMainIntroduceResponseBean> cookMainIntroduce = RetrofitUtils.create(AppCookServerAPI.class).getCookMainIntroduce(requestBody);
        cookMainIntroduce.enqueue(new Callback<CookMainIntroduceResponseBean>() {
            @Override
            public void onResponse(Call<CookMainIntroduceResponseBean> call, Response<CookMainIntroduceResponseBean> response) {
                parseCookMainIntroduce(response);
            }

            @Override
            public void onFailure(Call<CookMainIntroduceResponseBean> call, Throwable t) {

            }
        });

    }

    private void parseCookMainIntroduce(Response<CookMainIntroduceResponseBean> response) {
        // Returns without changing the screen unless body, data and org info are all present.
        CookMainIntroduceResponseBean body = response.body();
        if (body == null || body.getData() == null || body.getData().getOrgInfo() == null) {
            return;
        }
        CookMainIntroduceResponseBean.DataBean.OrgInfoBean orgInfo = body.getData().getOrgInfo();
        tv_title_name.setText(orgInfo.getOrganiseName());
        tv_cook_name.setText(orgInfo.getOrganiseName());
        // Html.fromHtml turns the HTML detail into plain text, and trim drops the whitespace left
        // at its edges.
        tv_cook_des.setText(Html.fromHtml(orgInfo.getOrganiseDetail()).toString().trim());
        // Appending an empty string passes a CharSequence, so setText never uses its int overload,
        // which would treat a number as a string resource id.
        tv_praiseCount.setText(orgInfo.getOrganiseComment() + "");
        tv_courses.setText(orgInfo.getChefNum() + "");
        tv_teachers_number.setText(orgInfo.getCookedFoodNum() + "");
        List<CookMainIntroduceResponseBean.DataBean.OrgInfoBean.ImgListBean> imgList = orgInfo.getImgList();
        viewPager(imgList);
    }

    /**
     * Builds one carousel entry per image URL. A null or empty list still installs an adapter with
     * no entries, replacing any earlier one.
     */
    private void viewPager(List<CookMainIntroduceResponseBean.DataBean.OrgInfoBean.ImgListBean> imgList) {
        List<ViewPagerDQBean> viewPagerDQBeans = new ArrayList<>();
        if (imgList != null && imgList.size() != 0) {
            for (int i = 0; i < imgList.size(); i++) {

                ViewPagerDQBean bean = new ViewPagerDQBean(imgList.get(i).getImgUrl());
                viewPagerDQBeans.add(bean);

            }
        }
        ViewPagerDQAdapter viewPagerDQAdapter = new ViewPagerDQAdapter(this, top_rollpagerView, viewPagerDQBeans);
        top_rollpagerView.setAdapter(viewPagerDQAdapter);

        viewPagerDQAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View v, int position) {

            }
        });
    }

}
