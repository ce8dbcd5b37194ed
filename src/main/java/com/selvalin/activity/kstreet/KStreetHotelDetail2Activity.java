/*
 * Shows one hotel room's details and collects a booking: a quantity, a check-in/check-out range on
 * a CalendarView and an arrival time from a dialog time picker. initView binds the views and
 * listeners. initData then reads the room bean from the launching Intent and fills the header, so
 * initData needs the views from initView. The booking button, after a login check, runs
 * getParameter to validate and build the request, copies the entered values into the bean and
 * starts KStreetHotelDetail3Activity for a result. orderNumber, arriveTime and bean are shared
 * between the click handlers, getParameter and doAppointMent.
 */
package com.selvalin.activity.kstreet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.HotelDetail;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilMath;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.ToadtUtils;
import com.selvalin.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 酒店 详情
 *
 */
public class KStreetHotelDetail2Activity extends BaseActivity implements View.OnClickListener, CalendarView.OnCalendarRangeSelectListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnMonthChangeListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private ImageView iv_hotel_icon;
    private TextView tv_money;
    private TextView tv_name;
    private TextView tv_three;
    private TextView tv_number;
    private ImageButton ib_add;
    private ImageButton ib_delete;
    private EditText et_people_name;
    private EditText et_people_tel;
    private EditText et_act_describe;
    //时间选择器
    private TextView tv_time;
    /**
     * Built once by initLunarPicker; it stays null if building throws, which is why the tv_time
     * click checks for null before showing it.
     */
    private TimePickerView pvCustomLunar;
    /**
     * Read in initData under the key "HotelDetail.DataBean"; setUi, getParameter and doAppointMent
     * all use it without a null check, so the extra must be supplied.
     */
    private HotelDetail.DataBean bean;
    /**
     * Starts at 1 and is changed only by doNumber, which never lets it reach 0. It is both the
     * quantity sent in the request and a multiplier of the paid sum.
     */
    private int orderNumber = 1;//预定数量

    @Override
    public int intiLayout() {
        return R.layout.activity_k_street_hotel_detail2;
    }

    public void initView() {


        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("商品详情");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);

        ll_calendar_contain = (LinearLayout) findViewById(R.id.ll_calendar_contain);


        bt_appointment = (Button) findViewById(R.id.bt_appointment);
        bt_appointment.setOnClickListener(this);

        iv_hotel_icon = (ImageView) findViewById(R.id.iv_hotel_icon);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_three = (TextView) findViewById(R.id.tv_three);

        et_people_name = (EditText) findViewById(R.id.et_people_name);
        et_people_tel = (EditText) findViewById(R.id.et_people_tel);
        et_act_describe = (EditText) findViewById(R.id.et_act_describe);


        ib_delete = (ImageButton) findViewById(R.id.ib_delete);
        ib_delete.setOnClickListener(this);
        ib_add = (ImageButton) findViewById(R.id.ib_add);
        ib_add.setOnClickListener(this);
        tv_number = (TextView) findViewById(R.id.tv_number);


        tv_year_month = (TextView) findViewById(R.id.tv_year_month);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);
        mCalendarView = (CalendarView) findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarRangeSelectListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setCalendarItemHeight(dipToPx(this, 30));//每个日历条目高度
        // Limits selectable days to the span from today to 31 December two years after the current
        // year.
        mCalendarView.setRange(mCalendarView.getCurYear(), mCalendarView.getCurMonth(), mCalendarView.getCurDay(), mCalendarView.getCurYear() + 2, 12, 31);
        // A selection must span 1 to 20 days; going outside that triggers onSelectOutOfRange.
        mCalendarView.setSelectRange(1, 20);//范围选择个数

        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setOnClickListener(this);
        //初始化时间选择器
        initLunarPicker();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                // Not logged in: the user is sent to login and the break skips the order-list
                // screen. The booking button below does the same.
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(KStreetHotelDetail2Activity.this);
                    break;
                }

                // Opens the order list with the extra "shopType" set to "2".
                IntentUtil.showIntent(this, KStreetOrderAllActivity.class, "shopType", "2");
                break;
            case R.id.tv_time:
                if (pvCustomLunar != null) {
                    pvCustomLunar.show();
                }
                break;
            case R.id.ib_delete:
                doNumber(-1);

                break;
            case R.id.ib_add:
                doNumber(1);


                break;
            case R.id.iv_next:
                mCalendarView.scrollToNext(true);
                break;
            case R.id.bt_appointment:
                if (!DQUtilOne.isLogin()) {
                    DQUtilOne.toLogin(KStreetHotelDetail2Activity.this);
                    break;
                }
                doAppointMent();
                break;
        }
    }

    CalendarView mCalendarView;

    /**
     * Adds the delta unless the sum would be exactly 0. At 1, a -1 is ignored; at 3, a -1 gives 2.
     * There is no upper limit.
     */
    private void doNumber(int number) {
        if (orderNumber + number == 0) {
            return;
        }
        orderNumber = orderNumber + number;
        // The "" prefix turns the number into a String; setText with a bare int would be treated
        // as a resource id.
        tv_number.setText("" + orderNumber);
    }

    public void initData() {
        // The key must match the one doAppointMent uses when it forwards the bean to the next
        // screen.
        bean = (HotelDetail.DataBean) getIntent().getSerializableExtra("HotelDetail.DataBean");
        setUi(bean);
    }

    /**
     * Does nothing when getParameter returns null, since getParameter has already shown a toast.
     * The bean is filled only after getParameter succeeds, because arriveTime is set inside
     * getParameter.
     */
    private void doAppointMent() {
        BaseRequestBean baseRequestBean = getParameter();
        if (baseRequestBean != null) {
            //保存填写的预定信息
            bean.setPeopleNumber("" + orderNumber);
            bean.setPeopleName("" + et_people_name.getText().toString());
            bean.setPeopleTel(et_people_tel.getText().toString());
            bean.setPeopleTime(arriveTime);
            Intent intent = new Intent(this, KStreetHotelDetail3Activity.class);
            intent.putExtra("HotelDetail.DataBean", bean);
            intent.putExtra("BaseRequestBean", baseRequestBean);
            // Request code 99 is matched in onActivityResult.
            startActivityForResult(intent, 99);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 100 for request 99 closes this screen and passes 100 on to its own
        // caller. Any other result leaves the form open for editing.
        if (requestCode == 99 && resultCode == 100) {
            setResult(100);
            finish();//关闭自己。
        }


    }

    private LinearLayout ll_calendar_contain;
    private Button bt_appointment;
    //页面填充展示数据

    private void setUi(HotelDetail.DataBean data) {
        DQPictureUtil.loadPictureXY(this, data.getImgUrl(), iv_hotel_icon);

        String merchandisePrice = data.getMerchandisePrice();
        String twoPointNumber = DQUtilMath.getTwoPointNumber(merchandisePrice);
        tv_money.setText("¥" + twoPointNumber);
        tv_name.setText(data.getMerchandiseName());
        String three = getSecondBuffer(data);
        tv_three.setText(three);
    }

    //获取面积 床型 早餐信息
    private String getSecondBuffer(HotelDetail.DataBean dataBean) {
        StringBuffer secondBuffer = new StringBuffer();
        Integer area = dataBean.getArea();
        if (area != null) {
            secondBuffer.append(String.valueOf((area + "m² | ")));
        }
        Integer bunk = dataBean.getBunk();
        if (bunk != null) {
            // Bunk codes 0 to 3 map to the four bed types; any other non-null code shows 其他.
            if (bunk == 0) {
                secondBuffer.append("大床 | ");
            } else if (bunk == 1) {
                secondBuffer.append("双人床 | ");
            } else if (bunk == 2) {
                secondBuffer.append("双单人床 | ");
            } else if (bunk == 3) {
                secondBuffer.append("多单人床 | ");
            } else {
                secondBuffer.append("其他 | ");
            }
        }
        Integer breakfast = dataBean.getBreakfast();
        if (breakfast != null) {
            // Only 1 means breakfast is included; any other non-null value shows 不含早餐.
            if (breakfast == 1) {
                secondBuffer.append("含早餐");
            } else {
                secondBuffer.append("不含早餐");
            }
        }
        return secondBuffer.toString();
    }


    /**
     * dp转px
     */
    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For 30 dp at density 1.33,
        // 39.9 becomes 40 instead of being truncated to 39.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public boolean onCalendarIntercept(Calendar calendar) {
        calendar.getDay();

        return false;
    }

    @Override
    public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {
        // The suffix depends on isClick: the "expired" message when true, the "invalid date"
        // message otherwise.
        Toast.makeText(this, calendar.toString() + (isClick ? "当前日期已过期" : "无效日期"), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCalendarSelectOutOfRange(Calendar calendar) {
        // Called for a tap outside the setRange bounds.
        Toast.makeText(this, "当前日期不可用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange) {
        // Called when a selection would be shorter than 1 day or longer than 20 days, the limits
        // set by setSelectRange.
        Toast.makeText(this, calendar.toString() + (isOutOfMinRange ? "小于最小选择范围" : "超过最大选择范围"), Toast.LENGTH_SHORT).show();
    }

    private TextView tv_year_month;
    private ImageView iv_next;
    /**
     * Cleared at the start of every getParameter call and set only when all checks pass, so a
     * failed validation leaves it empty.
     */
    private String arriveTime = "";

    @SuppressLint("SetTextI18n")
    @Override
    public void onCalendarRangeSelect(Calendar calendar, boolean isEnd) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Shows the month reported by the listener, for example "…年3月" for March.
        tv_year_month.setText(year + "年" + month + "月");
    }

    /**
     * Builds a dialog picker with cyclic wheels that shows only the hour and minute columns,
     * bounded to today 00:00 through 23:59. Any exception during building is logged and shown as a
     * toast, leaving pvCustomLunar null.
     */
    private void initLunarPicker() {
        try {
            java.util.Calendar selectedDate = java.util.Calendar.getInstance();
            java.util.Calendar startDate = java.util.Calendar.getInstance();
            java.util.Calendar endDate = java.util.Calendar.getInstance();
            // startDate and endDate keep today's date; only the hour and minute change, so both
            // bounds fall on the same day.
            startDate.set(java.util.Calendar.HOUR_OF_DAY, 0);
            startDate.set(java.util.Calendar.MINUTE, 0);
            endDate.set(java.util.Calendar.HOUR_OF_DAY, 23);
            endDate.set(java.util.Calendar.MINUTE, 59);


            //时间选择器
            pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // tv_time's text is the only record of the chosen time; getParameter reads it
                    // back from the view.
                    String time = getTime(date);
                    tv_time.setText(time);

                }
            })
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                        @Override
                        public void customLayout(final View v) {
                            TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData hands the current wheel values to onTimeSelect
                                    // above, and the dialog is dismissed only after that.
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
                            final CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                            cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Flips the picker's current lunar state instead of using
                                    // isChecked, so it stays in step only while this checkbox is
                                    // the only thing that toggles it.
                                    pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                    //pvCustomLunar.isLunarCalendar()   判断是否显示了农历。

                                    setTimePickerChildWeight(v, isChecked ? 0.8f : 1.0f, isChecked ? 1.0f : 1.1f);
                                }
                            });
                        }

                        // Gives child 0 of the timepicker container the year weight and every
                        // later child the month weight. Each child's layout params must be
                        // LinearLayout.LayoutParams, or the casts fail.
                        private void setTimePickerChildWeight(View v, float year, float month) {
                            ViewGroup timepicker = (ViewGroup) v.findViewById(R.id.timepicker);
                            View childAt = timepicker.getChildAt(0);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            lp.weight = year;
                            childAt.setLayoutParams(lp);
                            for (int i = 1; i < timepicker.getChildCount(); i++) {
                                childAt = (View) timepicker.getChildAt(i);
                                lp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                                lp.weight = month;
                                childAt.setLayoutParams(lp);
                            }

                        }
                    })
                    .setType(new boolean[]{false, false, false, true, true, false})
                    .isCenterLabel(false)
                    .isCyclic(true)
                    .setDividerColor(Color.RED)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("初始化时间选择器失败");
        }
    }


    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A 24-hour format, so a choice of 2:05 PM becomes "14:05".
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    //预定信息
    public BaseRequestBean getParameter() {
        arriveTime = "";
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setMerchandiseId("" + bean.getMerchandiseId());
        baseRequestBean.setAppUserId(UserMessage.userId);
        baseRequestBean.setNum(orderNumber);
        String name = et_people_name.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToadtUtils.show("请填写联系人姓名");
            return null;
        }
        baseRequestBean.setLinkerName(name);

        String tel = et_people_tel.getText().toString();
        // Checks only that the phone text is 11 characters long; its content is not examined.
        if (tel.length() != 11) {
            ToastUtil.showToast("请输入正确手机号码");
            return null;
        }
        baseRequestBean.setLinkerTle(tel);
        baseRequestBean.setNote(et_act_describe.getText().toString());

        List<Calendar> calendars = mCalendarView.getSelectCalendarRange();
        // At least two days are needed, so that check-in and check-out are different days.
        if (calendars == null || calendars.size() < 2) {
            ToastUtil.showToast("请选择入住和离店日期");
            return null;
        }
        Calendar calendar = calendars.get(0);
        Calendar endCalendar = calendars.get(calendars.size() - 1);
        // Fields are joined without zero padding, so the 5th of March gives "year-3-5".
        String startTime = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        String endTime = endCalendar.getYear() + "-" + endCalendar.getMonth() + "-" + endCalendar.getDay();
        baseRequestBean.setStartTime(startTime);
        baseRequestBean.setEndTime(endTime);
        int size = calendars.size();
        // Nights equal the selected days minus one. Three days at price 199, quantity 2, give
        // 199.0 × 2 × 2 = 796.0, sent as "796.0".
        int roomNum = size - 1;
        Double aDouble = Double.valueOf(bean.getMerchandisePrice());
        baseRequestBean.setFactPaySum("" + aDouble * orderNumber * roomNum);

        String time = tv_time.getText().toString();
        // Text equal to this literal in tv_time means no arrival time has been chosen yet.
        if ("选择到店时间".equals(time)) {
            ToastUtil.showToast("请选择到店时间");
            return null;
        }
        // Joins the check-in date and the chosen time, for example "year-3-5 14:30". doAppointMent
        // later copies this into the bean.
        arriveTime = startTime + " " + time;
        baseRequestBean.setArriveTime(arriveTime);
        return baseRequestBean;
    }
}
