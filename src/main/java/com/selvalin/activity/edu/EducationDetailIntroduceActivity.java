/*
 * Shows one organisation's detail page with three tabs: a development summary, a class (video)
 * list and a teacher list. initData takes the organisation ids from the intent, or a built-in pair
 * when none is passed, and starts four independent asynchronous requests with them: the header
 * detail, the rich-text summary, the class list and the teacher list. Each callback writes into
 * views that initView looked up, so initView must have run before any response arrives. The radio
 * buttons in onClick choose which content view is visible. The shared empty placeholder is driven
 * by classEmpty and teacherEmpty, which the list callbacks set and the tab clicks read.
 */
package com.selvalin.activity.edu;

import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.EducationTeacherListAdapter;
import com.selvalin.adapter.EducationVideoListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.EducationDetailIntroduceResponseBean;
import com.selvalin.bean.EducationDevelopmentBean;
import com.selvalin.bean.EducationIntroduceTeacherRequestBean;
import com.selvalin.bean.EducationIntroduceTeacherResponseBean;
import com.selvalin.bean.EducationIntroduceVideoRequestBean;
import com.selvalin.bean.EducationIntroduceVideoResponseBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.bean.VideoOrganiseTypeVideoidBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.zzhoujay.richtext.RichText;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationDetailIntroduceActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_left;
    private RelativeLayout rl_titlebar;
    private TextView tv_title_name;
    private ImageView iv_right;
    private TextView tv_company;
    private TextView tv_company_detail;
    private TextView tv_praiseCount;
    private TextView tv_courses;
    private TextView tv_teachers_number;
    private RadioButton rb_development;
    private RadioButton rb_class_list;
    private RadioButton rb_teacher_list;
    private TextView tv_edu_dev;
    private ListView lv_edu_class_list;
    private ListView lv_edu_teacher_list;
    private ImageView iv_icon;
    private ImageView iv_play;
    private View include_empty;
    /**
     * Picture address read from the intent extra; it is loaded into iv_icon only after the header
     * request succeeds, never from the response itself.
     */
    private String eduPic;
    /**
     * Both flags start true, so the placeholder covers the class or teacher tab until that list's
     * callback reports a non-empty list.
     */
    private boolean classEmpty = true;
    private boolean teacherEmpty = true;
    private OrganiseTypeIdAndOrganiseIdBean bean;
    /**
     * Set from the header response's video address when that request succeeds.
     */
    private String videoUrl;

    @Override
    public int intiLayout() {
        return R.layout.activity_education_detail_instroduce;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("title");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_company_detail = (TextView) findViewById(R.id.tv_company_detail);
        tv_praiseCount = (TextView) findViewById(R.id.tv_praiseCount);
        tv_courses = (TextView) findViewById(R.id.tv_courses);
        tv_teachers_number = (TextView) findViewById(R.id.tv_teachers_number);
        rb_development = (RadioButton) findViewById(R.id.rb_development);
        rb_class_list = (RadioButton) findViewById(R.id.rb_class_list);
        rb_teacher_list = (RadioButton) findViewById(R.id.rb_teacher_list);
        rb_development.setOnClickListener(this);
        rb_class_list.setOnClickListener(this);
        rb_teacher_list.setOnClickListener(this);
        tv_edu_dev = (TextView) findViewById(R.id.tv_edu_dev);
        lv_edu_class_list = (ListView) findViewById(R.id.lv_edu_class_list);
        lv_edu_teacher_list = (ListView) findViewById(R.id.lv_edu_teacher_list);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        include_empty = findViewById(R.id.include_empty);


    }

    @Override
    public void onClick(View v) {

        // Each tab case shows exactly one of the three content views, hides the other two, then
        // sets the placeholder for the tab just chosen.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rb_development:
                tv_edu_dev.setVisibility(View.VISIBLE);
                lv_edu_class_list.setVisibility(View.GONE);
                lv_edu_teacher_list.setVisibility(View.GONE);
                // The development tab always passes false, so the placeholder never covers the
                // summary, even before the summary has arrived.
                isEmpty(false);
                break;
            case R.id.rb_class_list:
                tv_edu_dev.setVisibility(View.GONE);
                lv_edu_class_list.setVisibility(View.VISIBLE);
                lv_edu_teacher_list.setVisibility(View.GONE);
                isEmpty(classEmpty);
                break;
            case R.id.rb_teacher_list:
                tv_edu_dev.setVisibility(View.GONE);
                lv_edu_class_list.setVisibility(View.GONE);
                lv_edu_teacher_list.setVisibility(View.VISIBLE);
                isEmpty(teacherEmpty);
                break;

        }
    }

    /**
     * include_empty is one view shared by both lists, so it only reflects the visible tab if the
     * caller passes that tab's flag.
     */
    public void isEmpty(boolean empty) {
        if (empty) {
            include_empty.setVisibility(View.VISIBLE);
        } else {
            include_empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // Both extras are optional; a missing parcelable gives null and triggers the fallback
        // below, and a missing eduPic stays null.
        OrganiseTypeIdAndOrganiseIdBean bean = (OrganiseTypeIdAndOrganiseIdBean) getIntent().getParcelableExtra("OrganiseTypeIdAndOrganiseIdBean");
        eduPic = getIntent().getStringExtra("eduPic");
        if (bean == null) {
            // fall back to a default organisation when none was passed in
            bean = new OrganiseTypeIdAndOrganiseIdBean("10", "12502047");
        }

        // This body is sent unchanged to both the header and the summary endpoints, while the
        // class and teacher requests build their own bodies from the same two ids.
        RequestBody requestBody = RetrofitUtils.getRequestBody(bean);
        Call<EducationDetailIntroduceResponseBean> call = RetrofitUtils.create(AppEducationServerAPI.class).getDetailEducation(requestBody);
        call.enqueue(new Callback<EducationDetailIntroduceResponseBean>() {
            @Override
            public void onResponse(Call<EducationDetailIntroduceResponseBean> call, Response<EducationDetailIntroduceResponseBean> response) {
                EducationDetailIntroduceResponseBean base = response.body();
                if (base != null) {
                    // A code of 1 is treated as success; any other code only shows the server's
                    // message and leaves the header views as they were.
                    if (base.getCode() != 1) {
                        ToastUtil.showToast(base.getMessage());
                    } else {
                        EducationDetailIntroduceResponseBean.DataBean.OrgDetailBean orgDetail = response.body().getData().getOrgDetail();
                        LogUtils.E("parseDetailData", orgDetail.toString());
                        tv_title_name.setText(orgDetail.getOragniseName());
                        tv_company.setText(orgDetail.getOragniseName());
                        // From API 24 the two-argument fromHtml with compact mode is used, older
                        // devices use the one-argument form; appending an empty string turns a
                        // null detail into the text "null" instead of passing null.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            tv_company_detail.setText(Html.fromHtml(orgDetail.getOrganiseDetail() + "", Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            tv_company_detail.setText(Html.fromHtml(orgDetail.getOrganiseDetail()));
                        }
                        // The header picture comes from the eduPic extra, so an intent without it
                        // loads a null address here.
                        DQPictureUtil.loadPicture(EducationDetailIntroduceActivity.this, eduPic, iv_icon);
                        videoUrl = orgDetail.getVideoUrl();
                        // Appending an empty string makes each count a CharSequence; if a getter
                        // returns an int, setText(int) would otherwise treat it as a string
                        // resource id.
                        tv_praiseCount.setText(orgDetail.getPraiseCount() + "");
                        tv_courses.setText(orgDetail.getCourses() + "");
                        tv_teachers_number.setText(orgDetail.getTeachers() + "");


                    }
                }
            }

            @Override
            public void onFailure(Call<EducationDetailIntroduceResponseBean> call, Throwable t) {

            }
        });

        Call<EducationDevelopmentBean> developmentCall = RetrofitUtils.create(AppEducationServerAPI.class).getOrgSummaryById(requestBody);
        developmentCall.enqueue(new Callback<EducationDevelopmentBean>() {
            @Override
            public void onResponse(Call<EducationDevelopmentBean> call, Response<EducationDevelopmentBean> response) {
                if (response.body() == null) {
                    return;
                }
                EducationDevelopmentBean.DataBean.OrgDetailBean orgDetail = response.body().getData().getOrgDetail();
                // RichText needs its cache directory set up before rendering; the summary is then
                // rendered into the development tab's text view with image borders turned off.
                RichText.initCacheDir(EducationDetailIntroduceActivity.this);
                RichText.from(orgDetail.getOrganiseSummary()).bind(this)
                        .showBorder(false)
                        .size(Integer.MAX_VALUE, Integer.MIN_VALUE)
                        .into(tv_edu_dev);
            }

            @Override
            public void onFailure(Call<EducationDevelopmentBean> call, Throwable t) {

            }
        });

        // The class request sends the organisation ids plus the fixed arguments "", "5" and "dq"
        // as they stand.
        EducationIntroduceVideoRequestBean classRequestBean = new EducationIntroduceVideoRequestBean(bean
                .getOrganiseTypeId(), bean.getOrganiseId(),
                "", "5", "dq");
        RequestBody classRequestBody = RetrofitUtils.getRequestBody(classRequestBean);
        Call<EducationIntroduceVideoResponseBean> classResponseBeanCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .getOrgVideoGroupById(classRequestBody);
        classResponseBeanCall.enqueue(new Callback<EducationIntroduceVideoResponseBean>() {
            @Override
            public void onResponse(Call<EducationIntroduceVideoResponseBean> call, Response<EducationIntroduceVideoResponseBean> response) {
                if (response.body() == null) {
                    return;
                }
                List<EducationIntroduceVideoResponseBean.DataBean.ListBean> list = response.body().getData().getList();
                LogUtils.E("list", (list == null ? 0 : list.size()) + "");
                // Only a non-null list with at least one item clears the flag; for example three
                // items give false, while null or size 0 give true.
                if (list != null && list.size() !=0) {
                    classEmpty = false;
                } else {
                    classEmpty = true;
                }
                // The placeholder follows the class result here only while the class tab is visible. The
                // teacher callback never calls isEmpty, so its flag takes effect only on the next
                // tab click.
                if (lv_edu_class_list.getVisibility() == View.VISIBLE) {
                    isEmpty(classEmpty);
                }
                // The adapter and the item listener are set only when there are items; on an empty
                // result the list keeps whatever adapter it had, none on first load.
                if (!classEmpty) {
                    EducationVideoListAdapter adpter = new EducationVideoListAdapter(EducationDetailIntroduceActivity.this, list);
                    lv_edu_class_list.setAdapter(adpter);
                    lv_edu_class_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position indexes the same list the adapter was built from, so the
                            // tapped row and the item read here match.
                            EducationIntroduceVideoResponseBean.DataBean.ListBean listBean = list.get(position);
                            Intent intent = new Intent(EducationDetailIntroduceActivity.this, EducationVideoActivity.class);
                            // Both ids are turned into strings by concatenation before being
                            // wrapped in the bean sent to the video screen, together with the
                            // teacher name.
                            VideoOrganiseTypeVideoidBean bean = new VideoOrganiseTypeVideoidBean("" + listBean.getOrganiseTypeId(), "" + listBean.getVideoId());
                            intent.putExtra("VideoOrganiseTypeVideoidBean", bean);
                            intent.putExtra("teacherName", listBean.getTeacher());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<EducationIntroduceVideoResponseBean> call, Throwable t) {

            }
        });

        // The teacher request sends the same organisation ids with an empty string as the third
        // argument.
        EducationIntroduceTeacherRequestBean introduceTeacherRequestBean = new EducationIntroduceTeacherRequestBean(bean.getOrganiseTypeId()
                , bean.getOrganiseId(), "");
        RequestBody teacherRequestBody = RetrofitUtils.getRequestBody(introduceTeacherRequestBean);
        Call<EducationIntroduceTeacherResponseBean> teacherResponseBeanCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .getOrgUserListById(teacherRequestBody);
        teacherResponseBeanCall.enqueue(new Callback<EducationIntroduceTeacherResponseBean>() {
            @Override
            public void onResponse(Call<EducationIntroduceTeacherResponseBean> call, Response<EducationIntroduceTeacherResponseBean> response) {
                if (response.body() == null) {
                    return;
                }
                List<EducationIntroduceTeacherResponseBean.DataBean.ListBean> listBeans = response.body().getData().getList();
                // Same rule as the class list: null or size 0 leaves the flag true, any item
                // clears it.
                if (listBeans != null && listBeans.size() != 0) {
                    teacherEmpty = false;
                }else {
                    teacherEmpty = true;
                }
                // Unlike the class list, the adapter and item listener are installed whatever the
                // list holds, including null or empty.
                EducationTeacherListAdapter adapter = new EducationTeacherListAdapter(EducationDetailIntroduceActivity.this, listBeans);
                lv_edu_teacher_list.setAdapter(adapter);
                lv_edu_teacher_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        EducationIntroduceTeacherResponseBean.DataBean.ListBean listBean = listBeans.get(position);
                        Intent intent = new Intent(EducationDetailIntroduceActivity.this, EducationTeacherActivity.class);
                        // The tapped list item itself is put into the intent under this key rather
                        // than its ids.
                        intent.putExtra("EducationIntroduceTeacherResponseBean.DataBean.ListBean",listBean);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFailure(Call<EducationIntroduceTeacherResponseBean> call, Throwable t) {

            }
        });


    }

}
