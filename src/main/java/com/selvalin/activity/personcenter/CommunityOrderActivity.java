/*
 * Lists the current community's orders page by page, filtered by a status and a time range picked
 * in an embedded IndexModulHFragment. Pull-to-refresh, a filter change and each onStart reload
 * page 1, and load-more asks for the next page. All of these go through getcommunityOrder with the
 * shared datastatus, takestatus and currentPage fields. Its response either replaces or extends
 * freshDataGroup, which the adapter renders. Tapping a row's image opens
 * CommunityOrderConfirmActivity for that order's id.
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
import com.selvalin.adapter.personcenter.RvCommunityOrderAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.personcenter.CommunityOrderres;
import com.selvalin.fragment.modul.IndexModulHFragment;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class CommunityOrderActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private ImageView iv_right;
    private TextView tv_title_name;


    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RelativeLayout rl_head_bg;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RelativeLayout rl_foot_bg;
    private RecyclerView swipe_target;
    private RvCommunityOrderAdapter adapterGroup;
    /**
     * Backing list handed to the adapter at construction; it is only mutated in place and followed
     * by notifyDataSetChanged, so the adapter keeps seeing the same instance.
     */
    private List<CommunityOrderres.DataBean.ChangeOrderListBean> freshDataGroup = new ArrayList<>();
    /**
     * One-based number of the page last requested. Refresh, a filter change and onStart reset it
     * to 1, load-more increments it before sending, and onFailure can step it back.
     */
    private int currentPage = 1;
    /**
     * Filter values sent with every request. An empty string means nothing is selected; the
     * fragment's click callback sets them.
     */
    private String datastatus = "";
    private String takestatus = "";

    private FrameLayout fl_index_contain;
    private IndexModulHFragment indexModulHFragment;

    @Override
    public int intiLayout() {
        return R.layout.activity_community_order;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("社区订单");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);

        initIndexFragment();

        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        rl_head_bg = (RelativeLayout) findViewById(R.id.rl_head_bg);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        rl_foot_bg = (RelativeLayout) findViewById(R.id.rl_foot_bg);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);

        //  刷新
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Back to the first page so the response replaces the rows instead of appending to
                // them.
                currentPage = 1;
                getcommunityOrder(datastatus, takestatus, currentPage);
            }
        });
        //  加载更多
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Pre-increment sends the new page, for example 1 becomes 2; if the call fails,
                // onFailure undoes the step.
                getcommunityOrder(datastatus, takestatus, ++currentPage);
            }
        });


        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterGroup = new RvCommunityOrderAdapter(this, freshDataGroup);
        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // The position indexes freshDataGroup directly, which works because the adapter
                // was built on this same list.
                CommunityOrderres.DataBean.ChangeOrderListBean changeOrderListBean = freshDataGroup.get(position);
                int orderid = changeOrderListBean.getOrderId();
                Intent intent = new Intent(CommunityOrderActivity.this, CommunityOrderConfirmActivity.class);
                // Sent as a String extra under "orderid"; the detail screen reads it back with
                // getStringExtra in its initData.
                intent.putExtra("orderid","" + orderid);
                startActivity(intent);
            }
        });
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);



    }

    /**
     * Option labels pushed into the fragment in onStart: beans feeds its first selector and beans2
     * its second.
     */
    private String[] beans = {"已发货", "社区已收货", "已完成", "已取消", ""};
    private String[] beans2 = {"今天", "昨天", "前天", "更久"};

    private void initIndexFragment() {

        fl_index_contain = (FrameLayout) findViewById(R.id.fl_index_contain);
        indexModulHFragment = new IndexModulHFragment();
        indexModulHFragment.setItemClick(new IndexModulHFragment.ItemClick() {
            @Override
            public void click(String arg1, int selectLocation) {
                // arg1 is parsed as an integer index and stored plus one; for example "0" becomes
                // "1" and "2" becomes "3". A non-numeric arg1 clears that filter to "". Selector 0
                // drives takestatus, which is sent as the purchase state, and selector 1 drives
                // datastatus. Any other selectLocation changes neither field but still reloads.
                if (selectLocation == 0) {
                    try {
                        takestatus = "" + (Integer.valueOf(arg1) + 1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        takestatus = "";
                    }
                } else if (selectLocation == 1) {
                    try {
                        datastatus = "" + (Integer.valueOf(arg1) + 1);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        datastatus = "";
                    }
                }
                // A new filter always restarts from page 1 so that old rows are replaced.
                currentPage = 1;
                getcommunityOrder(datastatus, takestatus, currentPage);

            }
        });
        // The fragment is added once here; onStart later only updates its labels and option
        // arrays.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.fl_index_contain, indexModulHFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, including on return from the detail screen,
        // so the list reloads page 1 with the current filters. It relies on indexModulHFragment
        // having been created by initIndexFragment.
        currentPage = 1;
        getcommunityOrder(datastatus, takestatus, currentPage);
        indexModulHFragment.setIndexString("筛选", "时间");
        indexModulHFragment.setBeansArr(beans);
        indexModulHFragment.setBeansArr2(beans2);
    }

    // 社区订单接口
    private void getcommunityOrder(String dateStatus, String purchasesState, int page) {
        // Both spinners are stopped as soon as a request starts, not when it completes.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The community id comes from SPUtils; when it is absent, the default -1 is sent as "-1".
        baseRequestBean.setOrganiseId("" + SPUtils.getInt("communityId", -1));
        // 时间
        baseRequestBean.setDateStatus(dateStatus);
        // Pay type and deliverer phone are always sent empty.
        baseRequestBean.setPayType("");
        // 送货人电话
        baseRequestBean.setArriveManTel("");
        // 进货状态
        baseRequestBean.setPurchasesState(purchasesState);
        baseRequestBean.setPage(page);
        Call<CommunityOrderres> orderListCall = RetrofitUtils.create(AppPersonCenterAPI.class).communityOrder(RetrofitUtils.getRequestBody(baseRequestBean));
        orderListCall.enqueue(new retrofit2.Callback<CommunityOrderres>() {
            @Override
            public void onResponse(Call<CommunityOrderres> call, Response<CommunityOrderres> response) {
                CommunityOrderres body = response.body();
                if (body == null) {
                    ToastUtil.showToast("暂无视频");
                    return;
                }
                // Any code other than 1 shows the server's message and leaves the rows unchanged.
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                List<CommunityOrderres.DataBean.ChangeOrderListBean> data = body.getData().getChangeOrderList();
                // An empty or null first page clears the rows; a later one leaves them in place.
                if (data != null && data.size() > 0) {
                    if (1 == page) {
                        freshDataGroup.clear();
                        freshDataGroup.addAll(data);
                    } else {
                        freshDataGroup.addAll(data);
                    }
                } else if (1 == page) {
                    freshDataGroup.clear();
                }
                adapterGroup.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<CommunityOrderres> call, Throwable t) {
                // A failed load-more rolls the counter back only while it still points at that
                // page. For example, if page 3 fails with currentPage 3, the counter drops to 2.
                // If a refresh has already reset currentPage to 1, the counter is left alone. A
                // failed page 1 is never decremented.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                }
                ToastUtil.showToast("网络请求失败");
            }
        });

    }
}
