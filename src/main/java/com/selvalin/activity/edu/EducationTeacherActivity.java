/*
 * Shows one teacher's profile and a list of that teacher's videos. initData reads the teacher item
 * passed in the launching Intent and sends two independent asynchronous requests built from its
 * ids. One response fills the header views through parseTeacherDetailData and the other fills the
 * ListView through parseVideoData. The detail response also stores teacherName, which a tap on a
 * video forwards to EducationVideoActivity along with that video's ids. Both parse methods write
 * to views that initView binds, and the two responses may arrive in either order.
 */
package com.selvalin.activity.edu;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.EducationTeacherVideoAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.EducationIntroduceTeacherResponseBean;
import com.selvalin.bean.EducationTeacherRequestBean;
import com.selvalin.bean.EducationTeacherResponseBean;
import com.selvalin.bean.EducationTeacherVideoRequestBean;
import com.selvalin.bean.EducationTeacherVideoResponseBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.VideoOrganiseTypeVideoidBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("all")
public class EducationTeacherActivity extends BaseActivity implements View.OnClickListener {


    private OrganiseTypeIdAndOrganiseIdBean bean;
    /**
     * Set only by parseTeacherDetailData and read when a video row is tapped, so it is still null
     * if that tap comes before the detail response has been parsed.
     */
    private String teacherName;
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private ImageView iv_teacher_head;
    private TextView tv_teacher_name;
    private TextView tv_teacher_score;
    private TextView tv_teacher_profession;
    private TextView tv_teacher_summary;
    private ListView lv_teacher_class;
    private View include_empty;



    @Override
    public int intiLayout() {
        return R.layout.activity_education_teacher;
    }

    /**
     * Binds the title bar and profile views. Only the back icon gets a click listener, and onClick
     * handles it.
     */
    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("教育");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        iv_teacher_head = (ImageView) findViewById(R.id.iv_teacher_head);
        tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
        tv_teacher_score = (TextView) findViewById(R.id.tv_teacher_score);
        tv_teacher_profession = (TextView) findViewById(R.id.tv_teacher_profession);
        tv_teacher_summary = (TextView) findViewById(R.id.tv_teacher_summary);

        lv_teacher_class = (ListView) findViewById(R.id.lv_teacher_class);

        // Placeholder that parseVideoData shows when the teacher has no videos and hides
        // otherwise.
        include_empty = findViewById(R.id.include_empty);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The extra key must match the one the launching screen used. Its organiseTypeId and
        // teacherId feed the detail request, and teacherId also feeds the video request.
        EducationIntroduceTeacherResponseBean.DataBean.ListBean bean = intent.getParcelableExtra("EducationIntroduceTeacherResponseBean.DataBean.ListBean");

        // Both ids are turned into strings by concatenating them with "" before they go into the
        // request bean.
        EducationTeacherRequestBean requestBean =
                new EducationTeacherRequestBean(bean.getOrganiseTypeId() + "", bean.getTeacherId() + "");
        LogUtils.E("teacherid", requestBean.toString());
        RequestBody body = RetrofitUtils.getRequestBody(requestBean);
        Call<EducationTeacherResponseBean> teacherDetail = RetrofitUtils.create(AppEducationServerAPI.class)
                .getTeacherDetail(body);
        teacherDetail.enqueue(new Callback<EducationTeacherResponseBean>() {
            @Override
            public void onResponse(Call<EducationTeacherResponseBean> call, Response<EducationTeacherResponseBean> response) {
                // A response without a body or without data is dropped, as is a failure below, and
                // the header stays as the layout defines it.
                if (response.body() != null && response.body().getData() != null) {
                    parseTeacherDetailData(response);
                }
            }

            @Override
            public void onFailure(Call<EducationTeacherResponseBean> call, Throwable t) {

            }
        });

