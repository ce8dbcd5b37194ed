/*
 * Lets a user fill in and publish a one-to-one course: a title, a fee, start and end times, a
 * category picked in a two-level label dialog, and a description, with an optional picture shown
 * as a preview. Clicks go through onClick. Both time labels share one TimePickerView, and its
 * result goes to whichever label the shared currentState field names. The category comes from two
 * chained Retrofit calls, getActType and then getLabelTwo, which feed DialogLabel; its confirm
 * callback stores the chosen id in currentActTypeId. confirmSignUp checks the form with
 * setParameter2, posts it, and on code 1 returns result 101 and finishes.
 */
package com.selvalin.activity.personcenter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.personcenter.LabelBean;
import com.selvalin.bean.personcenter.LabelBean2;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogLabel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 1对1课程发布
 */
public class OneToOneReleaseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title bar views. Only the back arrow gets a click listener, and the right-hand text is
     * cleared in initView.
     */
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    /**
     * Form inputs read by setParameter2. The two time TextViews are filled only by the picker
     * through setTime, never typed.
     */
    private EditText et_act_name;
    private EditText et_act_money_need;
    private TextView tv_act_start_time;
    private TextView tv_act_end_time;
    private TextView tv_act_type_id;
    private EditText et_act_describe;

    /**
     * This view is both the button that starts picture selection and the preview of the chosen
     * image.
     */
    private ImageView iv_act_video_default;
    private Button bt_confirm_sign_up;


    /**
     * Profession id chosen in the label dialog. It stays empty until the dialog's confirm callback
     * runs, and setParameter2 refuses to submit while it is empty.
     */
    private String currentActTypeId = "";
    /**
     * Path of the picked image, set in onActivityResult and loaded into the preview.
     */
    private String picturePath = "";// 活动图片地址

    /**
     * Request code handed to MultiImageSelector; onActivityResult matches on it.
     */
    public static int REQUEST_IMAGE = 101;

    /**
     * Request code for the storage permission; onRequestPermissionsResult matches on it and passes
     * any other code to the superclass.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 102;


    @Override
    public int intiLayout() {
        return R.layout.activity_one_to_one_release;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        // The title is set in code, so the layout's own title text is overwritten.
        tv_title_name.setText("发布课程");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        et_act_name = (EditText) findViewById(R.id.et_act_name);
        et_act_money_need = (EditText) findViewById(R.id.et_act_money_need);
        tv_act_start_time = (TextView) findViewById(R.id.tv_act_start_time);
        tv_act_start_time.setOnClickListener(this);
        tv_act_end_time = (TextView) findViewById(R.id.tv_act_end_time);
        tv_act_end_time.setOnClickListener(this);
        tv_act_type_id = (TextView) findViewById(R.id.tv_act_type_id);
        tv_act_type_id.setOnClickListener(this);
        et_act_describe = (EditText) findViewById(R.id.et_act_describe);

        iv_act_video_default = (ImageView) findViewById(R.id.iv_act_video_default);
        iv_act_video_default.setOnClickListener(this);
        bt_confirm_sign_up = (Button) findViewById(R.id.bt_confirm_sign_up);
        bt_confirm_sign_up.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // The picker is built once here. show() only reuses it, and it reports an error if this
        // step failed and left the picker null.
        initLunarPicker();
    }

    @Override
    public void onClick(View v) {
        // For the time cases, currentState is set before the shared picker opens, so setTime later
        // knows which label the chosen time belongs to.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;

            // Tapping the picture starts the permission flow. The gallery opens only after the
            // grant arrives in onRequestPermissionsResult.
            case R.id.iv_act_video_default:
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                break;

            case R.id.bt_confirm_sign_up:
                confirmSignUp();
                break;

            case R.id.tv_act_start_time:
                currentState = 3;
                show();
                break;

            case R.id.tv_act_end_time:
                currentState = 4;
                show();
                break;

            case R.id.tv_act_type_id:
                getActType();
                break;

            // States 1 and 2 are recorded here, but setTime writes a label only for states 3 and
            // 4.
            case R.id.tv_sign_up_start_time:
                currentState = 1;
                show();
                break;

            case R.id.tv_sign_up_end_time:
                currentState = 2;
                show();
                break;
        }
    }

    /**
     * Dialog created in openLabelDialog. getLabelTwo with isupdata true writes into it, so that
     * path needs openLabelDialog to have run first.
     */
    DialogLabel label;

    /**
     * Fetches the top-level professions for the stored orgTypeId, or for "no" when none is stored.
     * It turns them into LabelBeanOne items, then chains into getLabelTwo for the first one. An
     * empty or null list ends the flow with no dialog and no message.
     */
    private void getActType() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setOrganiseTypeId(SPUtils.getString("orgTypeId", "no"));
        Call<Object> labelBeanCall = RetrofitUtils.create(AppEducationServerAPI.class).onetooneReleaseLabelEdu(RetrofitUtils.getRequestBody(bean));
        labelBeanCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The listener ignores results, so a null parse result ends the flow silently.
                LabelBean retrofitResponse = RetrofitUtils.parseResponse(LabelBean.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (retrofitResponse != null) {
                    if (retrofitResponse.getCode() == 1) {
                        List<LabelBean.DataBean> data = retrofitResponse.getData();
                        if (data != null && data.size() != 0) {
                            List<DialogLabel.LabelBeanOne> lists = new ArrayList<>();
                            for (LabelBean.DataBean datum : data) {
                                DialogLabel.LabelBeanOne one = new DialogLabel.LabelBeanOne();
                                one.setProfessionName(datum.getProfessionName());
                                // Ids become strings with + "" because the dialog items hold them
                                // as text.
                                one.setProfessionId(datum.getProfessionId() + "");
                                lists.add(one);
                            }
                            // The first profession seeds the second request, so the dialog opens
                            // already showing that profession's sub-labels. Passing false makes
                            // getLabelTwo open a new dialog rather than refresh one.
                            String professionId = lists.get(0).getProfessionId();
                            getLabelTwo(professionId, lists, false);
                        }
                    } else {
                        ToastUtil.showToast(retrofitResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("网络请求失败，请稍后重试");
            }
        });
    }

    /**
     * Fetches the second- and third-level labels under professionId and nests them as LabelBeanTwo
     * items that hold their LabelBeanThree children. With isupdata false it opens the dialog and
     * passes lists along; with true it replaces the items of the dialog already open. For example,
     * a reply with entry A (children x and y) and entry B (no children) yields listTwo = [A],
     * where A holds [x, y].
     */
    public void getLabelTwo(String professionId, final List<DialogLabel.LabelBeanOne> lists, final boolean isupdata) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setOrganiseTypeId(SPUtils.getString("orgTypeId", "no"));
        bean.setProfessionId(professionId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).onetooneReleaseLabelAll(RetrofitUtils.getRequestBody(bean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                LabelBean2 labelBean2 = RetrofitUtils.parseResponse(LabelBean2.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                if (labelBean2 != null) {
                    if (labelBean2.getCode() == 1) {
                        List<LabelBean2.DataBeanX> data = labelBean2.getData();
                        // An empty reply changes nothing: no dialog opens, and an open dialog
                        // keeps its items.
                        if (data != null && data.size() != 0) {
                            List<Object> listAll = new ArrayList<>();
                            List<DialogLabel.LabelBeanTwo> listTwo = new ArrayList<>();
                            for (LabelBean2.DataBeanX datum : data) {
                                DialogLabel.LabelBeanTwo two = new DialogLabel.LabelBeanTwo();
                                two.setProfessionId(datum.getProfessionId() + "");
                                two.setProfessionName(datum.getProfessionName());
                                listAll.add(two);
                                List<LabelBean2.DataBeanX.DataBean> data2 = datum.getData();
                                // A second-level entry enters listTwo only when it has at least
                                // one child, so childless entries never reach the dialog.
                                if (data2 != null && data2.size() != 0) {
                                    List<DialogLabel.LabelBeanThree> listThree = new ArrayList<>();
                                    for (LabelBean2.DataBeanX.DataBean labelThree : data2) {
                                        DialogLabel.LabelBeanThree three = new DialogLabel.LabelBeanThree();
                                        three.setProfessionId(labelThree.getProfessionId() + "");
                                        three.setProfessionName(labelThree.getProfessionName());
                                        listAll.add(three);
                                        listThree.add(three);
                                    }
                                    two.setLabelBeanThrees(listThree);
                                    listTwo.add(two);
                                }
                            }
                            if (isupdata) {
                                label.setListAll(listTwo);
                            } else {
                                openLabelDialog(listTwo, lists);
                            }
                        }
                    } else {
                        ToastUtil.showToast(labelBean2.getMessage());
                    }
                }
            }

            // Network failures on this call pass without a message.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });

    }

    /**
     * isEdu is true whenever a top-level list is passed, which is always the case when called from
     * getActType. Both buttons dismiss the dialog. Confirm first copies the picked name into the
     * type label and the picked id into currentActTypeId.
     */
    private void openLabelDialog(List<DialogLabel.LabelBeanTwo> listAll, List<DialogLabel.LabelBeanOne> lists) {
        boolean isEdu = true;
        if (lists == null) {
            isEdu = false;
        }
        label = new DialogLabel(this, listAll, lists, isEdu);
        label.setTitle("课程设置");
        label.setDialogTipConfirmOrCancel(new DialogLabel.DialogTipConfirmOrCancel() {
            @Override
            public void confirm(String professinName, String professionId) {
                tv_act_type_id.setText(professinName);
                currentActTypeId = professionId;
                label.dismiss();
            }

            @Override
            public void cancel() {
                label.dismiss();
            }
        });
        // The dialog is shown only after its listener is attached, so a confirm can never be lost.
        label.show();
    }

    /**
     * 确认发布
     */
    private void confirmSignUp() {
        // setParameter2 shows its own toast for each failed check, so a null result just stops
        // here without sending.
        RequestBody requestBody = setParameter2();
        if (requestBody == null) {
            return;
        }

        // The form is checked before any network call is made, so an invalid form never reaches
        // the server.
        Call<Object> releaseCall = RetrofitUtils.create(AppEducationServerAPI.class).onetooneRelease(requestBody);
        releaseCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Whatever message parseResponse reports through this listener is shown as a
                // toast.
                CodeAndMessage codeDataMessage = RetrofitUtils.parseResponse(CodeAndMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });


                if (codeDataMessage != null) {
                    // Only code 1 counts as success. Any other code leaves the form open so the
                    // user can try again.
                    if (codeDataMessage.getCode() == 1) {

                        // After a 2000 ms delay, the activity returns result code 101 with the
                        // extra "isSuccess" set to the string "true", then closes. Retrofit
                        // delivers Android callbacks on the main thread, so this Handler uses the
                        // main looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent();
                                intent.putExtra("isSuccess", "true");
                                setResult(101, intent);

                                finish();
                            }
                        }, 2000);
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("网络请求失败，请稍后重试");
            }
        });
    }

    /**
     * Runs the same checks as setParameter2 except the orgTypeId check. It returns a string map
     * keyed by userId, activeName, needMoney, startTimeStr, endTimeStr, activeTypeId and
     * activeSummary, or null at the first failed check.
     */
    private HashMap<String, String> setParameter() {
        HashMap<String, String> params = null;
        try {
            String userId = SPUtils.getString("userId", "no");
            if ("no".equals(userId)) {
                ToastUtil.showToast("请先登录");
                return null;
            }
            // 活动标题
            String actName = et_act_name.getText().toString().trim();
            if (TextUtils.isEmpty(actName) || actName.length() > 20) {
                ToastUtil.showToast("请正确填写活动标题");
                return null;
            }

            String actMoneyNeed = et_act_money_need.getText().toString().trim();
            if (TextUtils.isEmpty(actMoneyNeed)) {
                ToastUtil.showToast("请正确填写活动费用");
                return null;
            }

            // 活动时间
            String startTime = tv_act_start_time.getText().toString().trim();
            if (TextUtils.isEmpty(startTime)) {
                ToastUtil.showToast("请正确选择活动时间");
                return null;
            }

            String endTime = tv_act_end_time.getText().toString().trim();
            if (TextUtils.isEmpty(endTime)) {
                ToastUtil.showToast("请正确选择活动时间");
                return null;
            }

            // 活动类型
            if (TextUtils.isEmpty(currentActTypeId)) {
                ToastUtil.showToast("请选择活动类型");
                return null;
            }

            String actDescribe = et_act_describe.getText().toString().trim();
            if (TextUtils.isEmpty(actDescribe) || actDescribe.length() > 200) {
                ToastUtil.showToast("请正确填写活动描述");
                return null;
            }

            params = new HashMap<>();
            params.put("userId", userId);
            params.put("activeName", actName);
            params.put("needMoney", actMoneyNeed);
            params.put("startTimeStr", startTime);
            params.put("endTimeStr", endTime);
            params.put("activeTypeId", currentActTypeId + "");
            params.put("activeSummary", actDescribe);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("信息填写有误");
            return null;
        }
        return params;
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast and a null
     * result. The order is: logged in, a title of 1 to 20 characters after trimming, a non-empty
     * fee, both times, a chosen type, and a description of 1 to 200 characters. For example, a
     * 21-character title fails before the fee is read.
     */
    private RequestBody setParameter2() {
        RequestBody requestBody = null;
        try {
            String userId = SPUtils.getString("userId", "no");
            if ("no".equals(userId)) {
                ToastUtil.showToast("请先登录");
                return null;
            }
            // 活动标题
            String actName = et_act_name.getText().toString().trim();
            if (TextUtils.isEmpty(actName) || actName.length() > 20) {
                ToastUtil.showToast("请正确填写活动标题");
                return null;
            }

            String actMoneyNeed = et_act_money_need.getText().toString().trim();
            if (TextUtils.isEmpty(actMoneyNeed)) {
                ToastUtil.showToast("请正确填写活动费用");
                return null;
            }

            // 活动时间
            String startTime = tv_act_start_time.getText().toString().trim();
            if (TextUtils.isEmpty(startTime)) {
                ToastUtil.showToast("请正确选择活动时间");
                return null;
            }

            String endTime = tv_act_end_time.getText().toString().trim();
            if (TextUtils.isEmpty(endTime)) {
                ToastUtil.showToast("请正确选择活动时间");
                return null;
            }

            // 活动类型
            if (TextUtils.isEmpty(currentActTypeId)) {
                ToastUtil.showToast("请选择活动类型");
                return null;
            }

            String actDescribe = et_act_describe.getText().toString().trim();
            if (TextUtils.isEmpty(actDescribe) || actDescribe.length() > 200) {
                ToastUtil.showToast("请正确填写活动描述");
                return null;
            }

            // A missing orgTypeId also returns null, but without a toast.
            String orgId = SPUtils.getString("orgTypeId", "no");
            if ("no".equals(orgId)) {
                return null;
            }
            // The times are sent as the picker's formatted text, the fee as typed, and the type id
            // in professionIds.
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setAppUserId(userId);
            baseRequestBean.setOrganiseTypeId(orgId);
            baseRequestBean.setOneToOneClassName(actName);
            baseRequestBean.setMoney(actMoneyNeed);
            baseRequestBean.setStartTime(startTime);
            baseRequestBean.setEndTime(endTime);
            baseRequestBean.setOneToOneClassSummary(actDescribe);
            baseRequestBean.setProfessionIds(currentActTypeId);
            requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("信息填写有误");
            return null;
        }
        return requestBody;
    }

    /**
     * 获取读取sd卡中图片权限
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog
                    .Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(OneToOneReleaseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_READ_ACCESS_PERMISSION) {
            // Only the first result is checked because only one permission is asked for. A denial
            // does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhotography();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // 打开图库
    private void openPhotography() {
        // Single-selection gallery with no camera, limited to one image. Its result comes back
        // under REQUEST_IMAGE.
        MultiImageSelector.create(OneToOneReleaseActivity.this)
                .showCamera(false) // show camera or not. true by default
                .count(1) // max select image size, 9 by default. used width #.multi()
                .single() // single mode
                .start(OneToOneReleaseActivity.this, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            // Get the result list of select image paths
            if (data == null) {
                ToastUtil.showToast("取消选择活动图片");
                return;
            }

            try {
                // Only the first path is used. A null or empty list throws, and the catch then
                // reloads whatever picturePath already held, which is empty if nothing was picked
                // yet.
                List<String> path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                Log.e("1044", "1" + path.get(0).toString());
                picturePath = path.get(0).toString();

                DQPictureUtil.loadPicture(this, picturePath, iv_act_video_default);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("1044", "3");
                DQPictureUtil.loadPicture(this, picturePath, iv_act_video_default);


                DQPictureUtil.loadPicture(this, picturePath, iv_act_video_default);
            }
        }
    }

    /**
     * 选取时间
     */
    private TimePickerView pvCustomLunar;// 时间选择器
    /**
     * Last picked time as formatted by getTime; it stays set after setTime has used it.
     */
    private String liveTime; //  直播时间
    /**
     * Shared between onClick and setTime, because the single picker does not know which label
     * opened it.
     */
    private int currentState = 1; // 1:报名开始时间，2：报名截止时间，3：活动开始时间，4：活动结束时间

    /**
     * Builds one dialog-style picker that shows all six fields, from year to second, with wheels
     * that wrap around. The selected date and the start date are both the current moment, so
     * earlier times cannot be picked; endDate is the upper bound. A failure leaves pvCustomLunar
     * null and shows a toast.
     */
    private void initLunarPicker() {
        try {

            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();

            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based, so the 11 here is the twelfth month.
            endDate.set(2100, 11, 31);

            // 时间选择器，带农历切换
            pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Fired from returnData in the custom finish button. The date is formatted,
                    // then sent to a label according to currentState.
                    liveTime = getTime(date);
                    setTime(liveTime);
                }
            })//年月日时分秒 的显示与否，不设置则默认全部显示
                    .setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {

                        @Override
                        public void customLayout(final View v) {
                            // The custom layout replaces the built-in buttons, so the finish
                            // button must call returnData itself to fire onTimeSelect before
                            // closing.
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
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
                                    // Cancel closes without calling returnData, so no label
                                    // changes.
                                    pvCustomLunar.dismiss();
                                }
                            });

                            // 农历阳历切换
                            CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                            cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // The mode is toggled from the picker's current state, not
                                    // read from isChecked. Checked gives the year column weight
                                    // 0.8 and the other columns 1; unchecked gives 1 and 1.1.
                                    pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                    setTimePickerChildWeight(v,
                                            isChecked ? 0.8f : 1f,
                                            isChecked ? 1f : 1.1f);
                                }
                            });
                        }

                        // Treats the first child of the timepicker group as the year column and
                        // every later child as another column. Each child must carry LinearLayout
                        // params, or the cast throws.
                        private void setTimePickerChildWeight(View v, float yearWeight, float weight) {
                            ViewGroup timepicker = (ViewGroup) v.findViewById(R.id.timepicker);
                            View year = timepicker.getChildAt(0);
                            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) year.getLayoutParams();
                            lp.weight = yearWeight;
                            year.setLayoutParams(lp);
                            // Starts at 1 so the year column keeps the separate weight set just
                            // above.
                            for (int i = 1; i < timepicker.getChildCount(); i++) {
                                View childAt = timepicker.getChildAt(i);
                                LinearLayout.LayoutParams childAtLp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                                childAtLp.weight = weight;
                                childAt.setLayoutParams(childAtLp);
                            }
                        }
                    })
                    .setType(new boolean[]{true, true, true, true, true, true})
                    .isCenterLabel(false)
                    .isCyclic(true)
                    .setDividerColor(Color.RED)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("初始化时间选择器失败");
        }

    }

    /**
     * 显示时间选择器
     */
    private void show() {
        // The picker is null only when initLunarPicker failed.
        if (pvCustomLunar != null) {
            pvCustomLunar.show();
        } else {
            ToastUtil.showToast("获取时间选择器失败");
        }
    }

    /**
     * 根据状态设置对应的时间
     */
    private void setTime(String currentTime) {
        // Only states 3 and 4 write a label; any other state drops the chosen time.
        switch (currentState) {
            case 3:
                tv_act_start_time.setText(currentTime);
                break;
            case 4:
                tv_act_end_time.setText(currentTime);
                break;
        }
    }

    /**
     * 将选中的时间格式化为 yyyy-MM-dd HH:mm:ss
     */
    private String getTime(Date date) {
        // A new SimpleDateFormat is made on each call, using the device's default locale and time
        // zone. Output is zero-padded; for example, 9 hours 5 minutes prints as 09:05:00.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
