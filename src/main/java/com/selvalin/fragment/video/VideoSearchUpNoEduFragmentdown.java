/*
 * Fragment that lists the sub-categories of the category passed in its arguments, and shows a
 * two-column grid of live streams for whichever sub-category is selected, with pull-to-refresh and
 * load-more. initData reads the category and calls getIndexType. Its success fills the category
 * list, selects the first row and calls getAboutLive for page 1. Category taps, refresh and
 * load-more all go through getAboutLive and share currentPage and currentProfessionCode. Tapping a
 * stream that costs money and is unpaid asks for a password, then runs createLiveOrder, then
 * liveVideoPay, and only then opens LivePlayActivity; any other stream opens at once.
 */
package com.selvalin.fragment.video;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.TXLivePlay.LivePlayActivity;
import com.selvalin.adapter.video.RvVideoGridLiveListAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.edu.OrderOfVideores;
import com.selvalin.bean.video.VideoAboutLiveres;
import com.selvalin.bean.video.VideoTyperes;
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

public class VideoSearchUpNoEduFragmentdown extends BaseFragment {
    private RecyclerView rv_index;
    private IndexModelVerticalAdapter indexAdapter;
    /**
     * Raw category records from getIndexType, kept so the adapter rows in indexBeanList can be
     * rebuilt from them.
     */
    private List<VideoTyperes.DataBean> freshDataFirst=new ArrayList<>();
    /**
     * Rows of the category list; after a click or the first load, exactly one row has isCurrent
     * set.
     */
    private List<IndexModelMessageBean> indexBeanList=new ArrayList<>();
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    private RvVideoGridLiveListAdapter adapterPerson;
    /**
     * One-based page number shared by refresh, load-more and category switches; only page 1 clears
     * the grid in getAboutLive.
     */
    private int currentPage=1;
    private VideoTyperes.DataBean dataBean;
    /**
     * Profession code of the selected category row, sent with every stream request; it stays null
     * until getIndexType succeeds.
     */
    private String currentProfessionCode;
    /**
     * Backing list of the stream grid, handed to adapterPerson, so it is changed in place and
     * never replaced.
     */
    private List<VideoAboutLiveres.DataBean> freshData=new ArrayList<>();
    /**
     * String form of the argument's organise type id, reused by every getAboutLive call.
     */
    private String organiseTypeId;
    /**
     * Placeholder view toggled through DQUtilOne.isEmptyView when there is nothing to show.
     */
    private View include_empty;

    @Override
    public View initView() {
        View viewHead=View.inflate(baseFragmentActivity, R.layout.fragment_video_search_up_no_edu_down_live,null);
        //VideoType
        rv_index = (RecyclerView) viewHead.findViewById(R.id.rv_index);
        rv_index.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        indexAdapter=new IndexModelVerticalAdapter(getActivity(),indexBeanList);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setNeedBackgroundSecond(true);
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping the row that is already selected does nothing, so the same list is not
                // fetched twice.
                IndexModelMessageBean messageBean = indexBeanList.get(position);
                if(!messageBean.isCurrent()){
                    // Clears every other row and marks only the tapped one, which keeps a single
                    // selection.
                    for(int i=0;i<indexBeanList.size();i++){
                        IndexModelMessageBean messageBean1 = indexBeanList.get(i);
                        if(position==i){
                            messageBean1.setCurrent(true);
                            LogUtils.showCurrentClassLog(VideoSearchUpNoEduFragmentdown.class,"position-"+position+"--i--"+i);
                        }else{
                            messageBean1.setCurrent(false);
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                    currentProfessionCode = messageBean.getProfessionCode();
                    // Resetting to page 1 makes the response replace the grid instead of appending
                    // to the old category's streams.
                    currentPage=1;
                    getAboutLive(organiseTypeId,currentProfessionCode,currentPage);
                }
            }
        });

