/*
 * Shows a paged list of purchase applications for the community id kept in SPUtils, fetched
 * through Retrofit and shown in a RecyclerView inside a pull-to-refresh layout. initView wires the
 * title bar, the filter fragment, the swipe listeners and the adapter, and initData sends the
 * first request. Refresh, load-more and filter picks all call getcommunityApply with the shared
 * filter strings and currentPage. Page 1 replaces the rows and later pages append to them. Tapping
 * an item's button opens CommunityApplyConfirmActivity with that item's purchasesId.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.personcenter.RvCommunityApplyAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.personcenter.CommunityApplyres;
import com.selvalin.fragment.modul.IndexModulHFragment;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommunityApplyActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private FrameLayout fl_index_contain;
    private IndexModulHFragment indexModulHFragment;

    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RelativeLayout rl_head_bg;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RelativeLayout rl_foot_bg;
    private RecyclerView swipe_target;
    private RvCommunityApplyAdapter adapterGroup;
    /**
     * Rows handed to the adapter; they are only cleared and appended in place, and item clicks
     * look rows up here by adapter position.
     */
    private List<CommunityApplyres.DataBean.GoodsPurchasesInfoListBean> freshDataGroup = new ArrayList<>();
    /**
     * One-based page number, reset to 1 on refresh or filter change and raised before each
     * load-more request.
     */
    private int currentPage = 1;


    /**
     * Both filters start empty and are sent as they are until a filter option is picked in the
     * fragment.
     */
    private String currentdateStatus="";
    private String currentpurchasesState="";


    @Override
    public int intiLayout() {
        return R.layout.activity_community_apply;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("进货申请");

        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        // The right icon is hidden; its listener still runs onClick, which only acts on iv_left.
        iv_right.setVisibility(View.GONE);

        initIndexFragment();
        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        rl_head_bg = (RelativeLayout) findViewById(R.id.rl_head_bg);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        rl_foot_bg = (RelativeLayout) findViewById(R.id.rl_foot_bg);


        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);

        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes the response clear and replace the rows rather than
                // append.
                currentPage = 1;
                getcommunityApply(currentdateStatus, currentpurchasesState, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment sends the next page, e.g. 2 after 1, and the counter stays raised
                // whatever the response is.
                getcommunityApply(currentdateStatus, currentpurchasesState,++currentPage);
            }
        });

        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapterGroup = new RvCommunityApplyAdapter(this, freshDataGroup);
        adapterGroup.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                // position indexes freshDataGroup, so it holds only while the list and the adapter
                // show the same rows.
                CommunityApplyres.DataBean.GoodsPurchasesInfoListBean goodsPurchasesInfoListBean = freshDataGroup.get(position);
                int purchasesId = goodsPurchasesInfoListBean.getPurchasesId();
                Intent intent = new Intent(CommunityApplyActivity.this, CommunityApplyConfirmActivity.class);
                // The id goes out as a String extra, e.g. 42 becomes "42".
                intent.putExtra("purchasesId", "" + purchasesId);
                startActivity(intent);
            }
        });
        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
            }
        });

        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);
    }

    private void initIndexFragment() {
        fl_index_contain = (FrameLayout) findViewById(R.id.fl_index_contain);
        indexModulHFragment = new IndexModulHFragment();
        indexModulHFragment.setItemClick(new IndexModulHFragment.ItemClick() {
            @Override
            public void click(String selectString, int selectLocation) {
                // Location 0 sets the state filter and 1 sets the date filter, each as the index
                // plus one. Any other value only resets to page 1 and reloads with the current
                // filters.
                if (selectLocation == 0) {
                    // selectString must hold the option index as digits, e.g. "2" becomes "3"; any
                    // other text makes Integer.valueOf throw NumberFormatException.
                    currentpurchasesState = "" + (Integer.valueOf(selectString) + 1);
                } else if (selectLocation == 1) {
                    currentdateStatus = "" + (Integer.valueOf(selectString) + 1);
                }
                currentPage = 1;
                getcommunityApply(currentdateStatus, currentpurchasesState, currentPage);
            }
        });
        // The fragment is added into fl_index_contain; commit only schedules the transaction, so
        // its views do not exist yet when this method returns.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_index_contain, indexModulHFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                this.finish();
                break;
        }
    }

    @Override
    public void initData() {
        getcommunityApply(currentdateStatus, currentpurchasesState, currentPage);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resets the filter labels each time the screen becomes visible; needs indexModulHFragment
        // already created in initIndexFragment, or this throws NullPointerException.
        indexModulHFragment.setIndexString("筛选", "时间");
    }

    /**
     * 进货申请
     */
    private void getcommunityApply(String dateStatus, String purchasesState,final int page) {
        // Both swipe indicators stop as soon as a request is sent, not when its response comes
        // back.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        //参数
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // With no stored community id the default -1 is sent as "-1".
        baseRequestBean.setOrganiseId("" + SPUtils.getInt("communityId", -1));
        baseRequestBean.setDateStatus(dateStatus);
        // Pay type and arrival phone are always sent as empty strings from this screen.
        baseRequestBean.setPayType("");
        baseRequestBean.setArriveManTel("");
        baseRequestBean.setPurchasesState(purchasesState);
        baseRequestBean.setPage(page);

        AppPersonCenterAPI appPersonCenterAPI = RetrofitUtils.create(AppPersonCenterAPI.class);
        Call<CommunityApplyres> applyListCall = appPersonCenterAPI.communityApply(RetrofitUtils.getRequestBody(baseRequestBean));
        // enqueue returns at once; on Android, Retrofit runs the callback on the main thread, so
        // the adapter can be updated there.
        applyListCall.enqueue(new retrofit2.Callback<CommunityApplyres>() {
            @Override
            public void onResponse(Call<CommunityApplyres> call, retrofit2.Response<CommunityApplyres> response) {
                CommunityApplyres videoRes = response.body();
                // A missing body, for example after a non-2xx HTTP status, shows a toast and
                // leaves the rows unchanged.
                if (videoRes == null) {
                    ToastUtil.showToast("暂无视频");
                    return;
                }
                // Any code other than 1 shows the server's message and keeps the current rows.
                if (videoRes.getCode() != 1) {
                    ToastUtil.showToast(videoRes.getMessage());
                    return;
                }

                // Takes for granted that getData() is non-null whenever the code is 1.
                List<CommunityApplyres.DataBean.GoodsPurchasesInfoListBean> goodsPurchasesInfoList = videoRes.getData().getGoodsPurchasesInfoList();
                // A null or empty first page clears the rows; a later one changes nothing.
                if (goodsPurchasesInfoList!=null&&goodsPurchasesInfoList.size()>0){
                  // E.g. page 1 with 10 rows replaces the list with those 10; page 2 with 10 more
                  // appends, giving 20.
                  if (1==page){
                      freshDataGroup.clear();
                      freshDataGroup.addAll(goodsPurchasesInfoList);
                  }else {
                      freshDataGroup.addAll(goodsPurchasesInfoList);
                  }
                } else if (1 == page) {
                    freshDataGroup.clear();
                }
                // Notifies on every successful response, including an empty later page where the
                // rows did not change.
                adapterGroup.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<CommunityApplyres> call, Throwable t) {
            }
        });
    }
}
