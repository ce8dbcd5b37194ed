/*
 * Shows one shop video inside NewVodPlayerActivity, with a paged comment list, a box for sending
 * comments and an embedded product list. initData reads the video bean from the arguments and
 * requests page 1 of the comments; initSuccessView builds the views, starts playback and adds the
 * product fragment. The comment request can finish before or after the views exist, so responses
 * null-check the views and keep totalCount for later. The fields currentPage and freshData are
 * shared by refresh, load-more, comment sending and the failure rollback, and freshData is the
 * same list the adapter renders.
 */
package com.selvalin.fragment.kstreet;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.kstreet.RvKStreetCommendAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.kstreet.KComment;
import com.selvalin.bean.kstreet.KShopVideoList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.interfaces.OnItemTextViewClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQSendCommendView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KStreetDetailVideoPlayFragment extends BaseFragment2  {

    private SwipeToLoadLayout swipe_layout;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;//刷新和加载更多
    private SwipeRefreshHeaderLayout swipe_refresh_header;//刷新和加载更多
    private RecyclerView swipe_target;//刷新和加载更多
    private LinearLayout ll_contain_list;
    private RvKStreetCommendAdapter adapterPerson;
    private String userId = null;
    /**
     * 1-based page of the most recent comment request; it moves before the request is sent, not
     * when its response arrives.
     */
    private int currentPage = 1;
    /**
     * Mutated in place and never reassigned, because the adapter holds this same list; it is
     * cleared only when a page-1 response arrives.
     */
    private List<KComment.DataBean.CommentListBean> freshData = new ArrayList<>();
    private NewVodPlayerActivity activity;
    private LinearLayout ll_commend_contain;
    private DQSendCommendView commendView;
    private String videoId;
    /**
     * -1 means no successful comment response yet, which tells initSuccessView to leave the count
     * label alone.
     */
    private int totalCount = -1;
    private TextView tv_total_comment;

    /**
     * No arguments are set here; the caller must supply the video bean under the key
     * "KShopVideoList.DataBean.VideoListBean", because initData reads it from getArguments().
     */
    public static KStreetDetailVideoPlayFragment newInstance() {
        KStreetDetailVideoPlayFragment fragment = new KStreetDetailVideoPlayFragment();
        return fragment;
    }

    public KShopVideoList.DataBean.VideoListBean bean;
    @Override
    public LoadingPager.LoadedResult initData() {
        userId = UserMessage.userId;
        bean = (KShopVideoList.DataBean.VideoListBean) getArguments().getSerializable("KShopVideoList.DataBean.VideoListBean");
        if (bean == null){
            return LoadingPager.LoadedResult.ERROR;
        }else {
            videoId = String.valueOf(bean.getVideoId());
            getComment(videoId,currentPage);
            return LoadingPager.LoadedResult.SUCCESS;
        }
    }

    /**
     * Needs activity and bean, which are only both set once initSuccessView has run; the title
     * shown comes from the bean, not from the URL.
     */
    public void playVideo(String videoUrl) {
        activity.url = videoUrl;
        activity.playVideo(videoUrl);
        activity.mSuperVideoPlayer.updateUI(bean.getVideoName());
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.fragment_k_street_detail_vodeo_play, null);
        // The cast ties this fragment to NewVodPlayerActivity; any other host throws
        // ClassCastException.
        activity = (NewVodPlayerActivity) getActivity();
        swipe_layout = (SwipeToLoadLayout)view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout)view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout)view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response clear freshData before the new items are
                // added.
                currentPage = 1;
                getComment(videoId,currentPage);//更新数据（）获取最新哪一个页码的数据，刷新某页的数据
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request so a fast second load-more asks for the following
                // page; onFailure in getComment undoes this.
                currentPage++;
                getComment(videoId,currentPage);//更新数据（）获取最新哪一个页码的数据，刷新某页的数据
            }
        });

        swipe_target = (RecyclerView)view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvKStreetCommendAdapter(getActivity(),freshData);
        adapterPerson.setOnItemTextViewClickListener(new OnItemTextViewClickListener() {
            @Override
            public void onItemTextViewClick(View view, int position) {

            }
        });
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
            }
        });
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {



            }
        });
        swipe_target.setAdapter(adapterPerson);

        tv_total_comment = (TextView)view.findViewById(R.id.tv_total_comment);
        // Covers a comment response that arrived before this view was built.
        if (totalCount != -1) {
            tv_total_comment.setText("网友评论(" + totalCount + ")");
        }

        ll_commend_contain = (LinearLayout)view.findViewById(R.id.ll_commend_contain);
        commendView = new DQSendCommendView(getActivity());
        // Sending requires a logged-in user; otherwise the login screen opens and the text stays
        // in the box.
        commendView.setSendEditTextImpl(new DQSendCommendView.SendCommendImpl() {
            @Override
            public void sendCommend(String message, float rating) {
                boolean login = DQUtilOne.isLogin();
                if (login){
                    sendINCommend(message,rating);
                }else {
                    DQUtilOne.toLogin(getActivity());
                }
            }
        });
        ll_commend_contain.addView(commendView);

        ll_contain_list = (LinearLayout)view.findViewById(R.id.ll_contain_list);
        // Must run after activity is assigned. It uses the activity's fragment manager, not a
        // child manager, so each call adds one more product fragment owned by the activity.
        initFragShopList();
        playVideo(bean.getVideoUrl());
        return view;
    }

    /*加载视频下方的商品列表*/
    private void initFragShopList() {
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        KStreetDetailProductChothesInVideoFragment inVideoFragment = KStreetDetailProductChothesInVideoFragment.newInstance("" + bean.getOrganiseId(),""+bean.getVideoId());
        fragmentTransaction.add(R.id.fl_contain_k_list,inVideoFragment);
        fragmentTransaction.commit();
    }

    /*评论接口*/
    private void sendINCommend(String message, float rating) {
        // This local shadows the field userId and comes from SPUtils with "no" as its default.
        String userId = SPUtils.getString("userId", "no");
        BaseRequestBean bean = new BaseRequestBean();
        bean.setVideoId(videoId);
        bean.setCommentContent(message);
        bean.setPraiseNum(rating);
        bean.setAppUserId(userId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetShopVideoCommentAdd(RetrofitUtils.getRequestBody(bean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The listener clears the input whenever parseResponse reports a result, whether
                // or not the comment was accepted.
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String message) {
                        commendView.clearEditText();
                    }
                });
                // Code 1 is success and reloads from page 1, which replaces the list.
                if (codeAndMessage != null && codeAndMessage.getCode() == 1) {
                    currentPage = 1;
                    getComment(videoId,currentPage);
                }
                // A parsed error code shows the server's message; a null parse result shows
                // nothing.
                if (codeAndMessage != null && codeAndMessage.getCode() != 1) {
                    ToastUtil.showToast(codeAndMessage.getMessage());
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("评论发送失败");
            }
        });
    }

    /*获取评论*/
    public void getComment(String videoId, final int page) {
        // The swipe spinners stop as soon as a request is sent, not when its response arrives.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setVideoId(videoId);
        baseRequestBean.setPage(page);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetShopVideoComment(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The listener ignores the result; success is judged only from the returned
                // object's code.
                KComment comments = RetrofitUtils.parseResponse(KComment.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String message) {
                    }
                });
                if (comments != null) {
                    if (comments.getCode() == 1) {
                        KComment.DataBean data = comments.getData();
                        // A code of 1 is taken to mean getData() is non-null.
                        totalCount = data.getTotalCount();
                        if (tv_total_comment != null) {
                            tv_total_comment.setText("网友评论(" + totalCount + ")");
                        }
                        List<KComment.DataBean.CommentListBean> commentList = data.getCommentList();
                        // An empty page shows the no-comments text only when nothing is loaded
                        // yet; otherwise the list stays as it is and currentPage stays advanced.
                        // For example, an empty page 3 leaves currentPage at 3, so the next
                        // load-more asks for page 4.
                        if (commentList == null || commentList.size() == 0) {
                            if (freshData.size() == 0) {
                                nodata();//一条数据都没有的时候执行
                            }
                        } else {
                            // Checks the field, not the page this response was for, so the list is
                            // cleared whenever the latest requested page is 1 when the response
                            // lands.
                            if (currentPage == 1) {//保证数据正确，不重复加载
                                freshData.clear();
                            }
                            freshData.addAll(commentList);
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // A non-1 code is treated like an empty page.
                        if (freshData.size() == 0) {
                            nodata();//一条数据都没有的时候执行
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Rolls back only a later page that is still the latest request. For example, if
                // load-more to page 3 fails, currentPage returns to 2 and the next load-more asks
                // for 3 again. A failed page 1 is silent.
                if (page > 1 && page == currentPage) {
                    currentPage--;
                    ToastUtil.showToast("加载失败");
                }
            }
        });
    }

    /**
     * The label is replaced by the count again on the next successful response.
     */
    private void nodata() {
        if (tv_total_comment != null) {
            tv_total_comment.setText("暂无评论");
        }
    }

    /**
     * 显示商品列表
     */
    public void shopListShow() {
        // ll_contain_list is assigned in initSuccessView, so this and shopListHide must not be
        // called before it runs.
        ll_contain_list.setVisibility(View.VISIBLE);
    }


    /**
     * 隐藏商品列表
     */
    public void shopListHide() {
        ll_contain_list.setVisibility(View.GONE);
    }

}
