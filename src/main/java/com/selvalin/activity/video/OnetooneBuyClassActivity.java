/*
 * Lets a user buy one-to-one class time slots from a teacher who is passed in the launching
 * Intent. initData reads the teacher and the organise type id. initSuccessView builds the teacher
 * header and a pay-type selector, then fetches the teacher's slots; each slot becomes a checkable
 * row, and any check change recomputes the total and a comma-joined list of class ids. Pressing
 * pay reads the chosen pay mode, creates an order on the server, then pays it: mode 3 first asks
 * for a wallet password, mode 1 hands a request to the WeChat SDK, and mode 2 runs the Alipay SDK
 * on a worker thread that reports back through mHandler. Success closes the page, either directly
 * or when an EventBus WechatPayResult arrives.
 */
package com.selvalin.activity.video;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvalin.R;
import com.selvalin.activity.personcenter.CookToFreshPayActivity;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.edu.OrderBeanAlipay;
import com.selvalin.bean.edu.OrderBeanPurse;
import com.selvalin.bean.edu.OrderBeanWechat;
import com.selvalin.bean.edu.WechatPayResult;
import com.selvalin.bean.personcenter.OnetooneTeacherDetail;
import com.selvalin.bean.personcenter.OnetooneTimeList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.modle.rvsinglegrid.OnCheckChangeListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DQLLPayTypeView;
import com.selvalin.view.DQLLTimeListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity keeps the purchase state (moneyAll, onetooneClassId, timeInfoBeans), which the
 * time-row listeners write and the pay click reads.
 */
public class OnetooneBuyClassActivity extends BaseActivity2 implements View.OnClickListener {

    /**
     * Message.what codes that mHandler switches on; openAlipay posts SDK_PAY_FLAG with the SDK
     * result map.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private Button tv_to_pay;
    private ImageView iv_head;
    private TextView tv_first;
    private TextView tv_second;
    private LinearLayout ll_choose_time;
    /**
     * onClick assigns this from the pay-type view before createOrder runs, so the initial value
     * never reaches an order.
     */
    private int payMode = 5;
    private TextView tv_money_all;
    private LinearLayout ll_choose_pay_type;
    /**
     * Sum of the money of every checked slot, rebuilt from scratch on each check change; it is
     * exactly 0.00 when nothing is checked, which blocks payment.
     */
    private double moneyAll = 0.00d;
    private OnetooneTeacherDetail.DataBean.TeacherInfoBean teacherInfoBean;
    /**
     * Read from the Intent in initData and sent with every server request made here.
     */
    private String organiseTypeId;
    /**
     * 课程编号
     */
    private String onetooneClassId = "";
    /**
     * 选中的时间
     */
    private List<DQLLTimeListView.TimeInfoBean> timeInfoBeans = new ArrayList<>();
    /**
     * WeChat API handle used by openWeChatpay; createOrder, toPay and getTimeList declare a local
     * api of another type that hides this field.
     */
    private IWXAPI api;

    @Override
    public View initSuccessView() {
        DQUtilOne.setStatusBarSystem(this);

        // Registration lets EventWechatPay receive WeChat results; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // The app must be registered with the WeChat SDK before openWeChatpay can send a PayReq
        // through this handle.
        api = WXAPIFactory.createWXAPI(this, AppID, true);
        api.registerApp(AppID);

        View view = View.inflate(this, R.layout.activity_onetoone_buy_class, null);

        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("购买课程");
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_to_pay = (Button) view.findViewById(R.id.tv_to_pay);
        tv_to_pay.setOnClickListener(this);

        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        tv_first = (TextView) view.findViewById(R.id.tv_first);
        tv_second = (TextView) view.findViewById(R.id.tv_second);
        ll_choose_time = (LinearLayout) view.findViewById(R.id.ll_choose_time);
        tv_money_all = (TextView) view.findViewById(R.id.tv_money_all);
        ll_choose_pay_type = (LinearLayout) view.findViewById(R.id.ll_choose_pay_type);
        // The pay-type view becomes child 0 of ll_choose_pay_type, which is the index onClick
        // reads it back from.
        initPayType();
        //设置ui
        setUi(teacherInfoBean);
        //加载数据
        getTimeList(teacherInfoBean.getPersonnelId() + "");
        return view;
    }

