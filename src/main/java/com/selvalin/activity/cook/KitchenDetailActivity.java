/*
 * Shows one cook's profile and that cook's videos. initData reads the OrganiseTypeIdPersonnelId
 * extra and sends two independent requests. getCookPerson posts that bean as it is and fills the
 * header views, while getCookVideo builds a separate request with the user id and name from
 * preferences and fills the list. Tapping a video opens CookVideoActivity with that video's ids
 * and the cook name saved by the profile response.
 */
package com.selvalin.activity.cook;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.EducationTeacherVideoAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.EducationTeacherVideoResponseBean;
import com.selvalin.bean.VideoOrganiseTypeVideoidBean;
import com.selvalin.bean.cook.CookPersonMessage;
import com.selvalin.bean.cook.OrganiseTypeIdPersonnelId;
import com.selvalin.bean.cook.TypePersonidPageIdName;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KitchenDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    /**
     * Ids of the cook shown; both requests read it, so it must be set before either is sent.
     */
    private OrganiseTypeIdPersonnelId idBean;
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_score;
    private TextView tv_position;
    private TextView tv_evaluate;
    private ListView lv_cook;
    /**
     * Cook name, set only when the profile response succeeds; the video click passes it on, so a
     * click that comes before that response sends null.
     */
    private String name;
    private String teacherName;

    @Override
    public int intiLayout() {
        return R.layout.activity_kitchen_detail;
    }

    @Override
    public void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("厨师信息");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_evaluate = (TextView) findViewById(R.id.tv_evaluate);

        lv_cook = (ListView) findViewById(R.id.lv_cook);
    }

    @Override
    public void initData() {
        // Must come first, because getCookPerson and getCookVideo both read idBean.
        idBean = getIntent().getParcelableExtra("OrganiseTypeIdPersonnelId");
        getCookPerson();
        getCookVideo();
    }

    /**
     * 请求美厨视频
     */
    private void getCookVideo() {
        // Page is sent as an empty string, and the user id and name come from preferences with "5"
        // and "dq" as fallbacks.
        TypePersonidPageIdName reqBean = new TypePersonidPageIdName();
        reqBean.setOrganiseTypeId(idBean.getOrganiseTypeId() + "");
        reqBean.setPersonnelId(idBean.getPersonnelId());
        reqBean.setPage("");

        reqBean.setUserId(SPUtils.getString("userId", "5"));
        reqBean.setUserName(SPUtils.getString("userName", "dq"));

        RequestBody requestBody = RetrofitUtils.getRequestBody(reqBean);
        Call<EducationTeacherVideoResponseBean> cookPersonVideo = RetrofitUtils.create(AppCookServerAPI.class).getCookPersonVideo(requestBody);
        cookPersonVideo.enqueue(new Callback<EducationTeacherVideoResponseBean>() {
            @Override
            public void onResponse(Call<EducationTeacherVideoResponseBean> call, Response<EducationTeacherVideoResponseBean> response) {
                parsecookPersonVideo(response);
            }

            @Override
            public void onFailure(Call<EducationTeacherVideoResponseBean> call, Throwable t) {

            }
        });

    }

    /**
     * 解析美厨视频，显示到listview上
     *
     * @param response
     */
    private void parsecookPersonVideo(Response<EducationTeacherVideoResponseBean> response) {
        // A null body or a code other than 1 shows a toast and leaves the list as it was; on
        // success, a new adapter replaces any earlier one.
        if (response.body() == null) {
            ToastUtil.showToast("暂无数据");
        } else if (response.body() != null && response.body().getCode() != 1) {
            ToastUtil.showToast("请求错误");
        } else {
            List<EducationTeacherVideoResponseBean.DataBean.ListBean> list = response.body().getData().getList();
            EducationTeacherVideoAdapter adapter = new EducationTeacherVideoAdapter(this, list);
            lv_cook.setAdapter(adapter);
            lv_cook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked position indexes the response list directly, because the adapter
                    // is built on that same list.
                    EducationTeacherVideoResponseBean.DataBean.ListBean listBean = list.get(i);
                    Intent intent = new Intent(KitchenDetailActivity.this, CookVideoActivity.class);
                    VideoOrganiseTypeVideoidBean idBean = new VideoOrganiseTypeVideoidBean();
                    idBean.setOrganiseTypeId(listBean.getOrganiseTypeId() + "");
                    idBean.setVideoId(listBean.getVideoId() + "");
                    intent.putExtra("VideoOrganiseTypeVideoidBean", idBean);
                    intent.putExtra("name",name);
                    startActivity(intent);
                }
            });
        }
    }

    private void getCookPerson() {
        // The intent bean itself is serialised as the request body.
        RequestBody requestBody = RetrofitUtils.getRequestBody(idBean);
        Call<CookPersonMessage> cookPersonMessage = RetrofitUtils.create(AppCookServerAPI.class).getCookPersonMessage(requestBody);
        cookPersonMessage.enqueue(new Callback<CookPersonMessage>() {
            @Override
            public void onResponse(Call<CookPersonMessage> call, Response<CookPersonMessage> response) {
                parsegetCookPerson(response);
            }

            @Override
            public void onFailure(Call<CookPersonMessage> call, Throwable t) {

            }
        });

    }

    private void parsegetCookPerson(Response<CookPersonMessage> response) {
        // Fills the header only when the code is 1; any other code, a null body or a failed call
        // leaves the views as laid out.
        if (response.body() != null && response.body().getCode() == 1) {
            CookPersonMessage.DataBean.UserInfoBean userInfo = response.body().getData().getUserInfo();
            DQPictureUtil.loadPicture(this,userInfo.getPersonnelPortrait(),iv_head);
            name=userInfo.getPersonnelName();
            tv_name.setText(userInfo.getPersonnelName());
            tv_score.setText(userInfo.getPersonnelScore() + "");
            tv_position.setText(userInfo.getProfession());
            // The summary is rendered as HTML, so markup in it is formatted rather than shown as
            // raw text.
            tv_evaluate.setText(Html.fromHtml(userInfo.getSummary()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }
}
