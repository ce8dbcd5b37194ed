/*
 * Builds the user-centre screen: it wires every entry's clicks to this fragment and, on each
 * resume, reloads the avatar, name and phone from SPUtils and sets the login flag. It then shows
 * or hides management entries by the stored orgTypeId. When logged in, it fetches the balance over
 * Retrofit and fills the three welfare counters, otherwise it shows zeros. Most entries go through
 * checkLogin, which opens the target activity or the login screen depending on the flag set in
 * onResume. The live entry asks for confirmation, creates a live stream on the server, and opens
 * the player with the returned stream data.
 */
package com.selvalin.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.TXIM.MyLiveListActivity;
import com.selvalin.TXLivePlay.LivePullActivity;
import com.selvalin.activity.kstreet.KStreetManagerListActivity;
import com.selvalin.activity.personcenter.AboutUs2Activity;
import com.selvalin.activity.personcenter.CommuntyControlActivity;
import com.selvalin.activity.personcenter.LoginActivity;
import com.selvalin.activity.personcenter.MyIncomeActivity;
import com.selvalin.activity.personcenter.MyPayCodeActivity;
import com.selvalin.activity.personcenter.MyPurseActivity;
import com.selvalin.activity.personcenter.MyVideoOfBuyActivity;
import com.selvalin.activity.personcenter.MyacountActivity;
import com.selvalin.activity.personcenter.OneToOnePersonActivity;
import com.selvalin.activity.personcenter.PersonDataActivity;
import com.selvalin.activity.personcenter.SettingActivity;
import com.selvalin.activity.personcenter.ShoppingMessageActivity;
import com.selvalin.activity.personcenter.SignDayActivity;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.Userid;
import com.selvalin.bean.kstreet.CreateLiveres;
import com.selvalin.bean.kstreet.LiveParameterBean;
import com.selvalin.bean.personcenter.GetBalanceres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonFragmentNew extends BaseFragment implements View.OnClickListener {


    /**
     * Clicking the avatar opens the personal data page, gated by login like most entries.
     */
    private CircleImageView civ_head_pic;
    private ImageView iv_left;
    private TextView tv_right;
    private TextView tv_title_name;
    private TextView tv_login_remind;
    private TextView tv_count_text;
    private TextView tv_welfare;
    private TextView tv_jade_welfare;
    private TextView tv_pulic_welfare;
    /**
     * Set only by setMessageHead on resume, and read by checkLogin on every click, so gating
     * reflects the stored userId as of the last resume.
     */
    private boolean isLogin = false;
    private TextView tv_person_01_count;
    private TextView tv_02_welfare;
    private TextView tv_03_shopping_message;
    private TextView tv_04_favourate;
    private TextView tv_my_video;
    private TextView tv_06_setting;
    private TextView tv_my_pay_code;
    private TextView tv_07_sign_in;
    private TextView tv_person_message;
    private TextView tv_09_about_us;
    private TextView tv_10_class_control;
    private TextView tv_11_clothes_control;
    private TextView tv_12_community_control;
    private TextView tv_13_to_money;
    private TextView tv_14_live;
    /**
     * Container for the management entries; userOfKind shows it together with the entries that
     * match the organisation type.
     */
    private LinearLayout ll_contain_3;
    private TextView tv_15_clothes_live;

    @Override
    public View initView() {
        // Inflated with a null parent, so the layout's own root attributes decide its size.
        View inflate = View.inflate(getActivity(), R.layout.fragment_mime_new, null);
        iv_left = inflate.findViewById(R.id.iv_left);
        // The left button is hidden; onClick has no case for its id, so a click would fall through
        // the switch and do nothing.
        iv_left.setVisibility(View.GONE);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) inflate.findViewById(R.id.tv_title_name);
        tv_title_name.setText("用户中心");
        tv_right = (TextView) inflate.findViewById(R.id.tv_right);
        // Spaces keep the right slot in the title bar filled, and its listener is deliberately
        // empty.
        tv_right.setText("    ");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        civ_head_pic = inflate.findViewById(R.id.civ_head_pic);
        civ_head_pic.setOnClickListener(this);
        tv_login_remind = (TextView) inflate.findViewById(R.id.tv_login_remind);
        tv_count_text = (TextView) inflate.findViewById(R.id.tv_count_text);
        tv_welfare = (TextView) inflate.findViewById(R.id.tv_welfare);
        tv_jade_welfare = (TextView) inflate.findViewById(R.id.tv_jade_welfare);
        tv_pulic_welfare = (TextView) inflate.findViewById(R.id.tv_pulic_welfare);
        tv_person_01_count = (TextView) inflate.findViewById(R.id.tv_person_01_count);
        tv_person_01_count.setOnClickListener(this);
        tv_02_welfare = (TextView) inflate.findViewById(R.id.tv_02_welfare);
        tv_02_welfare.setOnClickListener(this);
        tv_03_shopping_message = (TextView) inflate.findViewById(R.id.tv_03_shopping_message);
        tv_03_shopping_message.setOnClickListener(this);
        tv_04_favourate = (TextView) inflate.findViewById(R.id.tv_04_favourate);
        tv_04_favourate.setOnClickListener(this);
        tv_my_video = (TextView) inflate.findViewById(R.id.tv_my_video);
        tv_my_video.setOnClickListener(this);
        tv_06_setting = (TextView) inflate.findViewById(R.id.tv_06_setting);
        tv_06_setting.setOnClickListener(this);
        tv_my_pay_code = (TextView) inflate.findViewById(R.id.tv_my_pay_code);
        tv_my_pay_code.setOnClickListener(this);
        tv_07_sign_in = (TextView) inflate.findViewById(R.id.tv_07_sign_in);
        tv_07_sign_in.setOnClickListener(this);
        tv_person_message = (TextView) inflate.findViewById(R.id.tv_person_message);
        tv_person_message.setOnClickListener(this);
        tv_09_about_us = (TextView) inflate.findViewById(R.id.tv_09_about_us);
        tv_09_about_us.setOnClickListener(this);
        tv_10_class_control = (TextView) inflate.findViewById(R.id.tv_10_class_control);
        tv_10_class_control.setOnClickListener(this);
        tv_11_clothes_control = (TextView) inflate.findViewById(R.id.tv_11_clothes_control);
        // The clothes-live entry is looked up here together with the clothes-control entry because
        // the same organisation type shows both.
        tv_15_clothes_live = (TextView) inflate.findViewById(R.id.tv_15_clothes_live);
        tv_11_clothes_control.setOnClickListener(this);
        tv_15_clothes_live.setOnClickListener(this);
        tv_12_community_control = (TextView) inflate.findViewById(R.id.tv_12_community_control);
        tv_12_community_control.setOnClickListener(this);
        tv_13_to_money = (TextView) inflate.findViewById(R.id.tv_13_to_money);
        tv_13_to_money.setOnClickListener(this);
        tv_14_live = (TextView) inflate.findViewById(R.id.tv_14_live);
        tv_14_live.setOnClickListener(this);
        ll_contain_3 = (LinearLayout) inflate.findViewById(R.id.ll_contain_3);

        return inflate;
    }

    // 根据 orgTypeId 显示对应的管理入口
    private void userOfKind() {
        // An empty default means nobody has stored a type, and that goes to the final branch,
        // which hides everything.
        String orgTypeId = SPUtils.getString("orgTypeId", "");
        if("14".equals(orgTypeId)){
            ll_contain_3.setVisibility(View.VISIBLE);
            tv_12_community_control.setVisibility(View.VISIBLE);
        }else if("10".equals(orgTypeId)||"56".equals(orgTypeId)||"57".equals(orgTypeId)||"58".equals(orgTypeId)){
            ll_contain_3.setVisibility(View.VISIBLE);
            tv_10_class_control.setVisibility(View.VISIBLE);
            tv_13_to_money.setVisibility(View.VISIBLE);
            tv_14_live.setVisibility(View.VISIBLE);
        }else if("62".equals(orgTypeId)){
            ll_contain_3.setVisibility(View.VISIBLE);
            tv_11_clothes_control.setVisibility(View.VISIBLE);
            tv_15_clothes_live.setVisibility(View.VISIBLE);
        }else {
            ll_contain_3.setVisibility(View.GONE);
            tv_12_community_control.setVisibility(View.GONE);
            tv_10_class_control.setVisibility(View.GONE);
            tv_13_to_money.setVisibility(View.GONE);
            tv_11_clothes_control.setVisibility(View.GONE);
            tv_14_live.setVisibility(View.GONE);
            tv_15_clothes_live.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Ids with no case here, such as the hidden left button, are ignored.
        switch (v.getId()) {
            case R.id.civ_head_pic:

                checkLogin(PersonDataActivity.class);
                break;
            case R.id.tv_person_01_count:
                checkLogin(MyacountActivity.class);
                break;
            case R.id.tv_02_welfare:
                checkLogin(MyPurseActivity.class);
                break;
            case R.id.tv_03_shopping_message:
                checkLogin(ShoppingMessageActivity.class);
                break;
            case R.id.tv_04_favourate:
                // This entry only shows a "coming soon" toast and opens nothing.
                ToastUtil.showToast("敬请期待");
                break;
            case R.id.tv_my_video:
                checkLogin(MyVideoOfBuyActivity.class);
                break;
            case R.id.tv_my_pay_code:
                checkLogin(MyPayCodeActivity.class);
                break;
            case R.id.tv_06_setting:
                checkLogin(SettingActivity.class);
                break;
            case R.id.tv_07_sign_in:
                checkLogin(SignDayActivity.class);

                break;
            case R.id.tv_09_about_us:
                // About-us is the one entry opened without the login check.
                IntentUtil.showIntent(getActivity(), AboutUs2Activity.class);
                break;
            case R.id.tv_10_class_control:
                checkLogin(OneToOnePersonActivity.class);
                break;
            case R.id.tv_13_to_money:
                checkLogin(MyIncomeActivity.class);
                break;
            case R.id.tv_11_clothes_control:
                checkLogin(KStreetManagerListActivity.class);
                break;
            case R.id.tv_12_community_control:
                checkLogin(CommuntyControlActivity.class);
                break;
            case R.id.tv_14_live:
                checkLogin(MyLiveListActivity.class);
                break;
            case R.id.tv_15_clothes_live:
                // Starting a live stream needs an explicit confirmation. Only confirm calls
                // createLive, and cancel just shows a toast, so no request goes out.
                DQUtilOne.toTip(getActivity(),                       "立即开始直播吗?"
                        , new DQUtilOne.ConfirmAndCancel() {
                            @Override
                            public void confirm(String val) {
                                createLive();

                            }

                            @Override
                            public void cancel(String val) {
                                ToastUtil.showToast("取消开播");
                            }
                        });

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the login or profile pages picks up newly stored
        // user data before the next click is gated.
        setMessageHead();
        // Called after the header refresh, on each resume, so a changed orgTypeId is applied when
        // the user comes back to this tab.
        userOfKind();
    }

    private void setMessageHead() {
        // The "noUrl" default is passed straight to the loader when no head picture is stored.
        DQPictureUtil.loadPicture(getActivity(), SPUtils.getString("headPicture", "noUrl"), civ_head_pic);
        String userid = SPUtils.getString("userId", "-1");
        // A userId of "-1" is the logged-out marker. For example, "-1" sets isLogin to false,
        // while any other stored value such as "1024" sets it to true.
        if (userid != null && !userid.equals("-1")) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        showRemindText(isLogin);
    }

    /**
     * Fills the header for the given state. Only the logged-in path starts a network request, and
     * the logged-out path resets the counters synchronously.
     */
    public void showRemindText(boolean isLogin) {
        if (isLogin) {
            String stringName = SPUtils.getString("userName", "");
            // An empty stored name asks the user to set up their profile instead of showing a
            // blank.
            if(TextUtils.isEmpty(stringName)){
                tv_login_remind.setText("请设置个人信息");
            }else {
                tv_login_remind.setText(stringName);
            }
                // The phone line falls back to the login prompt if no telNum is stored, even when
                // logged in.
                tv_count_text.setText(SPUtils.getString("telNum", "请登录"));
            // Balance is fetched after the text is set, so the counters update asynchronously once
            // the reply arrives.
            getbanlace();
        } else {
            tv_login_remind.setText("请登录");
            tv_count_text.setText("请登录");
            setWelfare("0","0","0");
        }
    }

    /**
     * Posts the stored userId and, on reply, fills the three counters. A "no" default is sent
     * as-is if no id is stored, although this path runs only after setMessageHead found one.
     */
    private void getbanlace() {
        String userId = SPUtils.getString("userId", "no");
        Userid userid = new Userid();

        userid.setUserId(userId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(userid);
        Call<GetBalanceres> balance = RetrofitUtils.
                create(AppPersonCenterAPI.class).
                        getBalance(requestBody);
        balance.enqueue(new Callback<GetBalanceres>() {
            @Override
            public void onResponse(Call<GetBalanceres> call, Response<GetBalanceres> response) {
                // Code 1 is the success marker; a missing body or any other code resets all three
                // counters to "0".
                if (response.body() != null && response.body().getCode() == 1) {
                    GetBalanceres.DataBean data = response.body().getData();

                    BigDecimal myMoney = data.getMyMoney();
                    BigDecimal myIntegral = data.getMyIntegral();
                    String commonwealIntegral = data.getCommonwealIntegral();

                    // The BigDecimal values are turned into text by string concatenation, which
                    // uses their toString. For example, 12.50 becomes "12.50" with its scale kept,
                    // while the community value is already a string.
                    setWelfare("" + myMoney, "" + myIntegral, commonwealIntegral);

                    data.getReferralCode();

                } else {

                    setWelfare("0","0","0");
                }
            }

            // On a network failure the counters keep whatever they last showed.
            @Override
            public void onFailure(Call<GetBalanceres> call, Throwable t) {

            }
        });


    }

    /**
     * Sends the stored userId to create a live session and, on success, opens the player with the
     * stream details. It is reached only from the confirmed dialog.
     */
    public void createLive() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        String id = SPUtils.getString("userId", "no");
        baseRequestBean.setAppUserId(id);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class)
                .createLive(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse converts the untyped body into CreateLiveres; the listener passed
                // in ignores its state callback, so this method reports errors through the null
                // check and code below.
                CreateLiveres createLiveres = RetrofitUtils.parseResponse(CreateLiveres.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int state, String msg) {
                    }
                });
                if (createLiveres == null) {
                    ToastUtil.showToast("开播失败");

                    return;
                }

                // With code 1 but no data, nothing is shown or started.
                if (createLiveres.getCode() == 1) {
                    CreateLiveres.DataBean data = createLiveres.getData();
                    if (data != null) {
                        // the user may have left the screen before the reply
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), LivePullActivity.class);
                        LiveParameterBean bean = new LiveParameterBean();
                        // All the player needs is copied field by field from the reply into a
                        // bean, which travels to LivePullActivity as the "LiveParameterBean"
                        // extra.
                        bean.setStatus(data.getStatus());
                        bean.setStreamId(data.getStreamId());
                        bean.setStreamName(data.getStreamName());
                        bean.setStreamUrl(data.getStreamingUrl());
                        bean.setiMgroupId(data.getIMgroupId());
                        LogUtils.showCurrentClassLog(PersonFragmentNew.class,"url 1 = "+data.getStreamingUrl());
                        // Marks this fragment as the launcher of the player, with the value 1.
                        bean.setFromClass(1);
                        intent.putExtra("LiveParameterBean", bean);
                        startActivity(intent);
                    }
                } else {
                    // Any non-1 code shows the server's own message.
                    ToastUtil.showToast(createLiveres.getMessage());

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });

    }

    /**
     * The order of arguments is balance, then integral, then community points, each written
     * verbatim into its counter.
     */
    private void setWelfare(String welfare, String jadeWelfare, String publicWelfare) {
        tv_welfare.setText(welfare);
        tv_jade_welfare.setText(jadeWelfare);
        tv_pulic_welfare.setText(publicWelfare);
    }

    /**
     * Opens clx if the user is logged in, otherwise the login screen. It always returns null, so
     * callers use it only for this side effect.
     */
    public <T> T checkLogin(Class<T> clx) {
        if (isLogin) {
            IntentUtil.showIntent(baseFragmentActivity, clx);
        } else {
            IntentUtil.showIntent(baseFragmentActivity, LoginActivity.class);
        }
        return null;
    }


}
