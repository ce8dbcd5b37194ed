/*
 * Shows a read-only preview of a sign-up form received as a string map, plays the selected local
 * video through the hosting NewVodPlayerActivity, and uploads that video with the remaining form
 * fields as one multipart request. initView must run before initData, because initUI writes into
 * the views and the activity reference that initView sets up. initUI reads the file path, period
 * and group-name entries and then removes them from the same map that confirmSignUp later sends.
 * The upLoading flag is set before the request is enqueued and cleared in both callbacks. While it
 * is set, taps only show a toast. On success the host activity is finished with result code 302.
 */
package com.selvalin.txplay.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.TranslateSeriBean;
import com.selvalin.bean.act.ActSignUpres;
import com.selvalin.interfaces.AppActServerAPI;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActSignPreviewFragment extends BaseFragment implements View.OnClickListener {

    private TextView tv_video_des;
    private TextView tv_team_des;
    private TextView tv_area_address;
    private TextView tv_join_address;
    private TextView et_telephone;
    private TextView et_team_head;
    private TextView et_work_name;
    private Button bt_confirm_sign_up;
    /**
     * Cast in initView, so this fragment can only be hosted by NewVodPlayerActivity; any other
     * host throws ClassCastException there.
     */
    private NewVodPlayerActivity activity;
    private String videoUrlFilePath;
    /**
     * After initUI this holds only the form fields that go to getActSignUp, since the path, period
     * and group-name keys have been removed.
     */
    private HashMap<String, String> hashMap;
    /**
     * Guards against a second upload being started while one is still in flight.
     */
    private boolean upLoading = false;
    private String activeId;
    private String periodId;

    @Override
    public View initView() {
        View view = View.inflate(baseFragmentActivity, R.layout.fragment_act_sign_up_preview, null);
        activity = (NewVodPlayerActivity) getActivity();
        et_work_name = (TextView) view.findViewById(R.id.et_work_name);
        et_team_head = (TextView) view.findViewById(R.id.et_team_head);
        et_telephone = (TextView) view.findViewById(R.id.et_telephone);
        tv_join_address = (TextView) view.findViewById(R.id.tv_join_address);
        tv_area_address = (TextView) view.findViewById(R.id.tv_area_address);
        tv_team_des = (TextView) view.findViewById(R.id.tv_team_des);
        tv_video_des = (TextView) view.findViewById(R.id.tv_video_des);
        bt_confirm_sign_up = (Button) view.findViewById(R.id.bt_confirm_sign_up);
        bt_confirm_sign_up.setOnClickListener(this);
        return view;
    }

    @Override
    public void initData() {
        Bundle arguments = getArguments();
        // The arguments must carry a TranslateSeriBean under "bundle"; missing arguments or a
        // missing key fail with a NullPointerException on the following line.
        TranslateSeriBean seriBean = (TranslateSeriBean) arguments.get("bundle");
        hashMap = seriBean.getHashMap();
        initUI(hashMap);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_confirm_sign_up:
                if (upLoading) {
                    ToastUtil.showToast("视频上传中");
                } else {
                    confirmSignUp();
                }
                break;
        }
    }

    private void initUI(HashMap<String, String> hashMap) {
        String videoName = hashMap.get("videoName");
        et_work_name.setText(videoName);
        String joinLinker = hashMap.get("joinLinker");
        et_team_head.setText(joinLinker);
        String mobile = hashMap.get("mobile");
        et_telephone.setText(mobile);
        String linkAddress = hashMap.get("linkAddress");
        tv_join_address.setText(linkAddress);
        String groupIdName = hashMap.get("groupIdName");
        tv_area_address.setText(groupIdName);
        String troopsIntroduce = hashMap.get("troopsIntroduce");
        tv_team_des.setText(troopsIntroduce);
        String videoIntroduce = hashMap.get("videoIntroduce");
        tv_video_des.setText(videoIntroduce);
        // activeId is copied out but stays in the map, so it is still sent with the upload.
        activeId = hashMap.get("activeId");

        // In this flow the "videoUrl" value is a local file path, since confirmSignUp opens it as
        // a File and playVideo gets the same string.
        videoUrlFilePath = hashMap.get("videoUrl");
        periodId = hashMap.get("periodId");
        // These removals must come after the reads above, because the values are kept in fields
        // and the map itself becomes the request fields.
        hashMap.remove("videoUrl");
        hashMap.remove("periodId");
        hashMap.remove("groupIdName");
        playVideo(videoUrlFilePath);
    }

    public void playVideo(String videoUrl) {
        activity.playVideo(videoUrl);
    }

    private void confirmSignUp() {
        // A null or empty path stops the upload with a toast before any File is created.
        if (videoUrlFilePath == null || (videoUrlFilePath.length() == 0)) {
            ToastUtil.showToast("请选择视频");
            return;
        }
        File file = new File(videoUrlFilePath);
        //        超过80M就提示“视频文件过大”
        boolean caculatorVideoSmall = caculatorVideoSmall(file);
        if (caculatorVideoSmall) {
            ToastUtil.showToast("视频文件过大");
            return;
        }

        // The whole file becomes the body of a part named "videoFile", sent under the file's own
        // name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("videoFile", file.getName(), requestFile);
        //        HashMap仍是传进来的
        Call<ActSignUpres> actSignUp = RetrofitUtils.create(AppActServerAPI.class)
                .getActSignUp(hashMap, body);
        // Set only after the call object exists and just before enqueue, so an early return above
        // never leaves the flag stuck on.
        upLoading = true;
        actSignUp.enqueue(new Callback<ActSignUpres>() {
            @Override
            public void onResponse(Call<ActSignUpres> call, Response<ActSignUpres> response) {
                upLoading = false;
                ActSignUpres body = response.body();
                if (body == null) {
                    ToastUtil.showToast("上传失败");
                    return;
                }
                // The server reports success with code 1; any other code shows the server's own
                // message and keeps the screen open.
                if (body != null && (body.getCode() != 1)) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                // On code 1 the data object is assumed present; joinId is only logged here.
                int joinId = body.getData().getJoinId();
                LogUtils.E("RetrofitResponseBean",
                        "joinId-" + joinId);
                // The response can arrive after the fragment is detached, when getActivity()
                // returns null and nothing more can be done.
                if (getActivity() == null) {
                    return;
                }
                Intent intent=new Intent();
                intent.putExtra("myrequesttag_two",true);
                // The caller reads result code 302 and the boolean extra "myrequesttag_two" to
                // learn that sign-up finished.
                getActivity().setResult(302,intent);
                getActivity().finish();
            }

            @Override
            public void onFailure(Call<ActSignUpres> call, Throwable t) {
                // A network failure clears the flag and shows a failure message, so the user can tap
                // again.
                upLoading = false;
                ToastUtil.showToast("上传失败");
            }
        });

    }

    private boolean caculatorVideoSmall(File file) {
        // Starting at true means an exception while reading the size counts as too large, so the
        // upload is refused.
        boolean flag = true;
        try {

            long fileSizes = getFileSizes(file);
            // The limit is 1024*1024*80 = 83,886,080 bytes, so for example a 90,000,000-byte file
            // returns true and is rejected.
            if (fileSizes > 1024 * 1024 * 80) {
                flag = true;
            } else {
                flag = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Takes the size from FileInputStream.available() on a freshly opened stream. A missing file
     * shows a toast and reports size 0, which is under the limit.
     */
    public long getFileSizes(File f) throws Exception {
        long s = 0;

        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            s = fis.available();
            fis.close();

        } else {
            ToastUtil.showToast("文件不存在");
        }
        return s;
    }

}
