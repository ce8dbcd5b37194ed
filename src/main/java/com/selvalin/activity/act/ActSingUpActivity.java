/*
 * Collects a sign-up form for an activity and, once the required fields pass their checks, hands
 * the answers on to a second copy of this same activity. The two copies differ only by the
 * "bundle" extra. Without it, the screen shows the form, gets a group from ActGroupActivity and
 * gets a video from the system picker. With it, the screen keeps the inherited player layout and
 * passes its extras to a fragment. The form copy waits for the preview copy's result and opens the
 * success page only when that result carries a true STRINGTAGTWO flag.
 */
package com.selvalin.activity.act;

import android.content.Intent;
import android.os.Bundle;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.txplay.fragment.ActSignPreviewFragment;
import com.selvalin.bean.TranslateSeriBean;
import com.selvalin.common.MyRequest;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.HashMap;

/**
 * 活动报名:填写作品信息、选择分组和视频;下一步以预览方式再打开本页(带 "bundle"),由播放页里的
 * ActSignPreviewFragment 播放视频并上传,上传成功(结果 302)后进入报名成功页。
 * Expects "activeId", "periodId" and "activeName".
 */
public class ActSingUpActivity extends NewVodPlayerActivity implements View.OnClickListener {

    /**
     * Request code for the system video picker; onActivityResult tells it apart from the MyRequest
     * codes this screen also starts.
     */
    private static final int REQUEST_VIDEO = 100;

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private TextView tv_act_name;
    private EditText et_work_name;
    private EditText et_team_head;
    private EditText et_telephone;
    private EditText et_join_address;
    private TextView tv_group;
    private EditText et_team_des;
    private EditText et_video_des;
    private TextView tv_video;
    private Button bt_next;

    private String activeId;
    private String periodId;
    /**
     * Starts empty, so toPreview refuses to continue until a group is picked; it is also sent to
     * ActGroupActivity as the current choice.
     */
    private String groupId = "";
    private String groupName;
    /**
     * Null until a video is picked, and still null if pathOf finds no path; toPreview treats both
     * cases as no video chosen.
     */
    private String videoPath;

    /** The preview step: the player with the ActSignPreviewFragment below it. */
    private boolean isPreview() {
        // Decided from the launching intent alone, so every lifecycle call of one instance makes
        // the same choice.
        return getIntent().hasExtra("bundle");
    }

    @Override
    public int intiLayout() {
        // The preview keeps the parent's layout, which must hold fl_video_container for initData
        // to place the fragment.
        return isPreview() ? super.intiLayout() : R.layout.activity_act_sign_up;
    }

    @Override
    public void initView() {
        // The parent's initView runs in both modes; the form's views exist only in the form
        // layout, so the preview returns before looking them up.
        super.initView();
        if (isPreview()) {
            return;
        }
        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("活动报名");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_act_name = findViewById(R.id.tv_act_name);
        et_work_name = findViewById(R.id.et_work_name);
        et_team_head = findViewById(R.id.et_team_head);
        et_telephone = findViewById(R.id.et_telephone);
        et_join_address = findViewById(R.id.et_join_address);
        tv_group = findViewById(R.id.tv_group);
        tv_group.setOnClickListener(this);
        et_team_des = findViewById(R.id.et_team_des);
        et_video_des = findViewById(R.id.et_video_des);
        tv_video = findViewById(R.id.tv_video);
        tv_video.setOnClickListener(this);
        bt_next = findViewById(R.id.bt_next);
        bt_next.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (isPreview()) {
            ActSignPreviewFragment fragment = new ActSignPreviewFragment();
            // The fragment gets a copy of all the extras, including the "bundle" carrying the
            // form, not the intent's own Bundle object.
            fragment.setArguments(new Bundle(getIntent().getExtras()));
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_video_container, fragment).commit();
            return;
        }
        // Only the form instance reads these; they are passed on to the group picker and, on
        // success, to the success page.
        activeId = getIntent().getStringExtra("activeId");
        periodId = getIntent().getStringExtra("periodId");
        tv_act_name.setText(getIntent().getStringExtra("activeName"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_group:
                Intent group = new Intent(this, ActGroupActivity.class);
                group.putExtra("periodId", periodId);
                // The group picker gets "isAll" as "0" and the current groupId; its answer comes
                // back under REQUESTONE with RESULTONE.
                group.putExtra("isAll", "0");
                group.putExtra("groupId", groupId);
                startActivityForResult(group, MyRequest.REQUESTONE);
                break;
            case R.id.tv_video:
                Intent video = new Intent(Intent.ACTION_GET_CONTENT);
                // Any video content is accepted; the returned Uri is turned into a file path by
                // pathOf.
                video.setType("video/*");
                startActivityForResult(video, REQUEST_VIDEO);
                break;
            case R.id.bt_next:
                toPreview();
                break;
        }
    }

