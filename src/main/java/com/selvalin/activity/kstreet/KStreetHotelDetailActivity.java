/*
 * Shows one merchandise detail screen for a room-style listing. initView binds the views and
 * installs an empty image carousel. initData reads the "merchandiseId" extra and, if it is
 * present, requests the detail through Retrofit; the response callback stores the data bean, fills
 * the text rows through setUi and appends the carousel images. The stored bean is the shared state
 * that gates sharing and booking in onClick, and the callback relies on the views and carousel
 * adapter that initView created.
 */
package com.selvalin.activity.kstreet;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.selvalin.bean.kstreet.HotelDetail;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQBigImageViewUtil;
import com.selvalin.utils.DQUtilMath;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 商品详情
 */
public class KStreetHotelDetailActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private LinearLayout ll_view_pager_contain;
    private TextView tv_money;
    private TextView tv_name;
    private TextView tv_describe;
    private TextView tv_three;
    private TextView tv_wifi;
    private LinearLayout ll_wifi;
    private LinearLayout ll_area;
    private TextView tv_area;
    private LinearLayout ll_bunk;
    private TextView tv_bunk;
    private LinearLayout ll_window;
    private TextView tv_window;
    private LinearLayout ll_people_live;
    private TextView tv_people_live;
    private LinearLayout ll_bath;
    private TextView tv_bath;
    private Button bt_predetermine;
    /**
     * Id taken from the launching intent; the detail request is sent only when it is non-null.
     */
    private String merchandiseId;
    /**
     * Carousel data source owned by the adapter; it starts empty and is filled only by a
     * successful detail response.
     */
    private List<ViewPagerDQBean> lists;
    private ViewPagerDQAdapter adapter;
    /**
     * Image URLs passed to the full-screen viewer, appended in the same order as lists so a
     * carousel position indexes the same image here.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Stays null until a response with code 1 arrives; onClick checks it before sharing or
     * booking.
     */
    private HotelDetail.DataBean data;
    private ImageView iv_share;

    @Override
    public int intiLayout() {
        return R.layout.activity_k_street_hotel_detail;
    }

    @Override
    public void initView() {
        //设置沉浸状态栏
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        //返回
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("商品详情");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // Clears the right-hand title slot so this screen shows no right action text.
        tv_right.setText("");

        // viewPager的容器
        ll_view_pager_contain = (LinearLayout) findViewById(R.id.ll_view_pager_contain);
        // Must run after ll_view_pager_contain is assigned, because initViewPager adds the
        // inflated carousel into that container.
        initViewPager();

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_describe = (TextView) findViewById(R.id.tv_describe);
        tv_three = (TextView) findViewById(R.id.tv_three);
        tv_wifi = (TextView) findViewById(R.id.tv_wifi);

        ll_wifi = (LinearLayout) findViewById(R.id.ll_wifi);

        ll_area = (LinearLayout) findViewById(R.id.ll_area);
        tv_area = (TextView) findViewById(R.id.tv_area);

        ll_bunk = (LinearLayout) findViewById(R.id.ll_bunk);
        tv_bunk = (TextView) findViewById(R.id.tv_bunk);

        ll_window = (LinearLayout) findViewById(R.id.ll_window);
        tv_window = (TextView) findViewById(R.id.tv_window);

        ll_people_live = (LinearLayout) findViewById(R.id.ll_people_live);
        tv_people_live = (TextView) findViewById(R.id.tv_people_live);

        ll_bath = (LinearLayout) findViewById(R.id.ll_bath);
        tv_bath = (TextView) findViewById(R.id.tv_bath);

        bt_predetermine = (Button) findViewById(R.id.bt_predetermine);
        bt_predetermine.setOnClickListener(this);

        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
    }

    //动态添加轮播图
    private void initViewPager() {
        //布局
        View view = LayoutInflater.from(this).inflate(R.layout.rv_item_home_viewpager, null);

        // The carousel comes from a separately inflated item layout, which is then attached to the
        // container below.
        RollPagerView pagerView = (RollPagerView) view.findViewById(R.id.top_rollpagerView);
        //准备数据源
        lists = new ArrayList<>();
        //创建适配器
        adapter = new ViewPagerDQAdapter(this, pagerView, lists);
        //设置图片点击监听
        adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // Works because lists and imageList are appended together, so the clicked position
                // matches an index in imageList.
                DQBigImageViewUtil.loadImgUrl(KStreetHotelDetailActivity.this, imageList, position);
            }
        });
        pagerView.setAdapter(adapter);

        //添加入布局
        ll_view_pager_contain.addView(view);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_share:
                //分享
                if (data != null) {
                    // The numeric id is turned into a string by concatenation with "" when passed
                    // to showShare.
                    int merchandiseId = data.getMerchandiseId();
                    String merchandiseName = data.getMerchandiseName();
                    String imgUrl = data.getImgUrl();

                    showShare(merchandiseId + "", merchandiseName, imgUrl);
                } else {
                    ToastUtil.showToast("该商品暂不可分享");
                }
                break;
            case R.id.bt_predetermine:
                // data is null until a successful load; booking waits for it.
                if (data == null) {
                    ToastUtil.showToast("加载失败，请检查网络后重试");
                    break;
                }
                // Passes the whole loaded bean as an extra under the key "HotelDetail.DataBean";
                // the next activity must read it with that key.
                Intent intent = new Intent(this, KStreetHotelDetail2Activity.class);
                intent.putExtra("HotelDetail.DataBean",data);
                startActivity(intent);
                break;
        }
    }

    /**
     * 分享
     * @param shareId 分享一项目id
     */
    private void showShare(String shareId, String shareName, String shareImg) {
        // The share id is appended after the fixed prefix ending in "4_", so id 25 gives an
        // address ending in "4_25".
        String shareUrl = "http://share.example/seed_sys_manage/wx/shareDetail?param=4_"+shareId;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(shareName);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText("我在悦享生活发现了一个不错的商品,赶快来看看吧.");
        // imageUrl是图片的网络路径
        oks.setImageUrl(shareImg);//网络图片

        // 分享链接
        oks.setUrl(shareUrl);

        // 启动分享GUI
        oks.show(this);
    }
    @Override
    public void initData() {
        merchandiseId = getIntent().getStringExtra("merchandiseId");
        // With no id no request is made, data stays null, and share and booking only show toasts.
        if (merchandiseId != null) {
            getHotelDetail();
        }
    }

    private void getHotelDetail() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setMerchandiseId(merchandiseId);
        Call<Object> hotelDetailCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetHotelDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        hotelDetailCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse converts the raw body into HotelDetail; any tip message it reports
                // through the listener is shown as a toast.
                HotelDetail bean = RetrofitUtils.parseResponse(HotelDetail.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int isResult, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }

                });
                if (bean != null) {
                    // Only code 1 is treated as success; any other code leaves data and the views
                    // as they were.
                    if (bean.getCode() == 1) {
                        //正常
                        data = bean.getData();
                        if (data != null) {
                            setUi(data);
                        }
                        // Guards the case where code is 1 but the data bean is missing, which then
                        // falls through to hiding the carousel.
                        List<HotelDetail.DataBean.ImgListBean> imgList = data != null ? data.getImgList() : null;
                        if (imgList != null && imgList.size() != 0) {
                            //有轮播图
                            ll_view_pager_contain.getChildAt(0).setVisibility(View.VISIBLE);
                            for (int i = 0; i < imgList.size(); i++) {
                                HotelDetail.DataBean.ImgListBean imgListBean = imgList.get(i);
                                ViewPagerDQBean viewPagerDQBean = new ViewPagerDQBean(imgListBean.getImgUrl());
                                // Both lists grow in step so carousel positions and viewer indexes
                                // stay aligned.
                                lists.add(viewPagerDQBean);
                                imageList.add(imgListBean.getImgUrl());
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            //没有轮播图
                            ll_view_pager_contain.getChildAt(0).setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure leaves data null, so the share and booking buttons keep
                // refusing with toasts.
                ToastUtil.showToast("加载失败，请检查网络后重试");
            }
        });
    }


    //给控件设置数据
    private void setUi(HotelDetail.DataBean data) {
        //价格
        String merchandisePrice = data.getMerchandisePrice();
        // The raw price string is formatted by DQUtilMath.getTwoPointNumber before the yuan sign
        // is prefixed.
        String money = DQUtilMath.getTwoPointNumber(merchandisePrice);
        tv_money.setText("¥" + money);
        //名称
        tv_name.setText(data.getMerchandiseName());
        //描述
        String merchandiseLanguage = data.getMerchandiseLanguage();
        if (merchandiseLanguage != null) {
            // The description is trimmed and rendered as HTML; when it is null the whole
            // description view is hidden.
            tv_describe.setText(Html.fromHtml(merchandiseLanguage.toString().trim()));
        } else {
            tv_describe.setVisibility(View.GONE);
        }
        //第二行文字
        String three = getSecondBuffer(data);
        // The summary line comes from getSecondBuffer and repeats area and bed type in compact
        // form.
        tv_three.setText(three);
        //以结构拼接
        //1wifi状态（0===》无法上网，1===》wifi，2===》宽带，3===》wifi+宽带,）2客房面积3床位（0===》大床，1===》双人床，2===》双单人床，3===》多单人床，4===》其他）4窗（0===》没有，1===》有）5入住人数6浴屋（0===》一体，1===》独立）

        //wifi
        Integer wifi = data.getWifi();
        // Code 0 means no internet, 1 wifi, 2 broadband, and any other value, including 3, falls
        // to wifi plus broadband; a null value hides the whole row.
        if (wifi != null) {
            String wifiState;
            if (wifi == 0) {
                wifiState = "无法上网";
            } else if (wifi == 1) {
                wifiState = "wifi";
            } else if (wifi == 2) {
                wifiState = "宽带";
            } else {
                wifiState = "wifi+宽带";
            }
            tv_wifi.setText(wifiState);
        } else {
            ll_wifi.setVisibility(View.GONE);
        }

        //面积
        Integer area = data.getArea();
        if (area != null) {
            // An area of 30 is shown as "30m²".
            tv_area.setText(area + "m²");
        } else {
            ll_area.setVisibility(View.GONE);
        }

        //床位
        Integer bunk = data.getBunk();
        // Codes 0 to 3 map to specific bed types; any other non-null value shows the catch-all
        // label.
        if (bunk != null) {
            String bunkString;
            if (bunk == 0) {
                bunkString = "大床";
            } else if (bunk == 1) {
                bunkString = "双人床";
            } else if (bunk == 2) {
                bunkString = "双单人床";
            } else if (bunk == 3) {
                bunkString = "多单人床";
            } else {
                bunkString = "其他";
            }
            tv_bunk.setText(bunkString);
        } else {
            ll_bunk.setVisibility(View.GONE);
        }

        //窗
        Integer window = data.getWindow();
        if (window != null) {
            // Only 0 means no window; every other value shows that there is one.
            if (window == 0) {
                tv_window.setText("没有");
            } else {
                tv_window.setText("有窗");
            }
        } else {
            ll_window.setVisibility(View.GONE);
        }

        //入住人数
        Integer inNum = data.getInNum();
        if (inNum != null) {
            tv_people_live.setText(inNum + "");
        } else {
            ll_people_live.setVisibility(View.GONE);
        }

        //浴室
        Integer bathroom = data.getBathroom();
        if (bathroom != null) {
            // 0 means a combined bathroom; any other value is shown as separate.
            if (bathroom == 0) {
                tv_bath.setText("一体");
            } else {
                tv_bath.setText("独立");
            }
        } else {
            ll_bath.setVisibility(View.GONE);
        }

    }

    /**
     * Joins area, bed type and breakfast with " | ". For area 30, bunk 1 and breakfast 1 it
     * returns "30m² | 双人床 | 含早餐". Null parts are skipped, so a null breakfast leaves a trailing
     * separator, e.g. "30m² | 大床 | ", and all nulls give "".
     */
    private String getSecondBuffer(HotelDetail.DataBean dataBean) {
        StringBuffer stringBuffer = new StringBuffer();

        //床位面积1，大床2,含早餐3
        Integer area = dataBean.getArea();
        if (area != null) {
            stringBuffer.append(String.valueOf(area + "m² | "));
        }
        Integer bunk = dataBean.getBunk();
        if (bunk != null) {
            if (bunk == 0) {
                stringBuffer.append("大床 | ");
            } else if (bunk == 1) {
                stringBuffer.append("双人床 | ");
            } else if (bunk == 2) {
                stringBuffer.append("双单人床 | ");
            } else if (bunk == 3) {
                stringBuffer.append("多单人床 | ");
            } else {
                stringBuffer.append("其他 | ");
            }
        }
        Integer breakfast = dataBean.getBreakfast();
        if (breakfast != null) {
            // Only the value 1 counts as breakfast included; every other non-null value is shown
            // as not included.
            if (breakfast == 1) {
                stringBuffer.append("含早餐");
            } else {
                stringBuffer.append("不含早餐");
            }
        }
        return stringBuffer.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
