/*
 * Shows a two-column grid of videos for one video group inside the NewVodPlayerActivity host,
 * loaded one page at a time from a Retrofit call. Pull-to-refresh asks for page 1 again and
 * load-more asks for the next page, and both go through getAboutVideo, which fills the freshData
 * list the adapter draws from. Tapping a free or already-bought item plays it through the host
 * activity. Tapping an unpaid item stops playback and asks for a pay password, then runs
 * createVideoOrder and videoPay in turn. A successful payment plays the stored video after one
 * second and reloads page 1. getAboutVideo uses the swipe layout and the adapter, so initView must
 * have run before initData or any load.
 */
package com.selvalin.txplay.fragment.videogroupto;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.video.RvVideoGridVideoListAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.OrderOfVideores;
import com.selvalin.bean.video.VideoAboutVideores;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoGroupFragmentToVideoList extends BaseFragment {
    private View include_empty;
    private String organiseTypeId;
    private String videoId;
    private String videoUrlPLay;
    private String videoNamePLay;
    private NewVodPlayerActivity activity;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private RvVideoGridVideoListAdapter adapterPerson;
    private String videoGroupId;
    /**
     * The adapter is given this same list object. It is only ever cleared and refilled, never
     * replaced, so notifyDataSetChanged is enough to show new rows.
     */
    private List<VideoAboutVideores.DataBean> freshData= new ArrayList<>();
    /**
     * Paging cursor kept on the field. Load-more raises it before the request, and a failed
     * request lowers it again, so it stays at the last page that was asked for successfully.
     */
    private int currentPage=1;
    @Override
    public View initView() {
        //上拉下拉刷新，统一布局
        View view = View.inflate(baseFragmentActivity, R.layout.layout_recycleview_infragment_include, null);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, so the response handler clears the list
                // before adding rows.
                currentPage=1;
                getAboutVideo(organiseTypeId, videoGroupId,videoId,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The pre-increment means the page is counted as loaded before the reply arrives.
                // For example, with page 2 shown, this requests page 3 and the field becomes 3
                // right away.
                getAboutVideo(organiseTypeId, videoGroupId,videoId,++currentPage);
            }
        });
        swipe_target = (RecyclerView)view. findViewById(R.id.swipe_target);
        //设置布局管理器
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapterPerson = new RvVideoGridVideoListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
                @Override
                public void onItemImageViewClick(View view, int position) {
                    // position indexes freshData directly, so the adapter's positions must match
                    // this list's order.
                    VideoAboutVideores.DataBean dataBean = freshData.get(position);
                    int isPay = dataBean.getIsPay();// 是否购买付费视频 1：已付费 0：未付费
                    double money = dataBean.getMoneyNeed();
                    int videoBuy = dataBean.getVideoId();
                    videoUrlPLay = dataBean.getVideoUrl();
                    videoNamePLay = dataBean.getVideoName();
                    // Plays at once when the video costs nothing or isPay is not 0. For example,
                    // money 5.0 with isPay 0 goes to the pay prompt, while money 0 plays even when
                    // isPay is 0.
                    if (money==0||isPay!=0){
                        playVideo(videoUrlPLay,videoNamePLay);
                    }else {
                        // Playback stops before the password dialog appears. The tapped URL and
                        // name stay in the fields, so playback can resume after payment.
                        stopPlay();
                        DQUtilOne.getInstance().PayView(getActivity(),swipe_layout, money,
                                new DQUtilOne.PwdListener() {
                                    @Override
                                    public void pwdString(String pwd) {
                                        // The int video id is sent as a string. The password goes
                                        // straight to order creation, and that call passes it on
                                        // to videoPay.
                                        createVideoOrder(pwd,videoBuy+"");
                                    }
                                });
                    }
                }
            });
        swipe_target.setAdapter(adapterPerson);
        include_empty = view.findViewById(R.id.include_empty);

        return view;
    }

    @Override
    public void initData() {
        // The cast throws a ClassCastException if this fragment is hosted by any other activity.
        // playVideo and stopPlay depend on this field.
        activity = (NewVodPlayerActivity) getActivity();
        organiseTypeId = getArguments().getString("organiseTypeId");
        videoId = getArguments().getString("videoId");
        videoGroupId = getArguments().getString("videoGroupId");
        // The first load runs only when all three arguments are present. Otherwise the list stays
        // empty and the empty view is never switched.
        if (organiseTypeId!=null && videoId !=null && videoGroupId !=null) {
            getAboutVideo(organiseTypeId, videoGroupId,videoId,currentPage);
        }
    }
    public void playVideo(String videoUrlPLay, String videoNamePLay) {
        // Does nothing if either value is null. The host's url field is set before playVideo is
        // called with it.
        if (videoUrlPLay!=null && videoNamePLay!=null) {
            activity.url = videoUrlPLay;
            activity.playVideo(activity.url);
            activity.iv_play.setVisibility(View.GONE);
            activity.mSuperVideoPlayer.updateUI(videoNamePLay);
        }
    }
    public void stopPlay() {
        activity.stopPlayVideo();
    }

    public String imGroupId;
    /**
     * 请求视频列表数据
     */
    private void getAboutVideo(String organiseTypeId, String videoGroupId,String videoId, int currentPage) {
        // Both swipe indicators are cleared as soon as a request is sent, not when it finishes.
        // The spinner therefore disappears while the request is still in flight.
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Builds the request from the stored user id and the current filters. If no id is stored,
        // the empty default is sent and no login check is made here.
        baseRequestBean.setUserId(SPUtils.getString("userId", ""));
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setVideoGroupId(videoGroupId);
        baseRequestBean.setVideoId(videoId);
        baseRequestBean.setPage(currentPage);
        // 创建retrofit实例
        Call<VideoAboutVideores> aboutVideoCall = RetrofitUtils.create(AppVideoAPI.class).getVideoAboutVideo(RetrofitUtils.getRequestBody(baseRequestBean));
        aboutVideoCall.enqueue(new Callback<VideoAboutVideores>() {
            @Override
            public void onResponse(Call<VideoAboutVideores> call, Response<VideoAboutVideores> response) {
                VideoAboutVideores aboutVideo = response.body();
                if (aboutVideo != null) {
                    if (aboutVideo.getCode()==1) {
                        List<VideoAboutVideores.DataBean> data = aboutVideo.getData();
                        if (data != null) {
                            // This is the method parameter, not the field. It is captured when the
                            // request is made, so a later change to the field does not alter
                            // whether this response replaces the list or appends to it.
                            if (currentPage==1) {
                                freshData.clear();
                            }
                            freshData.addAll(data);
                            if (!freshData.isEmpty()) {
                                // After every successful load, the play fields hold the first row
                                // of the list. A later tap replaces them with the tapped row's
                                // values.
                                VideoAboutVideores.DataBean dataBean = freshData.get(0);
                                videoUrlPLay = dataBean.getVideoUrl();
                                videoNamePLay = dataBean.getVideoName();
                            }
                            adapterPerson.notifyDataSetChanged();
                        }
                        // The empty view follows the whole list, not just this page. If data is
                        // null, the rows already shown stay visible.
                        if (freshData.size()==0){
                            DQUtilOne.isEmptyView(include_empty,true);
                        }else {
                            DQUtilOne.isEmptyView(include_empty,false);
                        }
                    } else {
                        ToastUtil.showToast(aboutVideo.getMessage());
                        DQUtilOne.isEmptyView(include_empty,true);
                    }

                } else {
                    // A null body, such as an HTTP error status, shows a fixed message and the
                    // empty view.
                    ToastUtil.showToast("暂无在线教师");
                    DQUtilOne.isEmptyView(include_empty,true);
                }

            }

            @Override
            public void onFailure(Call<VideoAboutVideores> call, Throwable throwable) {
                // Undoes the load-more increment so the next load-more asks for the same page
                // again. For example, a failure on page 3 sets the field back to 2. Page 1 is
                // never lowered.
                if (VideoGroupFragmentToVideoList.this.currentPage > 1) {
                    VideoGroupFragmentToVideoList.this.currentPage--;
                }
            }
        });
    }


    /**
     * 视频生成订单
     *
     * @param strPassword
     */
    public void createVideoOrder(final String strPassword, final String videoId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");
        // "no" is the fallback when no user id is stored. In that case the user is asked to log in
        // and no order is created.
        if ("no".equals(userId)) {
            ToastUtil.showToast(getResources().getString(R.string.login_first));
            return;
        }
        baseRequestBean.setUserId(userId);
        baseRequestBean.setVideoId(videoId + "");
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<OrderOfVideores> orderOfVideoresCall = RetrofitUtils.create(AppEducationServerAPI.class).eduVideoCreateOrder(requestBody);
        orderOfVideoresCall.enqueue(new Callback<OrderOfVideores>() {
            @Override
            public void onResponse(Call<OrderOfVideores> call, Response<OrderOfVideores> response) {
                OrderOfVideores orderOfVideores = response.body();
                if (orderOfVideores != null) {
                    if (orderOfVideores.getCode() == 1) {
                        OrderOfVideores.DataBean data = orderOfVideores.getData();
                        // A success code with no data ends the flow silently, and no payment is
                        // tried.
                        if (data != null) {
                            videoPay(strPassword, videoId, data);
                        }
                    } else {
                        ToastUtil.showToast(orderOfVideores.getMessage());
                    }
                } else {
                    ToastUtil.showToast("下单失败");
                }

            }

            @Override
            public void onFailure(Call<OrderOfVideores> call, Throwable t) {
                ToastUtil.showToast("下单失败");
            }
        });

    }
    /**
     * 使用口袋币支付购买视频
     *
     * @param strPassword
     * @param data
     */
    private void videoPay(String strPassword, String streamId, OrderOfVideores.DataBean data) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPayPassword(strPassword);
        baseRequestBean.setUserId(SPUtils.getString("userId", "no"));
        // Payment uses the order id, order number and amount returned by the order call, so
        // videoPay must only run with that response's data.
        baseRequestBean.setOrderId(data.getOrderId() + "");
        baseRequestBean.setOrderNo(data.getOrderNo());
        baseRequestBean.setFactPaySum(data.getFactPaySum() );
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).eduPockPayVideo(requestBody);
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage codeDataMessage = response.body();
                if (codeDataMessage!=null) {
                    if (codeDataMessage.getCode()==1) {
                        ToastUtil.showToast(codeDataMessage.getMessage());
                        // The no-argument Handler posts to the looper of the thread running this
                        // callback. After 1000 ms it plays whichever URL and name were last
                        // stored, then reloads page 1 so the bought item's pay state is refreshed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playVideo(videoUrlPLay,videoNamePLay);
                                currentPage = 1;
                                // videoId here is the fragment's field, not the order's video id,
                                // so the reload keeps the list's original filter.
                                getAboutVideo(organiseTypeId, videoGroupId,videoId,currentPage);
                            }
                        }, 1000);
                    }else {
                        ToastUtil.showToast(codeDataMessage.getMessage());
                    }
                }else {
                    // A null body and a network failure both end in the same pay-failed toast. No
                    // retry is tried.
                    ToastUtil.showToast(getResources().getString(R.string.pay_fail));
                }

            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                ToastUtil.showToast(getResources().getString(R.string.pay_fail));
            }
        });
    }
}
