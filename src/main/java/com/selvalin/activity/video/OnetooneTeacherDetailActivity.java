/*
 * Shows one teacher's profile and lets the user go on to buy a class with them. intiLayout
 * supplies the layout, initView binds the views, and initData reads organiseTypeId and personnelId
 * and requests the teacher detail. On a code 1 reply, setUi stores the teacher in teacherInfo and
 * fills name, subject, teaching years and description. bt_right_now opens OnetooneBuyClassActivity
 * with that stored teacher, so it does nothing until the reply has arrived.
 */
package com.selvalin.activity.video;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.personcenter.OnetooneTeacherDetail;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnetooneTeacherDetailActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button bt_right_now;
    private CircleImageView civ_head_pic;
    private TextView tv_login_remind;
    private TextView tv_subject;
    private TextView tv_age;
    private TextView tv_name2;
    private TextView tv_subject2;
    private TextView tv_age2;
    private TextView tv_describe;
    private String organiseTypeId;
    private String personnelId;
    /**
     * Null until the detail reply is handled; onClick checks it before starting the purchase
     * screen.
     */
    private OnetooneTeacherDetail.DataBean.TeacherInfoBean teacherInfo;

    @Override
    public int intiLayout() {
        return R.layout.activity_onetoone_teacher;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("教师详情");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        bt_right_now = (Button) findViewById(R.id.bt_right_now);
        bt_right_now.setOnClickListener(this);
        civ_head_pic = (CircleImageView) findViewById(R.id.civ_head_pic);
        tv_login_remind = (TextView) findViewById(R.id.tv_login_remind);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        tv_subject2 = (TextView) findViewById(R.id.tv_subject2);
        tv_age2 = (TextView) findViewById(R.id.tv_age2);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        organiseTypeId = intent.getStringExtra("organiseTypeId");
        personnelId = intent.getStringExtra("personnelId");
        getTeacherDetail(organiseTypeId, personnelId);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_right_now:
                if(teacherInfo!=null){
                    Intent intent=new Intent(this,OnetooneBuyClassActivity.class);
                    // The whole teacher bean travels as an extra under this key, and the receiving
                    // screen must read it back with the same key.
                    intent.putExtra("OnetooneTeacherDetail.DataBean.TeacherInfoBean",teacherInfo);
                    intent.putExtra("organiseTypeId", organiseTypeId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 请求数据
     *
     * @param organiseTypeId
     * @param personnelId
     */
    public void getTeacherDetail(String organiseTypeId, String personnelId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        // Only the organise type and teacher id are sent; no user id is needed for this lookup.
        baseRequestBean.setPersonnelId(personnelId);

        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).onetooneTeacherDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The result listener is empty, so messages from the server are not shown on this
                // screen.
                OnetooneTeacherDetail teacherDetail = RetrofitUtils.parseResponse(OnetooneTeacherDetail.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {

                    }
                });
                if (teacherDetail != null) {
                    if (teacherDetail.getCode() == 1) {
                        setUi(teacherDetail);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Only a transport failure shows a toast; a reply with a code other than 1 leaves
                // the fields empty without notice.
                Toast.makeText(OnetooneTeacherDetailActivity.this, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUi(OnetooneTeacherDetail data) {
        // The caller has already checked that data is non-null with code 1; the inner data block
        // and teacher are still checked here.
        OnetooneTeacherDetail.DataBean data1 = data.getData();
        if (data1 != null) {
            teacherInfo = data1.getTeacherInfo();
            if(teacherInfo!=null){
                DQPictureUtil.loadHeadPicture(this,teacherInfo.getPersonnelIcon(),civ_head_pic);
                tv_login_remind.setText(teacherInfo.getPersonnelName());
                tv_name2.setText(teacherInfo.getPersonnelName());
                tv_subject.setText(teacherInfo.getProfessionName());
                tv_subject2.setText(teacherInfo.getProfessionName());
                // Teaching age is turned into text with "" so that setText gets a string, e.g. 5
                // becomes "5".
                tv_age.setText(""+teacherInfo.getTeachAge());
                tv_age2.setText(""+teacherInfo.getTeachAge());
                // The HTML description is reduced to plain text and trimmed, e.g. "<p>Ten
                // years</p>" shows as "Ten years" without the trailing line break.
                tv_describe.setText(Html.fromHtml(teacherInfo.getPersonnelDetail()).toString().trim());
            }
        }
    }
}
