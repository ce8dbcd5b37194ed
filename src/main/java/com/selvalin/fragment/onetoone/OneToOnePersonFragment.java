/*
 * Shows a paged list of one-to-one classes from the server, filtered by a status string passed in
 * as a fragment argument, with pull-to-refresh and load-more. initData reads that argument and
 * starts the first request, and initSuccessView builds the list and wires the swipe and row-button
 * listeners. Every data change ends in getMyreleaseClass, which shares currentPage, isloadingMore
 * and freshData with those listeners. Row buttons cancel a class, toggle its publish state or open
 * a video screen, depending on the row's status. Separate helpers check camera permission before
 * opening a scanner, and send the ids from a scanned JSON text in a join-check request.
 */
package com.selvalin.fragment.onetoone;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.TXonetoone.OnetooneVideoActivity;
import com.selvalin.adapter.personcenter.MyReleaseClassAdapter;
import com.selvalin.base.BaseFragment2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.personcenter.MyReleaseClass;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnFirstButtonClickListener;
import com.selvalin.interfaces.OnSecondButtonClickListener;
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
 * 一对一班级列表
 */
public class OneToOnePersonFragment extends BaseFragment2 {
    /**
     * Built over freshData itself, so the list is changed in place and then notifyDataSetChanged
     * is called; replacing the list object would leave the adapter showing the old one.
     */
    private MyReleaseClassAdapter adapterPerson;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    /**
     * 定义swipeLayout
     */
    private SwipeToLoadLayout swipe_layout;
    /**
     * 定义swipe_target
     */
    private RecyclerView swipe_target;
    /**
     * 当前的页码
     */
    public int currentPage = 1;
    /**
     * Rows the adapter shows; button callbacks use their position as an index here. A page-1
     * response clears it, and later pages are appended.
     */
    private List<MyReleaseClass.DataBean> freshData = new ArrayList<>();
    /**
     * True while a load-more request is running. It decides whether an empty or failed result
     * changes the loading pager or only rolls currentPage back. Refresh, cancel and publish toggle
     * set it back to false.
     */
    private boolean isloadingMore = false;
    /**
     * Status filter read from the "professionId" argument and sent as the status of every list
     * request.
     */
    public String state = null;
    private boolean second = false;

    @Override
    public LoadingPager.LoadedResult initData() {
        Bundle arguments = getArguments();
        state = arguments.getString("professionId");
        // With no argument no request is made and the pager shows ERROR. Otherwise page 1 is
        // requested and LOADING is returned; the async response later switches the pager through
        // updataUi.
        if (null == state) {
            return LoadingPager.LoadedResult.ERROR;
        } else {
            getMyreleaseClass(state, currentPage);
            return LoadingPager.LoadedResult.LOADING;
        }
    }

    /**
     * 获取fragment的实例的方法
     */
    public static OneToOnePersonFragment newInstance(String actState) {
        // Stores actState under "professionId", the key initData reads back.
        OneToOnePersonFragment fragment = new OneToOnePersonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("professionId", actState);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 加载成功的界面
     */
    @Override
    public View initSuccessView() {
        View view = View.inflate(getContext(), R.layout.layout_recycleview_infragment, null);
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) view.findViewById(R.id.swipe_refresh_header);
        swipe_load_more_footer = (SwipeLoadMoreFooterLayout) view.findViewById(R.id.swipe_load_more_footer);
        //自定义head,foot
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        // The header and footer are taken from the inflated layout, so both ids must exist in it.
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);

