/*
 * Shows a two-column, pageable list of live classes for one organise type and lets the user pay
 * for them and open them. In this class, rows are fetched by getAboutLive only from the
 * pull-to-refresh and load-more listeners. Each response is copied into the shared freshData list
 * that the adapter shows, and currentPage decides whether the rows replace the list or extend it.
 * Tapping a class either opens LivePlayActivity at once or starts a chain. The pay view's password
 * goes to createLiveOrder, whose order data goes to liveVideoPay, and a successful payment opens
 * the player one second later.
 */
package com.selvalin.fragment.video;

import android.os.Bundle;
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
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.adapter.edu.RvLiveListAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.LiveListres;
import com.selvalin.bean.edu.OrderOfVideores;
import com.selvalin.bean.video.VideoAboutLiveres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnetooneBigClassFragment extends BaseFragment2 {
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * Sent as profesCode on every list request; this class only reads it, so its value is whatever
     * a caller sets on the public field.
     */
    public String professionCode;
    public String organiseTypeId;
    /**
     * Passed to the adapter's constructor and afterwards only cleared and appended to, never
     * reassigned, with notifyDataSetChanged called after each change.
     */
    public List<LiveListres.DataBean> freshData = new ArrayList<>();
    /**
     * Page number of the last list request, starting at 1; refresh resets it to 1, load-more
     * raises it before asking, and a failed load-more of that same page lowers it again.
     */
    public int currentPage = 1;
    public RvLiveListAdapter adapterPerson;

    /**
     * Stores the organise type under the "organiseTypeId" argument key that initData reads back;
     * creating the fragment this way keeps getArguments() from being null there.
     */
    public static OnetooneBigClassFragment newInstance(String organiseTypeId) {
        OnetooneBigClassFragment fragment = new OnetooneBigClassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("organiseTypeId", organiseTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // No request is made here; the method only reads the argument and reports SUCCESS, so the
        // list stays empty until a refresh or load-more calls getAboutLive.
        organiseTypeId = getArguments().getString("organiseTypeId");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With currentPage at 1, getAboutLive's response handler clears freshData before
                // it adds the new rows.
                currentPage = 1;
                getAboutLive(organiseTypeId, professionCode, currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number advances before the request; a failed request steps it back, so
                // the next load-more asks for the same page again.
                ++currentPage;
                getAboutLive(organiseTypeId, professionCode, currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterPerson = new RvLiveListAdapter(getActivity(), freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                LiveListres.DataBean dataBean = freshData.get(position);
                int isPay = dataBean.getIsPay();
                double moneyNeed = dataBean.getMoneyNeed();
                int liveStreamingId = dataBean.getStreamId();
                // Payment is asked for only when a class has a price and is not yet paid.
                // moneyNeed 9.9 with isPay 0 opens the pay view, while moneyNeed 0 or any isPay
                // other than 0 opens the player directly; isPay holds the response's isAppoint,
                // copied in getAboutLive.
                if (moneyNeed != 0 && isPay == 0) {
                    // The password typed into the pay view starts the order-then-pay chain, with
                    // this row's stream id passed as a string.
                    DQUtilOne.getInstance().PayView(getActivity(), swipe_layout, moneyNeed, new DQUtilOne.PwdListener() {
                        @Override
                        public void pwdString(String pwd) {
                            createLiveOrder(pwd, liveStreamingId + "");
                        }
                    });
                } else {
                    IntentUtil.showIntent(getActivity(), LivePlayActivity.class, "streamId", "" + liveStreamingId);
                }
            }
        });
        swipe_target.setAdapter(adapterPerson);
        return view;
    }

    public void getAboutLive(String organiseTypeId, String profesCode, int page) {
        // Both swipe indicators are stopped as soon as the request starts, not when it returns;
        // swipe_layout is null until initSuccessView has built the view.
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
            swipe_layout.setRefreshing(false);
        }

        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // This userId is overwritten below before any request is sent, because a request is only
        // made when a stored userId exists.
        baseRequestBean.setUserId(SPUtils.getString("userId", "50"));
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setProfessionCode(profesCode);
        baseRequestBean.setPage(page);
        baseRequestBean.setOrganiseId("");
        baseRequestBean.setClassType("1");
        String userId = SPUtils.getString("userId", "no");
        // A missing userId, which reads as the "no" default, ends here with a toast and no
        // request.
        if ("no".equals(userId)) {
            ToastUtil.showToastNoMessage();
        } else {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setLabels("");
            Call<VideoAboutLiveres> videoAboutPerson = RetrofitUtils.create(AppVideoAPI.class).getClassBigSmall(RetrofitUtils.getRequestBody(baseRequestBean));
            videoAboutPerson.enqueue(new Callback<VideoAboutLiveres>() {
                @Override
                public void onResponse(Call<VideoAboutLiveres> call, Response<VideoAboutLiveres> response) {
                    VideoAboutLiveres body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("暂无在线教师");
                    } else {
                        // Only code 1 counts as success; any other code shows the server's message
                        // and leaves the list as it was.
                        if (body.getCode() != 1) {
                            ToastUtil.showToast(body.getMessage());
                        } else {
                            List<VideoAboutLiveres.DataBean> data = body.getData();
                            // Whether rows replace or extend the list depends on currentPage at
                            // the moment the response arrives: after a refresh it is 1 and the old
                            // rows are cleared first, while after a load-more the rows are
                            // appended.
                            if (currentPage == 1) {
                                freshData.clear();
                            }
                            if (data != null && data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    VideoAboutLiveres.DataBean fdata = data.get(i);
                                    // Each row is converted into the LiveListres.DataBean that the
                                    // adapter shows; isAppoint becomes isPay and liveStreamingId
                                    // becomes streamId, and the click handler uses both to choose
                                    // between paying and playing.
                                    LiveListres.DataBean dataBean = new LiveListres.DataBean();
                                    dataBean.setIsPay(fdata.getIsAppoint());
                                    dataBean.setStreamId(fdata.getLiveStreamingId());
                                    dataBean.setPraiseCount(fdata.getPraiseCount());
                                    dataBean.setMoneyNeed(fdata.getMoneyNeed());
                                    dataBean.setStreamClassId(fdata.getLiveStreamingClassId());
                                    dataBean.setVideoIcon(fdata.getVideoIcon());
                                    dataBean.setUserName(fdata.getPersonnelName());
                                    dataBean.setMoneyNeed(fdata.getMoneyNeed());
                                    dataBean.setStreamName(fdata.getLiveStreamingClassName());
                                    dataBean.setLiveStreamingName(fdata.getLiveStreamingName());
                                    dataBean.setStatus(fdata.getStatus());
                                    freshData.add(dataBean);
                                }
                            }
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                            // The page state follows the whole list, not this response. An empty
                            // page 3 after two full pages still shows success; only a list with no
                            // rows at all shows the empty page.
                            if (freshData.size() != 0) {
                                updataUi(getLoadingPager(), LoadingPager.STATE_SUCCESS);
                            } else {
                                updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                            }
                        }
                    }
                }

                // A failed first load or refresh shows the error page; a failed load-more steps the
                // page back and says so.
                @Override
                public void onFailure(Call<VideoAboutLiveres> call, Throwable t) {
                    if (page > 1) {
                        // If a later load-more has already moved currentPage past this page, the
                        // counter is left alone; for example, page 3 failing while currentPage is
                        // 4 changes nothing.
                        if (page == currentPage)
                            currentPage--;
                        ToastUtil.showToast("加载失败");
                    } else
                        updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                }
            });
        }
    }

    /**
     * 直播课程下单
     */
    public void createLiveOrder(String strPassword, String streamid) {
        // Creates an order for the stream id, and on a code-1 response with data passes the
        // password and the order data to liveVideoPay. A missing userId shows the login prompt and
        // sends nothing.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToast(getResources().getString(R.string.login_first));
        } else {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setVideoId(streamid + "");
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<OrderOfVideores> orderOfVideoresCall = RetrofitUtils.create(AppEducationServerAPI.class).eduLiveCreateOrder(requestBody);
            orderOfVideoresCall.enqueue(new Callback<OrderOfVideores>() {
                @Override
                public void onResponse(Call<OrderOfVideores> call, Response<OrderOfVideores> response) {
                    OrderOfVideores body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("下单失败");
                    } else {
                        if (body.getCode() != 1) {
                            ToastUtil.showToast(body.getMessage());
                        } else {
                            OrderOfVideores.DataBean data = body.getData();
                            // Payment starts only when order data is present; a code-1 response
                            // without data ends with no message.
                            if (data != null) {
                                liveVideoPay(strPassword, streamid, data);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<OrderOfVideores> call, Throwable t) {
                    ToastUtil.showToast("下单失败");
                }
            });
        }
    }

    /**
     * 口袋支付
     */
    public void liveVideoPay(String strPassword, String streamId, OrderOfVideores.DataBean data) {
        // Pays the order with the order id, order number and amount returned by createLiveOrder,
        // plus the password from the pay view.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPayPassword(strPassword);
        baseRequestBean.setUserId(SPUtils.getString("userId", "no"));
        baseRequestBean.setOrderId(data.getOrderId() + "");
        baseRequestBean.setOrderNo(data.getOrderNo());
        baseRequestBean.setFactPaySum(data.getFactPaySum());
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).eduPockPayLive(RetrofitUtils.getRequestBody(baseRequestBean));
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage body = response.body();
                if (body == null) {
                    ToastUtil.showToast(baseFragmentActivity.getResources().getString(R.string.pay_fail));
                } else {
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        // On success the server's message is shown as well, and the player for the
                        // paid stream opens after a 1000 ms delay.
                        ToastUtil.showToast(body.getMessage());
                        // new Handler() binds to the looper of the thread running this callback;
                        // Retrofit on Android delivers callbacks on the main thread, so the
                        // Runnable runs there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // the user may have left the screen within the second
                                if (getActivity() == null) {
                                    return;
                                }
                                IntentUtil.showIntent(getActivity(), LivePlayActivity.class, "streamId", "" + streamId);
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                ToastUtil.showToast(baseFragmentActivity.getResources().getString(R.string.pay_fail));
            }
        });
    }
}
