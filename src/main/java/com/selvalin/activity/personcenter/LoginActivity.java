/*
 * Logs a user in on a screen that offers phone-and-password sign-in and WeChat authorization, then
 * stores the returned profile and closes. Password login checks the two fields, sends a request
 * through Retrofit and passes the response to parseuserLogin. WeChat login goes through ShareSDK,
 * whose listener turns the returned user map into a LoginThreeBean and asks the server whether
 * that account is bound to a phone. A bound account goes through the same parseuserLogin path,
 * while an unbound one opens LoginToBindTelActivity, whose outcome arrives in onActivityResult.
 * parseuserLogin writes profile fields to SPUtils, posts the data on EventBus, starts building a
 * QR bitmap and schedules finish.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.LoginThreeBean;
import com.selvalin.bean.personcenter.UserLoginreq;
import com.selvalin.bean.personcenter.UserLoginres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.DQUtilResource;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.QRCodeUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button bt_login;
    private EditText et_number;
    private EditText et_password;
    private TextView tv_forget;
    private ImageView iv_login_we_chat;
    private ImageView iv_login_qq;
    /**
     * Created on the first WeChat tap and reused afterwards, so repeated taps attach the same
     * listener instance.
     */
    private MyPlatformActionListener platformListener;
    /**第三方登录类型，1表示微信登录*/
    private static int LOGIN_TYPE = 1;

    @Override
    public int intiLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left= (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name= (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("登录");
        tv_right= (TextView) findViewById(R.id.tv_right);
        tv_right.setText("注册");
        tv_right.setOnClickListener(this);

        bt_login= (Button) findViewById(R.id.bt_login);
        et_number= (EditText) findViewById(R.id.et_number);
        et_password= (EditText) findViewById(R.id.et_password);
        // Only the password length drives the login button's look and clickability; the phone
        // field has no watcher, so its check happens in login().
        et_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Six characters enable the button, matching the lower bound that login()
                // enforces; for example, typing "abc12" keeps it gray and unclickable, and one
                // more character turns it on. The 20-character upper bound is not checked here.
                if (s.length()>=6){
                    bt_login.setBackgroundResource(R.drawable.selector_bt_theme);
                    bt_login.setTextColor(DQUtilResource.getColor(R.color.dq_theme_bt_selected_text));
                    bt_login.setClickable(true);
                }else{
                    bt_login.setBackgroundResource(R.drawable.selector_bt_theme_gray);
                    bt_login.setTextColor(DQUtilResource.getColor(R.color.dq_theme_bt_selected_text_no));
                    bt_login.setClickable(false);
                }
            }
        });
        bt_login.setOnClickListener(this);
        tv_forget= (TextView) findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);
        iv_login_we_chat= (ImageView) findViewById(R.id.iv_login_we_chat);
        iv_login_we_chat.setOnClickListener(this);
        iv_login_qq= (ImageView) findViewById(R.id.iv_login_qq);
        iv_login_qq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each id maps to one action; a click from a view with no case here does nothing.
        switch (v.getId()){
            case R.id.bt_login:
                login();
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                IntentUtil.showIntent(LoginActivity.this, RegistActivity.class);
                break;
            case R.id.tv_forget:
                IntentUtil.showIntent(LoginActivity.this,ForgetPasswordActivity.class);
                break;
            case R.id.iv_login_we_chat:
                loginWechat();
                break;
        }
    }

    @Override
    public void initData() {

    }

    //用户登录 组件入参
    private void login() {
        // The trimmed input must be exactly 11 characters; only the length is checked, so
        // "1380013800a" passes this test.
        String number = et_number.getText().toString().trim();
        if (number.length()!=11){
            ToastUtil.showToast(LoginActivity.this, "请输入正确的手机号");
            return;
        }
        //用户密码
        String password = et_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)){
            ToastUtil.showToast(LoginActivity.this,"密码不能为空");
            return;
        }
        // After trimming, a password of 5 or of 21 characters stops here with a toast; lengths 6
        // through 20 go on to the request.
        if (password.length()<6||password.length()>20){
            ToastUtil.showToast(LoginActivity.this,"密码长度为6-20位");
            return;
        }
        //封装请求体
        UserLoginreq userLoginreq = new UserLoginreq();
        userLoginreq.setTelNum(number);
        userLoginreq.setPassword(password);
        // RetrofitUtils turns the request bean into a body, which is sent with the userLogin call
        // on AppPersonCenterAPI.
        RequestBody body = RetrofitUtils.getRequestBody(userLoginreq);
        Call<UserLoginres> call = RetrofitUtils.create(AppPersonCenterAPI.class).userLogin(body);
        //异步请求
        call.enqueue(new Callback<UserLoginres>() {
            @Override
            public void onResponse(Call<UserLoginres> call, Response<UserLoginres> response) {
                parseuserLogin(response);
            }

            @Override
            public void onFailure(Call<UserLoginres> call, Throwable t) {
                ToastUtil.showToast("登录失败");
            }
        });
    }
    //用户登陆 解析返回
    private void parseuserLogin(Response<UserLoginres> response) {
        // A null body covers both an empty reply and an HTTP error status, because Retrofit leaves
        // the body null when the status is not successful.
        if (response.body()==null){
            ToastUtil.showToast("登录失败");
            return;
        }
        UserLoginres res = response.body();
        // Any code other than 1 is treated as a rejection and its message is shown; only code 1
        // goes on to store the profile.
        if (res!=null&&res.getCode() != 1) {
            ToastUtil.showToast(res.getMessage());
            return;
        }
        UserLoginres userLoginres = response.body();
        UserLoginres.DataBean data = userLoginres.getData();
        // Each profile field is written to SPUtils under its own key; the three numeric fields use
        // putInt and the rest use putString.
        SPUtils.putString("userId",data.getUserId()+"");
        LogUtils.showCurrentClassLog((Class)LoginActivity.class,"userId = "+data.getUserId());
        SPUtils.putString("userName",data.getUserName());
        SPUtils.putString("telNum",data.getTelNum());
        SPUtils.putString("sex",data.getSex());
        SPUtils.putString("headPicture",data.getHeadPicture());
        SPUtils.putString("payPassword",data.getPayPassword());
        SPUtils.putString("orgTypeId",data.getOrgTypeId());
        SPUtils.putString("organiseId",data.getOrganiseId());
        SPUtils.putInt("communityBind",data.getCommunityBind());
        SPUtils.putInt("communityId",data.getCommunityId());
        SPUtils.putInt("isPublishActive",data.getIsPublishActive());
        SPUtils.putString("birthday",data.getBirthday());
        SPUtils.putString("selfSignature",data.getSelfSignature());
        SPUtils.putString("location",data.getLocation());
        // The Runnable is queued on the current thread's looper, so it runs after this method
        // returns: the EventBus post and showCode start before UserMessage is refreshed and the
        // activity finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                UserMessage.updataUserMessage();
                finish();
            }
        });
        // The whole DataBean is posted as the event, so subscribers receive the same object whose
        // fields were just stored.
        EventBus.getDefault().post(data);
        showCode(data.getUserId());
    }

    /**
     * @function 生成带头像的个人二维码
     */
    private void showCode(final String codeMessage) {
        // parseuserLogin writes the head picture URL to SPUtils just before calling this method,
        // so the value read back here belongs to the new login.
        String headPicture = SPUtils.getString("headPicture","");
        DQPictureUtil.getBitmap(LoginActivity.this, headPicture, new DQPictureUtil.Success() {
            @Override
            public void success(Bitmap head) {
                // The QR content is the user id passed in, 400 is passed as the size argument, and
                // the downloaded head image is used as the logo; a null result leaves
                // MyApplication.headCodeBitmap unchanged.
                Bitmap codeBitmap = QRCodeUtil.createQRCodeWithLogo(codeMessage,400,head);
                if (codeBitmap != null){
                    MyApplication.headCodeBitmap = codeBitmap;
                }
            }
        });
    }

    /**微信登录*/
    private void loginWechat() {
        // LOGIN_TYPE is static, so the value set here is what the listener's onComplete reads to
        // choose the parsing branch.
        LOGIN_TYPE = 1;
        if (platformListener == null){
            platformListener = new MyPlatformActionListener();
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.removeAccount(true);
        wechat.SSOSetting(false);//true不使用SSO授权，false使用SSO授权
        wechat.setPlatformActionListener(platformListener);
        // When the WeChat client is not installed, only a toast is shown and no authorization
        // request starts.
        if(!wechat.isClientValid()){
            ToastUtil.showToast("请先安装微信");
        }else{
            // showUser(null) requests the authorized user's own profile; the outcome arrives
            // through platformListener's onComplete, onError or onCancel.
            wechat.showUser(null);
        }
    }

    /**
     * Receives ShareSDK's authorization callbacks; errors and cancellation only show a toast,
     * while success goes through parseCompleteMessage and then isBindTel.
     */
    class MyPlatformActionListener implements PlatformActionListener {
        @Override
        public void onComplete(Platform plat, int i, HashMap<String, Object> map) {
            // A null map is only logged; no toast appears, so the screen stays as it was.
            if (map != null){
                LoginThreeBean loginThreeBean = parseCompleteMessage(map,LOGIN_TYPE);
                // staffNo is set only when the map has an "openid" key; without that key the
                // server check is skipped and a failure toast is shown.
                if (loginThreeBean.getStaffNo()!=null){
                    isBindTel(loginThreeBean);
                }else{
                    ToastUtil.showToast("快捷登录失败");
                }
            }else{
                LogUtils.showCurrentClassLog(LoginActivity.class, "map = null");
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.showToast("授权失败,请重新授权");
        }
        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.showToast("取消授权");
        }
    }
    //判断是否用第三方登录过，没登录过去绑定手机号
    private void isBindTel(final LoginThreeBean threeBean) {
        // The bean built from the WeChat profile, including otherUserType, is sent as the body of
        // loginIsBind.
        Call<UserLoginres> call =RetrofitUtils.create(AppEducationServerAPI.class).loginIsBind(RetrofitUtils.getRequestBody(threeBean));
        call.enqueue(new Callback<UserLoginres>() {
            @Override
            public void onResponse(Call<UserLoginres> call, Response<UserLoginres> response) {
                if (response.body() != null){
                    UserLoginres res =response.body();
                    // Unlike parseuserLogin, a code other than 1 stops here before the state
                    // check, so only accepted replies reach the bind decision.
                    if (res.getCode() != 1) {
                        ToastUtil.showToast(res.getMessage());
                        return;
                    }
                    if (res!=null&&res.getData()!=null){
                        UserLoginres.DataBean data = res.getData();
                        int state = data.getState();
                        // State 0 means the WeChat account has no phone number yet, so the user is
                        // sent to bind one; the type, other-user id, avatar URL and nickname are
                        // passed as string extras.
                        if (state == 0){ //state=0去绑定手机号
                            Intent intent = new Intent(LoginActivity.this,LoginToBindTelActivity.class);
                            intent.putExtra("otherUserType",threeBean.getOtherUserType());
                            intent.putExtra("otherUserId",String.valueOf(data.getOtherUserId()));
                            intent.putExtra("headUrl",String.valueOf(threeBean.getHeadimgurl()));
                            intent.putExtra("userName",String.valueOf(threeBean.getUserName()));
                            // Request code 99 is what onActivityResult matches to recognize the
                            // binding screen's result.
                            startActivityForResult(intent,99);
                        }else{ //否则直接登录
                            // Any other state is treated as an already bound account, and the same
                            // response is stored through the password-login path, which checks the
                            // code again (already 1 here) and writes the profile.
                            parseuserLogin(response);
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<UserLoginres> call, Throwable t) {
                ToastUtil.showToast("快捷登录失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request code 99 and result code 100 must match; any other result, such as a binding
        // screen closed without setting 100, is ignored.
        if (requestCode == 99&& resultCode == 100){
            // A missing extra reads as false, which leads to the toast asking the user to link the
            // phone again.
            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
            if (isSuccess){
                finish();
            }else{
                ToastUtil.showToast("请重新关联手机号");
            }
        }
    }

    /**解析授权登录用户信息*/
    private LoginThreeBean parseCompleteMessage(HashMap<String, Object> map, int loginType) {
        LoginThreeBean loginThreeBean = new LoginThreeBean();
        // Types 0 and 1 read the same four keys in the same way; any other type leaves every field
        // unset except otherUserType.
        switch (loginType){
            case 0:
                Set<Map.Entry<String, Object>> entries = map.entrySet();
                Iterator<Map.Entry<String, Object>> iterator = entries.iterator();
                while (iterator.hasNext()){
                    Map.Entry<String, Object> next = iterator.next();
                    String key = next.getKey();
                    if ("openid".equals(key)){
                        // String.valueOf turns a null value into the text "null", so a present
                        // "openid" key always gives a non-null staffNo. For example,
                        // {"openid":"ab12","nickname":"Ann","city":"X"} gives staffNo "ab12" and
                        // userName "Ann", and the unknown "city" key is ignored.
                        String openId = String.valueOf(next.getValue());
                        loginThreeBean.setStaffNo(openId);
                    }
                    else if ("nickname".equals(key)){
                        String nickName = String.valueOf(next.getValue());
                        loginThreeBean.setUserName(nickName);
                    } else if ("sex".equals(key)){
                        String sex = String.valueOf(next.getValue());
                        loginThreeBean.setSex(sex);
                    } else if ("headimgurl".equals(key)){
                        String headimgurl = String.valueOf(next.getValue());
                        loginThreeBean.setHeadimgurl(headimgurl);
                    }
                }
                break;
            case 1:
                Set<Map.Entry<String, Object>> entryset = map.entrySet();
                Iterator<Map.Entry<String, Object>> iterator1 = entryset.iterator();
                while (iterator1.hasNext()){
                    Map.Entry<String, Object> key = iterator1.next();
                    String keyName = key.getKey();
                    if ("openid".equals(keyName)) {
                        String openid = String.valueOf(key.getValue());
                        loginThreeBean.setStaffNo(openid);
                    }
                    else if ("nickname".equals(keyName)){
                        String nikename = String.valueOf(key.getValue());
                        loginThreeBean.setUserName(nikename);
                    }
                    else if ("sex".equals(keyName)){
                        String sex =String.valueOf(key.getValue());
                        loginThreeBean.setSex(sex);
                    }
                    else if ("headimgurl".equals(keyName)){
                        String userAvatar =String.valueOf(key.getValue());
                        loginThreeBean.setHeadimgurl(userAvatar);
                    }
                }
                break;
        }
        // The login type is stored as text, so 1 becomes "1", which isBindTel later passes on as
        // the otherUserType extra.
        loginThreeBean.setOtherUserType(String.valueOf(loginType));
        return loginThreeBean;
    }
}