        //刷新
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and clears isloadingMore, so the response replaces
                // freshData and an empty or error result reaches the pager.
                currentPage = 1;
                isloadingMore = false;
                getMyreleaseClass(state, currentPage);
            }
        });
        //加载更多监听
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The flag is set before the call so the response handler treats this as paging.
                // currentPage is raised first, say from 2 to 3; if page 3 fails or has no data
                // list, it drops back to 2 and the next pull asks for page 3 again.
                isloadingMore = true;
                getMyreleaseClass(state, (++currentPage));
            }
        });
        //列表设置
        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        // Vertical layout, not reversed.
        swipe_target.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        adapterPerson = new MyReleaseClassAdapter(getActivity(), freshData);
        adapterPerson.setOnFirstButtonClickListener(new OnFirstButtonClickListener() {
            @Override
            public void onFirstClick(View v, int position) {
                // The adapter position indexes freshData directly, so the adapter and this list
                // must keep the same order.
                MyReleaseClass.DataBean dataBean = freshData.get(position);
                int state=dataBean.getStatus();
                // Only rows with status 1 can be cancelled; the first button does nothing for
                // other statuses. The int id is sent as a String made by concatenation.
                if (1==state){
                    int oneToOneClassId=dataBean.getOneToOneClassId();
                    cancelClass(""+oneToOneClassId);
                }
            }
        });
        adapterPerson.setOnSecondButtonClickListener(new OnSecondButtonClickListener() {
            @Override
            public void onSecondClick(View v, int position) {
                MyReleaseClass.DataBean dataBean = freshData.get(position);
                int status=dataBean.getStatus();
                int publishState=dataBean.getPublishState();
                int oneToOneClassId=dataBean.getOneToOneClassId();
                int roomId=dataBean.getRoomId();
                String classTimeStr=dataBean.getClassTimeStr();
                // Status 1 toggles publishing: a publishState of 0 sends "1", and any other value
                // sends "0". Status 2 opens the video screen, and other statuses do nothing.
                if (status==1){
                    if(publishState==0){
                            upOrdownClass(""+oneToOneClassId,"1");
                    }else {
                        upOrdownClass(""+oneToOneClassId,"0");
                    }
                }else if(status==2){
                    //跳转到视频页面
                    Intent  intent =new Intent(getActivity(), OnetooneVideoActivity.class);
                    intent.putExtra("oneToOneClassId",""+oneToOneClassId);
                    intent.putExtra("roomId",""+roomId);
                    // All three extras are Strings. Concatenation turns a null classTimeStr into
                    // the text "null".
                    intent.putExtra("classTimeStr",""+classTimeStr);
                    startActivity(intent);
                }
            }
        });

        swipe_target.setAdapter(adapterPerson);
        return view;
    }

    /**
     * 打开扫描页面，无相机权限时先申请
     */
    private void openScanner() {
        // Without camera permission it only asks for it, with request code 100.
        // onRequestPermissionsResult calls this method again on grant, and the check then passes
        // and the scanner opens, also under code 100.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, 100);
        }
    }



    /**
     * 扫描后确定是否已经报名
     */
    private void actHaveJoin(String scanResult) {
        //扫一扫的结果返回
        try {
            // The scanned text must be a JSON object with activeId and appUserId fields. Otherwise
            // a JSONException is caught and no request is sent.
            JSONObject object = new JSONObject(scanResult);
            String activeId = object.getString("activeId");
            String appUserId = object.getString("appUserId");
            // The current user id from preferences, or "no" if none is stored, is sent as the
            // creator.
            String createActId = SPUtils.getString("userId", "no");
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setAppUserId(appUserId);
            baseRequestBean.setActiveId(activeId);
            baseRequestBean.setCreateUser(createActId);
            Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareActHaveJoin(RetrofitUtils.getRequestBody(baseRequestBean));
            objectCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // Only the tip message from parsing is used, shown as a toast; the parsed body
                    // is ignored.
                    RetrofitUtils.parseResponse(CodeDataMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int result, String tipMessage) {
                            ToastUtil.showToast(tipMessage);
                        }
                    });
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 相机权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. Just one permission is requested, so only the first
        // result is checked, and an empty result counts as denied.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    Toast.makeText(getActivity(), "请至权限中心打开本应用的相机访问权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    //上、下架班级
    private void upOrdownClass(String onetooneclassid, String publishStatus) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOneToOneClassId(onetooneclassid);
        // The organisation type id comes from preferences, with "no" when none is stored.
        baseRequestBean.setOrganiseTypeId(SPUtils.getString("orgTypeId", "no"));
        baseRequestBean.setPublishState(publishStatus);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).onetooneUpOrDownClass(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse reports its tip message through the listener, which toasts it, and
                // returns the parsed body, which may be null.
                CodeAndMessage codeDataMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (codeDataMessage != null) {
                    if (1 == codeDataMessage.getCode()) {
                        // On code 1 the list is reloaded from page 1, so the row shows
                        // its new publish state.
                        currentPage = 1;
                        isloadingMore = false;
                        getMyreleaseClass(state, currentPage);
                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //取消班级
    private void cancelClass(String onetooneclassid) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOneToOneClassId(onetooneclassid);
        baseRequestBean.setOrganiseTypeId(SPUtils.getString("orgTypeId", "no"));
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).onetooneCancelClass(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Handled the same way as the publish toggle: the message is toasted and only a
                // non-null body with code 1 triggers a reload.
                CodeAndMessage codeDataMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (codeDataMessage != null) {
                    if (1 == codeDataMessage.getCode()) {
                        // On code 1 the list is reloaded from page 1, so the cancelled
                        // class shows its new status.
                        currentPage = 1;
                        isloadingMore = false;
                        getMyreleaseClass(state, currentPage);
                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //加载班级列表
    public void getMyreleaseClass(String state, int page) {
        // Both swipe indicators are stopped as soon as a request starts, not when it finishes.
        // swipe_layout is null until initSuccessView has run, so these checks let initData call
        // this method before the view exists.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String userId = SPUtils.getString("userId", "no");
        // "no" is the preference fallback meaning no user is stored. Then only a login toast is
        // shown; no request is sent and the pager state is unchanged.
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
        } else {
            String no = SPUtils.getString("orgTypeId", "no");
            baseRequestBean.setOrganiseTypeId(no);
            baseRequestBean.setPage(page);
            baseRequestBean.setAppUserId(userId);
            baseRequestBean.setStatus(state);
            Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).onetooneReleaseClass(RetrofitUtils.getRequestBody(baseRequestBean));
            objectCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    MyReleaseClass myReleaseClass = RetrofitUtils.parseResponse(MyReleaseClass.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int result, String tipMessage) {
                            // The parse result reaches the pager only for first-page or refresh
                            // loads, so a failed load-more does not swap the list for an error
                            // screen.
                            if (!isloadingMore) {
                                updataUi(getLoadingPager(), result);
                            }
                        }
                    });
                    // Rollback for paging: a load-more whose body or data list is missing undoes
                    // the currentPage increment made in onLoadMore.
                    if (isloadingMore && (null == myReleaseClass || null == myReleaseClass.getData())) {
                        currentPage--;
                    }
                    if (null != myReleaseClass) {
                        List<MyReleaseClass.DataBean> releasedClasses = myReleaseClass.getData();
                        if (releasedClasses != null) {
                            // An empty page during load-more changes nothing. An empty first page
                            // or refresh switches the pager to its empty state before freshData is
                            // cleared.
                            if (isloadingMore && releasedClasses.size() == 0) {
                                return;
                            } else if (!isloadingMore && releasedClasses.size() == 0) {
                                updataUi(getLoadingPager(), LoadingPager.STATE_EMPTY);
                                return;
                            }
                            // Page 1 replaces the rows and later pages append them. For example, a
                            // refresh after three loaded pages sets currentPage to 1, so the old
                            // rows are cleared before the new ones are added.
                            if (currentPage == 1) {
                                freshData.clear();
                            }
                            freshData.addAll(releasedClasses);
                            if (adapterPerson != null) {
                                adapterPerson.notifyDataSetChanged();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A network failure during load-more only undoes the page increment. A
                    // first-page or refresh failure switches the pager to its error state.
                    if (isloadingMore) {
                        currentPage--;
                    } else {
                        updataUi(getLoadingPager(), LoadingPager.STATE_ERROR);
                    }
                }
            });
        }
    }
}
