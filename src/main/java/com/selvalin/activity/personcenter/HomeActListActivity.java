/*
 * Shows a paged, pull-to-refresh list of activities for one organise type, read from the launching
 * Intent, within the area id saved in preferences. Pull-to-refresh asks for page 1 and load-more
 * asks for currentPage + 1. The response callback then decides whether to replace freshData,
 * append to it, or ignore the result. The adapter shows freshData by reference. Tapping an item's
 * image opens one of three detail screens, chosen by the item's organise type id.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.act.ActDetailNewActivity;
import com.selvalin.activity.cook.CookHDActivity;
import com.selvalin.activity.edu.EducationHDActivity;
import com.selvalin.adapter.personcenter.RvHomeActMoreAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.personcenter.HomeActres;
import com.selvalin.interfaces.AppHomeAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 主页活动列表界面  --》更多活动
 */
public class HomeActListActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private boolean isDoor = false;
    /**
     * The same list instance is handed to the adapter. It must therefore be changed in place and
     * followed by notifyDataSetChanged, not replaced.
     */
    private List<HomeActres.DataBean> freshData = new ArrayList<>();
    /**
     * The last page applied to freshData, starting at 1. It is set to 1 by a refresh and otherwise
     * advances only when a response is accepted.
     */
    private int currentPage = 1;
    private RvHomeActMoreAdapter adapterPerson;
    /**
     * This is null when the Intent lacks the extra. initData then loads nothing, but refresh and
     * load-more still send requests with it.
     */
    private String organiseType;


    @Override
    public int intiLayout() {
        return R.layout.activity_home_act_list_more;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);//着色状态栏

        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("更多活动");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);
        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // currentPage is reset before the reply arrives. A load-more during the refresh
                // therefore asks for page 2.
                currentPage = 1;
                getHomeActListMore(organiseType, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // currentPage is not advanced here. Repeated pulls before a reply request the same
                // page, and the callback drops the duplicates.
                getHomeActListMore(organiseType, currentPage + 1);
            }
        });
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        adapterPerson = new RvHomeActMoreAdapter(this, freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                HomeActres.DataBean dataBean = freshData.get(position);
                // Concatenation turns the numeric id into text, for example 10 becomes "10", for
                // the string comparisons below.
                String organise_type_id = dataBean.getOrganiseTypeId() + "";

                // Types 10, 12 and 15 each open their own screen; any other type only shows a
                // toast.
                if ("10".equals(organise_type_id)) {
                    //10 跳转到公开课界面
                    int organise_id = dataBean.getOrganiseId();
                    Intent intent = new Intent(HomeActListActivity.this, EducationHDActivity.class);
                    intent.putExtra("activeId", dataBean.getActiveId() + "");
                    intent.putExtra("organiseTypeId", organise_type_id + "");
                    intent.putExtra("organiseId", organise_id + "");
                    startActivity(intent);
                } else if ("12".equals(organise_type_id)) {
                    //12 跳转到大家来烹饪界面
                    IntentUtil.showIntent(HomeActListActivity.this, CookHDActivity.class,
                            "activeId", dataBean.getActiveId() + "",
                            "organiseTypeId", organise_type_id);
                } else if ("15".equals(organise_type_id)) {
                    IntentUtil.showIntent(HomeActListActivity.this, ActDetailNewActivity.class,
                            "activeId", dataBean.getActiveId() + "");//15 普通活动
                } else {
                    ToastUtil.showToast("活动到期");
                }

            }
        });
        swipe_target.setAdapter(adapterPerson);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left://返回
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // The type id arrives as a String extra and is reused by every later request.
        organiseType = getIntent().getStringExtra("organiseTypeId");
        if (organiseType != null) {
            getHomeActListMore(organiseType, currentPage);
        }
    }


    /**
     * 根据地区id 和 页面数page 获取  更多活动列表
     */
    private void getHomeActListMore(String organiseType, final int page) {

        // Both indicators are stopped as each request starts, not when its reply arrives.
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);
        // "no" is the default returned when no area id has been saved, so nothing is requested
        // until a location is set.
        String areaId = SPUtils.getString("area_id", "no");//区域id
        if ("no".equals(areaId)) {
            ToastUtil.showToast("请先设置定位信息");
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseType);
        baseRequestBean.setAreaCode(areaId);
        baseRequestBean.setPage(page);

        Call<HomeActres> homeActMoreCall = RetrofitUtils.create(AppHomeAPI.class).getHomeActMore(RetrofitUtils.getRequestBody(baseRequestBean));
        homeActMoreCall.enqueue(new Callback<HomeActres>() {
            @Override
            public void onResponse(Call<HomeActres> call, Response<HomeActres> response) {
                HomeActres homeVideores = response.body();
                if (homeVideores == null) {
                    ToastUtil.showToast("暂无更多活动");
                    return;
                }
                int code = homeVideores.getCode();
                if (code != 1) {
                    ToastUtil.showToast(homeVideores.getMessage());
                    return;
                }
                List<HomeActres.DataBean> homeActres = homeVideores.getData();
                // A null data list leaves both freshData and currentPage unchanged.
                if (homeActres != null) {
                    // Page 1 replaces the list, and page currentPage + 1 appends to it. Any other
                    // page is dropped as stale. For example, after a refresh resets currentPage to
                    // 1, a late reply for page 4 is discarded because only page 2 is accepted.
                    if (page == 1) {
                        freshData.clear();
                    } else if (page != currentPage + 1) {
                        return;
                    }
                    currentPage = page;
                    freshData.addAll(homeActres);
                    adapterPerson.notifyDataSetChanged();

                }


            }

            @Override
            public void onFailure(Call<HomeActres> call, Throwable t) {

            }
        });
    }
}