    private void initPayType() {
        DQLLPayTypeView dqllPayTypeView = new DQLLPayTypeView(this);
        ll_choose_pay_type.addView(dqllPayTypeView);
    }

    @Override
    public LoadingPager.LoadedResult initData() {
        // The teacher arrives as a Parcelable under this literal key.
        teacherInfoBean = getIntent().getParcelableExtra("OnetooneTeacherDetail.DataBean.TeacherInfoBean");
        organiseTypeId = getIntent().getStringExtra("organiseTypeId");
        // A missing teacher is reported to LoadingPager as EMPTY.
        if (teacherInfoBean == null) {
            return LoadingPager.LoadedResult.EMPTY;
        } else {
            return LoadingPager.LoadedResult.SUCCESS;
        }
    }

    /**
     * 监听微信支付结果
     * @param bean
     */
    @Subscribe
    public void EventWechatPay(WechatPayResult bean) {
        // Only a successful result closes the page; a failed or null event leaves it open for
        // another attempt.
        if (bean!=null) {
            if (bean.isSuccess()) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_to_pay:
                //支付的钱数不为0元
                if (moneyAll == 0.00d) {
                    ToastUtil.showToast("请选择课程");
                    return;
                }
                //获取选择的支付方式
                DQLLPayTypeView payTypeView = (DQLLPayTypeView) ll_choose_pay_type.getChildAt(0);
                DQLLPayTypeView.DqPayType payType = payTypeView.getPayType();
                // getPayMode maps the selected type to the server code; -1 stands for no
                // selection.
                payMode = DQLLPayTypeView.getPayMode(payType);
                if (payMode == -1) {
                    ToastUtil.showToast("请选择付款方式");
                    return;
                }
                // Disabled so repeated taps cannot create duplicate orders; both createOrder
                // callbacks enable it again.
                tv_to_pay.setEnabled(false);
                createOrder(payMode);
                break;
        }
    }

