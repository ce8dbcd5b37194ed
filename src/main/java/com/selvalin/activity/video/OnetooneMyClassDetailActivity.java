/*
 * Shows the detail of one bought one-to-one class and links to its rating screen. initData takes
 * organiseTypeId and oneToOneClassId from the Intent and requests the class detail. setUi fills
 * the teacher picture, name and class, order number, payment status, time and price from the
 * reply. It shows the evaluate button only for classState 2. The button opens
 * OnetooneEvaluateActivity with the same two ids as Intent extras.
 */
package com.selvalin.activity.video;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.OneToOneEvaluate;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OnetooneMyClassDetailActivity extends BaseActivity2 implements View.OnClickListener {


    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private ImageView iv_head;
    private TextView tv_first;
    private TextView tv_second;
    private TextView tv_second_state;
    private Button tv_evaluate;
    private TextView tv_forth_time;
    private TextView tv_third_money;
    private TextView tv_five_class_time;
    /**
     * Set from the Intent in initData and passed on to OnetooneEvaluateActivity under the same
     * extra keys.
     */
    private String organiseTypeId;
    private String oneToOneClassId;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = View.inflate(this, R.layout.activity_onetoone_myclass_detail, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("订单详情");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("");
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_first = (TextView) view.findViewById(R.id.tv_first);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        tv_second_state = (TextView) view.findViewById(R.id.tv_second_state);
        tv_evaluate = (Button) view.findViewById(R.id.tv_evaluate);
        tv_forth_time = (TextView) view.findViewById(R.id.tv_forth_time);
        tv_third_money = (TextView) view.findViewById(R.id.tv_third_money);
        tv_five_class_time = (TextView) view.findViewById(R.id.tv_five_class_time);
        // The button's visibility is decided later in setUi, once the detail reply arrives.
        tv_evaluate.setOnClickListener(this);
        return view;
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        Intent intent = getIntent();
        organiseTypeId = intent.getStringExtra("organiseTypeId");
        oneToOneClassId = intent.getStringExtra("oneToOneClassId");
        getClassMessage(oneToOneClassId);
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_evaluate:
                // Concatenating with "" always gives a String extra; a missing id becomes the text
                // "null".
                IntentUtil.showIntent(this, OnetooneEvaluateActivity.class, "organiseTypeId", organiseTypeId, "oneToOneClassId", oneToOneClassId + "");
                break;
        }
    }

    //获取详情数据
    private void getClassMessage(String oneTooneClassId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setAppUserId(UserMessage.userId);
        // Sends organise type, current user and class id so the server returns this user's order
        // for the class.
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
            // Teacher and class names share one line, separated by two spaces.
            tv_first.setText(teacherInfo.getPersonnelName() + "  " + teacherInfo.getOneToOneClassName());
            tv_second.setText(teacherInfo.getOrderNo());
            tv_second_state.setText(teacherInfo.getPayStatusStr());
            // The time line and the class-time line both show getClassTimeStr; the second goes
            // through "" concatenation, so a null value shows as "null" there.
            tv_forth_time.setText(teacherInfo.getClassTimeStr());
            // Money is prefixed with a yuan sign, e.g. 120 becomes ¥120.
            tv_third_money.setText("¥" + teacherInfo.getMoney());
            tv_five_class_time.setText("" + teacherInfo.getClassTimeStr());
            int classState = teacherInfo.getClassState();
            // Only classState 2 shows the evaluate button; every other value hides it, so from
            // this screen the rating page opens only in that state.
            if (2 == classState) {
                tv_evaluate.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate.setVisibility(View.GONE);
            }
        }
    }
}
