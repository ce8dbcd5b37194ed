/*
 * Shows the rating screen for one one-to-one class and posts the user's score and chosen label.
 * initData takes organiseTypeId and oneToOneClassId from the launching Intent, then starts two
 * asynchronous requests. One fetches the class detail that setUi shows as teacher picture, name
 * and order number. The other fetches the label list that createLabel turns into a single
 * DQSubjectDetailView inside ll_choose_pay_type. A click on tv_evaluate runs evaluate, which reads
 * the rating bar and the first child of that layout, sends both with the two ids, and closes the
 * screen two seconds after a code 1 reply.
 */
package com.selvalin.activity.video;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.OneToOneClassLabel;
import com.selvalin.bean.OneToOneEvaluate;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogLabel;
import com.selvalin.view.serchview.DQSubjectDetailView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnetooneEvaluateActivity extends BaseActivity2 implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private ImageView iv_head;
    private TextView tv_first;
    private TextView tv_second;
    /**
     * Container for the label selector; createLabel adds it and evaluate reads only its child at
     * index 0.
     */
    private LinearLayout ll_choose_pay_type;
    private Button tv_evaluate;
    /**
     * Read only at submit time, so whatever the user last set is what gets sent.
     */
    private RatingBar rb_ratingbar;
    /**
     * Both ids are filled from the Intent in initData before any request is built; the detail and
     * evaluate requests send both, and the label request sends only organiseTypeId.
     */
    private String organiseTypeId;
    private String oneToOneClassId;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = View.inflate(this, R.layout.activity_onetoone_evaluate, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("评价页面");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        // Cleared so the shared title bar shows no right-hand action on this screen.
        tv_right.setText("");
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_first = (TextView) view.findViewById(R.id.tv_first);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        ll_choose_pay_type = (LinearLayout) view.findViewById(R.id.ll_choose_pay_type);
        tv_evaluate = (Button) view.findViewById(R.id.tv_evaluate);
        tv_evaluate.setOnClickListener(this);
        rb_ratingbar = (RatingBar) view.findViewById(R.id.rb_ratingbar);
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        Intent intent = getIntent();
        organiseTypeId = intent.getStringExtra("organiseTypeId");
        oneToOneClassId = intent.getStringExtra("oneToOneClassId");
        // Both calls only enqueue, so SUCCESS is returned before any data arrives; the views fill
        // in later from the callbacks, in whichever order the replies come back.
        getClassMessage(oneToOneClassId);
        getLabel();
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_evaluate:
                evaluate();
                break;
        }
    }

    /**
     * Posts the rating for this class. Before createLabel has added its view, or when the label
     * list was empty, the layout has no child at index 0 and the rating is sent without a label.
     */
    private void evaluate() {
        // The cast holds because createLabel is the only code here that adds children to this
        // layout.
        DQSubjectDetailView childAt = (DQSubjectDetailView) ll_choose_pay_type.getChildAt(0);
        // The selected entry's subjectId is sent as labelIds; with no selector the field stays
        // null.
        String labels = childAt == null ? null : childAt.getSelected().subjectId;
        float rating = rb_ratingbar.getRating();
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOneToOneClassId(oneToOneClassId);
        // The score is the raw float from the bar, so a half star such as 3.5 is sent as 3.5.
        baseRequestBean.setScore(rating);
        baseRequestBean.setLabelIds(labels);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).onetooneReleaseEvaluate(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Any message the parser reports is shown as a toast, whether the call succeeded
                // or not.
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {
                        ToastUtil.showToast(message);
                    }
                });
                if (codeAndMessage != null) {
                    // Only code 1 closes the screen, 2000 ms later; any other code leaves the page
                    // open so the user can submit again.
                    if (codeAndMessage.getCode() == 1) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    //请求标签数据
    private void getLabel() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The label list depends only on the organise type, not on the class or user.
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).onetooneClassLabel(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                OneToOneClassLabel classLabel = RetrofitUtils.parseResponse(OneToOneClassLabel.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {
                        ToastUtil.showToast(message);
                    }
                });
                if (classLabel != null) {
                    if (classLabel.getCode() == 1) {
                        OneToOneClassLabel.DataBean data = classLabel.getData();
                        // A missing data block stops here and no selector is built, which evaluate
                        // then treats as no label.
                        if (data != null) {
                            List<OneToOneClassLabel.DataBean.PersonnelLabelsBean> personnelLabels = data.getPersonnelLabels();
                            createLabel(personnelLabels);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }

        });
    }




    private void createLabel(List<OneToOneClassLabel.DataBean.PersonnelLabelsBean> personnelLabels) {
        // With a null or empty list nothing is added, so evaluate finds no child and sends labels
        // as null.
        if (personnelLabels == null || personnelLabels.size() == 0) {
            return;
        }
        List<DialogLabel.LabelBeanThree> threeLists = new ArrayList<>();
        for (int i = 0; i < personnelLabels.size(); i++) {
            OneToOneClassLabel.DataBean.PersonnelLabelsBean personnelLabelsBean = personnelLabels.get(i);
            DialogLabel.LabelBeanThree three = new DialogLabel.LabelBeanThree();
            // Prefixing with "" turns the label id into text whatever its numeric type.
            three.setProfessionId("" + personnelLabelsBean.getLabelId());
            three.setProfessionName(personnelLabelsBean.getLabelName());
            // The first label starts checked so a selection exists by default; for labels [A, B,
            // C], A is checked until the user picks another.
            if (i == 0) {
                three.setChecked(true);
            }
            threeLists.add(three);
        }
        // All labels go into one group whose heading reads 评价标签.
        DialogLabel.LabelBeanTwo two = new DialogLabel.LabelBeanTwo();
        two.setProfessionName("评价标签");
        two.setLabelBeanThrees(threeLists);
        DQSubjectDetailView view = new DQSubjectDetailView(this, two);
        // getLabel runs once per initData, so this normally leaves exactly one child at index 0.
        ll_choose_pay_type.addView(view);
    }

    //获取详情数据
    private void getClassMessage(String oneTooneClassId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Same request and endpoint as the order detail screen; only the teacher and order fields
        // are used here.
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setOneToOneClassId(oneTooneClassId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).onetooneEvaluateMessage(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                OneToOneEvaluate evaluate = RetrofitUtils.parseResponse(OneToOneEvaluate.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String message) {
                        ToastUtil.showToast(message);
                    }
                });
                if (evaluate != null) {
                    if (evaluate.getCode() == 1) {
                        OneToOneEvaluate.DataBean data = evaluate.getData();
                        if (data != null) {
                            OneToOneEvaluate.DataBean.OneToOneDetailBean oneToOneDetail = data.getOneToOneDetail();
                            // The detail may be null; setUi checks for that.
                            setUi(oneToOneDetail);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    private void setUi(OneToOneEvaluate.DataBean.OneToOneDetailBean teacherInfo) {
        if (teacherInfo != null) {
            DQPictureUtil.loadPicture(this,teacherInfo.getPersonnelIcon(),iv_head);
            tv_first.setText(teacherInfo.getPersonnelName());
            // The order number is shown after the 订单号: prefix, e.g. 订单号:123.
            tv_second.setText("订单号:"+teacherInfo.getOrderNo());
        }
    }
}
