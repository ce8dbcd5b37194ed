/*
 * Shows the profile of the user whose userId is kept in SPUtils (name, phone, region, signature,
 * sex, birthday and avatar) and sends edits to the server. onStart fills every row from SPUtils,
 * and taps open other editing screens, a sex popup, a birthday wheel picker, a province/city
 * picker, or a storage permission request that leads to an image selector. Sex and birthday go
 * through the one-argument submissionMessage, which sets isUpdata* flags that
 * parseupdataUserMessage reads to decide what to save on a code-1 reply. Region uses the
 * two-argument overload, and the avatar is uploaded as multipart by submissionHeadPic. Province
 * data is parsed off the main thread in initData, and cityLoaded keeps the region picker closed
 * until that finishes.
 */
package com.selvalin.activity.personcenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.personcenter.JsonBean;
import com.selvalin.bean.personcenter.UpdatauserMessageres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.GetJsonDataUtil;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.UtilsPhoneSafe;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick handles both the activity's rows and the items
 * inside the popups, which register this activity as their listener.
 */
public class PersonDataActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private TextView tv_name;
    private TextView tv_telephone;
    private TextView tv_region;
    private TextView tv_address;
    private TextView tv_sex;
    private TextView tv_birthday;
    private LinearLayout ll_head;
    private LinearLayout ll_name;
    private LinearLayout ll_telephone;
    private LinearLayout ll_region;
    private LinearLayout ll_address;
    private LinearLayout ll_sex;
    private LinearLayout ll_birthday;
    private CircleImageView civ_head;
    /**
     * Sex popup, recreated on every showChooseSexPopwindow call; kept as a field so the tv_sex_man
     * and tv_sex_woman branches of onClick can dismiss it.
     */
    private PopupWindow mPopWindow;
    /**
     * Avatar-source popup; the tv_photography and tv_choose_photo_album branches of onClick
     * dismiss it.
     */
    private PopupWindow mheadPopWindow;
    private LinearLayout ll_my_code;

    @Override
    public int intiLayout() {
        return R.layout.activity_person_data;
    }

    /**
     * Looks up each row, registers this activity as its click listener, and loads the avatar saved
     * under "headPicture".
     */
    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("个人资料");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Clears the right-hand title text so the title bar shows only the back arrow and the
        // title.
        tv_right.setText("");

        ll_head = (LinearLayout) findViewById(R.id.ll_head);
        ll_head.setOnClickListener(this);
        civ_head = (CircleImageView) findViewById(R.id.civ_head_person);
        ll_name = (LinearLayout) findViewById(R.id.ll_name);
        ll_name.setOnClickListener(this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ll_telephone = (LinearLayout) findViewById(R.id.ll_telephone);
        ll_telephone.setOnClickListener(this);
        tv_telephone = (TextView) findViewById(R.id.tv_telephone);
        ll_region = (LinearLayout) findViewById(R.id.ll_region);
        ll_region.setOnClickListener(this);
        tv_region = (TextView) findViewById(R.id.tv_region);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
        ll_sex.setOnClickListener(this);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
        ll_birthday.setOnClickListener(this);
        ll_my_code = (LinearLayout) findViewById(R.id.ll_my_code);
        ll_my_code.setOnClickListener(this);
        // Later receives the selected image path in onActivityResult.
        tv_test = (TextView) findViewById(R.id.tv_test);
        //加载本地保存的头像地址
        String headPicture = SPUtils.getString("headPicture", "");
        // submissionHeadPic writes "headPicture" after a successful upload, so this shows the last
        // server-confirmed avatar.
        DQPictureUtil.loadHead(this, headPicture, civ_head);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;

            case R.id.ll_region:
                showPickerView();
                break;
            case R.id.ll_head:
                // The avatar row does not open the picker itself; openPhotography runs only from
                // onRequestPermissionsResult once this permission is granted.
                String permission = "android.permission.READ_EXTERNAL_STORAGE";
                // 申请读取外部存储权限
                requestPermission(permission,
                        getString(R.string.mis_permission_rationale),
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                break;
            case R.id.ll_name:
                IntentUtil.showIntent(this, EditorNameActivity.class);
                break;
            case R.id.ll_telephone:
                IntentUtil.showIntent(this, ResetTelephoneActivity.class);
                break;

            case R.id.ll_my_code:
                IntentUtil.showIntent(this, MyCartActivity.class);
                break;
            case R.id.ll_sex:
                showChooseSexPopwindow();
                break;
            case R.id.ll_birthday:
                //弹出时间选择器
                if (pvCustomLunar != null) {
                    pvCustomLunar.show();
                }
                break;

            case R.id.ll_address:
                IntentUtil.showIntent(this, EditorAddressActivity.class);
                break;


            case R.id.tv_photography://头像拍照

                if (mheadPopWindow != null) {
                    mheadPopWindow.dismiss();

                }
                break;
            case R.id.tv_choose_photo_album://头像从相册选取

                if (mheadPopWindow != null) {
                    mheadPopWindow.dismiss();
                }
                break;


            // "0" and "1" are the only values submissionMessage treats as sex. The popup closes at
            // once, before the server replies.
            case R.id.tv_sex_man:
                submissionMessage("0");
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }


                break;
            case R.id.tv_sex_woman:
                submissionMessage("1");

                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
                break;
            default:

                break;
        }
    }


    @Override
    public void initData() {

        initTimePickView();
        initLunarPicker();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 写子线程中的操作,解析省市区数据
                initJsonData();
            }
        });
        thread.start();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Read only for logging; "noUrl" is logged when no avatar has been saved.
        String url = SPUtils.getString("headPicture", "noUrl");
        LogUtils.E("url", url);
        tv_name.setText(SPUtils.getString("userName", "请设置姓名"));
        // The stored number is shown through UtilsPhoneSafe.showPhoneSome rather than as stored.
        tv_telephone.setText(UtilsPhoneSafe.showPhoneSome(SPUtils.getString("telNum", "")));
        tv_region.setText(SPUtils.getString("location", "点击设置"));
        tv_address.setText(SPUtils.getString("selfSignature", "点击设置"));
        // Any stored value other than "0" shows as 女. For example, with no "sex" key the default
        // "点击设置" is not "0", so 女 is displayed.
        tv_sex.setText(SPUtils.getString("sex", "点击设置").equals("0") ? "男" : "女");
        tv_birthday.setText(SPUtils.getString("birthday", "点击设置"));
    }

    /**
     * Full date-and-time picker built by initTimePickView; the birthday row shows pvCustomLunar
     * instead.
     */
    private TimePickerView pvTime;
    /** The birthday chosen in the picker, saved once the server accepts it. */
    private String birthday;

    /**
     * Formats as yyyy-MM-dd, which gives 10 characters for four-digit years (for example
     * 1990-05-03). That length is how the one-argument submissionMessage recognises a birthday.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    TextView tv_test;

    /**
     * 选择性别的弹出框
     */
    private void showChooseSexPopwindow() {

        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popuplayout_sex, null);
        // The fourth argument makes the popup focusable so it receives touches. The WRAP_CONTENT
        // size is replaced below by MATCH_PARENT, so the popup covers the whole window.
        mPopWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv_sex_man = (TextView) contentView.findViewById(R.id.tv_sex_man);
        TextView tv_sex_woman = (TextView) contentView.findViewById(R.id.tv_sex_woman);

        // Both items are routed to this activity's onClick, which sends "0" or "1" and dismisses
        // the popup.
        tv_sex_man.setOnClickListener(this);
        tv_sex_woman.setOnClickListener(this);

        // 设置好参数之后再show
        View rootview = getWindow().getDecorView();
        // Anchored to the activity's decor view and centred, after all parameters are set.
        mPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置头像的弹出框
     */
    private void showChooseHeadPopwindow() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popuplayout_choose_head, null);
        // Built the same way as the sex popup: focusable, then stretched to MATCH_PARENT in both
        // directions.
        mheadPopWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mheadPopWindow.setContentView(contentView);
        mheadPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mheadPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tv_photography = (TextView) contentView.findViewById(R.id.tv_photography);
        TextView tv_choose_photo_album = (TextView) contentView.findViewById(R.id.tv_choose_photo_album);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        tv_photography.setOnClickListener(this);
        tv_choose_photo_album.setOnClickListener(this);
        // Cancel only closes the popup and sends nothing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mheadPopWindow != null) {
                    mheadPopWindow.dismiss();
                }
            }
        });


        // 设置好参数之后再show
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_person_data, null);
        mheadPopWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }


    /**
     * 提交性别、生日或头像
     */
    private void submissionMessage(String value) {
        // Infers the field from the shape of value. "0" or "1" is sex, a 10-character string is a
        // birthday, and any other length means the avatar, whose File comes from newPath rather
        // than from value. For example, "1990-05-03" has length 10, so only "birthday" is added. A
        // one-character value other than "0" or "1" sends only userId.
        Map<String, Object> map = new HashMap<>();
        // Falls back to user id "5" when none is stored.
        String userId = SPUtils.getString("userId", "5");
        map.put("userId", userId);
        if ("0".equals(value) || "1".equals(value)) {
            // Kept so parseupdataUserMessage can save and display the chosen sex once the server
            // accepts it.
            userSex = value;
            map.put("sex", value);
            isUpdataSex = true;
        }
        if (value.length() == 10) {
            map.put("birthday", value);
            isUpdataBirthday = true;
        }
        if (value.length() != 1 && value.length() != 10) {
            // Uses the path saved by onActivityResult; value is ignored here.
            map.put("img", new File(newPath));
            isUpdatahead = true;

        }


        Call<UpdatauserMessageres> updatauserMessageresCall = RetrofitUtils
                .create(AppPersonCenterAPI.class)
                .updataUserMessage(map);
        updatauserMessageresCall.enqueue(new Callback<UpdatauserMessageres>() {
            @Override
            public void onResponse(Call<UpdatauserMessageres> call, Response<UpdatauserMessageres> response) {
                parseupdataUserMessage(response);
            }

            @Override
            public void onFailure(Call<UpdatauserMessageres> call, Throwable t) {
                // Clears every flag so a later reply cannot save a value from this failed request.
                isUpdataSex = isUpdataBirthday = isUpdatahead = false;
                ToastUtil.showToast("修改信息失败");
                LogUtils.E("RetrofitResponseBean", t.toString());

            }
        });


    }

    /**
     * A body with code 1 means success. The server message is shown, and each set flag causes its
     * pending value (userSex, the birthday field, or newPath) to be written to SPUtils and to the
     * screen. A body with any other code only shows the server message, and a null body shows a
     * fixed failure toast.
     */
    private void parseupdataUserMessage(Response<UpdatauserMessageres> response) {
        if (response.body() != null && response.body().getCode() == 1) {
            ToastUtil.showToast(response.body().getMessage());
            // These flags record which field the pending request changed. Every reply clears them;
            // a value is stored only after a reply with code 1.
            if (isUpdataSex) {
                SPUtils.putString("sex", userSex);
                tv_sex.setText(userSex.equals("0") ? "男" : "女");
                isUpdataSex = false;
                LogUtils.E("RetrofitResponseBean", response.body().toString());
            }
            if (isUpdataBirthday) {
                SPUtils.putString("birthday", birthday);
                tv_birthday.setText(birthday);
                isUpdataBirthday = false;
            }
            if (isUpdatahead) {
                SPUtils.putString("img", "file:///" + newPath);
                DQPictureUtil.loadPicture(this, "file:///" + newPath, civ_head);
                isUpdatahead = false;
            }
        } else if (response.body() != null) {
            ToastUtil.showToast(response.body().getMessage());
            LogUtils.E("RetrofitResponseBean", response.body().toString());

        } else {
            ToastUtil.showToast("修改性别失败");

        }
        isUpdataSex = isUpdataBirthday = isUpdatahead = false;

    }

    /**
     * Sends a single key/value pair. On a code-1 reply it saves value under key and writes it into
     * tv_region, so it suits only the "location" call made from showPickerView.
     */
    private void submissionMessage(String key, final String value) {
        Map<String, Object> map = new HashMap<>();
        String userId = SPUtils.getString("userId", "5");
        map.put("userId", userId);
        map.put(key, value);
        Call<UpdatauserMessageres> updatauserMessageresCall = RetrofitUtils
                .create(AppPersonCenterAPI.class)
                .updataUserMessage(map);
        updatauserMessageresCall.enqueue(new Callback<UpdatauserMessageres>() {
            @Override
            public void onResponse(Call<UpdatauserMessageres> call, Response<UpdatauserMessageres> response) {
                if (response.body() != null && response.body().getCode() == 1) {
                    ToastUtil.showToast(response.body().getMessage());
                    SPUtils.putString(key, value);
                    tv_region.setText(value);

                } else if (response.body() != null) {
                    ToastUtil.showToast(response.body().getMessage());
                    LogUtils.E("RetrofitResponseBean", response.body().toString());

                } else {
                    ToastUtil.showToast("修改信息失败");

                }
            }

            @Override
            public void onFailure(Call<UpdatauserMessageres> call, Throwable t) {
                ToastUtil.showToast("修改信息失败");
                LogUtils.E("RetrofitResponseBean", t.toString());

            }
        });


    }

    /**
     * 时间选择器
     */
    private void initTimePickView() {
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                birthday = getTime(date);
                submissionMessage(birthday);

                Log.i("pvTime", "onTimeSelect");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, true, true, true})
                .isDialog(true)
                .build();

        // The dialog is checked for null before its container is stretched to full width and its
        // window is moved to the bottom with the slide animation.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    private TimePickerView pvCustomLunar;

    /**
     * Date-only picker with a custom layout, used for the birthday row. It opens on today's date,
     * and its selectable range runs from startDate up to today, so future dates cannot be chosen.
     */
    private void initLunarPicker() {
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 23 February 1914.
        startDate.set(1914, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);

        //时间选择器 ，自定义布局
        pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday = getTime(date);
                submissionMessage(birthday);

            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, selectedDate)
                .isDialog(true)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(final View v) {

                        // The custom layout supplies its own finish and cancel buttons. Finish
                        // calls returnData, which fires onTimeSelect above and submits the
                        // birthday, then closes the picker.
                        TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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


                        // Each toggle flips the picker's current lunar mode rather than reading
                        // isChecked. The columns are then re-weighted: when checked, the year
                        // wheel gets 0.8 and the others 1.0; when unchecked, the year gets 1.0 and
                        // the others 1.1.
                        final CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                        cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                setTimePickerChildWeight(v, isChecked ? 0.8f : 1.0f, isChecked ? 1.0f : 1.1f);
                            }
                        });
                    }

                    //动态设置时间布局宽度比例
                    private void setTimePickerChildWeight(View v, float yearWeight, float weight) {
                        ViewGroup wheelTime = (ViewGroup) v.findViewById(R.id.timepicker);
                        View year = wheelTime.getChildAt(0);
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) year.getLayoutParams();
                        lp.weight = yearWeight;
                        year.setLayoutParams(lp);

                        for (int i = 1; i < wheelTime.getChildCount(); i++) {
                            View childAt = wheelTime.getChildAt(i);
                            LinearLayout.LayoutParams childLp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            childLp.weight = weight;
                            childAt.setLayoutParams(childLp);
                        }


                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(Color.RED)
                .build();


    }

    //region   地点选取器
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 102;

    /**
     * Runs on the worker thread started in initData. It reads assets/province.json and builds
     * parallel lists: options2Items[i] holds the city names of province i, and options3Items[i][c]
     * holds the areas of city c. A city with no area list gets a single "" so all three levels
     * have matching lengths. If parsing fails, parseData returns an empty list, the loops add
     * nothing, and cityLoaded still becomes true.
     */
    private void initJsonData() {
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        //-------------------------------以下为动态获取地址
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，添加空字符串，防止三个选项长度不匹配
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
        // Set last, so showPickerView opens only after all three lists are filled.
        cityLoaded = true;
    }

    private boolean cityLoaded = false;
    /**
     * 是否更改个人信息
     */
    private boolean isUpdataSex = false;
    private boolean isUpdataBirthday = false;
    private boolean isUpdatahead = false;
    private boolean isUpdataLocation = false;
    /**
     * The three option lists share their outer index, which is the province position, so a pair
     * (options1, options2) from the picker indexes both options1Items and options2Items.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    //-------------------------------以上为动态获取地址

    private void showPickerView() {// 弹出选择器
        if (cityLoaded == false) {
            ToastUtil.showToast("打开地区选择器失败");
            return;
        } else {


            OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    String opt1tx = options1Items.get(options1).getPickerViewText().replace("省", "").replace("市", "");
                    String opt2tx = options2Items.get(options1).get(options2).replace("市", "");
                    String tx = opt1tx + " " + opt2tx;
                    //提交到服务器
                    submissionMessage("location", tx);

                }
            })
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setCyclic(true, false, true)
                    .setSelectOptions(9, 0, 0)
                    .isDialog(true)
                    .build();


            pvOptions.setPicker(options1Items, options2Items);//二级选择器
            pvOptions.show();
        }
    }

    /**
     * Converts each object in the JSON array into a JsonBean with Gson. On any exception it stops,
     * logs the error, shows a toast, and returns the entries parsed so far, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);


            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(PersonDataActivity.this, "加载城市信息失败");
        }
        return detail;
    }
    //endregion   地点选取器


    //region 从相册选取头像
    /**
     * Request code for selecting a picture
     */
    public static int REQUEST_IMAGE = 101;
    String userSex;


    /**
     * Opens the image selector without a camera entry, in single mode limited to one image; the
     * result comes back to onActivityResult with REQUEST_IMAGE.
     */
    private void openPhotography() {
        MultiImageSelector
                .create(this)
                    .showCamera(false)
                    .count(1).single()
                .start(this, REQUEST_IMAGE);

    }

    /**
     * Path of the last picked image, read by the avatar branch of the one-argument
     * submissionMessage and by parseupdataUserMessage.
     */
    private String newPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (data == null) {

                ToastUtil.showToast("取消修改头像");
                return;
            }
            // Get the result list of select image paths
            List<String> path = data.getStringArrayListExtra("select_result");
            Log.e("tag", "" + path.get(0));
            newPath = path.get(0);
            tv_test.setText(newPath);
            Log.e("1044", "" + path + "--path.length-->" + path.get(0).length());

            // The avatar is uploaded through the multipart call, not through submissionMessage.
            submissionHeadPic(newPath);

        }
    }

    /***
     * 提交图片
     */
    private void submissionHeadPic(String newPath) {
        File file = new File(newPath);
        RequestBody imageBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //第一个参数为传递到服务器的键值对key
        builder.addFormDataPart("img", file.getName(),
                 imageBody
        );

        // The multipart body is built only to extract its part list, which the API method takes
        // directly.
        List<MultipartBody.Part> parts = builder.build().parts();
        String id;

        id = SPUtils.getString("userId", "5");

        AppPersonCenterAPI appPersonCenterAPI = RetrofitUtils.create(AppPersonCenterAPI.class);
        Call<UpdatauserMessageres> updatauserMessageresCall = appPersonCenterAPI.updataUserHead(id, parts);
        updatauserMessageresCall.enqueue(new Callback<UpdatauserMessageres>() {
            @Override
            public void onResponse(Call<UpdatauserMessageres> call, Response<UpdatauserMessageres> response) {
                if (response.body() != null && response.body().getCode() == 1) {
                    ToastUtil.showToast(response.body().getMessage());
                    SPUtils.putString("headPicture", response.body().getData().getHeadPicture());
                    DQPictureUtil.loadPicture(PersonDataActivity.this, response.body().getData().getHeadPicture(), civ_head);

                } else if (response.body() != null) {
                    ToastUtil.showToast(response.body().getMessage());
                } else {
                    ToastUtil.showToast("el上传失败");

                }
            }

            @Override
            public void onFailure(Call<UpdatauserMessageres> call, Throwable t) {
                LogUtils.E("t", t.toString());
            }
        });

    }
    /**
     * 请求权限
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(PersonDataActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    /**
     * 系统请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request is handled here. A grant opens the image selector, a denial
        // does nothing, and other request codes go to the superclass.
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhotography();
            }


        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //endregion

}
