/*
 * Builds the screen for publishing a welfare activity: the user fills in text fields, picks four
 * date-times, picks an activity type and one picture, and submits them in a single multipart
 * request. A single shared time picker serves all four time fields, and currentState records which
 * field the next picked time goes to. The activity type list comes from a server call and is shown
 * in a list dialog; the chosen id is kept in currentActTypeId. Picking a picture runs a chain of
 * steps: a storage permission request, then an image selector, then onActivityResult, which stores
 * the path in picturePath. Submitting validates every field, builds form parts plus the image
 * part, and closes the screen with result 100 two seconds after a success code.
 */
package com.selvalin.activity.welfareactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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
import com.google.gson.Gson;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布公益活动
 * */

public class WelfareActReleaseActivity extends BaseActivity implements View.OnClickListener {


    //基本页面组件
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RelativeLayout rl_titlebar;


    /**
     * Request code passed to requestPermission and matched in onRequestPermissionsResult to
     * continue to the image selector only when this storage permission request is granted.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION =  102 ;
    /**
     * Request code for the image selector; onActivityResult only handles results carrying this
     * code.
     */
    public static int REQUEST_IMAGE = 101;
    private EditText et_act_name;//活动标题
    private EditText et_act_number;//活动人数
    private EditText et_act_money_need;//活动费用
    private TextView tv_sign_up_start_time;//报名开始时间
    private TextView tv_sign_up_end_time;//报名结束时间
    private TextView tv_act_start_time;//活动开始时间
    private TextView tv_act_end_time;//活动结束时间
    private EditText et_act_address;//活动地址
    private TextView tv_act_type_id;//活动类型
    private EditText et_act_describe;//活动描述
    private EditText et_act_together_address;//集合地址
    private EditText et_act_leader_name;//活动领队
    private EditText et_act_leader_tel;//领队联系方式
    private ImageView iv_act_video_default;//默认图片图标
    private ImageView iv_act_video_del;//删除图标

    private Button bt_confirm_sign_up;//确认发布



    /**
     * Holds -1 until a type is picked in the list dialog; both validators reject the form while it
     * is still -1.
     */
    private int currentActTypeId = -1;//当前活动类型的id
    /**
     * Empty until an image is picked; confirmSignUp refuses to send while it is null or empty, so
     * a picture is required to publish.
     */
    private String picturePath = "" ;//活动图片路径

    //时间选择
    private TimePickerView pvCustomLunar;
    /**
     * Last formatted time from the picker, in the "yyyy-MM-dd HH:mm:ss" form produced by getTime.
     */
    private String liveTime;
    /**
     * Selects the target field for the next picked time: 1 sign-up start, 2 sign-up end, 3
     * activity start, 4 activity end. onClick sets it before opening the picker and setTime reads
     * it when a time is chosen.
     */
    private int currentState=1;
    @Override
    public int intiLayout() {
        // Layout returned to the base class, which presumably inflates it before initView runs,
        // since every findViewById below depends on it.
        return R.layout.activity_welfare_act_release;
    }

