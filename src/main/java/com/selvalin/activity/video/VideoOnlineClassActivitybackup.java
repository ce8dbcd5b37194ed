/*
 * Shows a vertical list of organisations for the organisation type passed in the intent, and a
 * two-column grid of live streams for whichever organisation is selected. getVerticalIndex fills
 * the list, selects the first entry and calls getAboutLive, which loads pages of streams into
 * freshData. Selection, refresh and load-more all share corganiseId and currentPage, and stale or
 * failed responses are checked against them. Tapping a paid, unpaid stream opens a password pay
 * view, then createLiveOrder and liveVideoPay run in turn before the player opens. getAboutLive
 * touches swipe_layout and both adapters, so initView must have bound them before any load starts.
 */
package com.selvalin.activity.video;

import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.selvalin.adapter.video.RvVideoGridLiveListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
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

public class VideoOnlineClassActivitybackup extends BaseActivity implements View.OnClickListener{
    private TextView tv_title_name,tv_right;
    private ImageView iv_left;
    private RelativeLayout rl_titlebar;
    private RecyclerView rv_index;
    private SwipeRefreshHeaderLayout swipe_refresh_header;//下拉头部
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;//上滑尾部
    private SwipeToLoadLayout swipe_layout;
    private RecyclerView swipe_target;
    private IndexModelVerticalAdapter indexAdapter;
    /**
     * The same list instance is handed to indexAdapter, so every change here is followed by
     * notifyDataSetChanged for the list to redraw.
     */
    private List<IndexModelMessageBean> indexBeanList=new ArrayList<IndexModelMessageBean>();

    private RvVideoGridLiveListAdapter adapterPerson; //适配器
    /**
     * organiseTypeId comes from the intent and is fixed afterwards; corganiseId is the selected
     * organisation and is the value that responses are compared against to drop stale results.
     */
    private String organiseTypeId,corganiseId;
    /**
     * One-based page of the stream grid: reset to 1 on selection or refresh, raised by load-more,
     * and lowered again when a later page fails.
     */
    private int currentPage=1;
    /**
     * Backing list of the grid adapter; page 1 replaces its contents and later pages append to it.
     */
    private List<VideoAboutLiveres.DataBean> freshData=new ArrayList<VideoAboutLiveres.DataBean>();
    /**
     * Overwritten in initData by the intent extra, so it can become null; it is also sent with
     * every stream request.
     */
    private String classType="1";
    @Override
    public int intiLayout() {
        return R.layout.activity_video_online_class;
    }

