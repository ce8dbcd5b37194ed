/*
 * Shows one purchase application's line items for receipt confirmation and submits that
 * confirmation with a receipt image. initData reads the purchase id from the intent and fetches
 * the detail, whose line items fill freshDataGroup, the list that backs the adapter and that the
 * request builders later read. The choose button goes through a storage-permission request to a
 * single-image selector, and its result stores the file path in newPath. The confirm button passes
 * newPath to confirmGood3, which sends a multipart upload of the image, the line items, the stored
 * community id and the typed total, then closes the screen one second after a success code.
 */
package com.selvalin.activity.personcenter;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.personcenter.RvCommunityApplyDetailAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeDataMessage;
import com.selvalin.bean.Multipartrequest;
import com.selvalin.bean.personcenter.CommunityApplyDetailres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 确认收货页面
 */

public class CommunityApplyConfirmActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private SwipeToLoadLayout swipe_layout;//下拉刷新控件
    private SwipeRefreshHeaderLayout swipe_refresh_header;//下拉刷新样式
    private RecyclerView swipe_target;//展示数据试图
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;//加载更多
    private RvCommunityApplyDetailAdapter adapterGroup;//数据适配器
    private RelativeLayout rl_foot_bg;
    private TextView tv_order_time;
    private TextView tv_goods_count;
    private RelativeLayout rl_head_bg;
    private Button bt_chose_file;
    private ImageView iv_order_bill;
    private Button bt_confirm_good;
    private EditText et_all_money;

    /**
     * Backing list for the adapter, changed in place and never reassigned: the detail callback
     * clears and refills it before notifyDataSetChanged, and each getParameter method builds one
     * detail entry per element from it.
     */
    private List<CommunityApplyDetailres.DataBean.PurchasesrDetailListBean> freshDataGroup = new ArrayList<>();

    /**
     * Read from the "purchasesId" intent extra in initData, where getStringExtra yields null if
     * the extra is absent. It is sent both in the detail request and in the confirmation fields.
     */
    private String purchasesId;//订单id

    @Override
    public int intiLayout() {
        return R.layout.activity_community_apply_confirm;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("确认收货");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_right.setVisibility(View.GONE);

        swipe_layout = (SwipeToLoadLayout) findViewById(R.id.swipe_layout);
        swipe_refresh_header = (SwipeRefreshHeaderLayout) findViewById(R.id.swipe_refresh_header);
        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        // Both swipe gestures are turned off, so the user cannot trigger the listeners below. The
        // only load is the one started in initData.
        swipe_layout.setRefreshEnabled(false);
        swipe_layout.setLoadMoreEnabled(false);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });

        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // freshDataGroup is refilled rather than replaced, so the list given to the adapter here
        // stays the one that receives new rows.
        adapterGroup = new RvCommunityApplyDetailAdapter(this, freshDataGroup);
        swipe_target.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);

        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_goods_count = (TextView) findViewById(R.id.tv_goods_count);

        bt_chose_file = (Button) findViewById(R.id.bt_chose_file);
        bt_chose_file.setOnClickListener(this);
        iv_order_bill = (ImageView) findViewById(R.id.iv_order_bill);
        bt_confirm_good = (Button) findViewById(R.id.bt_confirm_good);
        bt_confirm_good.setOnClickListener(this);
        et_all_money = (EditText) findViewById(R.id.et_all_money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_chose_file:
                // Image picking waits on the permission step: this asks for read-storage access,
                // and onRequestPermissionsResult opens the selector once access is granted.
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
                break;
            case R.id.bt_confirm_good:
                // newPath is still null if no image has been picked, and confirmGood3 then refuses
                // to send.
                confirmGood3(newPath);//使用图片上传接口
                break;
        }
    }

    @Override
    public void initData() {
        // getcommunityApplyDetail touches swipe_layout and the header text views, so initView must
        // have run before this.
        purchasesId = getIntent().getStringExtra("purchasesId");
        getcommunityApplyDetail(purchasesId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 申购详情请求
     */
    private void getcommunityApplyDetail(String Id) {
        // Clears any refresh or load-more indicator before the request starts.
        swipe_layout.setRefreshing(false);
        swipe_layout.setLoadingMore(false);
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPurchasesId(Id);
        Call<CommunityApplyDetailres> applyDetailCall = RetrofitUtils.create(AppPersonCenterAPI.class).CommunityApplyDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        applyDetailCall.enqueue(new Callback<CommunityApplyDetailres>() {
            @Override
            public void onResponse(Call<CommunityApplyDetailres> call, Response<CommunityApplyDetailres> response) {
                CommunityApplyDetailres body = response.body();
                // Retrofit gives a null body for a non-2xx response or an empty payload. In that
                // case the method stops after a toast and leaves the list unchanged.
                if (body == null) {
                    ToastUtil.showToast("暂无视频");
                    return;
                }
                // Only code 1 counts as success. Any other code shows the server's own message.
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                try {
                    List<CommunityApplyDetailres.DataBean.PurchasesrDetailListBean> data = body.getData().getPurchasesrDetailList();
                    // The rows are replaced only when the server returns at least one item, so a
                    // null or empty list keeps the rows already shown. The adapter is refreshed
                    // either way.
                    if (data != null && data.size() > 0) {
                        freshDataGroup.clear();
                        freshDataGroup.addAll(data);
                    }
                    adapterGroup.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any exception while reading the item list is only printed. The method then
                    // goes on to fill the header fields.
                    e.printStackTrace();
                }

                String creTime = body.getData().getCreateDateStr();
                tv_order_time.setText(creTime);
                // Appending an empty string turns the count into text, so setText(int) never
                // treats a numeric count as a string resource id.
                tv_goods_count.setText(body.getData().getGoodsCount() + "");
            }

            @Override
            public void onFailure(Call<CommunityApplyDetailres> call, Throwable t) {
                ToastUtil.showToast("获取详情失败，请稍后重试");
            }
        });
    }

    /**
     * * 申购详情 确认收货请求参数
     */
    private RequestBody getParameter() {
        // Collects the detail entries, organise id, purchase id and typed total into one
        // BaseRequestBean and converts it with RetrofitUtils.getRequestBody. It returns null after
        // prompting when the total is empty.
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        List<Multipartrequest> list = new ArrayList();
        if (freshDataGroup.size() != 0) {
            for (int i = 0; i < freshDataGroup.size(); i++) {
                CommunityApplyDetailres.DataBean.PurchasesrDetailListBean purchasesrDetailListBean = freshDataGroup.get(i);
                Multipartrequest bean = new Multipartrequest();
                bean.setDetailId(purchasesrDetailListBean.getDetailId());
                // The (int) casts narrow each line's arrived count and money, so a fractional
                // value such as 2.9 would be sent as 2.
                bean.setArriveCount((int) purchasesrDetailListBean.getActualNum());
                bean.setMoney((int) purchasesrDetailListBean.getActualMoney());
                list.add(bean);
            }
        }
        baseRequestBean.setDetailList(list);
        // The organise id is the stored "communityId" int, with -1 as the default argument, turned
        // into a string by concatenation.
        baseRequestBean.setOrganiseId("" + SPUtils.getInt("communityId", -1));
        baseRequestBean.setPurchasesId(purchasesId);
        String money = et_all_money.getText().toString().trim();
        // The check runs after trim, so input of only spaces such as "  " becomes "" and makes the
        // method return null. Callers must treat null as "user already prompted, send nothing".
        if ("".equals(money)) {
            ToastUtil.showToast("请输入金额");
            return null;
        }
        baseRequestBean.setMoney(money);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        LogUtils.showCurrentClassLog(CommunityApplyConfirmActivity.class, requestBody.toString());
        return requestBody;
    }

    /**
     * * 申购详情 确认收货请求参数
     */
    private HashMap<String, String> getParameter2() {
        // Builds the same fields as a string map. detailList is the list's toString text,
        // URL-encoded as UTF-8.
        HashMap<String, String> parameter = new HashMap<>();
        List<Multipartrequest> list2 = new ArrayList();
        if (freshDataGroup.size() != 0) {
            for (int i = 0; i < freshDataGroup.size(); i++) {
                CommunityApplyDetailres.DataBean.PurchasesrDetailListBean purchasesrDetailListBean = freshDataGroup.get(i);
                Multipartrequest bean = new Multipartrequest();
                bean.setDetailId(purchasesrDetailListBean.getDetailId());
                bean.setArriveCount((int) purchasesrDetailListBean.getActualNum());
                bean.setMoney((int) purchasesrDetailListBean.getActualMoney());
                list2.add(bean);
            }
        }
        LogUtils.showCurrentClassLog(CommunityApplyConfirmActivity.class, list2.toString());

        String list = list2.toString();
        String tostring = "";
        try {
            // ArrayList.toString writes the elements' own toString output as "[a, b]". URLEncoder
            // then turns "[" into "%5B", "," into "%2C" and a space into "+".
            tostring = URLEncoder.encode(list, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (tostring == null) {
            return null;
        }
        parameter.put("detailList", tostring);
        parameter.put("organiseId", "" + SPUtils.getInt("communityId", -1));
        parameter.put("purchasesId", purchasesId);

        String money = et_all_money.getText().toString().trim();
        if ("".equals(money)) {
            ToastUtil.showToast("请输入金额");
            return null;
        }
        parameter.put("money", money);
        return parameter;
    }

    /**
     * * 申购详情 确认收货请求参数
     */
    private HashMap<String, String> getParameter3() {
        // Builds the same map as getParameter2, except that detailList stays as plain toString
        // text. confirmGood3 wraps each value in its own request body.
        HashMap<String, String> parameter = new HashMap<>();
        List<Multipartrequest> list2 = new ArrayList();
        if (freshDataGroup.size() != 0) {
            for (int i = 0; i < freshDataGroup.size(); i++) {
                CommunityApplyDetailres.DataBean.PurchasesrDetailListBean purchasesrDetailListBean = freshDataGroup.get(i);
                Multipartrequest bean = new Multipartrequest();
                bean.setDetailId(purchasesrDetailListBean.getDetailId());
                bean.setArriveCount((int) purchasesrDetailListBean.getActualNum());
                bean.setMoney((int) purchasesrDetailListBean.getActualMoney());
                list2.add(bean);
            }
        }
        LogUtils.showCurrentClassLog(CommunityApplyConfirmActivity.class, list2.toString());

        String list = list2.toString();
        parameter.put("detailList", list);
        parameter.put("organiseId", "" + SPUtils.getInt("communityId", -1));
        parameter.put("purchasesId", purchasesId);
        // The amount is checked only after the other keys are filled. A blank amount still
        // discards the whole map by returning null.
        String money = et_all_money.getText().toString().trim();
        if ("".equals(money)) {
            ToastUtil.showToast("请输入金额");
            return null;
        } else {
            parameter.put("money", money);
        }
        return parameter;
    }

    /**
     * * 申购详情 确认收货请求
     */
    private void confirmGood3(String newPath) {
        // getParameter3 runs before the image check. With a blank amount and no image, the amount
        // prompt shows first and the image prompt follows.
        final HashMap<String, String> param = getParameter3();
        if (newPath == null) {
            ToastUtil.showToast("请选择进货单据");
            return;
        }
        // 金额未填写时参数为空，已提示用户
        if (param == null) {
            return;
        }
        // The file is read from the local path that the selector returned. The part is named
        // "purchasesImg" and keeps the file's own name.
        File file = new File(newPath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("purchasesImg", file.getName(), requestFile);
        // The form is built only to take its parts, which gives a list holding the single image
        // part.
        List<MultipartBody.Part> parts = builder.build().parts();
        // Each text field is sent as its own body with no media type, in the argument order
        // organise id, purchase id, money, detail list.
        Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).CommunityApplyDetailConfirm2(parts, RequestBody.create(null, param.get("organiseId")), RequestBody.create(null, param.get("purchasesId")), RequestBody.create(null, param.get("money")), RequestBody.create(null, param.get("detailList")));
        codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
            @Override
            public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                CodeDataMessage body = response.body();
                if (body == null) {
                    ToastUtil.showToast("确认收货失败");
                    return;
                }
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                final String message = body.getMessage();
                // The Handler binds to the looper of the thread running this callback, which
                // Retrofit on Android makes the main thread. After 1000 ms it shows the server's
                // message and closes the screen.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        ToastUtil.showToast(message);
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<CodeDataMessage> call, Throwable t) {
                ToastUtil.showToast("确认收货失败");
            }
        });
    }

    /**
     * * 申购详情 确认收货请求
     */
    private void confirmGood(String newPath) {
        // Sends the URL-encoded map from getParameter2 together with the image parts through
        // CommunityApplyDetailConfirm. Nothing is sent when newPath is null.
        HashMap<String, String> param = getParameter2();
        if (newPath != null) {
            File file = new File(newPath);
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("purchasesImg", file.getName(), requestFile);
            List<MultipartBody.Part> parts = builder.build().parts();
            Call<CodeDataMessage> codeDataMessageCall = RetrofitUtils.create(AppPersonCenterAPI.class).CommunityApplyDetailConfirm(param, parts);
            codeDataMessageCall.enqueue(new Callback<CodeDataMessage>() {
                @Override
                public void onResponse(Call<CodeDataMessage> call, Response<CodeDataMessage> response) {
                    CodeDataMessage body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("确认收货失败");
                        return;
                    }
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                        return;
                    }
                    final String message = body.getMessage();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(message);
                            finish();
                        }
                    }, 1000);
                }

                @Override
                public void onFailure(Call<CodeDataMessage> call, Throwable t) {

                }
            });
        }
    }

    //权限申请成功后调用，打开图片选择
    private void openPhotography() {
        // Opens the selector for exactly one picture, with no camera option. The result comes back
        // to onActivityResult under REQUEST_IMAGE.
        MultiImageSelector.create(this)
                .showCamera(false)
                .count(1)
                .single()
                .start(CommunityApplyConfirmActivity.this, REQUEST_IMAGE);
    }

    /**
     * Compared with requestCode in onActivityResult to recognise the selector's result.
     */
    public static int REQUEST_IMAGE = 101;//照片选择请求码
    /**
     * Passed through requestPermission and checked in onRequestPermissionsResult to tell this
     * storage request apart from others.
     */
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 102;
    /**
     * Stays null until an image is picked. confirmGood3 needs a non-null value before it uploads.
     */
    private String newPath;//最终发送服务器的单据地址

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selector's result is handled here. resultCode is not checked, so a null data
        // intent is what marks a cancelled pick.
        if (requestCode == REQUEST_IMAGE) {
            if (data == null) {
                ToastUtil.showToast("取消票据选择");
                return;
            }
            List<String> path = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
            Log.e("tag", path.get(0) + "");
            // Single mode with a count of 1 means only the first path is used. A later pick
            // overwrites the earlier one.
            newPath = path.get(0);

            LogUtils.showCurrentClassLog(CommunityApplyConfirmActivity.class, path + "--path.length-->" + newPath.length());
            // Shows the chosen picture in iv_order_bill so the user can see which receipt will be
            // uploaded.
            DQPictureUtil.loadPicture(this, newPath, iv_order_bill);
        }
    }

    /**
     * 检查权限
     *
     * @param permission
     * @param rationale
     * @param requestCode
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // Android returns true here after the user has declined this permission before. An
        // explanation dialog then comes first, and only its positive button asks again; cancel
        // drops the request.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(CommunityApplyConfirmActivity.this, new String[]{permission}, requestCode);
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
            // Only one permission is requested, so the first result decides. On denial nothing
            // opens and no message is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openPhotography();
            }
        } else {
            // Results for other request codes go to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
