/*
 * Shows one activity period's entry videos in a two-column grid, loaded from the server a page at
 * a time and filtered by a group and a search text. Refresh, search, cancel, emptying the search
 * box and picking a group all set currentPage to 1 and call getVideoList, while load-more
 * increments it. The response callback clears freshData on page 1 and appends on later pages.
 * currentGroupId and currentSearchText hold the active filter so refresh and load-more repeat it.
 * Tapping a video opens a player with its URL, and its button opens a scroll player with its
 * joinId and periodId.
 */
package com.selvalin.activity.act;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.selvalin.adapter.act.RvActVideoNewListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.act.ActTeamNewVideoListres;
import com.selvalin.bean.freshnew.VideoListReq;
import com.selvalin.interfaces.AppActServerAPI;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.txplay.NewVodPlayerScrollActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.serchview.MSearchViewAll;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 活动——分组——视频列表
 */

public class ActVideoListActivity extends BaseActivity implements View.OnClickListener, MSearchViewAll.DoMethod {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_right;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView rv_act_video;
    private RvActVideoNewListAdapter rvAdapter;
    /**
     * Backing list handed to the grid adapter; a page 1 response replaces its contents and later
     * pages append to it.
     */
    List<ActTeamNewVideoListres.DataBean.ActiveJoinListBean> freshData = new ArrayList<>();
    /**
     * Empty-state view: isPageOne shows it when page 1 yields nothing, and a response that leaves
     * freshData non-empty hides it.
     */
    private View view;
    private MSearchViewAll sv_search_view;
    /**
     * Page number of the latest request; starts at 1, is incremented before each load-more and is
     * stepped back when a load-more fails.
     */
    private int currentPage = 1;
    /**
     * Group id sent with every request; starts as "-1" alongside the "全部" label and is replaced by
     * the groupId returned from ActGroupActivity.
     */
    private String  currentGroupId="-1";
    /**
     * Search text of the active filter, kept so refresh and load-more repeat it; cancel, an
     * emptied box and a group change reset it to empty.
     */
    private String currentSearchText = "";

    @Override
    public int intiLayout() {
        return R.layout.activity_act_videolist;
    }