    @Override
    public void initView() {
        rl_titlebar= (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left= (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name= (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("线上大课堂");
        tv_right= (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        rv_index= (RecyclerView) findViewById(R.id.rv_index);
        rv_index.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        indexAdapter=new IndexModelVerticalAdapter(this,indexBeanList);
        indexAdapter.setNeedBackground(true);
        indexAdapter.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps on the already selected entry are ignored; otherwise exactly one entry is
                // marked current and the grid reloads from page 1.
                IndexModelMessageBean indexModelMessageBean=indexBeanList.get(position);
                boolean isCurrent=indexModelMessageBean.isCurrent();
                if (!isCurrent){
                    for(int i=0;i<indexBeanList.size();i++){
                        IndexModelMessageBean indexModelMessageBean1=indexBeanList.get(i);
                        if(position==i){
                            indexModelMessageBean1.setCurrent(true);
                            LogUtils.showCurrentClassLog(VideoSearchUpNoEduFragmentdown.class,"position-"+position+"--i--"+i);
                        }else {
                            indexModelMessageBean1.setCurrent(false);
                        }
                    }
                    indexAdapter.notifyDataSetChanged();
                    // For example, tapping entry 2 while entry 0 is current marks only entry 2,
                    // sets corganiseId to its id and requests page 1, whose response clears the
                    // grid before filling it.
                    corganiseId=indexModelMessageBean.getOrganise_id();
                    currentPage=1;
                    getAboutLive(organiseTypeId,corganiseId,currentPage);
                }
            }
        });
        rv_index.addItemDecoration(new RvItemDecorationToBottom(20));
        rv_index.setAdapter(indexAdapter);

        swipe_layout= (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header= (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer= (SwipeLoadMoreFooterLayout) findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the organisation list is empty but a type is known, for instance after the
                // first list request failed, refresh retries that list instead of loading streams;
                // the spinner is stopped here because getVerticalIndex never stops it.
                if(indexBeanList.isEmpty()&&organiseTypeId!=null){
                    swipe_layout.setRefreshing(false);
                    getVerticalIndex(organiseTypeId);
                    return;
                }
                // Otherwise a refresh reloads the selected organisation from page 1, which
                // replaces the grid rows.
                currentPage=1;
                getAboutLive(organiseTypeId,corganiseId,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request, so the response, which reads the
                // page it was sent with, appends rows.
                currentPage++;
                getAboutLive(organiseTypeId,corganiseId,currentPage);
            }
        });
        swipe_target= (RecyclerView) findViewById(R.id.swipe_target);

        swipe_target.setLayoutManager(new GridLayoutManager(this,2));
        adapterPerson=new RvVideoGridLiveListAdapter(this,freshData);
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // position indexes freshData, the list the grid adapter was built on.
                VideoAboutLiveres.DataBean dataBean=freshData.get(position);
                int isPay=dataBean.getIsPay();//==1已支付,==0未支付(需要支付)
                double moneyNeed=dataBean.getMoneyNeed();
                final int liveStreamingId=dataBean.getLiveStreamingId();
                // Payment is asked for only when the price is non-zero and the stream is unpaid:
                // moneyNeed 9.9 with isPay 0 shows the pay view, while moneyNeed 0 plays at once
                // whatever isPay is.
                if(moneyNeed!=0&&isPay==0){
                    DQUtilOne.getInstance().PayView(VideoOnlineClassActivitybackup.this, swipe_layout, moneyNeed, new DQUtilOne.PwdListener() {
                        @Override
                        public void pwdString(String strPwd) {
                            // The entered password is carried through createLiveOrder into
                            // liveVideoPay; the stream id travels as a string.
                            createLiveOrder(strPwd,""+liveStreamingId);
                        }
                    });
                }else {
                    // The player receives the stream id under the "streamId" extra, the same key
                    // used after a successful payment.
                    IntentUtil.showIntent(VideoOnlineClassActivitybackup.this,LivePlayActivity.class,"streamId",""+liveStreamingId);
                }
            }
        });
        swipe_target.setAdapter(adapterPerson);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        String intentOrganiseTypeId=getIntent().getStringExtra("organiseTypeId");
        // If the extra is absent, classType becomes null, the small-class title is shown and null
        // is sent as the class type.
        classType=getIntent().getStringExtra("classType");
        if("1".equals(classType)){
            tv_title_name.setText("线上大课堂");
        }else {
            tv_title_name.setText("线上小课堂");
        }
        // Without an organisation type nothing loads; a later refresh then takes the page-1 path
        // with null ids.
        if(intentOrganiseTypeId!=null){
            organiseTypeId=intentOrganiseTypeId;
            getVerticalIndex(organiseTypeId);
        }

    }


    /**
     * Requests the organisations of the given type with an empty parent id; a network failure only
     * shows the generic toast.
     */
    private void getVerticalIndex(String orTypeId) {
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(orTypeId);
        baseRequestBean.setParentId("");
        Call<OrganiseTyperes> videoModel= RetrofitUtils.create(AppVideoAPI.class).getOrganiseTypeid(RetrofitUtils.getRequestBody(baseRequestBean));
        videoModel.enqueue(new Callback<OrganiseTyperes>() {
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
     * Rows are appended without clearing, which is sound because the refresh path calls this only
     * while indexBeanList is empty.
     */
    private void parseData(Response<OrganiseTyperes> response) {
        OrganiseTyperes bean=response.body();
        if(bean==null){
            ToastUtil.showToastNoMessage();
        }else {
            int code=bean.getCode();
            if(code==1){
                List<OrganiseTyperes.DataBean> data=bean.getData();
                // An empty or null list selects nothing and sends no stream request, with no
                // message shown.
                if(data!=null&&data.size()>0){
                    for(int i=0;i<data.size();i++){
                        OrganiseTyperes.DataBean finalResultBean=data.get(i);
                        IndexModelMessageBean hindexBean=new IndexModelMessageBean(finalResultBean.getOrganiseName(),false);
                        hindexBean.setOrganise_id(""+finalResultBean.getOrganise_id());
                        hindexBean.setOrganise_type_id(""+finalResultBean.getOrganise_type_id());
                        indexBeanList.add(hindexBean);
                    }
                    if(indexBeanList.size()>0){
                        IndexModelMessageBean bean1=indexBeanList.get(0);
                        bean1.setCurrent(true);
                        indexAdapter.notifyDataSetChanged();
                        corganiseId=bean1.getOrganise_id();
                        // The first page is requested with the currentPage field as it stands,
                        // normally 1 at this point.
                        getAboutLive(organiseTypeId,corganiseId,currentPage);
                    }
                }
            }
            else {
                ToastUtil.showToast(bean.getMessage());
            }
        }
    }

    /**
     * Both spinners are stopped as soon as a request is built, not when its response arrives. The
     * parameters shadow the fields, so the currentPage used in the callbacks is the page this
     * request was sent with.
     */
    private void getAboutLive(String organiseTypeId, final String organiseId, final int currentPage) {
        swipe_layout.setLoadingMore(false);
        swipe_layout.setRefreshing(false);
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setUserId(SPUtils.getString("userId","50"));
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setProfessionCode("");
        baseRequestBean.setPage(currentPage);
        baseRequestBean.setOrganiseId(organiseId);
        baseRequestBean.setClassType(classType);
        String userId=SPUtils.getString("userId","no");
        // Without a stored user id no request is sent and only the generic toast appears.
        if(!"no".equals(userId)){
            baseRequestBean.setUserId(userId);
            baseRequestBean.setLabels("");
            Call<VideoAboutLiveres> videoAboutPerson=RetrofitUtils.create(AppVideoAPI.class).getClassBigSmall(RetrofitUtils.getRequestBody(baseRequestBean));
            videoAboutPerson.enqueue(new Callback<VideoAboutLiveres>() {
                @Override
                public void onResponse(Call<VideoAboutLiveres> call, Response<VideoAboutLiveres> response) {
                    // Drops the response when the selection has changed since the request was
                    // sent, comparing null-safely. Example: select A, then select B before A's
                    // reply arrives; A's reply has organiseId A while corganiseId is B, so it is
                    // ignored.
                    if(organiseId==null?corganiseId!=null:!organiseId.equals(corganiseId)) return;
                    VideoAboutLiveres videoPeopleBean=response.body();
                    // Retrofit gives a null body for an unsuccessful HTTP status or an empty
                    // reply; the grid is left unchanged.
                    if(videoPeopleBean==null){
                        ToastUtil.showToast("暂无在线教师");
                    }
                    else {
                        if(videoPeopleBean.getCode()==1){
                            List<VideoAboutLiveres.DataBean> data=videoPeopleBean.getData();
                            // Null data leaves the grid unchanged, whereas an empty list on page 1
                            // clears it.
                            if(data!=null){
                                // This reads the page this request was sent with. It clears the
                                // grid when that page is 1, so earlier rows are replaced rather
                                // than appended.
                                if(currentPage==1){
                                    freshData.clear();//第一页时先清空旧数据
                                }
                                freshData.addAll(data);
                                adapterPerson.notifyDataSetChanged();
                            }
                        }
                        else {
                            ToastUtil.showToast(videoPeopleBean.getMessage());
                        }

                    }
                }

                @Override
                public void onFailure(Call<VideoAboutLiveres> call, Throwable t) {
                    // Rolls back the load-more increment only when it is still the latest one for
                    // the same organisation. Example: the field is 3 and page 3 fails, so it
                    // returns to 2 and the next load-more asks for 3 again; if a refresh has
                    // already set it to 1, it is left alone.
                    if(currentPage>1&&VideoOnlineClassActivitybackup.this.currentPage==currentPage&&(organiseId==null?corganiseId==null:organiseId.equals(corganiseId))){
                        VideoOnlineClassActivitybackup.this.currentPage=currentPage-1;
                    }
                    ToastUtil.showToastNoMessage();
                }
            });
        }else {
            ToastUtil.showToastNoMessage();
        }
    }

    /**
     * 这里主要是直播的下单
     * @param streamid
     */
    private void createLiveOrder(final String strPassword, final String streamid) {
        // Checks for a stored user id, creates an order for the stream through eduLiveCreateOrder
        // and, on code 1 with order data, passes the password, stream id and order to
        // liveVideoPay.
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        String userId=SPUtils.getString("userId","no");
        if("no".equals(userId)){
            ToastUtil.showToast(getResources().getString(R.string.login_first));
        }else {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setVideoId(""+streamid);
            RequestBody body = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<OrderOfVideores> orderOfVideoresCall = RetrofitUtils.create(AppEducationServerAPI.class).eduLiveCreateOrder(body);
            orderOfVideoresCall.enqueue(new Callback<OrderOfVideores>() {
                @Override
                public void onResponse(Call<OrderOfVideores> call, Response<OrderOfVideores> response) {
                    OrderOfVideores orderOfVideoresres=response.body();
                    if(orderOfVideoresres==null){
                        ToastUtil.showToast("下单失败");
                    }else {
                        if(orderOfVideoresres.getCode()==1){
                            OrderOfVideores.DataBean data=orderOfVideoresres.getData();
                            if(data!=null){
                                // Payment starts only after the server has returned an order,
                                // because its id, number and amount are what liveVideoPay sends.
                                liveVideoPay(strPassword,streamid,data);
                            }
                        }
                        else {
                            ToastUtil.showToast(orderOfVideoresres.getMessage());
                        }
                    }
                }

                // A network failure while creating the order shows nothing and leaves the user on
                // the grid.
                @Override
                public void onFailure(Call<OrderOfVideores> call, Throwable t) {

                }
            });

        }
    }

    /**
     * Sends the pay password, user id and the order's id, number and amount taken from the created
     * order, not the price shown in the grid.
     */
    private void liveVideoPay(String strPassword, final String streamId, OrderOfVideores.DataBean data) {
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setPayPassword(strPassword);
        baseRequestBean.setUserId(SPUtils.getString("userId","no"));
        baseRequestBean.setOrderId(""+data.getOrderId());
        baseRequestBean.setOrderNo(data.getOrderNo());
        baseRequestBean.setFactPaySum(data.getFactPaySum());
        Call<CodeDataMessage> codeDataMessageCall=RetrofitUtils.create(AppEducationServerAPI.class).eduPockPayLive(RetrofitUtils.getRequestBody(baseRequestBean));
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage bean=response.body();
                if(bean==null){
                    ToastUtil.showToast(getResources().getString(R.string.pay_fail));
                }
                else {
                   // On code 1 the server message is shown and the player opens one second later;
                   // Retrofit delivers callbacks on Android's main thread, so the Handler posts to
                   // that thread's looper.
                   if(bean.getCode()==1){
                       ToastUtil.showToast(bean.getMessage());
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               IntentUtil.showIntent(VideoOnlineClassActivitybackup.this,LivePlayActivity.class,"streamId",""+streamId);
                           }
                       },1000);
                   }
                   else {
                       ToastUtil.showToast(bean.getMessage());
                   }
                }
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {

            }
        });
    }
}