    @Override
    public void initView() {

        // Applies the status bar styling from the shared utility before the views are looked up.
        DQUtilOne.setStatusBarSystem(this);

        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("活动发布");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The right side of the title bar is cleared, so this screen shows no right-hand action.
        tv_right.setText("");


        et_act_name = (EditText) findViewById(R.id.et_act_name);//活动标题
        et_act_number = (EditText) findViewById(R.id.et_act_number);//活动人数
        et_act_money_need = (EditText) findViewById(R.id.et_act_money_need);//活动费用
        tv_sign_up_start_time = (TextView) findViewById(R.id.tv_sign_up_start_time);//报名开始时间
        // The four time fields are read-only text views; clicking one sets currentState and opens
        // the shared picker.
        tv_sign_up_start_time.setOnClickListener(this);
        tv_sign_up_end_time = (TextView) findViewById(R.id.tv_sign_up_end_time);//报名结束时间
        tv_sign_up_end_time.setOnClickListener(this);
        tv_act_start_time = (TextView) findViewById(R.id.tv_act_start_time);//活动开始时间
        tv_act_start_time.setOnClickListener(this);
        tv_act_end_time = (TextView) findViewById(R.id.tv_act_end_time);//活动结束时间
        tv_act_end_time.setOnClickListener(this);
        et_act_address = (EditText) findViewById(R.id.et_act_address);//活动地址
        tv_act_type_id = (TextView) findViewById(R.id.tv_act_type_id);//活动类型
        tv_act_type_id.setOnClickListener(this);
        et_act_describe = (EditText) findViewById(R.id.et_act_describe);//活动描述
        et_act_together_address = (EditText) findViewById(R.id.et_act_together_address);//集合地址
        et_act_leader_name = (EditText) findViewById(R.id.et_act_leader_name);//活动领队
        et_act_leader_tel = (EditText) findViewById(R.id.et_act_leader_tel);//领队联系方式
        iv_act_video_default = (ImageView) findViewById(R.id.iv_act_video_default);//默认图片图标
        // The default image doubles as the button that starts the permission and picture selection
        // chain.
        iv_act_video_default.setOnClickListener(this);
        iv_act_video_del = (ImageView) findViewById(R.id.iv_act_video_del);//删除图标
        bt_confirm_sign_up = (Button) findViewById(R.id.bt_confirm_sign_up);//确认发布
        bt_confirm_sign_up.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Builds the time picker once; show() later only displays it, so a failed build leaves
        // pvCustomLunar null and show() reports that instead.
        initLunarPicker();
    }



    @Override
    public void onClick(View v) {
        // Routes every click registered in initView; the time field cases must set currentState
        // before show(), because the picker callback uses it to pick the target view.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_act_video_default:
                // Asks for read access to storage first; the image selector is opened only from
                // the permission result callback, not from here.
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.mis_permission_rationale),
                        REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                break;



            case R.id.bt_confirm_sign_up:
                // Validation, form building and upload all start here.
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
                //获取活动类型
                getActType();
                break;

            case R.id.tv_sign_up_start_time:
                currentState=1;
                show();
                break;