    @Override
    public void initView() {
        //1:设置为沉浸状态栏
        DQUtilOne.setStatusBarSystem(this);
        //2:得到title
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        //3:返回键
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        //4:右侧分组选择
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Initial label of the group picker; onActivityResult replaces it with the chosen group's
        // name.
        tv_right.setText("全部");
        tv_right.setOnClickListener(this);
        //5:下拉刷新
        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        //下拉刷新的View
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        //底部加载更多
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        //设置头部的显示的View
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        //设置底部的加载更多
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        //设置刷新数据的监听
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with the same group and search, so the response
                // replaces the grid instead of appending.
                currentPage=1;
                getVideoList(currentGroupId,currentSearchText,currentPage);
            }
        });
        //监听加载的函数
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before sending; if the request fails, onFailure steps it
                // back, e.g. 3 returns to 2, so the next load-more asks for 3 again.
                currentPage++;
                getVideoList(currentGroupId,currentSearchText,currentPage);
            }
        });

        //6:视频列表
        rv_act_video = (RecyclerView) findViewById(R.id.swipe_target);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rv_act_video.setLayoutManager(gridLayoutManager);
        rvAdapter = new RvActVideoNewListAdapter(this, freshData);
        //添加播放视频监听
        rvAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                //将视频网址和名称传给播放页
                Intent intent=new Intent(ActVideoListActivity.this, NewVodPlayerActivity.class);
                // The adapter's position is used as an index into freshData, the list the adapter
                // was constructed with.
                ActTeamNewVideoListres.DataBean.ActiveJoinListBean activeJoinListBean = freshData.get(position);
                String videoUrl = activeJoinListBean.getVideoUrl();
                String videoName = activeJoinListBean.getVideoName();
                //从哪个活动跳进去的的
                intent.putExtra("fromActivity", "ActVideoListActivity");
                // Appending "" turns a null URL into the text "null" instead of a missing extra.
                intent.putExtra("videoUrl", videoUrl + "");
                intent.putExtra("videoName", videoName);
                startActivity(intent);
            }
        });
        //添加按钮的点击监听事件
        rvAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                //跳转到视频点赞测评的页面
                Intent intent = new Intent(ActVideoListActivity.this, NewVodPlayerScrollActivity.class);
                ActTeamNewVideoListres.DataBean.ActiveJoinListBean activeJoinListBean = freshData.get(position);
                // joinId is converted to text so the scroll player gets a String extra; periodId
                // is the one read from the launching intent.
                String joinId = activeJoinListBean.getJoinId() + "";
                //从哪个活动跳进去的的
                intent.putExtra("fromActivity", "ActVideoListActivity");
                intent.putExtra("joinId", joinId + "");
                intent.putExtra("periodId", periodId + "");
                startActivity(intent);
            }
        });
        rvAdapter.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                ActTeamNewVideoListres.DataBean.ActiveJoinListBean bean = freshData.get(position);
            }
        });
        rv_act_video.setAdapter(rvAdapter);
        //列表为空时显示的View
        view = findViewById(R.id.view);
        //7:搜索框
        sv_search_view = (MSearchViewAll) findViewById(R.id.sv_search_view);
        sv_search_view.setHint("请输入您要搜索的内容");
        sv_search_view.setDoMethod(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Opens the group picker with the current period and group; request code 201 is
                // matched in onActivityResult, which also requires result code 301.
                Intent intent = new Intent(ActVideoListActivity.this, ActGroupActivity.class);
                intent.putExtra("periodId",periodId);
                intent.putExtra("groupId",currentGroupId);
                intent.putExtra("isAll","1");
                startActivityForResult(intent,201);
                break;
        }

    }

    //根据periodId 和 groupId 等进行数据的请求
    private String periodId;
    /**
     * Read from the launching intent in initData and sent only with list requests, while periodId
     * is also forwarded to the group picker and the scroll player.
     */
    private String activeId;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both ids must be read before the first getVideoList, which puts them into the request.
        periodId = intent.getStringExtra("periodId");
        activeId = intent.getStringExtra("activeId");
        //根据不同的分组id,periodId 获取不同的数据
        getVideoList(currentGroupId, "", currentPage);
    }

    /**
     * @param groupId：群的id,searchText:搜索内容
     */
    private void getVideoList(String groupId, String searchText, int page) {
        // The spinners stop as soon as a request is sent, not when it returns, so a pull or
        // load-more gesture ends at once; the null check skips this if the layout was never bound.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        // Every request carries activeId and periodId from the intent plus the group, search text
        // and page given by the caller.
        VideoListReq baseRequestBean = new VideoListReq();
        baseRequestBean.setActiveId(activeId);
        baseRequestBean.setPeriodId(periodId);
        baseRequestBean.setGroupId(groupId);
        baseRequestBean.setSearchText(searchText);
        baseRequestBean.setPage(page);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<ActTeamNewVideoListres> actTeamVideoList = RetrofitUtils.create(AppActServerAPI.class).getActVideoJoin(requestBody);
        actTeamVideoList.enqueue(new Callback<ActTeamNewVideoListres>() {
            @Override
            public void onResponse(Call<ActTeamNewVideoListres> call, Response<ActTeamNewVideoListres> response) {
                ActTeamNewVideoListres body = response.body();
                // A missing body or a code other than 1 is treated like an empty page; for page 1
                // that clears freshData and shows the empty view.
                if (body == null) {
                    isPageOne(page);
                } else if (body != null && body.getCode() != 1) {
                    isPageOne(page);
                    ToastUtil.showToast(body.getMessage());
                } else {
                    // With code 1 the response has to carry a data object; only the list inside it
                    // may be null or empty.
                    List<ActTeamNewVideoListres.DataBean.ActiveJoinListBean> activeJoinList = body.getData().getActiveJoinList();
                    // An empty page still falls through to the steps below: e.g. an empty page 2
                    // hides the empty view and leaves freshData as it was.
                    if (activeJoinList == null || activeJoinList.size() == 0) {
                        isPageOne(page);
                    }
                    // Page 1 replaces the grid and any later page appends, so a refresh after
                    // scrolling to page 3 drops pages 2 and 3.
                    if (page == 1) freshData.clear();
                    if (activeJoinList != null) freshData.addAll(activeJoinList);
                    // The empty view is hidden here once anything is listed; only isPageOne ever
                    // shows it.
                    if (freshData.size() != 0) {
                        view.setVisibility(View.GONE);
                    }
                    rvAdapter.notifyDataSetChanged();
                }
            }

            // On failure a toast is shown and a failed load-more page is given back; the list and
            // empty view stay as they were, and the spinners were already stopped when it was sent.
            @Override
            public void onFailure(Call<ActTeamNewVideoListres> call, Throwable t) {
                // The page == currentPage check skips the rollback when a refresh, search or group
                // change has reset currentPage since this request was sent, e.g. page 3 failing
                // after a refresh leaves currentPage at 1.
                if (page > 1 && page == currentPage) currentPage = page - 1;
                ToastUtil.showToast("获取视频失败");
            }
        });
    }

    //数据为空时候的检查 和 显示控制
    public void isPageOne(int page) {
        // Called when a response brings no usable rows: page 1 clears freshData and shows the
        // empty view, while a later page leaves freshData as it is and hides it.
        if (page == 1) {
            freshData.clear();
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void doSearch(String searchMessage) {
        // A new search restarts at page 1 and is remembered so refresh and load-more keep
        // filtering by it.
        currentPage = 1;
        currentSearchText = searchMessage;
        getVideoList(currentGroupId, searchMessage, currentPage);
    }

    @Override
    public void doCancel() {
        // Cancelling drops the search text but keeps the chosen group.
        currentPage = 1;
        currentSearchText = "";
        getVideoList(currentGroupId, "", currentPage);
    }

    @Override
    public void textChange(String currentMessage) {
        //如果搜索的值变为空的时候立即清空
        if (TextUtils.isEmpty(currentMessage)) {
            // Same reset as doCancel, triggered when the box is emptied by typing or deleting.
            currentPage = 1;
            currentSearchText = "";
            getVideoList(currentGroupId, "", currentPage);
        }
    }

    @Override
    public void focusChange(View v, boolean hasFocus) {

    }


    //接受分组返回的状态
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a group picked in ActGroupActivity is handled: request code 201 from onClick
        // together with result code 301.
        if (requestCode == 201 && resultCode == 301) {
            // A null data intent would throw a NullPointerException here, which the catch turns
            // into a failure toast.
            try {
                currentGroupId = data.getStringExtra("groupId");
                String stringExtra = data.getStringExtra("groupName");
                // An empty or null groupId asks the user to pick again and sends no request.
                if (TextUtils.isEmpty(currentGroupId)) {
                    ToastUtil.showToast("请重新选择分组信息");
                } else {
                    tv_right.setText(stringExtra);
                    // Page 1 is passed explicitly so the new group's videos replace the old ones.
                    // currentPage is reset to match.
                    currentPage = 1;
                    currentSearchText = "";
                    getVideoList(currentGroupId, "", 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("获取视频失败");
            }
        }
    }
}
