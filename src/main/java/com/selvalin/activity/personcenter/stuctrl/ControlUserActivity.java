/*
 * Shows the students already added to one live-stream class as a paged list, lets the user delete
 * them, and opens SearchUserActivity to add more. initData reads the class id from the Intent, and
 * initView wires the search view, swipe refresh, load-more and the adapter's delete icon. Each of
 * these paths ends in getAddedUser, and parseAddedUser appends its reply to refreshList.
 * refreshList, currentPage and listCall are shared by all of these paths. Each path that restarts
 * at page 1 clears refreshList first, because replies are only appended. onStart reloads page 1
 * whenever the screen becomes visible, so students added on the search screen show up on return.
 */
package com.selvalin.activity.personcenter.stuctrl;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.BaseRvAdapter;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.MyLiveListres;
import com.selvalin.bean.personcenter.SearchAddedUserres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.serchview.MSearchView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 学生管理的listview显示
 */

public class ControlUserActivity extends BaseActivity implements View.OnClickListener, MSearchView.DoMethod {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private MSearchView sv_search_view;

    private SwipeToLoadLayout swipe_load;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * Rows shown by baseRvAdapter. The list is changed in place (clear, addAll, remove), and each
     * change is followed by notifyDataSetChanged.
     */
    private List<SearchAddedUserres.DataBean.AppUserListBean> refreshList = new ArrayList<>();
    private BaseRvAdapter baseRvAdapter;
    /**
     * Course passed in by the caller. onClick forwards it unchanged to SearchUserActivity under
     * the same extra key.
     */
    private MyLiveListres.DataBean.CourseListBean bean;
    /**
     * Class id as a string, for example stream class 42 becomes "42". It stays null if no course
     * arrived, and getAddedUser checks for that before sending anything.
     */
    private String liveid;
    /**
     * Last page requested, starting at 1. Load-more raises it before sending, and a failed
     * load-more in getAddedUser lowers it back.
     */
    private int currentPage = 1;
    /**
     * Most recent list request, kept so that the next request can cancel it.
     */
    private Call<SearchAddedUserres> listCall;
    // The current query, reused by refresh and load-more; "1" until the user searches.
    private String searchText = "1";


    @Override
    public int intiLayout() {
        return R.layout.activity_control_user;
    }

