/*
 * Shows the signed-in user's released welfare activities for one activity state in a list with
 * pull-to-refresh and load-more, and lets the user act on each row. newInstance stores the state
 * in the arguments, initData reads it back and starts the first page request, and initSuccessView
 * builds the list and wires the swipe and row callbacks. Every fetch goes through
 * getWelfareMyReleaseAct, which fills the shared freshData list that the adapter shows;
 * currentPage and isloadingMore decide whether a response replaces the list, is appended, or rolls
 * the page back. Row actions cancel an activity after a delay, open a QR scanner whose result is
 * submitted as a join record, or ask the host activity to load the people who joined.
 */
package com.selvalin.fragment.fresh;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.activity.welfareactivity.WelfareActDetailActivity;
import com.selvalin.activity.welfareactivity.WelfareMyReleaseActivity;
import com.selvalin.adapter.fresh.RvWelfareActMyReleaseAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.fresh.WelfareActMyRelease;
import com.selvalin.bean.fresh.WelfareJoinPeople;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zxing.activity.CaptureActivity;

/**
 * Fills BaseFragment2's initData and initSuccessView hooks and drives its loading pager through
 * updataUi, passing either a server result code or a LoadingPager state.
 */
public class WelfareMyReleaseFragment extends BaseFragment2 {
    /**
     * Set at the end of initSuccessView by casting the host, so the fragment must be hosted by
     * WelfareMyReleaseActivity or that cast throws; getActPeople does nothing while this is still
     * null.
     */
    public WelfareMyReleaseActivity activity;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RecyclerView swipe_target;
    /**
     * One-based page last requested. Load-more pre-increments it and it is stepped back when a
     * load-more returns no rows or fails, so the next swipe asks for the same page again: on page
     * 3 an empty load-more moves it to 4 and then back to 3.
     */
    private int currentPage=1;
    /**
     * Handed to the adapter, and every row callback looks its row up here by the adapter position.
     */
    private List<WelfareActMyRelease.DataBean.ActiveListBean>freshData=new ArrayList<>();
    private RvWelfareActMyReleaseAdapter adapterPerson;
    /**
     * True from an onLoadMore until the next refresh or cancel reload; while true, server messages
     * skip the pager and an empty page does not show the empty state.
     */
    private  boolean isloadingMore=false;
    /**
     * State filter sent with every page request; the image click handler below declares its own
     * local int of the same name, which is the row's state, not this field.
     */
    public  String state=null;

