/*
 * Account screen that shows the signed-in user's avatar, name, phone, three balance figures and
 * referral code, and routes each account row to its own screen. Each onStart re-reads the stored
 * session values through SPUtils. A userId other than "-1" counts as logged in. In that case
 * getbanlace posts the id with Retrofit and fills the figures from the asynchronous reply.
 * Otherwise the figures are reset to "0". Every tap is handled by the single onClick switch, which
 * either opens another activity, shows a not-yet-available toast, or logs out.
 */
package com.selvalin.activity.personcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.Userid;
import com.selvalin.bean.personcenter.GetBalanceres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyacountActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private CircleImageView civ_head_pic;
    private TextView tv_login_remind;
    private TextView tv_count_text;
    private TextView tv_welfare;
    private TextView tv_jade_welfare;
    private TextView tv_pulic_welfare;
    private TextView tv_recommendation;
    private TextView tv_person_01_count;
    private TextView tv_person_02_reset;
    private TextView tv_person_03_find;
    private TextView tv_04_protect;
    private TextView tv_change_tel;
    private TextView _person_06_logout;
    private TextView tv_07_bind_email;
    private TextView tv_08_bind_per;
    /**
     * Recomputed from the stored userId on every onStart, so it reflects the state after returning
     * from login or profile screens rather than the state at creation.
     */
    private boolean isLogin = false;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_acount;
    }

    @Override
    public void initView() {
        //设置沉浸式的系统栏的颜色
        DQUtilOne.setStatusBarSystem(this);
        // Every clickable row registers this activity as its listener, so a row only reacts if its
        // id also has a case in onClick.
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的账户");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        civ_head_pic = (CircleImageView) findViewById(R.id.civ_head_pic);
        civ_head_pic.setOnClickListener(this);
        tv_login_remind = (TextView) findViewById(R.id.tv_login_remind);
        tv_count_text = (TextView) findViewById(R.id.tv_count_text);
        tv_welfare = (TextView) findViewById(R.id.tv_welfare);
        tv_jade_welfare = (TextView) findViewById(R.id.tv_jade_welfare);
        tv_pulic_welfare = (TextView) findViewById(R.id.tv_pulic_welfare);
        tv_recommendation = (TextView) findViewById(R.id.tv_recommendation);
        tv_person_01_count = (TextView) findViewById(R.id.tv_person_01_count);
        tv_person_01_count.setOnClickListener(this);
        tv_person_02_reset = (TextView) findViewById(R.id.tv_person_02_reset);
        tv_person_02_reset.setOnClickListener(this);
        tv_person_03_find = (TextView) findViewById(R.id.tv_person_03_find);
        tv_person_03_find.setOnClickListener(this);
        tv_04_protect = (TextView) findViewById(R.id.tv_04_protect);
        tv_04_protect.setOnClickListener(this);
        tv_change_tel = (TextView) findViewById(R.id.tv_change_tel);
        tv_change_tel.setOnClickListener(this);
        _person_06_logout = (TextView) findViewById(R.id._person_06_logout);
        _person_06_logout.setOnClickListener(this);
        tv_07_bind_email = (TextView) findViewById(R.id.tv_07_bind_email);
        tv_07_bind_email.setOnClickListener(this);
        tv_08_bind_per = (TextView) findViewById(R.id.tv_08_bind_per);
        tv_08_bind_per.setOnClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // Rows with no target screen yet (protection, email, and the last binding row) only show a
        // toast and stay on this screen.
        switch (view.getId()) {
            //返回
            case R.id.iv_left:
                finish();
                break;

            //个人头像
            case R.id.civ_head_pic:
                IntentUtil.showIntent(this, PersonDataActivity.class);
                break;

            //账户
            case R.id.tv_person_01_count:
                IntentUtil.showIntent(this, RegistActivity.class);
                break;

            //密码重置
            case R.id.tv_person_02_reset:
                IntentUtil.showIntent(this, ResetPasswordActivity.class);
                break;

            //密码找回
            case R.id.tv_person_03_find:
                IntentUtil.showIntent(this, ForgetPasswordActivity.class);
                break;

            case R.id.tv_04_protect:
                ToastUtil.showToast("敬请期待");
                break;

            //更换手机
            case R.id.tv_change_tel:
                IntentUtil.showIntent(this, ResetTelephoneActivity.class);
                break;

            //退出登录
            case R.id._person_06_logout:
                // Logout hands the reset of stored session values to SPUtils and then closes this
                // screen, so the stale header is never shown again here.
                SPUtils.reSetSPMessage();
                finish();
                break;

            //绑定邮箱
            case R.id.tv_07_bind_email:
                ToastUtil.showToast("敬请期待");
                break;

            case R.id.tv_08_bind_per:
                ToastUtil.showToast("敬请期待");
                break;
        }
    }


    private void testToken() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing in onStart rather than in initView means the header updates each time the
        // user comes back from PersonDataActivity, RegistActivity and the other screens started
        // here.
        setMessageHead();
    }

    private void setMessageHead() {
        //获取头像
        DQPictureUtil.loadPicture(MyacountActivity.this, SPUtils.getString("headPicture", "noUrl"), civ_head_pic);
        //获取登录状态
        String userid = SPUtils.getString("userId", "-1");
        // Only the sentinel "-1" (the default when no id is stored) means logged out; any other
        // stored string, including an empty one, is treated as logged in.
        if (userid != null && !userid.equals("-1")) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        showRemindText(isLogin);

    }

    /**
     * 统一处理登录状态改变过来的问题
     *
     * @param isLogin
     */
    public void showRemindText(boolean isLogin) {
        // The logged-in branch fills name and phone from stored values and then starts the balance
        // request. The logged-out branch changes only the remind text and the three figures, so
        // tv_count_text and tv_recommendation keep what they last showed.
        if (isLogin) {
            String stringName = SPUtils.getString("userName", "");
            if (TextUtils.isEmpty(stringName)) {
                tv_login_remind.setText("请设置个人信息");
            } else {
                tv_login_remind.setText(stringName);
            }
            // If no phone number is stored, the count line falls back to the login prompt text.
            tv_count_text.setText(SPUtils.getString("telNum", "请登录"));
            getbanlace();

        } else {
            tv_login_remind.setText("请登录");
            setWelfare("0", "0", "0");
        }

    }

    /**
     * Runs only after showRemindText has found a stored userId. The id is wrapped in a Userid bean
     * and serialised by RetrofitUtils into the request body.
     */
    private void getbanlace() {
        String userId = SPUtils.getString("userId", "no");
        Userid userid = new Userid();
        userid.setUserId(userId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(userid);
        AppPersonCenterAPI balance = RetrofitUtils.create(AppPersonCenterAPI.class);
        Call<GetBalanceres> call = balance.getBalance(requestBody);
        // enqueue returns immediately. The callback later writes straight into the text views, so
        // the figures briefly keep their previous values until the reply arrives.
        call.enqueue(new Callback<GetBalanceres>() {
            @Override
            public void onResponse(Call<GetBalanceres> call, Response<GetBalanceres> response) {
                // Only a non-null body with code 1 counts as success. Any other code, or an empty
                // body, shows "0" for all three figures and leaves the referral code untouched.
                if (response.body() != null && response.body().getCode() == 1) {
                    GetBalanceres.DataBean data = response.body().getData();
                    //我的基金
                    BigDecimal myMoney = data.getMyMoney();
                    //我的积分
                    BigDecimal myIntegral = data.getMyIntegral();
                    //公益基金
                    String commonwealIntegral = data.getCommonwealIntegral();
                    // Concatenating with "" uses BigDecimal.toString. For example, a balance of
                    // 12.50 is shown as "12.50", and a null amount would show the text "null".
                    setWelfare(myMoney + "", myIntegral + "", commonwealIntegral);
                    String referralCode = data.getReferralCode();
                    //设置推荐码
                    tv_recommendation.setText(referralCode);

                } else {
                    setWelfare("0", "0", "0");
                }
            }

            // On network failure nothing is written, so the views keep whatever they showed before
            // the request.
            @Override
            public void onFailure(Call<GetBalanceres> call, Throwable t) {

            }
        });
    }

    /**
     * 设置三个的福利的值
     *
     * @param tv_welfare
     * @param tv_jade_welfare
     * @param tv_pulic_welfare
     */
    private void setWelfare(String tv_welfare, String tv_jade_welfare, String tv_pulic_welfare) {

        this.tv_welfare.setText(tv_welfare);
        this.tv_jade_welfare.setText(tv_jade_welfare);
        this.tv_pulic_welfare.setText(tv_pulic_welfare);
    }
}