       // The video request reuses teacherId, and its other fixed arguments are sent as they stand.
       EducationTeacherVideoRequestBean bean1 =
                new EducationTeacherVideoRequestBean("10", bean.getTeacherId() + "", "", "5", "dq");
       RequestBody requestBody = RetrofitUtils.getRequestBody(bean1);
        Call<EducationTeacherVideoResponseBean> teacherVideo = RetrofitUtils.create(AppEducationServerAPI.class)
                .getTeacherVideo(requestBody);
       teacherVideo.enqueue(new Callback<EducationTeacherVideoResponseBean>() {
           @Override
           public void onResponse(Call<EducationTeacherVideoResponseBean> call, Response<EducationTeacherVideoResponseBean> response) {
           if (response.body() != null && response.body().getData() != null) {
               parseVideoData(response);
           }
           }

           @Override
           public void onFailure(Call<EducationTeacherVideoResponseBean> call, Throwable t) {

           }
       });
    }

    /**
     * Called only when the body and its data are non-null. A null list from the server is replaced
     * by an empty one, so the size log and the adapter never get null. With an empty list
     * include_empty becomes visible, while the adapter is still installed with no rows.
     */
    private void parseVideoData(Response<EducationTeacherVideoResponseBean> response) {
        final EducationTeacherVideoResponseBean body = response.body();
        EducationTeacherVideoResponseBean.DataBean data = body.getData();
        final List<EducationTeacherVideoResponseBean.DataBean.ListBean> list = data.getList() == null ? new ArrayList<EducationTeacherVideoResponseBean.DataBean.ListBean>() : data.getList();

        LogUtils.E(LogUtils.TAG_RetrofitResponseBean,""+list.size());
        if (list==null || list.size()==0){

            include_empty.setVisibility(View.VISIBLE);
        }else {
            include_empty.setVisibility(View.GONE);

        }

        EducationTeacherVideoAdapter adapter = new EducationTeacherVideoAdapter(this, list);
        lv_teacher_class.setAdapter(adapter);
        // The listener captures the same list the adapter shows, so position indexes straight into
        // it. For example, tapping the third row sends the organiseTypeId and videoId of
        // list.get(2), both as strings.
        lv_teacher_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EducationTeacherVideoResponseBean.DataBean.ListBean listBean = list.get(position);
                Intent intent = new Intent(EducationTeacherActivity.this, EducationVideoActivity.class);
                VideoOrganiseTypeVideoidBean bean = new VideoOrganiseTypeVideoidBean(listBean.getOrganiseTypeId() + "", listBean.getVideoId() + "");
                intent.putExtra("VideoOrganiseTypeVideoidBean", bean);
                intent.putExtra("teacherName",teacherName);
                startActivity(intent);
            }
        });
    }

    /**
     * Called only with a non-null body and data, and expects the data to carry an OrgUserInfo
     * object whose fields fill the five header views.
     */
    private void parseTeacherDetailData(Response<EducationTeacherResponseBean> response) {
        EducationTeacherResponseBean responseBean = response.body();
        EducationTeacherResponseBean.DataBean data = responseBean.getData();
        EducationTeacherResponseBean.DataBean.OrgUserInfoBean orgUserInfoBean = data.getOrgUserInfo();

        DQPictureUtil.loadPicture(this,orgUserInfoBean.getTeacherPortrait(),iv_teacher_head);
        teacherName = orgUserInfoBean.getTeacherName();
        tv_teacher_name.setText(teacherName);
        // Concatenating with "" shows the score as text whatever type the getter returns. An int
        // would otherwise go to setText(int) and be treated as a resource id.
        tv_teacher_score.setText(""+orgUserInfoBean.getTeacherScore());
        tv_teacher_profession.setText(orgUserInfoBean.getProfession());

        // From Android N the two-argument fromHtml is used, and FROM_HTML_MODE_COMPACT separates
        // block elements with a single line break. Older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_teacher_summary.setText(Html.fromHtml(orgUserInfoBean.getSummary(),Html.FROM_HTML_MODE_COMPACT));
        } else {
            tv_teacher_summary.setText(Html.fromHtml(orgUserInfoBean.getSummary()));
        }

        //1.获取教师头像
        //2.教师姓名
        //3.分数
        //4.职业
        //5.简介
    }


    /**
     * Only the back icon is registered, so this single case just closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }


}
