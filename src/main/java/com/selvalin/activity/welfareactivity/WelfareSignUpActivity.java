/*
 * Signs the current user up for one welfare activity in two network steps. The activity id comes
 * from the launching intent, and initData fails the page with ERROR when it is missing.
 * getRegisterCode checks the phone number and login state, starts a 60-count button timer, and
 * requests an SMS code. It stores the returned key in currentData. welfareSignUp will not send
 * anything until that key exists. It then posts the name, phone, key, typed code and the four
 * label answers. On success it opens WelfareSignUpPicActivity with the returned image path and
 * closes this screen. onDestroy stops the running timer.
 */
package com.selvalin.activity.welfareactivity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.bean.LabelBean;
import com.selvalin.bean.fresh.WelfareSignUp;
import com.selvalin.bean.personcenter.SendSMSreq;
import com.selvalin.bean.personcenter.SendSMSres;
import com.selvalin.bean.personcenter.UserRegisterreq;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.VerificationCodeTextView;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des:福利活动报名页
 */
public class WelfareSignUpActivity extends BaseActivity2 implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private EditText et_enroll_name,et_tip,et_telephone_number,et_input_code;
    private TextView tv_get_register_code;
    private Button bt_register;
    private VerificationCodeTextView timer;

    /**
     * Holds the key from the last successful SMS response; a null key is how welfareSignUp knows
     * no code has been requested yet.
     */
    private SendSMSres.DataBean currentData = new SendSMSres.DataBean();
    /**
     * Read from the "activeId" extra in initData and sent with both the SMS request and the
     * sign-up request.
     */
    private String activeId=null;

    private LinearLayout ll_label_contain;
    private LinearLayout ll_laber1,ll_laber2,ll_laber3,ll_laber4;
    private TextView tv_laber1,tv_laber2,tv_laber3,tv_laber4;
    private EditText te_laber1,te_laber2,te_laber3,te_laber4;
    private LabelBean labelBean;
    private int labelNumber=0;
    private Map<String,String> labelMap=new ArrayMap<>();


    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);
        View view = View.inflate(this, R.layout.activity_welfare_sign_up, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("报名活动");
        tv_right=(TextView)view.findViewById(R.id.tv_right);
        tv_right.setText("");
        et_enroll_name=(EditText)view.findViewById(R.id.et_enroll_name);
        et_tip=(EditText)view.findViewById(R.id.et_tip);
        et_telephone_number=(EditText)view.findViewById(R.id.et_telephone_number);
        et_input_code=(EditText)view.findViewById(R.id.et_input_code);
        tv_get_register_code=(TextView)view.findViewById(R.id.tv_get_register_code);
        tv_get_register_code.setOnClickListener(this);
        bt_register=(Button)view.findViewById(R.id.bt_register);
        bt_register.setOnClickListener(this);
        ll_label_contain=(LinearLayout)view.findViewById(R.id.ll_label_contain);
        ll_laber1=(LinearLayout) view.findViewById(R.id.ll_laber1);
        ll_laber2=(LinearLayout) view.findViewById(R.id.ll_laber2);
        ll_laber3=(LinearLayout) view.findViewById(R.id.ll_laber3);
        ll_laber4=(LinearLayout) view.findViewById(R.id.ll_laber4);
        tv_laber1=(TextView)view.findViewById(R.id.tv_laber1);
        tv_laber2=(TextView)view.findViewById(R.id.tv_laber2);
        tv_laber3=(TextView)view.findViewById(R.id.tv_laber3);
        tv_laber4=(TextView)view.findViewById(R.id.tv_laber4);
        te_laber1=(EditText)view.findViewById(R.id.te_laber1);
        te_laber2=(EditText)view.findViewById(R.id.te_laber2);
        te_laber3=(EditText)view.findViewById(R.id.te_laber3);
        te_laber4=(EditText)view.findViewById(R.id.te_laber4);

        // Up to four optional field titles come from the intent; each non-empty one reveals its
        // matching row, so passing only laber1 and laber3 shows rows 1 and 3.
        String laber1 = getIntent().getStringExtra("laber1");
        String laber2 = getIntent().getStringExtra("laber2");
        String laber3 = getIntent().getStringExtra("laber3");
        String laber4 = getIntent().getStringExtra("laber4");
        if(laber1!=null&&!"".equals(laber1)){
            setView(laber1,ll_laber1,tv_laber1,te_laber1);
        }if(laber2!=null&&!"".equals(laber2)){
            setView(laber2,ll_laber2,tv_laber2,te_laber2);
        }if(laber3!=null&&!"".equals(laber3)){
            setView(laber3,ll_laber3,tv_laber3,te_laber3);
        }if(laber4!=null&&!"".equals(laber4)){
            setView(laber4,ll_laber4,tv_laber4,te_laber4);
        }
        return view;
    }

    /**
     * Only makes the row visible and sets its title; the edit field is left untouched, and its
     * text is read later in welfareSignUp.
     */
    private void setView(String label, LinearLayout labelLayout, TextView labelText, EditText labelEdit) {
        labelLayout.setVisibility(View.VISIBLE);
        labelText.setText(label);
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        activeId = getIntent().getStringExtra("activeId");
        // Without an activity id the page loads as ERROR, so neither request can run with a null
        // id from the normal flow.
        if(activeId==null){
            return LoadingPager.LoadedResult.ERROR;
        }
        labelBean = (LabelBean) getIntent().getSerializableExtra("LabelBean");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_get_register_code:
                getRegisterCode();
                break;
            case R.id.bt_register:
                welfareSignUp();
                break;
        }
    }

    private void getRegisterCode() {
        String number = et_telephone_number.getText().toString().trim();
        // Only the length is checked after trimming: any 11-character input passes, and 10 or 12
        // characters gets the "wrong phone number" toast.
        if(number.length()!=11){
            ToastUtil.showToast(this,"请输入正确的手机号");
        }else{
            String userid = SPUtils.getString("userId","no");
            // "no" is the default used when no userId is stored, so it means the user is not
            // logged in and gets the login prompt instead.
            if("no".equals(userid)){
                ToastUtil.showToastLogin();
            }else{
                if(activeId==null){
                    ToastUtil.showToast("报名活动有误");
                    return;
                }
                // The countdown starts before the request is sent and is not cancelled if the
                // request fails, so the button still waits out the count of 60.
                timer = new VerificationCodeTextView(this);
                timer.setCount(60);
                timer.startAnim(tv_get_register_code);
                SendSMSreq sendSMSreq = new SendSMSreq();
                sendSMSreq.setUserId(userid);
                sendSMSreq.setActiveId(activeId);
                sendSMSreq.setTelNum(number);
                // Type "9" is the SMS purpose code sent to the server for this request; the same
                // call is used elsewhere with other values.
                sendSMSreq.setType("9");
                RequestBody requestBody = RetrofitUtils.getRequestBody(sendSMSreq);
                Call<SendSMSres> sendSMSresCall = RetrofitUtils.create(AppPersonCenterAPI.class).sendSMS(requestBody);
                sendSMSresCall.enqueue(new Callback<SendSMSres>() {
                    @Override
                    public void onResponse(Call<SendSMSres> call, Response<SendSMSres> response) {
                        try{
                            SendSMSres sendSMSres = response.body();
                            // An empty body and a code other than 1 both stop here, so currentData
                            // keeps its previous key, which may still be null.
                            if(sendSMSres==null){
                                ToastUtil.showToast("获取验证码错误");
                                return;
                            }
                            if(sendSMSres.getCode()!=1){
                                ToastUtil.showToast(sendSMSres.getMessage());
                                return;
                            }
                            if(sendSMSres.getCode()!=1){
                                ToastUtil.showToast(WelfareSignUpActivity.this,"获取验证码错误");
                                return;
                            }
                            // The response code and key are copied into currentData; a missing
                            // data object throws here and is reported by the catch as a failed
                            // fetch.
                            String code = sendSMSres.getData().getCode();
                            String key = sendSMSres.getData().getKey();
                            currentData.setCode(code);
                            currentData.setKey(key);
                        }catch (Exception e){
                            ToastUtil.showToast(WelfareSignUpActivity.this,"获取验证码失败");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<SendSMSres> call, Throwable t) {
                        ToastUtil.showToast(WelfareSignUpActivity.this,"获取验证码失败");
                    }
                });
            }
        }
    }

    /**
     * Checks run in order: name, then phone length, then that an SMS key exists, then that a code
     * was typed. The first failure shows a toast and nothing is sent.
     */
    private void welfareSignUp() {
        String enrollName = et_enroll_name.getText().toString().trim();
        if(TextUtils.isEmpty(enrollName)){
            ToastUtil.showToast(this,"请输姓名");
            return;
        }
        String number = et_telephone_number.getText().toString().trim();
        if(number.length()!=11){
            ToastUtil.showToast(this,"请输入正确的手机号");
            return;
        }
        // Because the key is only set after a successful SMS response, pressing register before
        // requesting a code (or after a failed request) stops here.
        if(currentData.getKey()==null){
            ToastUtil.showToast(this,"请先获取验证码");
            return;
        }

        String inputCode = et_input_code.getText().toString().trim();
        if(TextUtils.isEmpty(inputCode)){
            ToastUtil.showToast(this,"请输入正确的验证码");
        }else{
            UserRegisterreq userRegisterreq = new UserRegisterreq();
            userRegisterreq.setActiveId(activeId);
            // The userId is read again at submit time with the same "no" default; the login check
            // in getRegisterCode is not repeated here.
            userRegisterreq.setUserId(SPUtils.getString("userId","no"));
            userRegisterreq.setJoinName(enrollName);
            userRegisterreq.setTelNum(number);
            userRegisterreq.setKey(currentData.getKey());
            userRegisterreq.setCode(inputCode);
            // All four label texts are sent even for rows that stayed hidden, so unused labels go
            // out as empty strings.
            userRegisterreq.setLaber1(te_laber1.getText().toString());
            userRegisterreq.setLaber2(te_laber2.getText().toString());
            userRegisterreq.setLaber3(te_laber3.getText().toString());
            userRegisterreq.setLaber4(te_laber4.getText().toString());
            RequestBody requestBody = RetrofitUtils.getRequestBody(userRegisterreq);
            Call<Object> codeAndMessageCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareActSignUp(requestBody);
            codeAndMessageCall.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {
                    // parseResponse reports any problem through the listener, which just shows its
                    // message, and then returns a value checked below.
                    WelfareSignUp welfareSignUp = RetrofitUtils.parseResponse(WelfareSignUp.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                        @Override
                        public void loadResult(int result, String tipMessage) {
                            ToastUtil.showToast(tipMessage);
                        }
                    });
                    // Null or a code other than 1 ends the flow here and the screen stays open, so
                    // the user can correct input and try again.
                    if (welfareSignUp == null || welfareSignUp.getCode() != 1) {
                        return;
                    }

                    try {
                        String picPath = welfareSignUp.getData().getJoinCodePath();
                        // On success the returned image path is passed under the "pic" extra and
                        // this screen closes straight after starting the next one.
                        IntentUtil.showIntent(WelfareSignUpActivity.this, WelfareSignUpPicActivity.class, "pic", picPath);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If reading the result or opening the image screen throws, the screen
                        // still closes, but only after 2000 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                }
                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // A network failure only shows a toast; currentData keeps its key, so the user
                    // can press register again without a new code.
                    ToastUtil.showToast(WelfareSignUpActivity.this,"报名失败，请检查网络后重试");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is only created once a valid, logged-in code request starts, so it can still be
        // null here.
        if(timer!=null){
            timer.stopAnim();
        }
    }

}
