/*
 * Shows one food item's detail: it reads merchandiseId from the intent, requests the item, then
 * fills the price, name, two HTML texts and an image carousel, and offers sharing. initViewPager
 * builds the carousel's list and adapter, and getActiveDea's callback fills them, so both must
 * exist before a response arrives. Tapping an image opens a large view over imageList, which holds
 * the carousel's URLs in the same order.
 */
package com.selvalin.activity.kstreet;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.kstreet.KFoodDetail;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQBigImageViewUtil;
import com.selvalin.utils.DQRichTextUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * k街美食的详情页面
 */
public class KStreetFoodDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private RelativeLayout rl_titlebar;
    private TextView tv_title_name;
    private TextView tv_right;
    private LinearLayout ll_view_pager_contain;
    private TextView tv_money;
    private TextView tv_type_name;
    private TextView tv_merchandiseLanguage;
    private TextView tv_des;
    private List<ViewPagerDQBean> lists;
    private ViewPagerDQAdapter adapter;
    private ImageView iv_share;
    private String merchandiseId;
    /**
     * Plain URL list kept in step with lists, so the carousel's item index picks the same image in
     * the large-image viewer.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Item data from the last successful response. It is null until then, and sharing is refused
     * while it is null.
     */
    private KFoodDetail.DataBean data;

    @Override
    public int intiLayout() {
        return R.layout.activity_k_street_food_detail;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);//设置沉色
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("商品详情");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        //viewpager初始化
        ll_view_pager_contain = (LinearLayout) findViewById(R.id.ll_view_pager_contain);

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        tv_merchandiseLanguage = (TextView) findViewById(R.id.tv_merchandiseLanguage);
        tv_des = (TextView) findViewById(R.id.tv_des);
        initViewPager();
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_share:
                // Sharing needs loaded data. Before a response arrives, or after a failed one, a
                // toast is shown instead.
                if (data != null) {
                    int merchandiseId = data.getMerchandiseId();
                    String merchandiseName = data.getMerchandiseName();
                    String imgUrl = data.getImgUrl();
                    showShare(merchandiseId + "", merchandiseName, imgUrl);
                } else {
                    ToastUtil.showToast("该物品暂不可分享");
                }
                break;
        }
    }

    private void showShare(String shareId, String shareName, String shareImg) {
        //商品分享
        String shareUrl = "http://share.example/seed_sys_manage/wx/shareDetail?param=4_" + shareId;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(shareName);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText("我在优选商城发现了一个不错的商品,赶快来看看吧.");
        //分享网络图片
        oks.setImageUrl(shareImg);
        // url链接
        oks.setUrl(shareUrl);
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public void initData() {
        merchandiseId = getIntent().getStringExtra("merchandiseId");
        getActiveDea();
    }

    //viewpager初始化
    private void initViewPager() {
        // The carousel comes from its own layout and is added into ll_view_pager_contain.
        View view = LayoutInflater.from(this).inflate(R.layout.rv_item_home_viewpager, null);
        RollPagerView top_rollPagerView = (RollPagerView) view.findViewById(R.id.top_rollpagerView);
        lists = new ArrayList<>();
        adapter = new ViewPagerDQAdapter(this, top_rollPagerView, lists);

        adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int which) {
                // which indexes imageList, which getActiveDea fills alongside lists.
                DQBigImageViewUtil.loadImgUrl(KStreetFoodDetailActivity.this, imageList, which);
            }
        });
        top_rollPagerView.setAdapter(adapter);
        ll_view_pager_contain.addView(view);
    }

    /**
     * 获取当前商品详情数据
     */
    private void getActiveDea() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setMerchandiseId(merchandiseId);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetFoodDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // Messages that parseResponse reports through the listener are shown as toasts,
                // and a null result ends handling.
                KFoodDetail kFoodDetail = RetrofitUtils.parseResponse(KFoodDetail.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int code, String msg) {
                        ToastUtil.showToast(msg);
                    }
                });
                if (kFoodDetail == null) return;
                // Only code 1 counts as success. setUi runs before the image check, so the text
                // fields fill even when the item has no images.
                if (kFoodDetail.getCode() == 1) {
                    data = kFoodDetail.getData();
                    if (data == null) return;
                    setUi(data);
                    List<KFoodDetail.DataBean.ImgListBean> imgList = data.getImgList();//轮播图片
                    if (imgList == null || imgList.size() == 0) return;
                    // The old carousel entries are cleared, then each image URL goes into both the
                    // carousel list and imageList.
                    lists.clear();
                    for (int i = 0; i < imgList.size(); i++) {
                        KFoodDetail.DataBean.ImgListBean imgListBean = imgList.get(i);
                        String imgUrl = imgListBean.getImgUrl();
                        ViewPagerDQBean viewPagerDQBean = new ViewPagerDQBean(imgUrl);
                        lists.add(viewPagerDQBean);
                        imageList.add(imgUrl);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                ToastUtil.showToast("网络请求失败,请稍后重试");
            }
        });
    }

    /**
     * 设置ui显示
     *
     * @param data 商品详情数据
     */
    private void setUi(KFoodDetail.DataBean data) {
        tv_money.setText("¥ " + data.getMerchandisePrice());
        tv_type_name.setText(data.getMerchandiseName());
        // fromHtml strips the tags, and the trimmed plain text is set first. The raw HTML then
        // goes to DQRichTextUtil.inImageView with the same view. tv_des instead keeps the Spanned
        // result.
        tv_merchandiseLanguage.setText(Html.fromHtml(data.getMerchandiseLanguage()).toString().trim());
        DQRichTextUtil.inImageView(this, data.getMerchandiseLanguage(), tv_merchandiseLanguage);
        tv_des.setText(Html.fromHtml(data.getMerchandiseDesc()));
        DQRichTextUtil.inImageView(this, data.getMerchandiseDesc(), tv_des);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
