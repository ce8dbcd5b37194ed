/*
 * Builds the activity home screen: a search bar, two radio buttons, a banner pager of featured
 * activities and a paged list of activities. initData fires two independent asynchronous requests:
 * getSowingMap fills the banner, and getActList fetches the first page of the list. The list
 * adapter and updataActivityList share one list object, so rows appended to that list appear once
 * notifyDataSetChanged runs. Tapping a row opens ActDetailActivity with that row's id as
 * "activeId".
 */
package com.selvalin.activity.act;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagePictureAdapter;
import com.selvalin.adapter.act.ActContextListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.ViewPagerPicture;
import com.selvalin.bean.act.ActListres;
import com.selvalin.bean.act.ActViewPagerres;
import com.selvalin.interfaces.AppActServerAPI;
import com.selvalin.utils.EmptyUtil;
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

public class ActMainActivity extends BaseActivity implements View.OnClickListener {

    private RollPagerView top_rollpagerView;
    private RelativeLayout template_rl_all_background;
    private EditText template_et_search;
    private FrameLayout template_fl_right;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private LinearLayout ll_ll_editortext;
    private ListViewLoadingMore lv_act;
    private ActContextListAdapter adapter;
    /**
     * Backing list for adapter; rows are appended page by page, and item clicks index into it by
     * position.
     */
    List<ActListres.DataBean.ActivityListBean> updataActivityList = new ArrayList<>();
    /**
     * Next page number to request, starting at 1.
     */
    private int currentPage=1;
    /**
     * Set to false once a page request returns an empty list; the scroll-to-bottom listener checks
     * it.
     */
    private boolean haveMoreData=true;
    private LinearLayout template_ll_back;
    private LinearLayout template_ll_edit_text;

    @Override
    public int intiLayout() {
        return R.layout.activity_act_main;
    }

    @Override
    public void initView() {
        template_rl_all_background = (RelativeLayout) findViewById(R.id.template_rl_all_background);
        template_rl_all_background.setBackgroundColor(getResources().getColor(R.color.dq_violet));
        template_ll_edit_text = (LinearLayout) findViewById(R.id.template_ll_edit_text);
        template_ll_edit_text.setBackgroundColor(getResources().getColor(R.color.dq_violet));
        template_ll_back = (LinearLayout) findViewById(R.id.template_ll_back);
        template_ll_back.setOnClickListener(this);
        template_fl_right = (FrameLayout) findViewById(R.id.template_fl_right);
        // The right-hand frame is hidden, although a click listener is still attached to it.
        template_fl_right.setVisibility(View.INVISIBLE);
        template_fl_right.setOnClickListener(this);
        template_et_search = (EditText) findViewById(R.id.template_et_search);
        template_et_search.setHint("请输入要搜索的内容");
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        // Gives the first radio button the initial focus.
        rb_one.requestFocus();
        rb_one.setOnClickListener(this);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);
        top_rollpagerView = (RollPagerView) findViewById(R.id.top_rollpagerView);
        // Uses the same view id as template_ll_edit_text, so both fields refer to one view.
        ll_ll_editortext = (LinearLayout) findViewById(R.id.template_ll_edit_text);
        ll_ll_editortext.setBackgroundColor(getResources().getColor(R.color.dq_violet));
        lv_act = (ListViewLoadingMore) findViewById(R.id.lv_act);

