/*
 * Lists candidate students for one live-stream class, filtered by the search box, and adds a
 * student to the class when its row icon is tapped. initData loads page 1 with search text "1".
 * textChange, pull-to-refresh and load-more all go through getuserList, and parseSearchRes appends
 * its reply to freshData. freshData, curentPage, currentSearchText and searchCall are shared by
 * these paths, and searchCall marks the latest request so that replies to older ones are ignored.
 * An added student leaves freshData at once, and ControlUserActivity reloads its own list in
 * onStart when the user returns there.
 */
package com.selvalin.activity.personcenter.stuctrl;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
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
 * 学生搜索
 */

public class SearchUserActivity extends BaseActivity implements View.OnClickListener, MSearchView.DoMethod {


    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private MSearchView sv_search_view;
    private TextView tv_no_message;

    private SwipeToLoadLayout swipe_load;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * Rows shown by baseRvAdapter. The list is changed only in place, and each change is followed
     * by notifyDataSetChanged.
     */
    private List<SearchAddedUserres.DataBean.AppUserListBean> freshData = new ArrayList<>();
    private BaseRvAdapter baseRvAdapter;
    private MyLiveListres.DataBean.CourseListBean bean;
    /**
     * Class id from the incoming course. It is sent as a string by concatenation, for example 42
     * becomes "42".
     */
    private int streamClassId;
    /**
     * Last page requested. Load-more advances it before sending, and a failed request steps it
     * back.
     */
    private int curentPage = 1;
    /**
     * Set only by textChange. It starts as "1", which matches the first load in initData.
     */
    private String currentSearchText = "1";
    /**
     * Latest list request. Both callbacks compare their own call against it to drop stale replies.
     */
    private Call<SearchAddedUserres> searchCall;

    @Override
    public int intiLayout() {
        return R.layout.activity_search_user;
    }

