/*
 * Screen for creating one live chapter under a course passed in through the intent. initView binds
 * the form widgets and sends their clicks to onClick. initData reads the course and, only if it is
 * present, builds one time picker shared by the start and end rows, with isStartTime recording
 * which row opened it. Each picker selection stores both the formatted text and the Date for that
 * row. The create button runs createCastLive, which checks the form through getParameter, posts it
 * with Retrofit and closes the screen one second after a success code.
 */
package com.selvalin.TXIM.activity;

import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.edu.CreateLiveRes;
import com.selvalin.bean.edu.MyLiveListres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateLiveActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name,tv_right;
    /**
     * Course the chapter belongs to, read from the intent in initData. Its stream class id goes
     * into the request, and a null course blocks both the picker and submission.
     */
    private MyLiveListres.DataBean.CourseListBean data;
    private EditText et_cast_name,et_cast_money;
    private TextView tv_start_time,tv_end_time;
    private LinearLayout ll_start_time,ll_end_time;
    /**
     * Records which time row the shared picker writes to. onClick sets it just before showing the
     * picker.
     */
    private boolean isStartTime=true;
    private Button bt_cancel;
    private Button bt_create;
    /**
     * Built in initLunarPicker. It stays null when no course arrived, and the time rows then
     * ignore taps.
     */
    private TimePickerView pvCustomLunar;
    /**
     * Each is set together with its row's TextView text in onTimeSelect, so non-empty row text
     * means the matching Date is non-null.
     */
    private Date start_time,end_time;
    private String liveTime;

    @Override
    public int intiLayout() {
        return R.layout.activity_create_cast_live;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("创建直播章节");

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_right.setOnClickListener(this);

        et_cast_name = (EditText) findViewById(R.id.et_cast_name);
        et_cast_money = (EditText) findViewById(R.id.et_cast_money);

        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(this);
        bt_create = (Button) findViewById(R.id.bt_create);
        bt_create.setOnClickListener(this);

        ll_start_time = (LinearLayout) findViewById(R.id.ll_start_time);
        ll_start_time.setOnClickListener(this);
        ll_end_time = (LinearLayout) findViewById(R.id.ll_end_time);
        ll_end_time.setOnClickListener(this);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                // Logs only when DQUtilOne.clickMore returns false, the same guard that the create
                // button uses.
                if (!DQUtilOne.clickMore()) {
                    LogUtils.showCurrentClassLog(CreateLiveActivity.class, "test click more");
                }
                break;
            // Both time rows open the same picker, and the flag set first decides which row the
            // selection fills.
            case R.id.ll_start_time:
                isStartTime=true;
                if(pvCustomLunar!=null) {
                    pvCustomLunar.show();
                }
                break;
            case R.id.ll_end_time:
                isStartTime=false;
                if(pvCustomLunar!=null) {
                    pvCustomLunar.show();
                }
                break;
            case R.id.bt_cancel://取消
                finish();
                break;
            case R.id.bt_create://新建直播章节
                if (!DQUtilOne.clickMore()) {
                    createCastLive();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The extra key must match the key under which the caller put the course. Without a
        // course, a toast is shown and no picker is built.
        data = getIntent().getParcelableExtra("MyLiveListres.DataBean.CourseListBean");
        if (data == null) {
            ToastUtil.showToast("创建直播有误");
        } else {
            initLunarPicker();
        }
    }

    private void initLunarPicker() {
        // The picker opens on the current date and time.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at zero, so 1 is February and the 2 below is March. These two
        // calendars bound the range of the wheels.
        startDate.set(1914, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The selection goes to whichever row isStartTime names, and the text shown there
                // is what getParameter later sends.
                liveTime = getTime(date);
                if (isStartTime) {
                    tv_start_time.setText(liveTime);
                    start_time = date;
                } else {
                    tv_end_time.setText(liveTime);
                    end_time = date;
                }
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheels' current value to the
                                // OnTimeSelectListener above before the dialog closes. Cancel only
                                // closes the dialog and leaves the row unchanged.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomLunar.dismiss();
                            }
                        });
                        CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Flips the picker's own lunar flag rather than reading isChecked.
                                // isChecked only chooses the column weights: when checked, the
                                // year gets 0.8 and the other columns 1; when unchecked, the year
                                // gets 1 and the others 1.1.
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                setTimePickerChildWeight(v, isChecked ? 0.8f : 1f, isChecked ? 1f : 1.1f);
                            }
                        });
                    }

                    //由于农历的关系，主要重新设置下选择器内部的布局宽高权重
                    private void setTimePickerChildWeight(View v, float yearWeight, float weight) {
                        // Takes child 0 of the timepicker container as the year column and gives
                        // every later child the other weight. Each child must carry
                        // LinearLayout.LayoutParams, or the cast throws.
                        ViewGroup timepicker = (ViewGroup) v.findViewById(R.id.timepicker);
                        View year = timepicker.getChildAt(0);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) year.getLayoutParams();
                        lp.weight = yearWeight;
                        year.setLayoutParams(lp);

                        for (int i = 1; i < timepicker.getChildCount(); ++i) {
                            View childAt = timepicker.getChildAt(i);
                            LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            childLp.weight = weight;
                            childAt.setLayoutParams(childLp);
                        }
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();

    }
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // Month, day, hour, minute and second are padded to two digits, so a pick at 9 o'clock
        // shows as 09. This string is also what the request sends as startTime or endTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private void createCastLive() {
        // A null map means getParameter has already shown a toast for the check that failed.
        HashMap<String, String> parameter=getParameter();
        if (parameter == null) {
            return;
        }
        // The call is enqueued asynchronously. Retrofit on Android delivers onResponse and
        // onFailure on the main thread, and the toasts and the no-argument Handler depend on that.
        Call<CreateLiveRes> live = RetrofitUtils.create(AppEducationServerAPI.class).createLive(parameter);
        live.enqueue(new Callback<CreateLiveRes>() {
            @Override
            public void onResponse(Call<CreateLiveRes> call, Response<CreateLiveRes> response) {
                CreateLiveRes body = response.body();
                // A missing body, as Retrofit gives for a non-2xx response, is reported as a
                // failure.
                if (body == null){
                    ToastUtil.showToast("创建直播失败");
                }else {
                    // Code 1 counts as success: the server message is shown and the screen
                    // finishes after 1000 ms. Any other code shows the message and leaves the form
                    // open for another try.
                    if (body == null || body.getCode() == 1) {
                        ToastUtil.showToast(body.getMessage());
                        body.getData();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);
                    } else {
                        ToastUtil.showToast(body.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(Call<CreateLiveRes> call, Throwable t) {
                // Network and conversion errors end here, and the form stays open.
                ToastUtil.showToast("创建直播失败");
            }
        });
    }

    /**
     * Returns null after a toast on the first failed check: not logged in, no course, empty name, name
     * rejected by checkNameChese, missing time, or end not after start. Otherwise it returns eight
     * string fields.
     */
    private HashMap<String, String> getParameter() {
        HashMap<String, String> hashMap = new HashMap<>();
        // The string no is the default that marks a missing stored userId, which is treated as not
        // logged in.
        String userId = SPUtils.getString("userId", "no");
        if ("no".equals(userId)){
            ToastUtil.showToastLogin();
            hashMap=null;
        }else {
            if (data == null) {
                ToastUtil.showToast("创建直播有误");
                return null;
            }
            // Sent as streamClassId after it is converted to a string below.
            int liveno = data.getStreamClassId();
            String livename = et_cast_name.getText().toString().trim();
            if (TextUtils.isEmpty(livename)) {
                ToastUtil.showToast("请完善直播课程名");
                hashMap=null;
            } else if (!DQUtilOne.checkNameChese(livename)) {
                ToastUtil.showToast("课堂名不能输入特殊字符");
                hashMap=null;
            } else {
                // The price field is sent as typed after trimming, with no emptiness or number
                // check.
                String money_need = et_cast_money.getText().toString().trim();
                // The summary is always sent empty.
                String livedes = "";
                // The times are read back from the TextViews, so the server receives the
                // yyyy-MM-dd HH:mm:ss strings that getTime made.
                String timeStart = tv_start_time.getText().toString().trim();
                String timeEnd = tv_end_time.getText().toString().trim();
                if (TextUtils.isEmpty(timeStart) || TextUtils.isEmpty(timeEnd)) {
                    ToastUtil.showToast("请选择直播时间");
                    hashMap=null;
                }else {
                    // Both Dates are set at this point, because non-empty row text only comes from
                    // onTimeSelect, which also stores the Date. The comparison is strictly after,
                    // so an end equal to the start is rejected too.
                    if (end_time.after(start_time)){
                    }else {
                        ToastUtil.showToast("直播结束时间不能在开始时间之前");
                        hashMap=null;
                        return hashMap;
                    }
                    hashMap.put("userId", userId);
                    hashMap.put("streamClassId", liveno + "");
                    hashMap.put("streamName", livename);
                    hashMap.put("moneyNeed", money_need);
                    hashMap.put("streamSummary", livedes);
                    hashMap.put("startTime", timeStart);
                    hashMap.put("endTime", timeEnd);
                    // No cover image is sent; the key is present with an empty value.
                    hashMap.put("castImg", "");
                }
            }
        }
        return hashMap;
    }

}
