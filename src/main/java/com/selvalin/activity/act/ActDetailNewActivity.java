/*
 * Shows one activity's details: a header summary, a list of its periods and a tab strip with a
 * fixed first tab plus one tab per period. Each onStart fetches the detail for the logged-in
 * member, or asks the user to log in. The response refills the shared period list, rebuilds the
 * tabs and decides whether the sign-up button shows. Tabs and list follow each other: choosing a
 * tab scrolls the list, and scrolling the list moves the tab indicator. Both directions go through
 * currentSelcetedTab and are gated by canMove, and delayed runnables turn syncing back on and
 * restore the stored tab.
 */
package com.selvalin.activity.act;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selvalin.R;
import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.adapter.act.RvActActivityNewAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.act.ActDetailres;
import com.selvalin.interfaces.AppActServerAPI;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToAll;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.EmptyUtil;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActDetailNewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TabLayout tl_table;
    private SmartRefreshLayout smart_layout;
    private RecyclerView smart_recycle_view;
    private RvActActivityNewAdapter adapterType;
    /**
     * This list is handed to the adapter at construction and refilled in place by parseGetDetail,
     * so item clicks index the same period list the last response produced.
     */
    private List<ActDetailres.DataBean.ActivePeriodListBean> freshDataSecond = new ArrayList<>();
    /**
     * Shared by the tab listener, the scroll listener and doSelectPosition; it holds the tab and
     * list position last synced and starts at the fixed first tab.
     */
    private int currentSelcetedTab = 0;
    private String activeId;
    /**
     * Holds the id of the first period from the last response, as a string; it is what the sign-up
     * button passes on.
     */
    private String periodId;
    private View smart_empty;
    private Button bt_login;
    private String joinMemberId;
    /**
     * Holds the join state from the last response; only the value "1" shows the sign-up button.
     */
    private String joinState;
    private RelativeLayout rl_titlebar;
    private String activeName;

    @Override
    public int intiLayout() {
        return R.layout.activity_act_detail_new;
    }

    @Override
    public void initView() {

        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = findViewById(R.id.rl_titlebar);
        rl_titlebar.setVisibility(View.VISIBLE);
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tl_table = findViewById(R.id.tl_table);
        //登录按钮
        bt_login = findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        smart_layout = findViewById(R.id.smart_layout);
        // Pull-to-refresh and load-more both reload the whole detail; there is no paging, as the
        // request carries only the activity and member ids.
        smart_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getActDetail(activeId, joinMemberId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getActDetail(activeId, joinMemberId);
            }
        });


        smart_layout.setEnableAutoLoadMore(false);//关闭自动加载
        smart_layout.setEnableLoadMore(false);
        smart_layout.setEnableRefresh(false);
        smart_recycle_view = findViewById(R.id.smart_recycle_view);
        smart_recycle_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterType = new RvActActivityNewAdapter(this, freshDataSecond);
        adapterType.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes freshDataSecond directly to pick the period whose
                // videos open next.
                ActDetailres.DataBean.ActivePeriodListBean dataBeanX = freshDataSecond.get(position);
                int periodId = dataBeanX.getPeriodId();
                //播放回顾视频
                IntentUtil.showIntent(ActDetailNewActivity.this, ActVideoListActivity.class, "periodId", "" + periodId, "activeId", activeId);
            }
        });

        smart_recycle_view.addItemDecoration(new RvItemDecorationToAll(10));
        smart_recycle_view.setAdapter(adapterType);
        smart_recycle_view.addOnScrollListener(
                onScrollListener
        );
        smart_empty = findViewById(R.id.smart_empty);
        tl_table = findViewById(R.id.tl_table);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When logged in, this signs up for the first period of the last response; otherwise
            // it goes to the login flow instead.
            case R.id.bt_login:
                if (DQUtilOne.isLogin()) {
                    IntentUtil.showIntent(ActDetailNewActivity.this, ActSingUpActivity.class, "activeId", activeId, "periodId", periodId, "activeName",activeName);
                } else {
                    DQUtilOne.toLogin(ActDetailNewActivity.this);
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        activeId = getIntent().getStringExtra("activeId");
        if (activeId == null) {
            return;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (DQUtilOne.isLogin()) {
            joinMemberId = UserMessage.userId;
            // When logged in but no user id is stored, no request is made.
            if (joinMemberId == null) {

            } else {
                getActDetail(activeId, joinMemberId);
            }
        } else {
            // Confirm opens the login screen and cancel closes this one; either way, the two
            // runnables below are still posted.
            DQUtilOne.toTip(this, "请登录", new DQUtilOne.ConfirmAndCancel() {
                @Override
                public void confirm(String content) {
                    IntentUtil.showIntent(ActDetailNewActivity.this, LoginActivity.class);
                }

                @Override
                public void cancel(String content) {
                    finish();
                }
            });
        }
        // doCanMove at 300 ms turns syncing on, and doSelectPosition at 500 ms then reselects the
        // stored tab once syncing is already on.
        handler.postDelayed(doCanMove, 300);
        handler.postDelayed(doSelectPosition, 500);
    }

    /**
     * Sends the activity id and member id as the request body and hands any reply to
     * parseGetDetail; on failure it shows a toast and stops both refresh indicators.
     */
    private void getActDetail(String activeId, String memberId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setActiveId(activeId);
        baseRequestBean.setMemberId(memberId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<ActDetailres> actDetail = RetrofitUtils.create(AppActServerAPI.class).getActDetail(requestBody);
        actDetail.enqueue(new Callback<ActDetailres>() {
            @Override
            public void onResponse(Call<ActDetailres> call, Response<ActDetailres> response) {
                parseGetDetail(response);
            }

            @Override
            public void onFailure(Call<ActDetailres> call, Throwable t) {
                ToastUtil.showToast("网络请求失败");
                smart_layout.finishLoadMore();
                smart_layout.finishRefresh();
            }
        });
    }

    /**
     * A null body returns at once and a code other than 1 shows the server message; otherwise the
     * data updates the button, header, list and tabs.
     */
    private void parseGetDetail(Response<ActDetailres> response) {
        ActDetailres actDetailres = response.body();
        if (EmptyUtil.isNull(actDetailres)) {
            return;
        }
        if (actDetailres != null && actDetailres.getCode() != 1) {
            ToastUtil.showToast(actDetailres.getMessage());
        } else {
            ActDetailres.DataBean data = actDetailres.getData();
            if (data != null) {
                joinState = data.getJoinState();
                // Only the exact string "1" shows the button; null or any other value hides it.
                if ("1".equals(joinState)) {
                    bt_login.setVisibility(View.VISIBLE);
                } else {
                    bt_login.setVisibility(View.GONE);
                }
                activeName = data.getActiveName();
                String activeSummary = data.getActiveSummary();
                adapterType.setHeadStr(activeSummary);
                List<ActDetailres.DataBean.ActivePeriodListBean> freshDataDataList = data.getActivePeriodList();
                // A null or empty period list leaves the current list, tabs, empty view and
                // refresh indicators as they were.
                if (freshDataDataList != null && freshDataDataList.size() != 0) {
                    ActDetailres.DataBean.ActivePeriodListBean dataBeanX = freshDataDataList.get(0);
                    // The first period becomes the one that sign-up uses.
                    this.periodId = dataBeanX.getPeriodId() + "";

                    if (freshDataDataList.size() == 0) {
                        //此处无数据
                        smart_layout.finishLoadMoreWithNoMoreData();
                    } else {
                        // The list is cleared and refilled rather than replaced, because the
                        // adapter and the item click listener both hold this same list.
                        freshDataSecond.clear();
                        freshDataSecond.addAll(freshDataDataList);
                        initViewPager(freshDataSecond);
                        adapterType.setDataContent(freshDataSecond);
                    }
                    if (freshDataSecond.size() == 0) {
                        smart_empty.setVisibility(View.VISIBLE);
                    } else {
                        smart_empty.setVisibility(View.GONE);
                    }
                    smart_layout.finishLoadMore();
                    smart_layout.finishRefresh();
                }

            }
        }
    }

    /**
     * Builds the tab strip: a fixed first tab followed by one tab per period, so N periods give N
     * + 1 tabs, and tab index i is used as list position i when scrolling.
     */
    private void initViewPager(List<ActDetailres.DataBean.ActivePeriodListBean> activeTypeList) {
        if (activeTypeList == null || activeTypeList.size() == 0) {
            return;
        }
        List<String> titles = new ArrayList<>();
        titles.clear();
        titles.add("活动详情");
        tl_table.removeAllTabs();
        for (int i = 0; i < activeTypeList.size(); i++) {
            ActDetailres.DataBean.ActivePeriodListBean activeType = activeTypeList.get(i);
            titles.add(activeType.getPeriodName());
        }
        if (titles.size() == 0) {
            ToastUtil.showToast("该活动暂无阶段");
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            String title = titles.get(i);
            tl_table.addTab(tl_table.newTab().setText(title));
        }
        tl_table.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //回调tab选择了那个
                if (tab.isSelected()) {
                    int selectedTabPosition = tl_table.getSelectedTabPosition();
                    LogUtils.E("onTabSelected", "selectedTabPosition : " + selectedTabPosition);
                    LogUtils.E("onTabSelected", "currentSelcetedTab : " + currentSelcetedTab);

                    // Scrolls only when syncing is on and the tab differs from the one last
                    // synced, so a tab set from the scroll listener or doSelectPosition does not
                    // scroll the list back. Example: with 3 periods, picking tab 2 scrolls to
                    // position 2, and tab 3 passes the size check because 3 >= 3.
                    if (canMove && currentSelcetedTab != selectedTabPosition) {
                        if (freshDataSecond.size() >= selectedTabPosition) {
                            smart_recycle_view.smoothScrollToPosition(selectedTabPosition);
                        }
                        currentSelcetedTab = selectedTabPosition;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // More than four periods switch the strip to scrollable. For example, 5 periods give 6
        // scrollable tabs, while 4 periods give 5 fixed tabs.
        if (activeTypeList.size() > 4) {
            tl_table.setTabMode(TabLayout.MODE_SCROLLABLE);
        } else {
            tl_table.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    /**
     * Gates syncing in both directions between tabs and list. It is false from onPause until 300
     * ms after onStart or onResume.
     */
    private boolean canMove = true;

    @Override
    protected void onPause() {
        super.onPause();
        canMove = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(doCanMove, 300);
    }

    /**
     * The handler is created with the activity on the thread that constructs it, so both runnables
     * run on that same thread and may touch the views.
     */
    private Handler handler = new Handler();
    private Runnable doCanMove = new Runnable() {
        @Override
        public void run() {
            canMove = true;
        }
    };
    private Runnable doSelectPosition = new Runnable() {
        @Override
        public void run() {
            // Reselects the stored tab and moves its indicator there. An index past the current
            // tab count makes getTabAt return null, so nothing happens, and an already selected
            // tab fires onTabReselected rather than onTabSelected.
            if (tl_table != null) {
                TabLayout.Tab tab = tl_table.getTabAt(currentSelcetedTab);
                if (tab != null) {
                    tab.select();
                    tl_table.setScrollPosition(currentSelcetedTab, 0, true);
                }
            }
        }
    };

    private List<Integer> itemHeights = new ArrayList<>();

    private List<Integer> itemDivLine = new ArrayList<>();

    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }


        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The cast relies on the LinearLayoutManager set on this list in initView.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView
                    .getLayoutManager();
            int firstVisibleItemPosition = layoutManager
                    .findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager
                    .findLastVisibleItemPosition();
            LogUtils.showCurrentClassLog(ActDetailNewActivity.class, "firstVisibleItemPosition : " + firstVisibleItemPosition);
            LogUtils.showCurrentClassLog(ActDetailNewActivity.class, "lastVisibleItemPosition : " + lastVisibleItemPosition);
            // The last visible item's position is taken as the tab index; for example, if
            // positions 1 to 3 are on screen, the indicator goes to tab 3. Storing it in
            // currentSelcetedTab keeps onTabSelected from scrolling to that tab again.
            if (canMove) {
                tl_table.setScrollPosition(lastVisibleItemPosition, 0, true);
                currentSelcetedTab = lastVisibleItemPosition;
            }
        }
    };
}