    /**
     * 创建订单
     * @param payMode
     */
    private void createOrder(final int payMode) {
        // The order carries the comma-joined slot ids, the user, the pay mode as a string and the
        // teacher id.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setOneToOneClassIds(onetooneClassId);
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setPayMode(payMode + "");
        baseRequestBean.setPersonnelId("" + teacherInfoBean.getPersonnelId());
        AppEducationServerAPI api = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> call = api.onetooneCreateOrder(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                tv_to_pay.setEnabled(true);
                // The listener is empty, so parse problems show no tip here; a null or non-1
                // result ends in the generic failure toast below.
                OrderBeanPurse orderBeanPurse = RetrofitUtils.parseResponse(OrderBeanPurse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });
                if (orderBeanPurse != null && orderBeanPurse.getCode() == 1) {
                    OrderBeanPurse.DataBean data = orderBeanPurse.getData();
                    if (data != null) {
                        final String orderNo = data.getOrderNo();
                        // Wallet payment opens a password dialog showing moneyAll, and the
                        // password reaches toPay only through the callback; every other mode pays
                        // at once with an empty password.
                        if (payMode == 3) {
                            if (payMode == 3) {
                                //打开钱包
                                DQUtilOne dqUtilOne = new DQUtilOne();
                                dqUtilOne.PayView(OnetooneBuyClassActivity.this, ll_choose_time, moneyAll, new DQUtilOne.PwdListener() {
                                    @Override
                                    public void pwdString(String pwd) {
                                        toPay(orderNo, payMode, pwd);
                                    }
                                });
                            }
                        } else {
                            toPay(orderNo, payMode, "");
                        }
                    }
                } else {
                    ToastUtil.showToast("支付失败");
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                tv_to_pay.setEnabled(true);
                ToastUtil.showToast("支付失败");
            }
        });
    }

    /**
     * 确定支付
     * @param orderNo
     * @param payMode
     */
    private void toPay(String orderNo, final int payMode, String passworld) {
        // An order without a number cannot be paid, so the request is not sent.
        if (orderNo == null || TextUtils.isEmpty(orderNo)) {
            ToastUtil.showToast("支付失败");
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setOrderNo(orderNo);
        baseRequestBean.setAppUserId(UserMessage.userId);
        // The password is attached only for wallet payment.
        if (payMode == 3) {
            baseRequestBean.setPayPassword(passworld);
        }

        AppEducationServerAPI api = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> call = api.onetooneOrderPay(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The response body's shape depends on the pay mode, so the mode chosen at order
                // time is passed through.
                deletResponse(payMode, response);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("支付失败");
            }
        });
    }

    /**
     * @param payMode
     * @param response
     */
    private void deletResponse(int payMode, Response<Object> response) {
        // A null body shows a toast, and the switch below still runs.
        if (response.body() == null) {
            ToastUtil.showToast("购买失败");
        }
        // Mode 1 yields WeChat prepay fields, mode 2 an Alipay order string, mode 3 only a code
        // and message; any other mode does nothing.
        switch (payMode) {
            case 1:
                // Unlike createOrder, this listener toasts the server's tip message.
                OrderBeanWechat orderBeanWechat = RetrofitUtils.parseResponse(OrderBeanWechat.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (orderBeanWechat != null) {
                    if (orderBeanWechat.getCode() == 1) {
                        OrderBeanWechat.DataBean data = orderBeanWechat.getData();
                        if (data != null) {
                            openWeChatpay(data);
                        }
                    }
                }
                break;
            case 2:
                OrderBeanAlipay alipay = RetrofitUtils.parseResponse(OrderBeanAlipay.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (alipay != null) {
                    if (alipay.getCode() == 1) {
                        final String data = alipay.getData();
                        // The server-provided string is handed unchanged to the Alipay SDK.
                        openAlipay(data);
                    }
                }
                break;
            case 3:
                CodeAndMessage codeAndMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (codeAndMessage != null) {
                    if (codeAndMessage.getCode() == 1) {
                        ToastUtil.showToast(codeAndMessage.getMessage());

                        // The two-second delay keeps the success toast visible before the page
                        // closes.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    }
                }
                break;
        }
    }

    /**
     * 获取时间详情
     * @param personelId 讲师id
     */
    public void getTimeList(String personelId) {
        // Requests the teacher's bookable slots; the result fills ll_choose_time through
        // setTimeList.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        baseRequestBean.setPersonnelId(personelId);
        AppEducationServerAPI api = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<Object> objectCall = api.onetooneTimeList(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                OnetooneTimeList onetooneTimeList = RetrofitUtils.parseResponse(OnetooneTimeList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });
                // This request accepts any code other than 0, while the order and pay responses
                // require code 1.
                if (onetooneTimeList != null&&onetooneTimeList.getCode()!=0) {
                    OnetooneTimeList.DataBean data = onetooneTimeList.getData();
                    if (data != null) {
                        List<OnetooneTimeList.DataBean.OneToOneClassListBean> oneToOneClassList = data.getOneToOneClassList();
                        // An empty or missing list leaves ll_choose_time with no rows, so payment
                        // stays blocked at a total of 0.
                        if (oneToOneClassList != null && oneToOneClassList.size() != 0) {
                            setTimeList(oneToOneClassList);
                        }
                    }
                }
            }

            // Failure is ignored; the page remains with no slots to pick.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }

    /**
     * 设置选课的时间列表
     * @param oneToOneClassList
     */
    private void setTimeList(List<OnetooneTimeList.DataBean.OneToOneClassListBean> oneToOneClassList) {
        // Every slot gets its own row, and each row's listener runs the same recomputation over
        // all rows.
        if (oneToOneClassList != null) {
            for (int i = 0; i < oneToOneClassList.size(); i++) {
                final OnetooneTimeList.DataBean.OneToOneClassListBean oneToOneClassListBean = oneToOneClassList.get(i);
                DQLLTimeListView dqllTimeListView = new DQLLTimeListView(OnetooneBuyClassActivity.this, oneToOneClassListBean);
                dqllTimeListView.setOnCheckChangeListener(new OnCheckChangeListener() {
                    @Override
                    public void onCheckChange(View buttonView, boolean isCheck) {
                        //遍历查询子条目是否有选中的
                        int childCount = ll_choose_time.getChildCount();
                        // Selection is rebuilt from every row rather than adjusted by the changed
                        // one, so the total and ids always match the views; this needs every child
                        // of ll_choose_time to be a DQLLTimeListView for the cast.
                        timeInfoBeans.clear();
                        for (int i = 0; i < childCount; i++) {
                            DQLLTimeListView childAt = (DQLLTimeListView) ll_choose_time.getChildAt(i);
                            DQLLTimeListView.TimeInfoBean state = childAt.getState();
                            if (state.isChecked) {
                                timeInfoBeans.add(state);
                            }
                        }
                        if (timeInfoBeans.size() == 0) {
                            moneyAll = 0.00d;
                            onetooneClassId = "";
                        } else {
                            // Example: checked ids 12 and 15 costing 80.0 and 60.0 build "12,15,"
                            // with moneyAll 140.0.
                            moneyAll = 0.00d;
                            onetooneClassId = "";
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < timeInfoBeans.size(); i++) {
                                DQLLTimeListView.TimeInfoBean timeInfoBean = timeInfoBeans.get(i);
                                moneyAll += timeInfoBean.money;
                                sb.append(timeInfoBean.classId).append(",");
                            }
                            // The list is non-empty in this branch, so the buffer ends with a
                            // comma to drop, giving "12,15" in the example.
                            onetooneClassId = sb.substring(0, sb.length() - 1);
                        }
                        // The double is concatenated as-is, with no fixed decimals, so 140.0 is
                        // shown as 140.0.
                        tv_money_all.setText("总计:¥" + moneyAll);
                    }
                });
                ll_choose_time.addView(dqllTimeListView);
            }
        }
    }

    /**
     * 设置上方讲师信息
     */
    private void setUi(OnetooneTeacherDetail.DataBean.TeacherInfoBean teacherInfo) {
        // With no teacher the header keeps its layout defaults.
        if (teacherInfo != null) {
            DQPictureUtil.loadPicture(this, teacherInfo.getPersonnelIcon(), iv_head);
            //名字和专业领域
            tv_first.setText(teacherInfo.getPersonnelName() + "  " + teacherInfo.getProfessionName());
            //讲师介绍
            tv_second.setText(Html.fromHtml(teacherInfo.getPersonnelDetail()));
        }
    }


    /**
     * App id passed to createWXAPI and registerApp in initSuccessView.
     */
    private static final String AppID = "YOUR_WECHAT_APP_ID";
    /**
     * 开启微信支付
     * @param dataBean
     */
    public void openWeChatpay(OrderBeanWechat.DataBean dataBean) {
        // Without the server's prepay data, no request is sent.
        if (dataBean == null) {
            ToastUtil.showToast("订单出错");
        } else {
            // Logs the prepay data under CookToFreshPayActivity's class.
            LogUtils.showCurrentClassLog(CookToFreshPayActivity.class, "Json-" + dataBean.toString());

            // Every PayReq field is copied straight from the server response; the outcome comes
            // back later as a WechatPayResult event, not here.
            PayReq request = new PayReq();
            request.appId = dataBean.getAppid();
            request.partnerId = dataBean.getPartnerid();
            request.prepayId = dataBean.getPrepayid();
            request.packageValue =dataBean.getPackageX();
            request.nonceStr = dataBean.getNoncestr();
            request.timeStamp = dataBean.getTimestamp();
            request.sign = dataBean.getSign();
            api.sendReq(request);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(OnetooneBuyClassActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        //关闭页面
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(OnetooneBuyClassActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(OnetooneBuyClassActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(OnetooneBuyClassActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     * @param orderInfo 通过服务器加签完成的orderInfo
     */
    public void openAlipay(final String orderInfo) {
        // payV2 blocks until the user finishes paying, so it runs on a new thread; the true flag
        // asks the SDK to show its loading view.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OnetooneBuyClassActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                // The result map is posted to mHandler so it is handled on the main thread.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
