/*
 * Lists comments on one video, loaded page by page from the video API with the organise type and
 * video id from the fragment arguments, and lets a logged-in user post a new comment with a star
 * rating. getAboutVideoCommon serves the first load, pull-to-refresh, load-more and the reload
 * after a successful post. It fills freshData in place, the same list the vertical adapter shows.
 * The rating bar appears only while the input has text. sendVideoCommon checks login, text and
 * rating before posting, and on success resets currentPage to 1 so the reload replaces the list.
 */
package com.selvalin.txplay.fragment.videogroupto;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.video.RvVideoGridVideoCommonAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.video.VideoCommonres;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGroupFragmentToVideoCommen extends BaseFragment {
    public String imGroupId;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private View include_empty;
    private RvVideoGridVideoCommonAdapter adapterPerson;
    /**
     * Backs the adapter directly; it is only cleared or appended to in place, so the adapter keeps
     * showing this same list.
     */
    private List<VideoCommonres.DataBean> freshData = new ArrayList<>();
    /**
     * Next page to ask for: set to 1 by refresh and after a post, raised by load-more before
     * sending, lowered by a failed load.
     */
    private int currentPage = 1;
    private NewVodPlayerActivity activity;
    private String organiseTypeId;
    private String videoId;
    private EditText et_video_common_text;
    private ImageView iv_video_common_send;
    private LinearLayout ll_video_common_input;
    private RatingBar ratingbar;

    @Override
    public View initView() {
        View inflate = View.inflate(baseFragmentActivity, R.layout.fragment_video_group_to_video_common, null);
        swipe_layout = (SwipeToLoadLayout) inflate.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) inflate.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) inflate.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                getAboutVideoCommon(organiseTypeId, videoId, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getAboutVideoCommon(organiseTypeId, videoId, ++currentPage);
            }
        });
        swipe_target = (RecyclerView) inflate.findViewById(R.id.swipe_target);

        swipe_target.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvVideoGridVideoCommonAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View v, final int position) {
                VideoCommonres.DataBean dataBean = freshData.get(position);
            }
        });
        swipe_target.setAdapter(adapterPerson);
        ll_video_common_input = (LinearLayout) inflate.findViewById(R.id.ll_video_common_input);
        et_video_common_text = (EditText) inflate.findViewById(R.id.et_video_common_text);
        iv_video_common_send = (ImageView) inflate.findViewById(R.id.iv_video_common_send);
        // The send button posts with the organise type and video id read in initData.
        iv_video_common_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVideoCommon(organiseTypeId, videoId);
            }
        });
        ratingbar = (RatingBar) inflate.findViewById(R.id.ratingBar1);
        et_video_common_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing shows the rating bar and emptying the field hides it; clearing the text
                // after a successful post also passes through here, so the bar hides again.
                if (s.length() > 0) {
                    ratingbar.setVisibility(View.VISIBLE);
                } else {
                    ratingbar.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        include_empty = inflate.findViewById(R.id.include_empty);
        return inflate;
    }


    @Override
    public void initData() {
        // The host must be NewVodPlayerActivity, or this cast throws.
        activity = (NewVodPlayerActivity) getActivity();
        Bundle arguments = getArguments();
        organiseTypeId = arguments.getString("organiseTypeId");
        videoId = arguments.getString("videoId");
        // Without both arguments no request is made here, but refresh, load-more and send still
        // use the fields as they are.
        if (organiseTypeId != null && videoId != null) {
            getAboutVideoCommon(organiseTypeId, videoId, currentPage);
        }
    }

    /**
     * The page parameter shadows the field; it is never reassigned, so the callback can read the
     * page this call asked for.
     */
    private void getAboutVideoCommon(String organiseTypeId, String videoId, int currentPage) {
        // Both spinners stop before the request is sent, so they never wait on the network reply.
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setOrganiseTypeId(organiseTypeId);
        requestBean.setVideoId(videoId);
        requestBean.setPage(currentPage);
        Call<VideoCommonres> videoCommonCall = RetrofitUtils.create(AppVideoAPI.class).getVideoAboutVideoCommon(RetrofitUtils.getRequestBody(requestBean));
        videoCommonCall.enqueue(new Callback<VideoCommonres>() {
            @Override
            public void onResponse(Call<VideoCommonres> call, Response<VideoCommonres> response) {
                VideoCommonres body = response.body();
                // An empty body and a code other than 1 both show the empty view and leave
                // freshData untouched.
                if (body == null) {
                    ToastUtil.showToast("暂无在线教师");
                    DQUtilOne.isEmptyView(include_empty, true);
                    return;
                }
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    DQUtilOne.isEmptyView(include_empty, true);
                    return;
                }
                List<VideoCommonres.DataBean> data = body.getData();
                if (data != null) {
                    // This reads the page this request asked for, not the field. Page 1 replaces
                    // the list and later pages append to it.
                    if (currentPage == 1) {
                        freshData.clear();
                    }
                    freshData.addAll(data);
                    adapterPerson.notifyDataSetChanged();
                }
                // This also runs when data is null, so the empty view follows whatever the list
                // already holds.
                if (freshData.size() == 0) {
                    DQUtilOne.isEmptyView(include_empty, true);
                } else {
                    DQUtilOne.isEmptyView(include_empty, false);
                }
            }

            @Override
            public void onFailure(Call<VideoCommonres> call, Throwable t) {
                // Unlike the person list, this checks only the field, and no toast is shown. After
                // load-more the field is 3; if that load fails it drops to 2, so the next
                // load-more asks for 3 again.
                if (VideoGroupFragmentToVideoCommen.this.currentPage > 1) {
                    VideoGroupFragmentToVideoCommen.this.currentPage--;
                }
            }
        });
    }

    /**
     * Posting needs a saved user, non-blank text and at least one whole star; each failed check
     * stops with a prompt or the login screen, and no request is sent.
     */
    private void sendVideoCommon(String orgseTypeId, String vidd) {
        String userId = SPUtils.getString("userId", "no");
        // SPUtils returns the default "no" when no user id is saved, and that is treated as logged
        // out.
        if (userId.equals("no")) {
            DQUtilOne.toLogin(getActivity());
        } else {
            // 数据上传网络
            String commonText = et_video_common_text.getText().toString().trim();
            if (TextUtils.isEmpty(commonText)) {
                Toast.makeText(getActivity(), "请编写对视频的评论", Toast.LENGTH_SHORT).show();
            } else {
                //获取评论星级
                int rating = (int) ratingbar.getRating();
                // The cast drops the fraction, so 2.5 stars is sent as 2, while 0.5 stars counts
                // as 0 and is refused.
                if (rating == 0) {
                    ToastUtil.showToast("请选择评价星级");
                    return;
                }
                //上传到网络
                BaseRequestBean requestBean = new BaseRequestBean();
                requestBean.setVideoId(vidd);
                requestBean.setOrganiseTypeId(orgseTypeId);
                requestBean.setCommentContent(commonText);
                // The user id is sent in the comment id field.
                requestBean.setCommentId(userId);
                requestBean.setScore(rating);
                Call<CodeDataMessage> videoCommonAddCall = RetrofitUtils.create(AppVideoAPI.class).getVideoAboutVideoCommonAdd(RetrofitUtils.getRequestBody(requestBean));
                videoCommonAddCall.enqueue(new Callback<CodeDataMessage>() {
                    @Override
                    public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                        CodeDataMessage body = response.body();
                        // An empty body is reported as a failed comment, and the input keeps its
                        // text so it can be sent again.
                        if (body == null) {
                            ToastUtil.showToast("评论失败");
                            return;
                        }
                        int code = body.getCode();
                        // Both outcomes show the server's message; only code 1 reloads the list
                        // and clears the input.
                        if (code != 1) {
                            ToastUtil.showToast(body.getMessage());
                        } else {
                            ToastUtil.showToast(body.getMessage());
                            //刷新适配器
                            currentPage = 1;
                            getAboutVideoCommon(organiseTypeId, videoId, currentPage);
                            //清除掉数据
                            et_video_common_text.setText("");
                            //收起键盘
                            InputMethodManager inputMethodManager = (InputMethodManager) et_video_common_text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The edit text's window token tells the input method which window's
                            // keyboard to close.
                            inputMethodManager.hideSoftInputFromWindow(et_video_common_text.getWindowToken(), 0);

                        }
                    }

                    @Override
                    public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                        // A network failure leaves the text and rating in place.
                        ToastUtil.showToast("评论失败");
                    }
                });
            }
        }

    }
}
