/*
 * Lets a logged-in user create a live-streaming class with a name, a description and a cover
 * picture. initView binds the views and routes their clicks to onClick. Tapping the cover opens a
 * single-image picker, and onActivityResult stores the chosen path in picturePath and previews it.
 * Tapping create runs createCastClass, which checks login, name, description, stored org type and
 * the cover in that order. It then uploads the text fields and the image as one multipart Retrofit
 * request, and closes the screen one second after the server reports success.
 */
package com.selvalin.TXIM;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

public class CreateSubjectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    private EditText et_subject_name;
    private EditText et_subject_describe;
    private ImageView iv_subject_icon;
    private Button bt_cancel;
    private Button bt_create;
    private CheckBox cb_checkbox;

    @Override
    public int intiLayout() {
        return R.layout.activity_create_subject;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("创建直播课程");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Clears the right-hand title text, so this screen shows no header action.
        tv_right.setText("");
        et_subject_name = (EditText) findViewById(R.id.et_subject_name);
        et_subject_describe = (EditText) findViewById(R.id.et_subject_describe);
        iv_subject_icon = (ImageView) findViewById(R.id.iv_subject_icon);
        iv_subject_icon.setOnClickListener(this);
        bt_cancel = (Button) findViewById(R.id.bt_cancel);
        bt_cancel.setOnClickListener(this);
        bt_create = (Button) findViewById(R.id.bt_create);
        bt_create.setOnClickListener(this);
        cb_checkbox = (CheckBox) findViewById(R.id.cb_checkbox);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                //返回
                finish();
                break;
            case R.id.bt_cancel:
                //取消
                finish();
                break;
            case R.id.bt_create:
                //创建
                if (!DQUtilOne.clickMore()) {
                    createCastClass();
                }
                break;
            case R.id.iv_subject_icon:
                //上传课堂封面
                openPhotography();
                break;
        }
    }

    /**
     * Request code passed to the image selector and matched again in onActivityResult to pick out
     * its result.
     */
    public static int REQUEST_IMAGE = 101;
    /**
     * Local file path of the chosen cover. It stays null until the picker returns a result, and
     * while it is null createCastClass refuses to upload.
     */
    private String picturePath;


    //创建直播类
    private void createCastClass() {
        // "no" is the default returned when no userId is stored, and that value is treated as not
        // logged in.
        String userId = SPUtils.getString("userId", "no");
        //校验账号
        if ("no".equals(userId)) {
            ToastUtil.showToastLogin();
        } else {
            //获取课堂名称
            String livename = et_subject_name.getText().toString().trim();
            //输入的合法性
            if (TextUtils.isEmpty(livename)) {
                ToastUtil.showToast("请输入课堂名称");
            } else {
                //检查课堂名称
                if (!DQUtilOne.checkNameChese(livename)) {
                    ToastUtil.showToast("课堂名不能输入特殊字符");
                } else {
                    //获取课堂描述
                    String livedes = et_subject_describe.getText().toString().trim();
                    if (TextUtils.isEmpty(livedes)) {
                        ToastUtil.showToast("请完善直播课程描述信息");
                    } else {
                        //获取是否公开课的班级
                        boolean checked = cb_checkbox.isChecked();
                        //判断身份
                        String type = SPUtils.getString("orgTypeId", "no");
                        String orga = SPUtils.getString("organiseId", "no");
                        if ("no".equals(type) || TextUtils.isEmpty(type)) {
                            ToastUtil.showToast("请先获取直播权限");
                        } else {
                            // With a stored organiseId, a ticked box gives "0" and an unticked one
                            // gives "1". Without one the result is always "1". For example,
                            // organiseId "7" with the box ticked sends classType "0".
                            String classType;
                            if (!"no".equals(orga) && !TextUtils.isEmpty(orga)) {
                                if (!checked) {
                                    classType = "1";
                                } else {
                                    classType = "0";
                                }
                            } else {
                                classType = "1";
                            }
                            HashMap<String, String> parameter = new HashMap<>();
                            parameter.put("userId", userId);
                            parameter.put("streamClassName", livename);
                            parameter.put("streamingClassSummary", livedes);
                            // sortNo is always sent as an empty string.
                            parameter.put("sortNo", "");
                            parameter.put("classType", classType);
                            // The cover check comes after all the text checks, so field errors are
                            // reported first. When no picture has been chosen, the parameter map
                            // built above is dropped.
                            if (picturePath == null) {
                                ToastUtil.showToast("请选择直播封面");
                            } else {
                                //构造上传附件
                                List<MultipartBody.Part> parts = RetrofitUtils.getRequestPicture("streamingClassIcon", picturePath);
                                Call<CodeDataMessage> castClass = RetrofitUtils.create(AppEducationServerAPI.class).createCastClass(parameter, parts);
                                // enqueue sends the request in the background, and Retrofit
                                // delivers the callbacks on Android's main thread, so they can
                                // show toasts and finish the activity.
                                castClass.enqueue(new retrofit2.Callback<CodeDataMessage>() {
                                    @Override
                                    public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                                        CodeDataMessage body = response.body();
                                        // Retrofit gives a null body for non-2xx responses, and
                                        // this case shows the generic no-message toast.
                                        if (body == null) {
                                            ToastUtil.showToastNoMessage();
                                        } else if (body != null && body.getCode() != 1) {
                                            ToastUtil.showToast(body.getMessage());
                                        } else {
                                            ToastUtil.showToast(body.getMessage());
                                            // The Handler posts to the main looper and finishes
                                            // the activity one second after the success toast
                                            // appears.
                                            new Handler().postDelayed(new Runnable(){
                                                public void run() {
                                                    finish();
                                                }
                                            }, 1000);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                                        // Network or conversion errors give the same generic toast
                                        // as an empty response.
                                        ToastUtil.showToastNoMessage();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }


    //从相册选择课堂封面
    private void openPhotography() {
        // Opens the picker in single-selection mode with the camera entry hidden, so at most one
        // path comes back.
        MultiImageSelector.create(this)
                .showCamera(false)
                .count(1)
                .single()
                .start(this, REQUEST_IMAGE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for REQUEST_IMAGE are handled. The picker returns null data when the user
        // backs out, and picturePath then keeps any earlier choice.
        if (requestCode == REQUEST_IMAGE) {
            if (data == null) {
                ToastUtil.showToast("取消选择科目封面");
            } else {
                // "select_result" holds the chosen paths. In single mode the first entry is the
                // picked image.
                List<String> path = data.getStringArrayListExtra("select_result");
                Log.e("tag", "" + path.get(0));
                picturePath = path.get(0);
                // Previews the new cover in place of the placeholder, so the user can see what
                // will be uploaded.
                DQPictureUtil.loadPicture(this, picturePath, iv_subject_icon);
            }
        }
    }


}
