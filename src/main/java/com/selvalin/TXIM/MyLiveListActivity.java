/*
 * Shows the logged-in host's live courses. Each onStart posts a page-1 request through Retrofit,
 * and parseLiveData fills the header views and flattens the response into rvData. For each course,
 * the flat list holds the course itself, then each of its lessons, then a LastBean footer. The
 * adapter's three click callbacks cast rvData items by position and assume each fires only on its
 * matching kind of row. iMgroupId and hostName are kept from the response so that a lesson click
 * can pass them to the player screen. An empty or rejected response shows a toast and closes the
 * page two seconds later.
 */
package com.selvalin.TXIM;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.TXIM.activity.CreateLiveActivity;
import com.selvalin.TXLivePlay.LivePullActivity;
import com.selvalin.activity.personcenter.stuctrl.ControlUserActivity;
import com.selvalin.adapter.edu.RvLiveAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.edu.MyLiveListres;
import com.selvalin.bean.kstreet.LiveParameterBean;
import com.selvalin.bean.liveandchat.LastBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemAddClickListener;
import com.selvalin.interfaces.OnItemButtonClickListener;
import com.selvalin.interfaces.OnItemLinearLayoutClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyLiveListActivity extends BaseActivity implements View.OnClickListener{

    private Button bt_create_subject;
    private ImageView iv_left;
    private TextView tv_title_name,tv_right,tv_host_name,
            tv_play_number,tv_host_praise,tv_host_love,tv_host_follow,tv_host_subject;
    private RecyclerView rv_live_subject;
    /**
     * Mixed row list of CourseListBean, CastListBean and LastBean objects. The same list object is
     * given to the adapter, so parseLiveData refills it in place and then calls
     * notifyDataSetChanged rather than assigning a new list.
     */
    private List<Object> rvData = new ArrayList<>();
    private RvLiveAdapter rvLiveAdapter;
    /**
     * Set by initAllView from the latest successful response and copied into LiveParameterBean
     * when a lesson row is opened.
     */
    private String iMgroupId,hostName;
    private CircleImageView tv_civ_hostHead;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_live_list;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的直播");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        tv_civ_hostHead = (CircleImageView) findViewById(R.id.tv_civ_hostHead);
        tv_host_name = (TextView) findViewById(R.id.tv_host_name);

        tv_play_number = (TextView) findViewById(R.id.tv_play_number);

        tv_host_praise = (TextView) findViewById(R.id.tv_host_praise);
        tv_host_love = (TextView) findViewById(R.id.tv_host_love);
        tv_host_follow = (TextView) findViewById(R.id.tv_host_follow);
        tv_host_subject = (TextView) findViewById(R.id.tv_host_subject);

        bt_create_subject = (Button) findViewById(R.id.bt_create_subject);
        bt_create_subject.setOnClickListener(this);

        rv_live_subject = (RecyclerView) findViewById(R.id.rv_live_subject);
        rv_live_subject.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvLiveAdapter = new RvLiveAdapter(this, rvData);
        // Fired for footer rows: the item at that position is cast to LastBean, and the course it
        // wraps is passed to CreateLiveActivity under the key
        // "MyLiveListres.DataBean.CourseListBean".
        rvLiveAdapter.setOnItemButtonClickListener(new OnItemButtonClickListener() {
            @Override
            public void onItemButtonClick(View view, int position) {
                LastBean lastBean = (LastBean) rvData.get(position);
                MyLiveListres.DataBean.CourseListBean messageBean = lastBean.getMessageBean();
                Intent intent = new Intent(MyLiveListActivity.this,CreateLiveActivity.class);
                intent.putExtra("MyLiveListres.DataBean.CourseListBean",messageBean);
                startActivity(intent);
            }
        });
        rvLiveAdapter.setOnItemLinearLayoutClickListener(new OnItemLinearLayoutClickListener() {
            @Override
            public void onItemClickListener(View view, int position) {//进入直播课程界面
                MyLiveListres.DataBean.CourseListBean.CastListBean data =
                        (MyLiveListres.DataBean.CourseListBean.CastListBean) rvData.get(position);
                // Status 3 means the lesson is over, and only a toast is shown. Status 1 or 2
                // opens the live player. Any other value, for example 0, asks the user to add the
                // lesson again.
                int status = data.getStatus();
                if(status==3){
                    ToastUtil.showToast("该课程已完成直播");
                }else if(status==2||status==1){
                    Intent intent = new Intent(MyLiveListActivity.this,LivePullActivity.class);
                    // The player gets the lesson's stream fields plus the host name and IM group
                    // id captured from the list response.
                    LiveParameterBean bean = new LiveParameterBean();
                    bean.setStatus(data.getStatus());
                    bean.setStreamId(data.getStreamId());
                    bean.setStreamName(data.getStreamName());
                    bean.setStreamUrl(data.getStreamUrl());
                    bean.setClassType(data.getClassType());
                    bean.setHostName(hostName);
                    bean.setiMgroupId(iMgroupId);
                    intent.putExtra("LiveParameterBean",bean);
                    startActivity(intent);
                }else{
                    ToastUtil.showToast("请重新添加直播课节");
                }
            }
        });

        // Fired for course header rows; the course object at that position is handed to
        // ControlUserActivity.
        rvLiveAdapter.setOnItemAddClickListener(new OnItemAddClickListener() {
            @Override
            public void onItemAddClick(View view, int position) {
                MyLiveListres.DataBean.CourseListBean bean = (MyLiveListres.DataBean.CourseListBean) rvData.get(position);
                Intent intent = new Intent(MyLiveListActivity.this,ControlUserActivity.class);
                intent.putExtra("MyLiveListres.DataBean.CourseListBean",bean);
                startActivity(intent);
            }
        });

        rv_live_subject.setAdapter(rvLiveAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_create_subject:
                Intent intent = new Intent(this,CreateSubjectActivity.class);
                // Request code 6; the list is reloaded in any case by onStart when this page comes
                // back to the foreground.
                startActivityForResult(intent,6);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because loading happens here rather than in initData, every return from the create, edit
        // or player screens refetches the list.
        getLiveList();
    }

    /**
     * 获取直播课节列表
     */
    private void getLiveList() {
        // The stored id defaults to "no". When SPUtils.checkUserNoLogin reports no login, no
        // request is sent and the list keeps whatever it showed before.
        String userId = SPUtils.getString("userId", "no");
        if(SPUtils.checkUserNoLogin(userId)){
            return ;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAppUserId(userId);
        // Only the first page is requested; nothing here asks for later pages.
        baseRequestBean.setPage(1);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<MyLiveListres> castList = RetrofitUtils.create(AppEducationServerAPI.class).getCastList(requestBody);
        castList.enqueue(new Callback<MyLiveListres>() {
            @Override
            public void onResponse(Call<MyLiveListres> call, Response<MyLiveListres> response) {
                // Every HTTP response goes to parseLiveData, including non-2xx ones, for which
                // Retrofit gives a null body.
                parseLiveData(response);
            }
            @Override
            public void onFailure(Call<MyLiveListres> call, Throwable t) {
                // A network failure only shows a toast; unlike the response errors below, the page
                // stays open.
                ToastUtil.showToastNoMessage();
            }
        });
    }

    private void parseLiveData(Response<MyLiveListres> response) {
        MyLiveListres body = response.body();
        if(body==null){
            ToastUtil.showToastNoMessage();
            closeActivity();
            return ;
        }
        int code = body.getCode();
        // Code 1 is success; any other code shows the server's message and closes the page.
        if(code!=1){
            ToastUtil.showToast(body.getMessage());
            closeActivity();
        }else{
            MyLiveListres.DataBean data = body.getData();
            initAllView(data);
            List<MyLiveListres.DataBean.CourseListBean> courseList = data.getCourseList();
            List<Object> rvList = initRvView(courseList);
            // Clearing first stops repeated onStart loads from stacking duplicate rows; an empty
            // result leaves the list empty.
            rvData.clear();
            if(rvList.size()>0){
                rvData.addAll(rvList);
            }
            rvLiveAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭本页面
     */
    private void closeActivity() {
        // The Handler is created on the thread running the Retrofit callback, which is the main
        // thread on Android. The 2000 ms delay keeps the page visible while the toast is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },2000);
    }

    private void initAllView(MyLiveListres.DataBean data) {
        iMgroupId = data.getIMgroupId();
        String headUrl = data.getImgUrl();
        DQPictureUtil.loadPicture(this,headUrl,tv_civ_hostHead);
        hostName = data.getHostName();
        tv_host_name.setText(hostName);
        // Counts are turned into strings with ""+ because TextView.setText(int) would treat a
        // number as a string resource id.
        tv_host_praise.setText(""+data.getVideoNum());
        tv_host_follow.setText(""+data.getAttentionCount());
        tv_host_subject.setText(""+data.getCourseCount());
        // The host name is also saved in preferences under hostOrganiseName, where code outside
        // this page can read it.
        SPUtils.putString("hostOrganiseName",data.getHostName());
        LogUtils.E("CURRENT_HOST_ORGANISE_NAME",data.getHostName());
    }

    /**
     * 转移数据
     * @param courseList ArrayList
     */
    private List<Object> initRvView(List<MyLiveListres.DataBean.CourseListBean> courseList) {
        // Builds the flat row order that the adapter callbacks rely on. For example, course A with
        // lessons a1 and a2 plus course B with none gives [A, a1, a2, LastBean(A), B,
        // LastBean(B)], six rows. A null or empty course list returns an empty list.
        List<Object> dataList = new ArrayList<>();
        if(courseList!=null&&courseList.size()>0){
            for (MyLiveListres.DataBean.CourseListBean courseListBean : courseList) {
                dataList.add(courseListBean);
                List<MyLiveListres.DataBean.CourseListBean.CastListBean> castList =
                        courseListBean.getCastList();
                if(castList!=null&&castList.size()>0){
                    for (MyLiveListres.DataBean.CourseListBean.CastListBean castListBean : castList) {
                        dataList.add(castListBean);
                    }
                }
                // Every course gets a footer, even when it has no lessons.
                dataList.add(new LastBean(courseListBean));
            }
        }
        return dataList;
    }
}
