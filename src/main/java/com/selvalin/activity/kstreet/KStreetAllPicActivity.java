/*
 * Shows every picture of one K street activity. initData takes the "activeId" extra and requests
 * that activity's pictures along with the stored location. The response fills a vertical container
 * with one image view per picture, or with an empty-state layout when the list is empty. The same
 * response's organise record is copied into parameterBean, the shop bean that the join button
 * passes to KStreetDetailActivity. Until that copy succeeds, the button only shows a toast.
 */
package com.selvalin.activity.kstreet;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.ActivityAllPic;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * K街活动详情
 */
public class KStreetAllPicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_left;
    private TextView tv_right;
    private TextView tv_title_name;
    private RelativeLayout rl_titlebar;
    private LinearLayout ll_contain_pic;
    private Button bt_join;
    /**
     * 商家详情bean
     */
    private KMainActList.DataBean parameterBean;
    /**
     * Holds the latest picture list. It is cleared and refilled from each response before the
     * container views are rebuilt from it.
     */
    private List<ActivityAllPic.DataBean.ActiveDetilListBean> freshData = new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_k_street_all_pic;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("活动展示");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        bt_join = (Button) findViewById(R.id.bt_join);
        bt_join.setOnClickListener(this);
        ll_contain_pic = (LinearLayout) findViewById(R.id.ll_contain_pic);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_join:
                // parameterBean stays null until a response carries an organise record and copying
                // it succeeds. Once set, it is sent with its shopType in the same two extras that
                // KSearchActivity.getShopDetail uses to open KStreetDetailActivity.
                if (parameterBean == null) {
                    ToastUtil.showToast("活动已结束");
                } else {
                    Intent intent = new Intent(KStreetAllPicActivity.this, KStreetDetailActivity.class);
                    intent.putExtra("type", parameterBean.getShopType());
                    intent.putExtra("KMainActList.DataBean", parameterBean);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void initData() {
        String activeId = getIntent().getStringExtra("activeId");
        getActivityPic(activeId);
    }

    private void setUi(ViewPagerDQBean viewPagerDQBean) {

    }

    private void getActivityPic(String activeId) {
        // Coordinates fall back to "0" when no location was stored, the same defaults used in
        // KSearchActivity.
        String positionX = SPUtils.getString("positionX", "0");
        String positionY = SPUtils.getString("positionY", "0");
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setActiveId(activeId);
        baseRequestBean.setPositionX(positionX);
        baseRequestBean.setPositionY(positionY);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetAllPic(requestBody);
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                ActivityAllPic activityAllPic = RetrofitUtils.parseResponse(ActivityAllPic.class, response, new RetrofitUtils.RetrofitResultStateListener() {

                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (activityAllPic != null) {
                    // Only code 1 is processed; tip messages raised during parsing are shown as
                    // toasts by the listener above.
                    if (activityAllPic.getCode() == 1) {
                        ActivityAllPic.DataBean data = activityAllPic.getData();
                        if (data != null) {
                            ActivityAllPic.DataBean.OrganiseBean organise = data.getOrganise();
                            if (organise != null) {
                                // Any exception from the organise getters or setters resets
                                // parameterBean to null. The join button then stays in its
                                // toast-only state instead of holding a half-filled bean.
                                try {
                                    parameterBean = new KMainActList.DataBean();
                                    parameterBean.setShopType(organise.getShopType());
                                    parameterBean.setAddress(organise.getAddress());
                                    parameterBean.setOrganiseDetail(organise.getOrganiseDetail());
                                    parameterBean.setOrganiseIcon(organise.getOrganiseIcon());
                                    parameterBean.setOrganiseId(organise.getOrganiseId());
                                    parameterBean.setOrganisePhone(organise.getOrganisePhone());
                                    parameterBean.setOrganiseSummary(organise.getOrganiseSummary());
                                    parameterBean.setPhotoUrl(organise.getPhotoUrl());
                                    parameterBean.setPositionX(organise.getPositionX());
                                    parameterBean.setPositionY(organise.getPositionY());
                                    parameterBean.setRang(organise.getRang());
                                    parameterBean.setTypeName(organise.getTypeName());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    parameterBean = null;
                                }
                            }
                            // The picture list is handled separately from organise, so pictures
                            // still appear when the shop record is missing. A null list leaves the
                            // current views untouched, while an empty list replaces them with the
                            // pager_empty layout.
                            List<ActivityAllPic.DataBean.ActiveDetilListBean> activeDetilList = data.getActiveDetilList();
                            if (activeDetilList != null) {
                                freshData.clear();
                                freshData.addAll(activeDetilList);
                                ll_contain_pic.removeAllViews();
                                if (freshData.size() == 0) {
                                    View view = LayoutInflater.from(KStreetAllPicActivity.this).inflate(R.layout.pager_empty, null);
                                    ll_contain_pic.addView(view);  //将child给me添加进去
                                } else {
                                    for (int i = 0; i < freshData.size(); i++) {
                                        ActivityAllPic.DataBean.ActiveDetilListBean activeDetilListBean = freshData.get(i);
                                        String imgUrl = activeDetilListBean.getImgUrl();
                                        // Each picture gets its own inflated
                                        // item_single_imageview. Because it is inflated with a
                                        // null parent, the item root's layout params from XML are
                                        // not applied, and LinearLayout's defaults are used when
                                        // it is added.
                                        View view = LayoutInflater.from(KStreetAllPicActivity.this).inflate(R.layout.item_single_imageview, null);
                                        ImageView iv_type_icon = (ImageView) view.findViewById(R.id.iv_type_icon);
                                        DQPictureUtil.loadPictureXY(KStreetAllPicActivity.this, imgUrl, iv_type_icon);
                                        ll_contain_pic.addView(view);  //将child给me添加进去
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
}