    @Override
    public void initView() {


        //设置状态栏的属性
        DQUtilOne.setStatusBarSystem(this);
        //设置失去焦点
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //标题栏
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        //左侧图片
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        //中间文字
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("学生管理");
        //右侧图片
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_add_live);
        iv_right.setOnClickListener(this);
        //搜索view
        sv_search_view = (MSearchView) findViewById(R.id.sv_search_view);
        // This activity receives the search view's callbacks. doSearch and textChange both restart
        // the list from page 1.
        sv_search_view.setDoMethod(this);
        //swipetoload相关布局
        swipe_load = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayoutAdd);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);


        //刷新
        swipe_load.setRefreshHeaderView(swipe_refresh_header);
        swipe_load.setLoadMoreFooterView(swipe_load_more_footer);
        //设置监听
        swipe_load.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts over at page 1 with the current query. The list is
                // cleared first because parseAddedUser only appends.
                currentPage = 1;
                refreshList.clear();
                baseRvAdapter.notifyDataSetChanged();
                getAddedUser(liveid, 1, searchText);
            }
        });

        swipe_load.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载
                currentPage++;
                // The page is advanced before the request. Load-more sends the current query.
                getAddedUser(liveid, currentPage, searchText);
            }
        });

        //数据源
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //填充数据
        baseRvAdapter = new BaseRvAdapter(this, refreshList, false);
        //接口监听
        baseRvAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {   //从已经有的用户删除一个用户
                delUserById(position);
            }
        });
        swipe_target.setAdapter(baseRvAdapter);


    }

    /**
     * Handles the delete icon for one row. position must be a valid index into refreshList,
     * because get runs before the preference check. Without an "orgTypeId" preference (default
     * "no"), nothing is sent and the row stays.
     */
    public void delUserById(int position) {


        SearchAddedUserres.DataBean.AppUserListBean appUserListBean = refreshList.get(position);
        String organiseTypeId = SPUtils.getString("orgTypeId", "no");
        if ("no".equals(organiseTypeId)) {
            ToastUtil.showToast("暂无学员");
        } else {
            // The row is removed locally as soon as the delete request is queued. The server reply
            // only produces a toast; a network failure reloads the list.
            delUserById(organiseTypeId, liveid, "" + appUserListBean.getUserId());
            refreshList.remove(position);
            baseRvAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 从已经有的用户中删除一个用户
     *
     * @param orgTypeId
     * @param liveStreamId
     * @param userId
     */
    public void delUserById(String orgTypeId, String liveStreamId, String userId) {

        // The body names the organisation type, class and user. A reply never changes the list;
        // only its message, or a retry prompt for an empty body, is shown.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(orgTypeId);
        baseRequestBean.setLiveStreamingClassId(liveStreamId);
        baseRequestBean.setUserId(userId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).delUser(requestBody);
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                //解析结果
                CodeDataMessage body = response.body();
                if (body == null) {
                    ToastUtil.showToast("请重试");
                } else {
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        ToastUtil.showToast(body.getMessage());
                    }
                }
            }

            // Network failures show a retry prompt and reload the list from the server.
            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                ToastUtil.showToast("请重试");
                currentPage = 1;
                refreshList.clear();
                baseRvAdapter.notifyDataSetChanged();
                getAddedUser(liveid, 1, "1");
            }
        });


    }

    @Override
    public void onClick(View v) {

        // The left icon closes the screen. The right icon opens the add-student search, and
        // onStart reloads this list when the user comes back.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                Intent intent = new Intent(this, SearchUserActivity.class);
                intent.putExtra("MyLiveListres.DataBean.CourseListBean", bean);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void initData() {
        // Reads the course under the same key that onClick uses. A missing course shows a toast
        // and closes the screen, leaving liveid null.
        bean = getIntent().getParcelableExtra("MyLiveListres.DataBean.CourseListBean");
        if (bean == null) {
            ToastUtil.showToast("添加学员失败");
            ControlUserActivity.this.finish();
            return;
        }
        int streamClassId = bean.getStreamClassId();
        liveid = "" + streamClassId;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so initView must already have created
        // baseRvAdapter. It sends "1" rather than searchText, so the reload shows the unfiltered
        // list. searchText still keeps any earlier query for refresh and load-more.
        currentPage = 1;
        refreshList.clear();
        baseRvAdapter.notifyDataSetChanged();
        getAddedUser(liveid, 1, "1");
    }

    /**
     * 请求已有的学生信息
     *
     * @param liveStreamClassId
     * @param page
     * @param searchText
     */
    private void getAddedUser(String liveStreamClassId, final int page, String searchText) {

        // A null class id, or a missing "orgTypeId" preference, ends here with a toast and no
        // request.
        if (liveStreamClassId == null) {
            ToastUtil.showToast("获取学生列表失败");
        } else {
            String organiseTypeId = SPUtils.getString("orgTypeId", "no");
            if ("no".equals(organiseTypeId)) {
                ToastUtil.showToast("暂无学员");
            } else {

                BaseRequestBean baseRequestBean = new BaseRequestBean();
                baseRequestBean.setOrganiseTypeId(organiseTypeId);
                baseRequestBean.setLiveStreamingClassId(liveStreamClassId);
                baseRequestBean.setPage(page);
                baseRequestBean.setSearchText(searchText);
                RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
                Call<SearchAddedUserres> searchAddedUserresCall = RetrofitUtils.create(AppPersonCenterAPI.class).searchAddedUser(requestBody);
                // Only the latest list request is kept. The previous one is cancelled before the
                // new one is queued. A cancelled call that fails returns early in onFailure,
                // without touching the indicators or currentPage.
                if (listCall != null) {
                    listCall.cancel();
                }
                listCall = searchAddedUserresCall;
                searchAddedUserresCall.enqueue(new Callback<SearchAddedUserres>() {
                    @Override
                    public void onResponse(Call<SearchAddedUserres> call, Response<SearchAddedUserres> response) {
                        parseAddedUser(response);
                    }

                    @Override
                    public void onFailure(Call<SearchAddedUserres> call, Throwable t) {
                        if (call.isCanceled()) {
                            return;
                        }
                        swipe_load.setRefreshing(false);
                        swipe_load.setLoadingMore(false);
                        // A failed load-more rolls the page back, so the next load-more asks for
                        // the same page again. For example, if page 3 fails while currentPage is
                        // 3, currentPage becomes 2 and the next load-more sends 3. The currentPage
                        // == page check leaves the counter alone if it has already moved on. Page
                        // 1 is never rolled back.
                        if (page > 1 && currentPage == page) {
                            currentPage--;
                        }
                        ToastUtil.showToast("请重试");
                    }
                });
            }
        }
    }

    /**
     * 解析请求到的学员信息
     *
     * @param response
     */
    private void parseAddedUser(Response<SearchAddedUserres> response) {
        // Both indicators stop on every reply, whichever gesture started it. A null body shows a
        // generic toast, and a code other than 1 shows the server message. Rows are added only
        // when the reply succeeds and carries a user list; they are appended after the existing
        // rows.
        swipe_load.setRefreshing(false);
        swipe_load.setLoadingMore(false);
        SearchAddedUserres searchAddedUserres = response.body();
        if (searchAddedUserres == null) {
            ToastUtil.showToastNoMessage();
        } else {
            if (searchAddedUserres.getCode() != 1) {
                ToastUtil.showToast(searchAddedUserres.getMessage());
            } else {
                SearchAddedUserres.DataBean data = searchAddedUserres.getData();
                if (!DQUtilOne.isNull(data)) {
                    List<SearchAddedUserres.DataBean.AppUserListBean> appUserList = data.getAppUserList();
                    if (!DQUtilOne.isNull(appUserList)) {
                        refreshList.addAll(appUserList);
                        baseRvAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void doSearch(String searchMessage) {
        // Like textChange, this clears refreshList and resets currentPage before loading page 1.
        currentPage = 1;
        refreshList.clear();
        baseRvAdapter.notifyDataSetChanged();
        searchText = searchMessage;
        getAddedUser(liveid, 1, searchMessage);
    }

    @Override
    public void doCancel() {

    }

    @Override
    public void textChange(String currentMessage) {

        //刷新清空
        refreshList.clear();
        baseRvAdapter.notifyDataSetChanged();
        // The list is cleared and currentPage is reset. An empty query is sent as "", whereas
        // SearchUserActivity maps it to "1".
        currentPage = 1;
        searchText = currentMessage;
        getAddedUser(liveid, 1, currentMessage);


    }

    @Override
    public void focusChange(View v, boolean hasFocus) {

    }
}
