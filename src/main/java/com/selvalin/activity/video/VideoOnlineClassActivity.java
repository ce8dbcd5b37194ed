/*
 * Lists online classes in two panes: a vertical list of categories fetched for the organiseTypeId
 * passed in the intent, and a two-column grid of live streams for the selected category. The grid
 * pages through pull-to-refresh and load-more. When the categories arrive, the first one is
 * selected and its page 1 is loaded; tapping another category resets to page 1 and reloads.
 * currentPage and corganiseId are shared with the async callbacks, which drop responses that no
 * longer match them. Tapping a stream either opens the player or, for an unpaid priced stream,
 * runs password entry, order creation and payment first.
 */
package com.selvalin.activity.video;

import android.os.Handler;
import android.text.TextUtils;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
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
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.adapter.edu.RvLiveListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.LiveListres;
import com.selvalin.bean.edu.OrderOfVideores;
import com.selvalin.bean.video.OrganiseTyperes;
import com.selvalin.bean.video.VideoAboutLiveres;
import com.selvalin.fragment.video.VideoSearchUpNoEduFragmentdown;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppVideoAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelVerticalAdapter;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.modelindex.RvItemDecorationToBottom;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoOnlineClassActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_titlebar;
    private TextView tv_right;
    private TextView tv_title_name;
    private RecyclerView rv_index;
    private IndexModelVerticalAdapter indexAdapter;
    private RvLiveListAdapter adapterPerson;
    private ImageView iv_left;
    /**
     * Category entries shown by rv_index. The click handler leaves exactly one entry marked
     * current, and parseData appends to the list.
     */
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * Page of the latest stream request. Load-more advances it before the request, and a failed
     * load-more steps it back.
     */
    private int currentPage = 1;
    /**
     * Backing list of the stream grid, shared with adapterPerson. A page-1 response replaces its
     * contents, and later pages append.
     */
    private List<LiveListres.DataBean> freshData = new ArrayList<>();
    /**
     * Category type taken from the intent and sent in every category and stream request.
     */
    private String organiseTypeId;
    /**
     * Id of the selected category. Callbacks compare against it to discard responses for a
     * category that is no longer selected.
     */
    private String corganiseId;
    /**
     * Replaced in initData by the intent's classType extra, which is null when that extra is
     * absent.
     */
    private String classType = "1";

    @Override
    public int intiLayout() {
        return R.layout.activity_video_online_class;
    }

    @Override
    public void initView() {
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("线上小课堂");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        rv_index = (RecyclerView) findViewById(R.id.rv_index);
        rv_index.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));

        indexAdapter = new IndexModelVerticalAdapter(this, indexBeanList);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the category that is already current does nothing; otherwise the loop
                // marks only the tapped position as current.
                IndexModelMessageBean indexBeanItem = indexBeanList.get(position);
                if (!indexBeanItem.isCurrent()) {
                    for (int i = 0; i < indexBeanList.size(); i++) {
                        IndexModelMessageBean messagebean = indexBeanList.get(i);
                        if (position == i) {
                            messagebean.setCurrent(true);
                            LogUtils.showCurrentClassLog(VideoSearchUpNoEduFragmentdown.class, "position-" + position + "--i--" + i);
                        } else {
                            messagebean.setCurrent(false);
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                    // 切换分类后从第一页重新加载
                    corganiseId = indexBeanItem.getOrganise_id();
                    currentPage = 1;
                    freshData.clear();
                    adapterPerson.notifyDataSetChanged();
                    getAboutLive(organiseTypeId, corganiseId, currentPage);
                }
            }
        });
        rv_index.addItemDecoration(new RvItemDecorationToBottom(20));
        rv_index.setAdapter(indexAdapter);

        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新监听
                currentPage = 1;
                // Refresh only resets the page. freshData keeps its items until a non-empty page-1
                // response clears and refills it.
                getAboutLive(organiseTypeId, corganiseId, currentPage);
            }
        });

        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载更多
                getAboutLive(organiseTypeId, corganiseId, ++currentPage);
            }
        });

        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new GridLayoutManager(this, 2));

        adapterPerson = new RvLiveListAdapter(this, freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View v, int position) {
                // 普通直播列表
                LiveListres.DataBean dataBean = freshData.get(position);
                int isPay = dataBean.getIsPay();
                double moneyNeed = dataBean.getMoneyNeed();
                final int liveStreamingId = dataBean.getStreamId(); // 直播流ID
                // Payment is asked for only when the price is non-zero and isPay is 0; isPay comes
                // from the response's isAppoint value in getAboutLive. For example, moneyNeed 9.9
                // with isPay 0 goes to payment, while moneyNeed 0 goes straight to the player
                // whatever isPay is.
                if (moneyNeed != 0 && isPay == 0) {
                    // 需要付费&未支付
                    DQUtilOne.getInstance().PayView(VideoOnlineClassActivity.this, swipe_layout, moneyNeed, new DQUtilOne.PwdListener() {
                        @Override
                        public void pwdString(String pwd) {
                            createLiveOrder(pwd, liveStreamingId + "");// 创建直播流订单
                        }
                    });
                } else {
                    // The player receives the stream id as a string extra named streamId.
                    IntentUtil.showIntent(VideoOnlineClassActivity.this, LivePlayActivity.class, "streamId", liveStreamingId + "");// 进入播放页面
                }
            }
        });
        swipe_target.setAdapter(adapterPerson);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        // Without an organiseTypeId extra nothing is requested, and both lists stay empty.
        String organiseTypeId = getIntent().getStringExtra("organiseTypeId");
        classType = getIntent().getStringExtra("classType");
        if (organiseTypeId != null) {
            this.organiseTypeId = organiseTypeId;
            getVerticalIndex(this.organiseTypeId);
        }
    }

    /**
     * Requests the categories under organiseTypeId with an empty parent id. A response of any kind
     * goes to parseData; a network failure only shows a toast.
     */
    private void getVerticalIndex(String organiseTypeId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setParentId("");
        Call<OrganiseTyperes> organiseTypeCall = RetrofitUtils.create(AppVideoAPI.class).getOrganiseTypeid(RetrofitUtils.getRequestBody(baseRequestBean));
        organiseTypeCall.enqueue(new Callback<OrganiseTyperes>() {
            @Override
            public void onResponse(Call<OrganiseTyperes> call, Response<OrganiseTyperes> response) {
                parseData(response);
            }

            @Override
            public void onFailure(Call<OrganiseTyperes> call, Throwable t) {
                ToastUtil.showToastNoMessage();
            }
        });

    }

    /**
     * A missing body or a code other than 1 only shows a toast. Code 1 with data appends one
     * unselected entry per category, then selects the first entry and loads its streams.
     */
    private void parseData(Response<OrganiseTyperes> response) {
        OrganiseTyperes body = response.body();
        if (body == null) {
            ToastUtil.showToastNoMessage();
        } else {
            if (body.getCode() != 1) {
                ToastUtil.showToast(body.getMessage());
            } else {
                //数据都获取到了
                List<OrganiseTyperes.DataBean> data = body.getData();
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        OrganiseTyperes.DataBean dataBean = data.get(i);
                        IndexModelMessageBean messageBean = new IndexModelMessageBean(dataBean.getOrganiseName(), false);
                        messageBean.setOrganise_id("" + dataBean.getOrganise_id());
                        messageBean.setOrganise_type_id("" + dataBean.getOrganise_type_id());
                        indexBeanList.add(messageBean);
                    }
                    if (indexBeanList.size() > 0) {
                        IndexModelMessageBean indexBeanItem = indexBeanList.get(0);
                        indexBeanItem.setCurrent(true);
                        indexAdapter.notifyDataSetChanged();
                        // 默认选中第一个分类并加载
                        corganiseId = indexBeanItem.getOrganise_id();
                        // parseData has no parameter of that name, so this uses the organiseTypeId
                        // field. It also uses currentPage, which starts at 1.
                        getAboutLive(organiseTypeId, corganiseId, currentPage);
                    }
                }
            }
        }
    }
    /**
     * Requests one page of streams for a category and merges it into freshData. The callback keeps
     * the page and category it was sent with, so it can tell whether the response is still the
     * latest. The currentPage parameter shadows the field, so the field is reached through
     * VideoOnlineClassActivity.this.
     */
    private void getAboutLive(String organiseTypeId, final String organiseId, final int currentPage) {
        // Both swipe indicators are stopped as soon as the request starts, not when it completes.
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(SPUtils.getString("userId", "50"));
        baseRequestBean.setOrganiseTypeId(organiseTypeId);  // 课程分类
        baseRequestBean.setProfessionCode(""); // 专业 id
        baseRequestBean.setPage(currentPage);//第几页
        baseRequestBean.setOrganiseId(organiseId); // 班级 id
        baseRequestBean.setClassType("0");// 课堂类型
        // A userId of "no" means none is stored; in that case no request is sent and only a toast
        // shows.
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToastNoMessage();
        } else {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setLabels("");
            Call<VideoAboutLiveres> getClassBigSmall = RetrofitUtils.create(AppVideoAPI.class).getClassBigSmall(RetrofitUtils.getRequestBody(baseRequestBean));
            getClassBigSmall.enqueue(new Callback<VideoAboutLiveres>() {
                @Override
                public void onResponse(Call<VideoAboutLiveres> call, Response<VideoAboutLiveres> response) {
                    // A response for a page or class that is no longer the latest request is ignored.
                    if (currentPage != VideoOnlineClassActivity.this.currentPage || !TextUtils.equals(organiseId, corganiseId)) {
                        return;
                    }
                    VideoAboutLiveres videoAboutLiveres = response.body();
                    if (videoAboutLiveres == null) {
                        ToastUtil.showToast("暂无在线教师");
                    } else {
                        if (videoAboutLiveres.getCode() != 1) {
                            ToastUtil.showToast(videoAboutLiveres.getMessage());
                        } else {
                            //数据都获取到了
                            List<VideoAboutLiveres.DataBean> data = videoAboutLiveres.getData();
                            // A null or empty data list leaves freshData and the grid untouched,
                            // whatever the page.
                            if (data != null && data.size() > 0) {
                                // The list is cleared when this response is for page 1.
                                if (currentPage == 1) {
                                    freshData.clear();
                                }
                                for (int i = 0; i < data.size(); i++) {
                                    VideoAboutLiveres.DataBean bean = data.get(i);
                                    // Each item is converted into the grid's LiveListres.DataBean.
                                    // isAppoint becomes isPay, which the item click uses to decide
                                    // whether payment is needed.
                                    LiveListres.DataBean dataBean = new LiveListres.DataBean();
                                    dataBean.setIsPay(bean.getIsAppoint());
                                    dataBean.setStreamId(bean.getLiveStreamingId());
                                    dataBean.setPraiseCount(bean.getPraiseCount());
                                    dataBean.setMoneyNeed(bean.getMoneyNeed());
                                    dataBean.setStreamClassId(bean.getLiveStreamingClassId());
                                    dataBean.setVideoIcon(bean.getVideoIcon());
                                    dataBean.setUserName(bean.getPersonnelName()); // 主播姓名
                                    dataBean.setMoneyNeed(bean.getMoneyNeed());  //money
                                    dataBean.setLiveStreamingName(bean.getLiveStreamingClassName());  //直播标题name
                                    dataBean.setStatus(bean.getStatus()); // 直播状态
                                    freshData.add(dataBean);
                                }
                                adapterPerson.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<VideoAboutLiveres> call, Throwable t) {
                    // A failed load-more for the page and category still in use steps currentPage
                    // back, so the next load-more asks for the same page again. For example, a
                    // failed page 3 returns currentPage to 2, and the next load-more requests 3
                    // again. Page 1 is never decremented.
                    if (currentPage > 1 && currentPage == VideoOnlineClassActivity.this.currentPage && TextUtils.equals(organiseId, corganiseId)) {
                        VideoOnlineClassActivity.this.currentPage--;
                    }
                    ToastUtil.showToastNoMessage();
                }
            });
        }
    }

    /**
     * 创建直播流订单
     */
    private void createLiveOrder(final String strPassword, final String streamid) {
        // Creates an order for the stream; with no stored userId only a login prompt is shown. On
        // code 1 with data, the password and the returned order go to liveVideoPay. Any other
        // outcome ends with a toast and no payment.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)) {
            ToastUtil.showToast(getResources().getString(R.string.login_first));
        } else {
            baseRequestBean.setUserId(userId);
            // The stream id is sent as the order's video id.
            baseRequestBean.setVideoId("" + streamid);

            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<OrderOfVideores> orderOfVideoresCall = RetrofitUtils.create(AppEducationServerAPI.class).eduLiveCreateOrder(requestBody);// 视频支付订单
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
                            //下单成功
                            OrderOfVideores.DataBean data = body.getData();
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
     * 直播流 -- 支付
     */
    private void liveVideoPay(final String strPassword, final String streamId, OrderOfVideores.DataBean data) {

        // Pays the order from createLiveOrder with the entered password, sending the order id,
        // order number and amount from that response. The user id falls back to "no" without a
        // check here; in this class, liveVideoPay is only called after createLiveOrder has found a
        // stored user id.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPayPassword(strPassword);
        baseRequestBean.setUserId(SPUtils.getString("userId", "no"));
        baseRequestBean.setOrderId("" + data.getOrderId());
        baseRequestBean.setOrderNo(data.getOrderNo());
        baseRequestBean.setFactPaySum(data.getFactPaySum());

        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).eduPockPayLive(RetrofitUtils.getRequestBody(baseRequestBean));
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage payRes = response.body();
                if (payRes == null) {
                    ToastUtil.showToast(getResources().getString(R.string.pay_fail));
                } else {
                    if (payRes.getCode() != 1) {
                        ToastUtil.showToast(payRes.getMessage());
                    } else {
                        //支付成功
                        ToastUtil.showToast(payRes.getMessage());// 支付成功
                        // The player opens 1000 ms after the success toast, through a new Handler
                        // created on the callback's thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                IntentUtil.showIntent(VideoOnlineClassActivity.this, LivePlayActivity.class, "streamId", "" + streamId); // 进入直播流 -- 播放界面
                            }
                        }, 1 * 1000);   //1秒
                    }
                }
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                // A network failure and a missing body both show the same pay_fail message.
                ToastUtil.showToast(getResources().getString(R.string.pay_fail));
            }
        });


    }
}