    @Override
    public void initView() {
        //设置状态栏的属性
        DQUtilOne.setStatusBarSystem(this);
        //设置失去焦点
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //左侧图片
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        //中间文字
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("学生添加");
        //右侧文字
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        //搜索view
        sv_search_view = (MSearchView) findViewById(R.id.sv_search_view);
        sv_search_view.setDoMethod(this);
        //无消息view
        tv_no_message = (TextView) findViewById(R.id.tv_no_message);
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

                // Refresh starts over at page 1 and clears freshData first, because parseSearchRes
                // only appends.
                curentPage = 1;
                freshData.clear();
                baseRvAdapter.notifyDataSetChanged();
                // currentSearchText is the current query, or "1", the search text sent for the
                // unfiltered list and for an empty query.
                getuserList("" + streamClassId, currentSearchText, 1);
            }
        });
        swipe_load.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The counter advances before sending, so the request asks for the next page.
                // getuserList's failure handler steps it back.
                curentPage++;
                getuserList("" + streamClassId, currentSearchText, curentPage);
            }
        });

        //数据源
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Same adapter class as the student list, but built with true. Its row image click here
        // adds the student rather than deleting one.
        baseRvAdapter = new BaseRvAdapter(this, freshData, true);
        baseRvAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                addUser(position);
            }
        });
        swipe_target.setAdapter(baseRvAdapter);


    }

    /**
     * Positions outside freshData return without doing anything. Without the "orgTypeId"
     * preference, a toast is shown and the row is kept.
     */
    private void addUser(int position) {
        if (position < 0 || position >= freshData.size()) {
            return;
        }
        String type = SPUtils.getString("orgTypeId", "no");

        if ("no".equals(type)) {
            ToastUtil.showToast("添加失败");
        } else {
            // The row leaves freshData before the request is sent. The adapter is notified right
            // away, and again in the callback, in both onResponse and onFailure.
            final SearchAddedUserres.DataBean.AppUserListBean appUserListBean = freshData.get(position);
            freshData.remove(position);
            baseRvAdapter.notifyDataSetChanged();

            // The body names the user, class and organisation type. The student is not put back
            // into freshData when the reply is empty, rejected or fails.
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setUserId("" + appUserListBean.getUserId());
            baseRequestBean.setLiveStreamingClassId(streamClassId + "");
            baseRequestBean.setOrganiseTypeId(type);

            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).addUser(requestBody);
            codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
                @Override
                public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                    baseRvAdapter.notifyDataSetChanged();

                    CodeDataMessage body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("添加失败");
                    } else {
                        if (body.getCode() != 1) {
                            ToastUtil.showToast(body.getMessage());
                        } else {
                            ToastUtil.showToast(body.getMessage());

                        }
                    }
                }

                @Override
                public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                    baseRvAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left icon is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // A missing course shows a toast and closes the screen before any request is sent.
        // Otherwise the first page is loaded unfiltered, with "1" as the search text.
        bean = getIntent().getParcelableExtra("MyLiveListres.DataBean.CourseListBean");
        if (bean == null) {
            ToastUtil.showToast("添加学员失败");
            SearchUserActivity.this.finish();
            return;
        }
        streamClassId = bean.getStreamClassId();
        getuserList("" + streamClassId, "1", 1);
    }

    /**
     * 请求学员
     *
     * @param liveStreamingClassId
     * @param searchText
     * @param page
     */
    private void getuserList(String liveStreamingClassId, String searchText, int page) {
        // Without the "orgTypeId" preference, a toast is shown and nothing is sent.
        String organiseTypeId = SPUtils.getString("orgTypeId", "no");
        if ("no".equals(organiseTypeId)) {
            ToastUtil.showToast("查询失败");
        } else {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setOrganiseTypeId(organiseTypeId);
            baseRequestBean.setLiveStreamingClassId(liveStreamingClassId);
            baseRequestBean.setSearchText(searchText);
            baseRequestBean.setPage(page);
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            final Call<SearchAddedUserres> searchUserresCall = RetrofitUtils.create(AppPersonCenterAPI.class).searchUser(requestBody);
            // Earlier requests are not cancelled; they are only superseded. If "a" and then "ab"
            // are typed, both requests run. When the reply for "a" arrives after the "ab" request
            // was made, it no longer matches searchCall and is dropped, so rows from the two
            // queries do not mix.
            searchCall = searchUserresCall;
            searchUserresCall.enqueue(new Callback<SearchAddedUserres>() {
                @Override
                public void onResponse(Call<SearchAddedUserres> call, Response<SearchAddedUserres> response) {
                    if (searchUserresCall != searchCall) {
                        return;
                    }
                    parseSearchRes(response);
                }

                @Override
                public void onFailure(Call<SearchAddedUserres> call, Throwable t) {
                    if (searchUserresCall != searchCall) {
                        return;
                    }
                    if (swipe_load != null) {
                        swipe_load.setLoadingMore(false);
                        swipe_load.setRefreshing(false);
                    }
                    // Any current failure with curentPage above 1 steps it back by one. For
                    // example, a failed load-more of page 2 returns the counter to 1, and the next
                    // load-more asks for page 2 again.
                    if (curentPage > 1) {
                        curentPage--;
                    }
                    ToastUtil.showToast("查询失败");
                }
            });


        }
    }

    /**
     * 解析学员信息
     *
     * @param response
     */
    private void parseSearchRes(Response<SearchAddedUserres> response) {
        // Both indicators stop on every current reply. A null body or a code other than 1 only
        // shows a toast. Otherwise a non-empty user list is appended after the existing rows, and
        // a null or empty list adds nothing.
        if (swipe_load != null) {
            swipe_load.setLoadingMore(false);
            swipe_load.setRefreshing(false);
        }


        SearchAddedUserres body = response.body();
        if (body == null) {
            ToastUtil.showToast("暂无数据");
        } else {
            if (body.getCode() != 1) {
                ToastUtil.showToast(body.getMessage());
            } else {
                SearchAddedUserres.DataBean data = body.getData();
                List<SearchAddedUserres.DataBean.AppUserListBean> appUserList = data.getAppUserList();
                if (appUserList == null || appUserList.size() == 0) {

                } else {
                    freshData.addAll(appUserList);
                    baseRvAdapter.notifyDataSetChanged();
                }


            }
        }


    }


    /**
     * 无消息
     *
     * @param nomessage
     */
    private void noMessage(boolean nomessage) {
        // GONE takes the label out of the layout when it is hidden.
        if (nomessage) {
            tv_no_message.setVisibility(View.VISIBLE);
        } else {
            tv_no_message.setVisibility(View.GONE);
        }
    }


    /**
     * Pressing search does nothing here. Queries are sent from textChange as the text changes.
     */
    @Override
    public void doSearch(String searchMessage) {
    }

    @Override
    public void doCancel() {

    }

    @Override
    public void textChange(String currentMessage) {
        // Each text change restarts at page 1 with a cleared list. An empty box is sent as "1", so
        // clearing the text brings back the unfiltered list; for example "" sends "1" and "li"
        // sends "li".
        freshData.clear();
        baseRvAdapter.notifyDataSetChanged();

        curentPage = 1;
        String s;
        if ("".equals(currentMessage)) {
            s = "1";
        } else {
            s = currentMessage;
        }
        currentSearchText = s;
        getuserList("" + streamClassId, s, 1);
    }

    @Override
    public void focusChange(View v, boolean hasFocus) {

    }
}
