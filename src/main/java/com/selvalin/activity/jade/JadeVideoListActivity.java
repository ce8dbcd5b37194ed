/*
 * Shows a paged list of videos and opens JadeVideoActivity for a tapped item. initData requests
 * page 1, and each scroll to the list's bottom requests the page held in currentPage. Each
 * successful response appends to updataVideoList, the list given to the adapter, and refreshes it.
 * The isLoading flag allows only one page request at a time, and currentPage set to 1000 marks
 * that an empty page came back, so no further loads start.
 */
package com.selvalin.activity.jade;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.jade.JadeVideoListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.jade.VideoListres;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.ListViewLoadingMore;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeVideoListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;//回退
    private TextView tv_title_name;//文字标题
    private TextView tv_right;//右边是否显示
    private RelativeLayout rl_titlebar;//标题栏
    private ListViewLoadingMore lv_loading_video;

    /**
     * Handed to the adapter and read by position in onItemClick; the shown code only appends to
     * it, so tapped positions line up with the rows.
     */
    List<VideoListres.DataBean.VideoListBean> updataVideoList = new ArrayList<>();
    private JadeVideoListAdapter videoListAdapter;
    /**
     * Next page to request; 1000 serves as a stop marker once a later page comes back empty.
     */
    private int currentPage = 1;
    /** True while a page request is in flight. */
    private boolean isLoading = false;

    @Override
    public int intiLayout() {
        return R.layout.activity_jade_video_list;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = findViewById(R.id.rl_titlebar);
        iv_left =  findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name =  findViewById(R.id.tv_title_name);
        tv_title_name.setText("玉视频");
        tv_right =  findViewById(R.id.tv_right);
        tv_right.setText("");
        lv_loading_video = findViewById(R.id.lv_loading_video);
        videoListAdapter = new JadeVideoListAdapter(this,updataVideoList);
        lv_loading_video.setAdapter(videoListAdapter);

        // 滚动到底部时加载更多
        lv_loading_video.setOnScrollToBottomListener(new ListViewLoadingMore.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // 发送请求的加载更多数据

                if (currentPage != 1000 && !isLoading) {
                    // Requests only while currentPage is not 1000 and no page is still loading.
                    isLoading = true;
                    lv_loading_video.startLoading();
                    getVideoList(currentPage);
                }
            }
        });


        lv_loading_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The tapped row's position indexes straight into updataVideoList.
                VideoListres.DataBean.VideoListBean videoListBean = updataVideoList.get(position);
                int videoId = videoListBean.getVideoId();
                IntentUtil.showIntent(JadeVideoListActivity.this,JadeVideoActivity.class,"videoId",videoId+"");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left://回退
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // Marks a request as in flight so a bottom scroll before page 1 returns cannot start a
        // second one; currentPage moves to 2 at once, so the first scroll asks for page 2.
        isLoading = true;
        getVideoList(currentPage);
        currentPage +=1;
    }

    /**视频列表*/
    private void getVideoList(int page) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPage(page);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<VideoListres> videoListresCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeVideoList(requestBody);
        videoListresCall.enqueue(new Callback<VideoListres>() {
            @Override
            public void onResponse(Call<VideoListres> call, Response<VideoListres> response) {
                // Both callbacks clear isLoading and stop the footer's loading state, so a later
                // scroll can request again whether or not the response parses.
                isLoading = false;
                // 加载完成
                lv_loading_video.loadComplete();
                parseJadeVideoList(response);
            }

            @Override
            public void onFailure(Call<VideoListres> call, Throwable t) {
                isLoading = false;
                lv_loading_video.loadComplete();
                ToastUtil.showToast("网络请求失败");
            }
        });
    }

    /**
     * Errors end in a toast and leave currentPage unchanged, so the next bottom scroll asks for
     * the same page again.
     */
    private void parseJadeVideoList(Response<VideoListres> response) {
        VideoListres body = response.body();
        if (body == null) {
            ToastUtil.showToast("暂无视频");
            return;
        }
        if (body != null && body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
            return;
        }
        List<VideoListres.DataBean.VideoListBean> videoList = body.getData().getVideoList();

        // While the list is still empty, a page is appended without moving currentPage, since
        // initData already advanced it; a later non-empty page is appended and advances
        // currentPage; a later empty page sets it to 1000. Trace: page 1 with 10 items leaves
        // currentPage at 2, page 2 with 10 items makes it 3, and an empty page 3 makes it 1000.
        if (updataVideoList.size() == 0) {
            updataVideoList.addAll(videoList);
            videoListAdapter.notifyDataSetChanged();
        } else if (videoList.size() !=0 ) {
            updataVideoList.addAll(videoList);
            videoListAdapter.notifyDataSetChanged();
            currentPage +=1;
        } else {
            currentPage =1000;
        }
    }
}