    /**
     * The state string is stored under the key "professionId", the same key initData reads.
     */
    public static WelfareMyReleaseFragment newInstance(String actState) {
        WelfareMyReleaseFragment welfareFragment = new WelfareMyReleaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("professionId", actState);
        welfareFragment.setArguments(bundle);
        return welfareFragment;
    }
    @Override
    public LoadingPager.LoadedResult initData() {
        // Requires creation through newInstance: with no arguments set, getArguments returns null
        // and this line throws.
        state = getArguments().getString("professionId");
        LoadingPager.LoadedResult result;
        if (state==null){
            result=LoadingPager.LoadedResult.ERROR;
        }else {
            // The request is asynchronous, so LOADING is returned and the response callback later
            // moves the pager on through updataUi.
            getWelfareMyReleaseAct(state,currentPage);
            result=LoadingPager.LoadedResult.LOADING;
        }
        return result;
    }
    @Override
    public View initSuccessView() {
        //加载列表界面
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page and the load-more flag makes the response replace freshData
                // rather than append to it.
                currentPage=1;
                isloadingMore=false;
                getWelfareMyReleaseAct(state,currentPage);
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                isloadingMore=true;
                // Pre-increment asks for the next page, e.g. page 1 becomes a request for page 2;
                // the response handling rolls it back if nothing comes.
                getWelfareMyReleaseAct(state,++currentPage);
            }
        });
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        //创建适配器
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapterPerson = new RvWelfareActMyReleaseAdapter(getActivity(), freshData);
        //给adapter注册接口
        adapterPerson.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                WelfareActMyRelease.DataBean.ActiveListBean activeListBean=freshData.get(position);
                int state=activeListBean.getState();
                // Row state 1 schedules a cancel two seconds later on this thread's looper; state
                // 3 opens the scanner; any other state does nothing.
                if (1==state){
                    final int activeId=activeListBean.getActiveId();
                    Handler mHandler=new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //延时取消活动
                            cancelAct(activeId+"");
                        }
                    },2000);
                } else if (3==state){
                    //扫一扫
                    openScanner();
                }
            }
        });
        adapterPerson.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A failed lookup or start of the detail screen is caught and shown as a toast
                // instead of ending the app.
                try {
                    //点击列表跳活动详情
                    WelfareActMyRelease.DataBean.ActiveListBean dataBean = freshData.get(position);
                    int activeId = dataBean.getActiveId();
                    IntentUtil.showIntent(getActivity(), WelfareActDetailActivity.class, "activeId",activeId+"");
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtil.showToast("暂无详情");

                }
            }
        });
        adapterPerson.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                WelfareActMyRelease.DataBean.ActiveListBean dataBean = freshData.get(position);
                int activeId = dataBean.getActiveId();
                dataBean.getActiveCount();
                // The host activity loads and shows the joined people for this id.
                getActPeople(activeId+"");

            }
        });
        adapterPerson.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                WelfareActMyRelease.DataBean.ActiveListBean activeListBean=freshData.get(position);
                int isPublish=activeListBean.getIsPublish();

                String refuseReason=activeListBean.getAuditSummary();
                // Only rows with publish status 4 and a non-empty audit summary react, by showing
                // that summary.
                if (isPublish==4&&!TextUtils.isEmpty(refuseReason))
                 ToastUtil.showToast(refuseReason);
            }
        });
        swipe_target.setAdapter(adapterPerson);

        activity= (WelfareMyReleaseActivity) getActivity();
        return view;
    }
    /**
     * Used both as the camera permission request code and as the scanner's activity request code,
     * so both result callbacks match on it.
     */
    public static final int REQ_PERM_CAMERA = 100;

    private void openScanner() {
        // Without camera permission this only requests it; onRequestPermissionsResult calls back
        // here once granted, and this branch then launches the scanner.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 进入到这里代表没有权限.
            requestPermissions(
                    new String[] { Manifest.permission.CAMERA },
                    REQ_PERM_CAMERA);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, REQ_PERM_CAMERA);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a completed scan gets past this check.
        if(requestCode == REQ_PERM_CAMERA && resultCode == Activity.RESULT_OK) {
            // The scanner returns its text under "qr_scan_result"; the raw text is shown and then
            // parsed as JSON by actHaveJoin.
            String result = data.getExtras().getString("qr_scan_result");
            ToastUtil.showToast(result);
            actHaveJoin(result);
        }
    }
    /**
     * 提交扫码得到的参加活动信息
     */
    private void actHaveJoin(String json) {
        // Expects a JSON object holding activeId and appUserId, e.g.
        // {"activeId":"12","appUserId":"34"} sends activeId 12 and appUserId 34 with the current
        // user as creator. Text that is not JSON or lacks either key throws JSONException, which
        // is caught and printed, and no request is sent.
        try {
            JSONObject jsonObject = new JSONObject(json);
            String activeId = jsonObject.getString("activeId");
            String appUserId = jsonObject.getString("appUserId");
            // The stored user id, or "no" when none is stored, is sent as the creator as is.
            String createActId = SPUtils.getString("userId", "no");
            BaseRequestBean baseRequestBean=new BaseRequestBean();
            baseRequestBean.setAppUserId(appUserId);
            baseRequestBean.setActiveId(activeId);
            baseRequestBean.setCreateUser(createActId);
            Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareActHaveJoin(RetrofitUtils.getRequestBody(baseRequestBean));
            objectCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Whatever the result code, the server message is shown; the parsed object is
                    // not used.
                    RetrofitUtils.parseResponse(CodeDataMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int resultCode, String resultMessage) {
                            ToastUtil.showToast(resultMessage);
                        }
                    });

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    ToastUtil.showToast("网络异常，提交失败");
                }
            });


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERM_CAMERA: {
                // 摄像头权限回调
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
            }
            break;
        }
    }
    /**
     * 获取活动参加人员信息
     */
    private void getActPeople(String actId) {
        // The host only gets the request after initSuccessView has set activity.
        if (activity!=null){
            //调用activity的方法
            activity.initJoinInfo(actId);
        }

    }
    /**
     * Builds a title row at index 0 followed by one entry per joined person, so three people give
     * an array of four; a null or empty list shows no dialog, and tapping an entry does nothing.
     */
    private void showDialog(List<WelfareJoinPeople.DataBean.CommunityAvtiveJoinInfoBean> communityAvtiveJoinInfo) {
        if (communityAvtiveJoinInfo!=null&&communityAvtiveJoinInfo.size()!=0){
            //List数组的大小+1
            final String[] dialogShow=new String[communityAvtiveJoinInfo.size()+1];

            dialogShow[0]="姓名";
            for (int i=0;i<communityAvtiveJoinInfo.size();i++){
                dialogShow[i+1]=communityAvtiveJoinInfo.get(i).getJoinName();
            }
            AlertDialog.Builder listDIalog = new AlertDialog.Builder(getActivity());
            listDIalog.setTitle("参赛人员列表");
            listDIalog.setItems(dialogShow,new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            listDIalog.show();
        }


    }
    /**
     * 调用取消活动借口
     */
    private void cancelAct(String activeId) {
        // The cancel body carries only the activity id and the stored user id as creator.
        BaseRequestBean baseRequestBean=new BaseRequestBean();
        baseRequestBean.setActiveId(activeId);
        baseRequestBean.setCreateUser(SPUtils.getString("userId","no"));
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareActCancel(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                CodeDataMessage codeDataMessage = RetrofitUtils.parseResponse(CodeDataMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int resultCode, String resultMessage) {
                        ToastUtil.showToast(resultMessage);

                    }
                });
                // On result code 1 the list is reloaded from page 1 as a fresh refresh, so the
                // cancelled row shows its new state; other codes only show the server message.
                if (null!=codeDataMessage){
                    if (1==codeDataMessage.getCode()){
                        currentPage=1;
                        isloadingMore=false;
                        getWelfareMyReleaseAct(state,currentPage);
                    }
                }

            }

            // Network failures show nothing and leave the list unchanged.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });


    }


    /**
     * 请求数据
     */
    public void getWelfareMyReleaseAct(String state,int page) {

        // Both swipe indicators are stopped before the request; swipe_layout is still null on the
        // first call from initData, which runs before initSuccessView.
        if(swipe_layout!=null)swipe_layout.setRefreshing(false);
        if(swipe_layout!=null)swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean=new BaseRequestBean();

        String userId = SPUtils.getString("userId", "no");
        // "no" is the default for a missing user id: a login prompt is shown, no request is sent,
        // and the pager state is left as it was.
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
            return;
        }
        baseRequestBean.setPage(page);
        baseRequestBean.setUserId(userId);
        baseRequestBean.setState(state);

        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareActMyRelease(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
              WelfareActMyRelease welfareActMyjoin = RetrofitUtils.parseResponse(WelfareActMyRelease.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                  @Override
                  public void loadResult(int resultCode, String resultMessage) {
                      // Only refresh-type responses move the pager with the server result code and
                      // show its message; load-more responses stay quiet.
                      if (!isloadingMore){
                          //刷新界面
                          updataUi(getLoadingPager(),resultCode);
                    ToastUtil.showToast(resultMessage);
                      }

                  }
              });
                if (null!= welfareActMyjoin) {
                    WelfareActMyRelease.DataBean data = welfareActMyjoin.getData();
                    if (null!=data){
                        List<WelfareActMyRelease.DataBean.ActiveListBean> activeList = data.getActiveList();
                        if (null != activeList) {

                            // An empty page during load-more undoes the page increment; an empty
                            // first page shows the empty state without clearing freshData.
                            if (isloadingMore&&activeList.size()==0){
                                currentPage--;
                                return;

                            }else if (!isloadingMore&&activeList.size()==0){

                                updataUi(getLoadingPager(),LoadingPager.STATE_EMPTY);
                                return;
                            }
                            // Decided by the currentPage field, not the page argument, so refresh
                            // and cancel set the field to 1 before calling; page 1 replaces the
                            // rows, any later page appends.
                            if (currentPage==1) freshData.clear();
                            freshData.addAll(activeList);
                            // Before initSuccessView the adapter does not exist yet; the rows are
                            // still kept and shown once it is built.
                            if (adapterPerson!=null) {
                                adapterPerson.notifyDataSetChanged();
                            }

                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failed load-more only undoes its page increment; any other failure switches
                // the pager to its error state.
                if (isloadingMore) currentPage--;
                else updataUi(getLoadingPager(),LoadingPager.STATE_ERROR);
            }
        });

    }
}