        rv_index.addItemDecoration(new RvItemDecorationToBottom(20));
        rv_index.setAdapter(indexAdapter);
        swipe_layout = (SwipeToLoadLayout) viewHead.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) viewHead.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) viewHead.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage=1;
                getAboutLive(organiseTypeId,currentProfessionCode,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request and is stepped back only if the network
                // call fails.
                currentPage++;
                getAboutLive(organiseTypeId,currentProfessionCode,currentPage);
            }
        });
        swipe_target = (RecyclerView) viewHead.findViewById(R.id.swipe_target);
        // Streams are laid out two per row.
        swipe_target.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapterPerson=new RvVideoGridLiveListAdapter(getActivity(),freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View v, int position) {
                // The position indexes freshData directly, which is the same list the adapter
                // draws from.
                VideoAboutLiveres.DataBean dataBean = freshData.get(position);
                int isPay = dataBean.getIsPay();
                final double moneyNeed = dataBean.getMoneyNeed();
                final int liveStreamingId = dataBean.getLiveStreamingId();
                // A payment dialog is shown only when the stream has a nonzero price and is marked
                // unpaid. Example: moneyNeed 5.0 with isPay 0 asks for a password; isPay 1 or
                // moneyNeed 0 opens the player directly.
                if(moneyNeed!=0&&isPay==0){
                    DQUtilOne.getInstance().PayView(getActivity(),swipe_layout, moneyNeed, new DQUtilOne.PwdListener() {
                        @Override
                        public void pwdString(String strPassword) {
                            // The entered password starts the order-then-pay chain; the stream id
                            // travels as a string and becomes the order's video id.
                            createLiveOrder(strPassword,liveStreamingId+"");
                        }
                    });
                }else{
                    IntentUtil.showIntent(getActivity(), LivePlayActivity.class,"streamId",liveStreamingId+"");
                }
            }
        });
        swipe_target.setAdapter(adapterPerson);
        include_empty = viewHead.findViewById(R.id.include_empty);
        return viewHead;
    }
    @Override
    public void initData() {
        // The category must be stored under this exact key; if it is absent, no request is made
        // and both lists stay empty.
        dataBean = getArguments().getParcelable("VideoTyperes.DataBean");
        if(dataBean!=null){
            organiseTypeId = dataBean.getOrganiseTypeId()+"";
            // The profession id is sent as the parent id, so the server returns the sub-categories
            // under it.
            getIndexType(dataBean.getOrganiseTypeId()+"",dataBean.getProfessionId()+"");
        }
    }
    private void getIndexType(String organiseTypeId, String orTypeId) {
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        //学科ID
        baseRequestBean.setParentId(orTypeId);
        Call<VideoTyperes> videoModel = RetrofitUtils.create(AppVideoAPI.class).getVideoModel(RetrofitUtils.getRequestBody(baseRequestBean));
        videoModel.enqueue(new Callback<VideoTyperes>() {
            @Override
            public void onResponse(Call<VideoTyperes> call, Response<VideoTyperes> response) {
                VideoTyperes videoTyperes = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses, so that case ends
                // here with a generic toast.
                if(videoTyperes==null){
                    ToastUtil.showToastNoMessage();
                    return;
                }
                //2.判断请求事务是否成功
                if(videoTyperes.getCode()!= 1){
                    //2-1.失败  提示用户失败的原因
                    ToastUtil.showToast(videoTyperes.getMessage());
                    return;
                }
                //3. 成功  更新数据 刷新适配器
                List<VideoTyperes.DataBean> videoTypes = videoTyperes.getData();
                if (videoTypes != null && videoTypes.size() > 0) {
                    freshDataFirst.addAll(videoTypes);
                    // The loop walks the whole accumulated freshDataFirst, not just this response,
                    // and adds one row per record.
                    for(int i=0;i<freshDataFirst.size();i++){
                        VideoTyperes.DataBean dataBean = freshDataFirst.get(i);
                        IndexModelMessageBean indexModelBeanMessage=new IndexModelMessageBean(dataBean.getProfessionName(),false);
                        indexModelBeanMessage.setProfessionId(dataBean.getProfessionId()+"");
                        indexModelBeanMessage.setProfessionCode(dataBean.getProfessionCode());
                        indexBeanList.add(indexModelBeanMessage);
                    }
                    // Index 0 exists because the guard above required at least one record. An
                    // empty list leaves nothing selected and fetches no streams.
                    IndexModelMessageBean indexModelMessageBean = indexBeanList.get(0);
                    indexModelMessageBean.setCurrent(true);
                    indexAdapter.notifyDataSetChanged();
                    currentProfessionCode = indexModelMessageBean.getProfessionCode();
                    // currentPage is still its initial 1 here, so the first stream load replaces
                    // the grid.
                    getAboutLive(organiseTypeId,currentProfessionCode,currentPage);
                }
            }

            @Override
            public void onFailure(Call<VideoTyperes> call, Throwable t) {
                ToastUtil.showToastNoMessage();
                // Only a network failure shows the empty view here; a null body or a failure code
                // shows just a toast.
                DQUtilOne.isEmptyView(include_empty,true);
            }
        });
    }

    /**
     * Fetches one page of streams for an organise type and profession code. The final page
     * parameter lets the callbacks know which page this request asked for, even if currentPage
     * changes while it is in flight.
     */
    private void getAboutLive(String organiseTypeId,String currentProfessionCode,final int page) {
        // Both swipe indicators are stopped as soon as a request is sent, not when its response
        // arrives.
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setUserId(SPUtils.getString("userId","50"));
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        //学科
        baseRequestBean.setProfessionCode(currentProfessionCode);
        baseRequestBean.setPage(page);
        Call<VideoAboutLiveres> videoAboutPerson = RetrofitUtils.create(AppVideoAPI.class).getVideoAboutLive(RetrofitUtils.getRequestBody(baseRequestBean));
        videoAboutPerson.enqueue(new Callback<VideoAboutLiveres>() {
            @Override
            public void onResponse(Call<VideoAboutLiveres> call, Response<VideoAboutLiveres> response) {
                VideoAboutLiveres videoAboutLiveres = response.body();
                // An empty body is treated as "no teachers online", and the empty view is shown
                // without clearing the grid.
                if(videoAboutLiveres==null){
                    ToastUtil.showToast("暂无在线教师");
                    DQUtilOne.isEmptyView(include_empty,true);
                    return;
                }
                //2.判断请求事务是否成功
                if(videoAboutLiveres.getCode()!=1){
                    //2-1.失败  提示用户失败的原因
                    ToastUtil.showToast(videoAboutLiveres.getMessage());
                    DQUtilOne.isEmptyView(include_empty,true);
                    return;
                }
                //3. 成功  更新数据 刷新适配器
                List<VideoAboutLiveres.DataBean> data = videoAboutLiveres.getData();
                // A null data list leaves the grid unchanged, but the empty-view check below still
                // runs.
                if (data != null) {
                    // This reads the page this request asked for, so page 1 replaces the list and
                    // any higher page appends to it. Example: a refresh sets page 1 and the old
                    // items are cleared before the new ones are added.
                    if(page==1){
                        freshData.clear();
                    }
                    freshData.addAll(data);
                    adapterPerson.notifyDataSetChanged();
                }

                // The empty view depends on the total list, not the page just received. An empty
                // page 3 keeps the earlier items visible, while an empty page 1 shows the
                // placeholder.
                if(freshData.size()==0){
                    DQUtilOne.isEmptyView(include_empty,true);
                }else{
                    DQUtilOne.isEmptyView(include_empty,false);
                }
            }

            @Override
            public void onFailure(Call<VideoAboutLiveres> call, Throwable t) {
                // The page is stepped back only for load-more requests that are still the latest.
                // Example: page 3 fails while currentPage is 3, so it drops to 2; if a refresh has
                // already reset it to 1, it is left alone.
                if(page>1&&currentPage==page){
                    currentPage--;
                }
                ToastUtil.showToastNoMessage();
            }
        });

    }

    /**
     * Creates a server order for the stream and, on success, passes the order to liveVideoPay with
     * the same password.
     */
    private void createLiveOrder(final String strPassword, final String streamid) {
        BaseRequestBean baseBean=new BaseRequestBean();
        final String userId = SPUtils.getString("userId","no");
        // The "no" default means no user id is saved, so the user is asked to log in and no order
        // is made.
        if("no".equals(userId)){
            ToastUtil.showToast(getResources().getString(R.string.login_first));
            return;
        }
        baseBean.setUserId(userId);
        baseBean.setVideoId(streamid+"");
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseBean);
        Call<OrderOfVideores> orderOfVideoresCall = RetrofitUtils.create(AppEducationServerAPI.class).eduLiveCreateOrder(requestBody);
        orderOfVideoresCall.enqueue(new Callback<OrderOfVideores>() {
            @Override
            public void onResponse(Call<OrderOfVideores> call, Response<OrderOfVideores> response) {
                OrderOfVideores orderOfVideoresBody = response.body();
                if(orderOfVideoresBody==null){
                    ToastUtil.showToast("下单失败");
                    return;
                }
                if(orderOfVideoresBody.getCode()!=1){
                    ToastUtil.showToast(orderOfVideoresBody.getMessage());
                    return;
                }
                OrderOfVideores.DataBean dataOrder = orderOfVideoresBody.getData();
                // A success code with no order data ends the chain silently and no payment is
                // attempted.
                if(dataOrder!=null){
                    liveVideoPay(strPassword,streamid,dataOrder);
                }

            }

            @Override
            public void onFailure(Call<OrderOfVideores> call, Throwable t) {
                ToastUtil.showToast("下单失败");
            }
        });
    }

    /**
     * Pays an order created by createLiveOrder with the user's password and opens the stream after
     * the server confirms.
     */
    private void liveVideoPay(String strPassword, final String streamId, OrderOfVideores.DataBean dataOrder) {
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setPayPassword(strPassword);
        // The user id is read again here and not checked, since createLiveOrder has already
        // rejected the missing case.
        final String userId = SPUtils.getString("userId","no");
        baseRequestBean.setUserId(userId);
        baseRequestBean.setOrderId(dataOrder.getOrderId()+"");
       baseRequestBean.setOrderNo(dataOrder.getOrderNo());
        // The amount sent is the order's factPaySum from the server, not the moneyNeed shown on
        // the grid item.
        baseRequestBean.setFactPaySum(dataOrder.getFactPaySum());
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).eduPockPayLive(RetrofitUtils.getRequestBody(baseRequestBean));
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage codeDataMessage = response.body();
                if(codeDataMessage==null){
                    ToastUtil.showToast(getResources().getString(R.string.pay_fail));
                    return;
                }
                if(codeDataMessage.getCode()!=1){
                    ToastUtil.showToast(codeDataMessage.getMessage());
                    return;
                }
                // On success the server's message is shown as a toast before the player opens.
                ToastUtil.showToast(codeDataMessage.getMessage());
                //支付成功跳转直播
                Handler handler=new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        IntentUtil.showIntent(getActivity(),LivePlayActivity.class,"streamId",streamId+"");
                    }
                },1000);

            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                // A network failure shows the generic payment failure text, and the stream is not
                // opened.
                ToastUtil.showToast(getResources().getString(R.string.pay_fail));
            }
        });

    }
}
