/*
 * Shows the user's purchased videos and live streams in one grid, with a two-tab selector to
 * switch between them and a category panel to filter both. initData calls getTab. When the
 * categories load, freshData requests page 1 of both lists and initLlTYpe builds one clickable
 * view per category in ll_type. Both lists are kept in memory whichever is shown, so the selector
 * only swaps which list the adapter holds. Picking a category, pulling to refresh or loading more
 * reissues both requests with the shared organiseTypeId and currentPage.
 */
package com.selvalin.activity.personcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.adapter.video.RvVideoOfBuyAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.RetrofitListResponse;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.MyVideoRes;
import com.selvalin.bean.VideoTabres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.DQUtilResource;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MyVideoOfBuyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    /**
     * Selector labels. Position 0 is the video list and position 1 the live list, which matches
     * isVidoe starting as true.
     */
    private String[] beans = {"视频", "直播"};
    private RecyclerView rvIndex;
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    private IndexModelHorizontalAdapter adapterIndexHorizontal;

    //下拉刷新
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RvVideoOfBuyAdapter adapterGroup;
    private RecyclerView swipe_target;


    private List<RetrofitListResponse.DataBean> freshDataGroup = new ArrayList<>();
    /**
     * One page number serves both the video and the live requests. Refresh and category changes
     * reset it to 1, and each load-more increments it once for both lists.
     */
    private int currentPage = 1;
    /**
     * Category id sent with every list request. It starts as "10" and is replaced by an entry's
     * organiseTypeId when a category view is clicked.
     */
    private String organiseTypeId = "10";
    /**
     * True while the adapter shows listVideo. The selector flips it and passes it to the adapter,
     * which reports it back through isVideo().
     */
    private boolean isVidoe = true;
    /**
     * Categories from getTab, in the same order as the child views of ll_type, so a child index
     * doubles as an index into this list.
     */
    private ArrayList<VideoTabres.DataBean> tabList = new ArrayList<>();
    private String[] items = null;
    private View include_empty;

    /**
     * Accumulated pages of each kind are filled even while the other kind is on screen, so
     * switching tabs needs no request.
     */
    private ArrayList<MyVideoRes.DataBean> listVideo = new ArrayList<>();
    private ArrayList<MyVideoRes.DataBean> listLive = new ArrayList<>();
    /**
     * Category panel. It stays hidden until tv_right is clicked and is hidden again once a
     * category is picked.
     */
    private LinearLayout ll_type;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_video_of_buy;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("已购视频");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("教育");

        // setCompoundDrawables draws with the drawable's own bounds, so they must be set
        // explicitly here or the arrow has zero size.
        Drawable drawable = getResources().getDrawable(R.mipmap.theme_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(null, null, drawable, null);
        tv_right.setCompoundDrawablePadding(5);
        tv_right.setOnClickListener(this);


        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, 0));
        rvIndex = (RecyclerView) findViewById(R.id.rv_index_model_horizontal);
        rvIndex.setLayoutManager(new GridLayoutManager(MyVideoOfBuyActivity.this, 2));
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(MyVideoOfBuyActivity.this, indexBeanList);
        adapterIndexHorizontal.setNeedTheambg(true);

        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The mode is flipped only when changeSelected returns true. With two tabs, each
                // such change alternates between video and live.
                boolean isSuc = adapterIndexHorizontal.changeSelected(position);
                if (isSuc) {
                    isVidoe = !isVidoe;
                    // After the flip, the adapter is handed the cached list for the new mode and
                    // the empty view is updated; no request is sent.
                    adapterGroup.setVideo(isVidoe);
                    boolean video = adapterGroup.isVideo();
                    if (video) {
                        adapterGroup.setListVideo(listVideo);
                        isShowEmptyView(listVideo);
                    } else {
                        adapterGroup.setListVideo(listLive);
                        isShowEmptyView(listLive);
                    }
                }
            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);


        //下拉控件
        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);

        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes both response handlers clear their lists before
                // adding the new results.
                currentPage = 1;
                freshData();
            }
        });

        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, from page 1 a load-more asks for page 2 of both videos and live
                // streams, and each response appends to its own list.
                currentPage++;
                getMyVideo(organiseTypeId, currentPage);
                getMyLive(organiseTypeId, currentPage);
            }
        });
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new GridLayoutManager(MyVideoOfBuyActivity.this, 2));
        // The adapter starts with listVideo in video mode, matching the first selector tab.
        adapterGroup = new RvVideoOfBuyAdapter(MyVideoOfBuyActivity.this, listVideo, isVidoe);

        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // The position is looked up in whichever list matches the adapter's current mode,
                // so it relies on that list being the one last passed to setListVideo.
                boolean video = adapterGroup.isVideo();
                if (video) {
                    MyVideoRes.DataBean dataBean = listVideo.get(position);
                    Intent intent = new Intent(MyVideoOfBuyActivity.this, NewVodPlayerActivity.class);
                    // A video opens the player with its category and group ids as strings. A live
                    // stream opens LivePlayActivity with only its stream id.
                    intent.putExtra("fromActivity", "VideoHomeToSearchToLastActivity");
                    intent.putExtra("organiseTypeId", dataBean.getOrganiseTypeId() + "");
                    intent.putExtra("videoGroupId", dataBean.getVideoGroupId() + "");
                    startActivity(intent);
                } else {
                    MyVideoRes.DataBean dataBean = listLive.get(position);
                    int streamId = dataBean.getStreamId();
                    IntentUtil.showIntent(MyVideoOfBuyActivity.this, LivePlayActivity.class, "streamId", streamId + "");

                }
            }
        });
        swipe_target.setAdapter(adapterGroup);
        include_empty = findViewById(R.id.include_empty);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_type.setOnClickListener(this);
    }

    /**
     * Inflates one TextView per category in tabList order and appends it to ll_type. The first
     * view gets the selected colours; the rest keep the styling of the inflated layout.
     */
    private void initLlTYpe() {
        int childCount = tabList.size();
        for (int i = 0; i < childCount; i++) {
            VideoTabres.DataBean dataBean = tabList.get(i);
             TextView childAt= (TextView) View.inflate(this,R.layout.tv_in_video,null);
             childAt.setText(dataBean.getName());
            if(i==0) {
                childAt.setBackgroundColor(getResources().getColor(R.color.dq_app_theme_title_bg_color));
                childAt.setTextColor(DQUtilResource.getColor(R.color.dq_app_theme_title_text_color));
            }
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeItem(v);
                }
            });
            ll_type.addView(childAt);

        }
    }
    /**
     * Relies on ll_type holding exactly the views from initLlTYpe, so the clicked child's index
     * matches its tabList entry. The method recolours every child, switches the category and
     * title, restarts at page 1, refetches both lists and hides the panel.
     */
    private void changeItem(View v) {
        int i = ll_type.indexOfChild(v);
        for (int j = 0; j < ll_type.getChildCount(); j++) {
            if(i==j){
                TextView textView= (TextView) ll_type.getChildAt(j);
                textView.setBackgroundColor(getResources().getColor(R.color.dq_app_theme_title_bg_color));
                textView.setTextColor(DQUtilResource.getColor(R.color.dq_app_theme_title_text_color));
            }else {
                TextView textView= (TextView) ll_type.getChildAt(j);
                textView.setBackgroundColor(getResources().getColor(R.color.dq_app_theme_bg_color_side));
                textView.setTextColor(DQUtilResource.getColor(R.color.dq_app_theme_text_color_light));
            }
        }
        VideoTabres.DataBean dataBean = tabList.get(i);
        organiseTypeId= dataBean.getOrganiseTypeId();
        String name = dataBean.getName();
        tv_right.setText(name);
        currentPage=1;
        freshData();
        ll_type.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // tv_right only opens the category panel; it is closed in changeItem.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                ll_type.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void initData() {
        // Loading starts with the categories, and the lists are requested only from getTab's
        // success path.
        getTab();
    }

    public void getTab() {
        Call<Object> tabCall = RetrofitUtils.create(AppEducationServerAPI.class).getTab();
        tabCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                VideoTabres videoTabres = RetrofitUtils.parseResponse(VideoTabres.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                // A null result or a code other than 1 ends here with a toast, leaving both lists
                // unloaded.
                if (videoTabres == null) {
                    ToastUtil.showToast("获取标签失败");
                    return;
                }
                if (videoTabres.getCode() != 1) {
                    ToastUtil.showToast(videoTabres.getMessage());
                    return;
                }
                List<VideoTabres.DataBean> data = videoTabres.getData();
                if (data != null) {
                    tabList.addAll(data);
                }
                // With at least one category, both lists are requested for the current
                // organiseTypeId and the category views are built. Otherwise only a toast is
                // shown.
                if (tabList.size() != 0) {
                    VideoTabres.DataBean dataBean = tabList.get(0);
                    freshData();
                    initLlTYpe();
                } else {
                    ToastUtil.showToast("获取标签错误");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("获取标签失败");
            }
        });
    }

    public void showTipDialog() {
        if (tabList == null || tabList.size() == 0) {
            ToastUtil.showToast("标签有误");
            return;
        }
        items = new String[tabList.size()];
        for (int i = 0; i < tabList.size(); i++) {
            VideoTabres.DataBean dataBean = tabList.get(i);
            String name = dataBean.getName();
            items[i] = name;
        }
        AlertDialog.Builder listDialog = new AlertDialog.Builder(MyVideoOfBuyActivity.this);
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                VideoTabres.DataBean dataBean = tabList.get(which);
                organiseTypeId = dataBean.getOrganiseTypeId();
                currentPage = 1;
                String name = dataBean.getName();
                tv_right.setText(name);
                freshData();
            }
        });
        listDialog.show();
    }


    /**
     * Sends the video and live requests together for the same category and page. Responses can
     * arrive in either order, and each updates only its own list.
     */
    private void freshData() {
        getMyVideo(organiseTypeId, currentPage);
        getMyLive(organiseTypeId, currentPage);
    }


    /**
     * Both spinner states are cleared as soon as the request is sent, not when the response
     * arrives.
     */
    private void getMyVideo(String organiseTypeId, final int page) {
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setPage(page);
        Call<Object> myVideoCall = RetrofitUtils.create(AppEducationServerAPI.class).getMyVideo(RetrofitUtils.getRequestBody(baseRequestBean));
        myVideoCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                MyVideoRes myVideoRes = RetrofitUtils.parseResponse(MyVideoRes.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (myVideoRes != null) {
                    if (myVideoRes.getCode() != 1) {
                        ToastUtil.showToast(myVideoRes.getMessage());
                        return;
                    }
                    List<MyVideoRes.DataBean> data = myVideoRes.getData();
                    // Page 1 replaces the list and later pages append. For example, 8 cached items
                    // followed by a refresh returning 5 leaves 5, and a load-more then adds page 2
                    // after them.
                    if (page == 1) {
                        listVideo.clear();
                    }
                    if (data != null) {
                        listVideo.addAll(data);
                    }
                    // The adapter and empty view change only in video mode. Otherwise the data
                    // waits in listVideo until the selector switches back.
                    boolean video = adapterGroup.isVideo();
                    if (video) {
                        adapterGroup.setListVideo(listVideo);
                        isShowEmptyView(listVideo);
                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow as getMyVideo but for live streams: it fills listLive and touches the adapter only
     * while live mode is showing.
     */
    private void getMyLive(String organiseTypeId, final int page) {
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setPage(page);
        Call<Object> myLiveCall = RetrofitUtils.create(AppEducationServerAPI.class).getMyLiveVideo(RetrofitUtils.getRequestBody(baseRequestBean));
        myLiveCall.enqueue(new retrofit2.Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                MyVideoRes myVideoRes = RetrofitUtils.parseResponse(MyVideoRes.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (myVideoRes != null) {
                    if (myVideoRes.getCode() != 1) {
                        ToastUtil.showToast(myVideoRes.getMessage());
                        return;
                    }
                    List<MyVideoRes.DataBean> data = myVideoRes.getData();
                    if (page == 1) {
                        listLive.clear();
                    }
                    if (data != null) {
                        listLive.addAll(data);
                    }
                    boolean video = adapterGroup.isVideo();
                    if (!video) {
                        adapterGroup.setListVideo(listLive);
                        isShowEmptyView(listLive);
                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    // 没有数据的时候，显示空页面，有数据，隐藏空页面
    private void isShowEmptyView(List<MyVideoRes.DataBean> listData) {
        if (listData.size() == 0) {
            include_empty.setVisibility(View.VISIBLE);
        } else {
            include_empty.setVisibility(View.GONE);
        }
    }
}