        // The adapter holds the same updataActivityList object that later responses append to.
        adapter = new ActContextListAdapter(this,updataActivityList);
        lv_act.setAdapter(adapter);
        lv_act.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActListres.DataBean.ActivityListBean activityListBean = updataActivityList.get(position);
                // The id is converted to a String because the detail screen reads it with
                // getStringExtra.
                IntentUtil.showIntent(ActMainActivity.this,ActDetailActivity.class,"activeId",activityListBean.getActiviId()+"");
            }
        });
        lv_act.setOnScrollToBottomListener(new ListViewLoadingMore.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Acts only while haveMoreData is true; once an empty page has come back, reaching
                // the bottom does nothing.
                if (haveMoreData){
                    lv_act.startLoading();
                    lv_act.loadComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.template_ll_back:
                this.finish();
                break;
            case R.id.template_fl_right:
                String stringSearch = template_et_search.getText().toString().trim();
                break;
        }
    }

    @Override
    public void initData() {
        this.getSowingMap();
        // Post-increment: the first request goes out with page 1, and currentPage becomes 2 for
        // the next request.
        getActList(currentPage++);
    }

    /**
     * The parameter shadows the field, so this method uses only the value passed in and never
     * changes currentPage.
     */
    private void getActList(int currentPage) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAreaCode("");
        baseRequestBean.setPage(currentPage);
        baseRequestBean.setSerarchText("");
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<ActListres> actList = RetrofitUtils.create(AppActServerAPI.class).getActList(requestBody);
        actList.enqueue(new Callback<ActListres>() {
            @Override
            public void onResponse(Call<ActListres> call, Response<ActListres> response) {
                ActListres body = response.body();
                // A missing body is ignored silently, and a code other than 1 shows the server's
                // message.
                if (EmptyUtil.isNull(body)){
                    return;
                }
                if (body!=null&&body.getCode()!=1){
                    ToastUtil.showToast(body.getMessage());
                    return;

                }
                List<ActListres.DataBean.ActivityListBean> activityList1 = body.getData().getActivityList();
                // An empty page marks the end of the data; a non-empty page is appended after the
                // rows already shown, so page 2 follows page 1.
                if (activityList1.size()==0){
                    haveMoreData=false;
                }else {
                    updataActivityList.addAll(activityList1);
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<ActListres> call, Throwable t) {
                ToastUtil.showToast("网络请求失败，请稍后重试");
            }
        });
    }


    /**
     * Requests the featured activities for the banner. A null body and a code other than 1 each
     * show a toast, and missing data or a missing list just returns.
     */
    private void getSowingMap() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAreaCode("");
        baseRequestBean.setCount("");
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<ActViewPagerres> sowingMap = RetrofitUtils.create(AppActServerAPI.class).getSowingMap(requestBody);
        sowingMap.enqueue(new Callback<ActViewPagerres>() {
            @Override
            public void onResponse(Call<ActViewPagerres> call, Response<ActViewPagerres> response) {
                ActViewPagerres body = response.body();
                if (body==null){
                    ToastUtil.showToast("暂无数据");
                    return;
                }
                if (body!=null&&body.getCode()!=1){
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                ActViewPagerres.DataBean data = body.getData();
                if (EmptyUtil.isNull(data)){
                    return;
                }
                List<ActViewPagerres.DataBean.IsFrontActivityListBean> isFrontActivityList = data.getIsFrontActivityList();
                if (EmptyUtil.isNull(isFrontActivityList)){
                    return;
                }
                List<ViewPagerPicture> pictureList = new ArrayList<>();
                // Each featured item becomes one banner picture carrying its image URL and
                // activity id.
                for (ActViewPagerres.DataBean.IsFrontActivityListBean isFrontActivityListBean : isFrontActivityList) {
                    ViewPagerPicture viewPagerPicture = new ViewPagerPicture();
                    viewPagerPicture.setPictureUrl(isFrontActivityListBean.getActivePic());
                    viewPagerPicture.setActiviId(isFrontActivityListBean.getActiviId());
                    pictureList.add(viewPagerPicture);
                }
                // With no pictures, the banner is left without an adapter.
                if (pictureList.size()==0){
                    return;
                }
                viewPager(pictureList);
            }

            @Override
            public void onFailure(Call<ActViewPagerres> call, Throwable t) {
            }
        });
    }
    // titleViewPager
    private void viewPager(List<ViewPagerPicture> pictureList) {
        // Builds a new ViewPagePictureAdapter from the pictures and sets it on top_rollpagerView,
        // replacing any adapter the pager already had.
        ViewPagePictureAdapter adapter = new ViewPagePictureAdapter(this, top_rollpagerView, pictureList);
        top_rollpagerView.setAdapter(adapter);
        top_rollpagerView.setOnItemClickListener(new com.jude.rollviewpager.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }
}