            case R.id.tv_sign_up_end_time:
                currentState=2;
                show();
                break;

        }
    }



    //获取活动类型
    private void getActType() {

        // Fetches the activity type list asynchronously; the dialog is shown from the callback
        // once a non-empty list arrives.
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareTable();
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

                // The parse listener here is empty, so a failed parse shows nothing, and a null
                // result simply skips the dialog.
                WelfareTable welfareTable = RetrofitUtils.parseResponse(WelfareTable.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });

                // Each level of the response is null-checked, so a missing data object or type
                // list ends quietly without showing a dialog.
                if (welfareTable!=null){
                    WelfareTable.DataBean data = welfareTable.getData();
                    if (data!=null){
                        List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList = data.getActiveTypeList();
                        if (activeTypeList!=null&&activeTypeList.size()!=0){
                            showListDialg(activeTypeList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });

    }

    /**
     * Shows the activity types as a list dialog and records the chosen name and id; expects the
     * list from getActType.
     */
    public void showListDialg(final List<WelfareTable.DataBean.ActiveTypeListBean> activeTypeList) {

        // The first entry is dropped below, so a list of one entry is treated the same as an empty
        // one and only a toast is shown.
        if (activeTypeList==null||activeTypeList.size()==0||activeTypeList.size()==1){
            ToastUtil.showToast("暂无活动类型选择");
            return;
        }
        try {
            // Removes the first type from the list itself, so the items array and the indexes used
            // in the click handler both refer to the shortened list.
            activeTypeList.remove(0);
            // items[i] and activeTypeList.get(i) stay aligned, which lets the click handler use
            // the same index for both the label and the id.
            final String[] items = new String[activeTypeList.size()];
            for (int i = 0; i <activeTypeList.size() ; i++) {
                items[i]=activeTypeList.get(i).getActiveTypeName();
            }

            android.app.AlertDialog.Builder listDialog = new android.app.AlertDialog.Builder(this);
            listDialog.setTitle("选择活动类型");
            // The which argument indexes both arrays; for example, with types A, B, C received, A
            // is removed, and tapping the second row (which = 1) selects C.
            listDialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    tv_act_type_id.setText(items[which]);
                    // The id is turned into a double and then truncated to int, so a value of 3.0
                    // becomes 3 in currentActTypeId.
                    double activeTypeId = Double.valueOf(activeTypeList.get(which).getActiveTypeId());
                    currentActTypeId= (int) activeTypeId;
                }
            });
            listDialog.show();
        }catch (Exception e){
            // Any exception while building the dialog is reported with the same toast used for an
            // empty list.
            e.printStackTrace();
            ToastUtil.showToast("暂无活动类型选择");
        }


    }

    //确认发布
    private void confirmSignUp() {


        // Returns the validated fields as a name-to-value map, or null after showing a toast for
        // the first invalid field.
        HashMap<String, String> parameter1 = setParameter();

        // Runs the same validation again and builds a JSON body; only its null check is used below
        // to stop the upload.
        RequestBody parameter = setParameter2();

        if (parameter == null) {
            return;
        }

        // Checked after the field validation, so the picture toast appears only once every text
        // field is valid.
        if (picturePath==null||picturePath.length()==0){
            ToastUtil.showToast("图片出错");
            return;
        }
        // Each map entry becomes one form-data part; the map's iteration order decides the order
        // of the parts.
        MultipartBody.Builder builder1 = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : parameter1.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            builder1.addFormDataPart(key, value);
        }

        // Only the parts are kept from the built body, because the upload call takes them as a
        // list together with the separate image part.
        List<MultipartBody.Part> parts = builder1.build().parts();


        File file = new File(picturePath);
        // The image file is sent as a request body of its own and is read from picturePath when
        // the request is written.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The image part goes under the form name "imgUrls" and keeps the file's own name as the
        // upload file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgUrls", file.getName(), requestFile);


        // Sends the text parts and the single image part together in one multipart call.
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).welfareActRelease(parts, body);

        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Any tip message from the parse step is shown as a toast, whether the request
                // succeeded or failed.
                CodeDataMessage codeDataMessage = RetrofitUtils.parseResponse(CodeDataMessage.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                // Only a code of 1 counts as success; any other code leaves the screen open so the
                // user can correct the form and try again.
                if (codeDataMessage!=null&&codeDataMessage.getCode()==1){
                    // Waits two seconds so the success toast can be seen, then returns result code
                    // 100 to the caller and closes the screen.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            setResult(100);
                            finish();
                        }
                    }, 2000);//时间后执行这段代码

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A transport failure leaves all input in place, so pressing publish again resends
                // the same form.
                ToastUtil.showToast("网络错误，发布失败");
            }
        });

    }

    //校验输入并生成表单参数
    private HashMap<String, String> setParameter() {

        try {
            // A stored user id of "no" is the default value returned when nothing is saved, and it
            // is treated as not logged in.
            String userId = SPUtils.getString("userId", "no");
            if ("no".equals(userId)){
                ToastUtil.showToast("请先登录");
                return null;
            }

            String actName = et_act_name.getText().toString().trim();
            // Text is trimmed before checking, so a title of only spaces counts as empty, and a
            // trimmed title longer than 20 characters is rejected.
            if (TextUtils.isEmpty(actName) || actName.length() > 20) {
                ToastUtil.showToast("请正确填写活动标题");
                return null;
            }

            // The people and money fields are only checked for being non-empty here, so their
            // content is sent as typed.
            String actPeople = et_act_number.getText().toString().trim();
            if (TextUtils.isEmpty(actPeople)) {
                ToastUtil.showToast("请正确填写活动人数");
                return null;
            }

            String actMoney = et_act_money_need.getText().toString().trim();
            if (TextUtils.isEmpty(actMoney)) {
                ToastUtil.showToast("请正确填写活动费用");
                return null;
            }

            // The time fields hold whatever setTime wrote, so they are empty until a time has been
            // picked for each one.
            String enrollStartTimeStr = tv_sign_up_start_time.getText().toString().trim();
            if (TextUtils.isEmpty(enrollStartTimeStr)) {
                ToastUtil.showToast("请正确选择报名开始时间");
                return null;
            }

            String enrollEndTimeStr = tv_sign_up_end_time.getText().toString().trim();
            if (TextUtils.isEmpty(enrollEndTimeStr)) {
                ToastUtil.showToast("请正确选择报名结束时间");
                return null;
            }

            String startTimeStr = tv_act_start_time.getText().toString().trim();
            if (TextUtils.isEmpty(startTimeStr)) {
                ToastUtil.showToast("请正确选择活动时间");
                return null;
            }

            String endTimeStr = tv_act_end_time.getText().toString().trim();
            if (TextUtils.isEmpty(endTimeStr)) {
                ToastUtil.showToast("请正确选择活动时间");
                return null;
            }

            String activeAddress = et_act_address.getText().toString().trim();
            if (TextUtils.isEmpty(activeAddress)) {
                ToastUtil.showToast("请选择活动类型");
                return null;
            }

            if (currentActTypeId==-1){
                ToastUtil.showToast("请选择活动类型");
                return null;
            }

            String activeSummary = et_act_describe.getText().toString().trim();
            // The description must be between 1 and 200 characters after trimming; 201 characters
            // is rejected.
            if (TextUtils.isEmpty(activeSummary) || activeSummary.length() > 200) {
                ToastUtil.showToast("请正确填写活动描述");
                return null;
            }

            String arriveAddress = et_act_together_address.getText().toString().trim();
            if (TextUtils.isEmpty(arriveAddress)) {
                ToastUtil.showToast("请填写集合地址");
                return null;
            }

            String leaderName = et_act_leader_name.getText().toString().trim();
            if (TextUtils.isEmpty(leaderName)) {
                ToastUtil.showToast("请填写活动领队");
                return null;
            }

            String leaderTel = et_act_leader_tel.getText().toString().trim();
            // The contact number must be exactly 11 characters long to pass.
            if (TextUtils.isEmpty(leaderTel)||et_act_leader_tel.length()!=11) {
                ToastUtil.showToast("请填写领队联系方式");
                return null;
            }

            // Keys here are the form field names the server receives; each value is a trimmed
            // string, and the type id is sent as its decimal text.
            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("userId",userId);
            parameter.put("activeName",actName);
            parameter.put("enrollNum",actPeople);
            parameter.put("needMoney",actMoney);
            parameter.put("enrollStartTimeStr",enrollStartTimeStr);
            parameter.put("enrollEndTimeStr",enrollEndTimeStr);
            parameter.put("startTimeStr",startTimeStr);
            parameter.put("endTimeStr",endTimeStr);
            parameter.put("activeAddress",activeAddress);
            // Appending an empty string turns the int id into text, for example 5 becomes "5".
            parameter.put("activeTypeId",currentActTypeId+"");
            parameter.put("activeSummary",activeSummary);
            parameter.put("arriveAddress",arriveAddress);
            parameter.put("leaderName",leaderName);
            parameter.put("leaderTel",leaderTel);
            return parameter;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("信息填写有误");
            return null;
        }

    }

    //校验输入并生成json请求体
    private RequestBody setParameter2() {

        try {
            // Repeats the checks of setParameter in the same order with the same toasts, so a form
            // that passes one passes the other.
            String userId = SPUtils.getString("userId", "no");
            if ("no".equals(userId)){
                ToastUtil.showToast("请先登录");
                return null;
            }

            String actName = et_act_name.getText().toString().trim();
            if (TextUtils.isEmpty(actName) || actName.length() > 20) {
                ToastUtil.showToast("请正确填写活动标题");
                return null;
            }

            String actPeople = et_act_number.getText().toString().trim();
            if (TextUtils.isEmpty(actPeople)) {
                ToastUtil.showToast("请正确填写活动人数");
                return null;
            }

            String actMoney = et_act_money_need.getText().toString().trim();
            if (TextUtils.isEmpty(actMoney)) {
                ToastUtil.showToast("请正确填写活动费用");
                return null;
            }

            String enrollStartTimeStr = tv_sign_up_start_time.getText().toString().trim();
            if (TextUtils.isEmpty(enrollStartTimeStr)) {
                ToastUtil.showToast("请正确选择报名开始时间");
                return null;
            }

            String enrollEndTimeStr = tv_sign_up_end_time.getText().toString().trim();
            if (TextUtils.isEmpty(enrollEndTimeStr)) {
                ToastUtil.showToast("请正确选择报名结束时间");
                return null;
            }

            String startTimeStr = tv_act_start_time.getText().toString().trim();
            if (TextUtils.isEmpty(startTimeStr)) {
                ToastUtil.showToast("请正确选择活动时间");
                return null;
            }

            String endTimeStr = tv_act_end_time.getText().toString().trim();
            if (TextUtils.isEmpty(endTimeStr)) {
                ToastUtil.showToast("请正确选择活动时间");
                return null;
            }

            String activeAddress = et_act_address.getText().toString().trim();
            if (TextUtils.isEmpty(activeAddress)) {
                ToastUtil.showToast("请选择活动类型");
                return null;
            }

            if (currentActTypeId==-1){
                ToastUtil.showToast("请选择活动类型");
                return null;
            }

            String activeSummary = et_act_describe.getText().toString().trim();
            if (TextUtils.isEmpty(activeSummary) || activeSummary.length() > 200) {
                ToastUtil.showToast("请正确填写活动描述");
                return null;
            }

            String arriveAddress = et_act_together_address.getText().toString().trim();
            if (TextUtils.isEmpty(arriveAddress)) {
                ToastUtil.showToast("请填写集合地址");
                return null;
            }

            String leaderName = et_act_leader_name.getText().toString().trim();
            if (TextUtils.isEmpty(leaderName)) {
                ToastUtil.showToast("请填写活动领队");
                return null;
            }

            String leaderTel = et_act_leader_tel.getText().toString().trim();
            if (TextUtils.isEmpty(leaderTel)||et_act_leader_tel.length()!=11) {
                ToastUtil.showToast("请填写领队联系方式");
                return null;
            }

            // The same fourteen values as the form map are copied into the request bean, and Gson
            // then turns the bean into a JSON body.
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.setUserId(userId);
            baseRequestBean.setActiveName(actName);
            baseRequestBean.setEnrollNum(actPeople);
            baseRequestBean.setNeedMoney(actMoney);
            baseRequestBean.setEnrollStartTimeStr(enrollStartTimeStr);
            baseRequestBean.setEnrollEndTimeStr(enrollEndTimeStr);
            baseRequestBean.setStartTimeStr(startTimeStr);
            baseRequestBean.setEndTimeStr(endTimeStr);
            baseRequestBean.setActiveAddress(activeAddress);
            baseRequestBean.setActiveTypeId(currentActTypeId+"");
            baseRequestBean.setActiveSummary(activeSummary);
            baseRequestBean.setArriveAddress(arriveAddress);
            baseRequestBean.setLeaderName(leaderName);
            baseRequestBean.setLeaderTel(leaderTel);

            Gson gson = new Gson();
            String json = gson.toJson(baseRequestBean);

            // The JSON text is wrapped with a multipart media type; the caller only tests the
            // result for null.
            return RequestBody.create(MediaType.parse("multipart/form-data"), json);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("信息填写有误");
            return null;
        }

    }



    //申请读取存储权限
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system says a rationale is due, because the user refused before, an explanation
        // dialog is shown first and the request is made only if the user confirms; cancelling ends
        // the chain.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {

            new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(WelfareActReleaseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            // With no rationale needed, the system permission request is made at once; the answer
            // arrives in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_READ_ACCESS_PERMISSION:
                // An empty results array means the request was interrupted, so the selector opens
                // only on an explicit grant of the first permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openPhotography();
                }
                break;

            default:
                // Other request codes are passed to the base class so that permission requests
                // from elsewhere still get their results.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    //选择活动图片
    private void openPhotography() {
        // Opens the selector in single mode with no camera entry and a limit of one, so the result
        // list holds at most one path.
        MultiImageSelector.create(this)
                .showCamera(false)
                .count(1)
                .single()
                .start(this, REQUEST_IMAGE);
    }

    //选择图片的返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes are ignored here after the base class has handled them.
        if (requestCode == REQUEST_IMAGE) {
            // Null data means the selector returned without a selection; picturePath keeps its
            // previous value.
            if (data == null) {
                ToastUtil.showToast("取消选择活动图片");
            } else {

                try {
                    // The selected paths come back under the "select_result" key; only the first
                    // path is used.
                    List<String> path1 = data.getStringArrayListExtra("select_result");
                    Log.e("1044", "1" + path1.get(0).toString());
                    picturePath = path1.get(0).toString();
                    // Shows the chosen picture in place of the default icon, which also serves as
                    // visual confirmation before submitting.
                    DQPictureUtil.loadPicture(this, picturePath,iv_act_video_default);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("1044", "3");
                    // On any failure the previous picturePath is kept and loaded again, so the
                    // view keeps showing the earlier choice.
                    DQPictureUtil.loadPicture(this, picturePath,iv_act_video_default);

                    DQPictureUtil.loadPicture(this, picturePath, iv_act_video_default);
                }



            }
        }
    }


    //日期选择器
    private void initLunarPicker() {
        try {
            //农历
            Calendar selectedDate = Calendar.getInstance();//系统当前时间
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based. The range runs from the current time to the end of
            // 2100.
            endDate.set(2100, 11, 31);
            // Builds one picker dialog shared by all four time fields, bounded from now to the end
            // of 2100, with all six wheels shown to match the six fields that getTime formats.
            pvCustomLunar = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    // The chosen date is formatted first and then written to whichever field
                    // currentState names.
                    liveTime = getTime(date);
                    setTime(liveTime);
                }
            }).setDate(selectedDate)
                    .setRangDate(startDate, endDate)
                    .isDialog(true)
                    .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            // The custom layout provides its own confirm and cancel buttons, so
                            // the standard button wiring is replaced here.
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData makes the picker call onTimeSelect with the
                                    // current wheel values; dismissing without it, as cancel does,
                                    // leaves the field unchanged.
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

                            //公历农历
                            final CheckBox cb_lunar = (CheckBox) v.findViewById(R.id.cb_lunar);
                            // Toggling the checkbox switches between lunar and solar modes and
                            // resizes the columns to fit the different labels.
                            cb_lunar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    // Flips the mode the picker currently reports instead of using
                                    // isChecked, so the mode stays in step with the checkbox only
                                    // while every change goes through this listener.
                                    pvCustomLunar.setLunarCalendar(!pvCustomLunar.isLunarCalendar());
                                  // Lunar mode gives the year column weight 0.8 and the other
                                  // columns 1.0; solar mode gives the year 1.0 and the others 1.1.
                                  setTimePickerChildWeight(v, isChecked ? 0.8f : 1.0f, isChecked ? 1.0f : 1.1f);

                                }
                            });
                        }

                        // Child 0 of the timepicker container is taken as the year column and gets
                        // the year weight; every later child gets the month weight.
                        private void setTimePickerChildWeight(View v, float year, float month) {
                            ViewGroup timePicker = (ViewGroup) v.findViewById(R.id.timepicker);
                            final View yearView = timePicker.getChildAt(0);
                            final LinearLayout.LayoutParams yearParams = (LinearLayout.LayoutParams) yearView.getLayoutParams();
                            yearParams.weight = year;
                            yearView.setLayoutParams(yearParams);
                            // Each layout params object is changed in place and then set again so
                            // the view lays itself out with the new weight.
                            for (int pos = 1; pos < timePicker.getChildCount(); pos++) {
                                final View childAt = timePicker.getChildAt(pos);
                                final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                                params.weight = month;
                                childAt.setLayoutParams(params);
                            }
                        }
                    })
                    .setType(new boolean[]{true, true, true, true, true, true})//显示类型
                    .isCenterLabel(false)
                    .isCyclic(true)
                    .setDividerColor(0xFFFF0000)
                    .build();
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showToast("初始化时间选择器失败");
        }
    }

    /**
     * Opens the shared picker for whichever field currentState names, or shows a toast if it
     * failed to build in initLunarPicker.
     */
    private void show(){
        if (pvCustomLunar!=null){
            pvCustomLunar.show();
        }else{
            ToastUtil.showToast("获取时间选择器失败");
        }
    }

    /**
     * Writes the formatted time into the field chosen by currentState; a value outside 1 to 4
     * matches no case, so nothing changes.
     */
    private void setTime(String liveTime){
        switch (currentState){
            case 1:
                tv_sign_up_start_time.setText(liveTime);
                break;

            case 2:
                tv_sign_up_end_time.setText(liveTime);
                break;

            case 3:
                tv_act_start_time.setText(liveTime);
                break;

            case 4:
                tv_act_end_time.setText(liveTime);
                break;


        }
    }

    /**
     * Formats the picked date for display and for sending, for example a pick of 1 March at 9:05
     * gives a value such as "2025-03-01 09:05:00".
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // The pattern is built without an explicit locale or time zone, so the text follows the
        // device defaults.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }
}