    /**
     * Checks fields in order and stops at the first failure with one toast: work name, contact, an
     * 11-character phone (only its length is checked), group, then video. The address and both
     * descriptions are optional and may be sent empty.
     */
    private void toPreview() {
        String videoName = et_work_name.getText().toString().trim();
        String joinLinker = et_team_head.getText().toString().trim();
        String mobile = et_telephone.getText().toString().trim();
        if (TextUtils.isEmpty(videoName)) {
            ToastUtil.showToast("请填写作品名称");
            return;
        }
        if (TextUtils.isEmpty(joinLinker)) {
            ToastUtil.showToast("请填写联系人");
            return;
        }
        if (mobile.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            ToastUtil.showToast("请选择分组");
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            ToastUtil.showToast("请选择视频");
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("activeId", activeId);
        hashMap.put("periodId", periodId);
        // memberId is "no" when no userId is stored.
        hashMap.put("memberId", SPUtils.getString("userId", "no"));
        hashMap.put("videoName", videoName);
        hashMap.put("joinLinker", joinLinker);
        hashMap.put("mobile", mobile);
        hashMap.put("linkAddress", et_join_address.getText().toString().trim());
        hashMap.put("groupId", groupId);
        hashMap.put("groupIdName", groupName);
        hashMap.put("troopsIntroduce", et_team_des.getText().toString().trim());
        hashMap.put("videoIntroduce", et_video_des.getText().toString().trim());
        hashMap.put("videoUrl", videoPath);
        // The map travels inside TranslateSeriBean as the "bundle" extra, which both marks the new
        // instance as the preview and carries the form to its fragment.
        TranslateSeriBean seriBean = new TranslateSeriBean();
        seriBean.setHashMap(hashMap);
        Intent intent = new Intent(this, ActSingUpActivity.class);
        intent.putExtra("bundle", seriBean);
        // Started for a result so that this form instance can react when the preview finishes.
        startActivityForResult(intent, MyRequest.REQUESTTWO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without "groupId" sets groupId to null, which toPreview treats as no group
        // chosen.
        if (requestCode == MyRequest.REQUESTONE && resultCode == MyRequest.RESULTONE && data != null) {
            groupId = data.getStringExtra("groupId");
            groupName = data.getStringExtra("groupName");
            tv_group.setText(groupName);
        } else if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // A null path leaves the label empty and keeps toPreview blocked.
            videoPath = pathOf(data.getData());
            tv_video.setText(videoPath);
        } else if (requestCode == MyRequest.REQUESTTWO && resultCode == MyRequest.RESULTTWO
                && data != null && data.getBooleanExtra(MyRequest.STRINGTAGTWO, false)) {
            Intent success = new Intent(this, ActSignSuccessActivity.class);
            success.putExtra("activeId", activeId);
            success.putExtra("periodId", periodId);
            startActivity(success);
            finish();
        }
    }

    /** The file path of a picked video: a file URI's path, or the media store's data column. */
    private String pathOf(Uri uri) {
        // A file Uri already holds the path; any other Uri is queried for the media store's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Gives null when the resolver returns no cursor or an empty one; an existing cursor is
        // closed after reading.
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
