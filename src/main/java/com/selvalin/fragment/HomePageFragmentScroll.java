/*
 * Builds a single scrolling home screen from one RecyclerView whose adapter shows several
 * sections: a banner, activity cards, videos, K-street shops with category tabs, education groups,
 * daily-deal goods and welfare goods. onStart reads the stored city name and area id, then sends
 * one asynchronous Retrofit request per section. Each callback refills its own list field and
 * hands it to the shared adapter, so the sections fill in whatever order the replies arrive. The
 * K-street shop request is chained: it is sent only after the category list loads, or again when a
 * category tab is tapped. Click listeners on the adapter and on a few header views turn taps into
 * activity launches or new section requests.
 */
package com.selvalin.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.MainActivity;
import com.selvalin.R;
import com.selvalin.activity.act.ActDetailNewActivity;
import com.selvalin.activity.edu.IntegrallActivity;
import com.selvalin.activity.edu.ShareActivity;
import com.selvalin.activity.freshnew.FreshMainActivity;
import com.selvalin.activity.freshnew.FreshnewDetailActivity;
import com.selvalin.activity.jade.JadeDetailActivity;
import com.selvalin.activity.jade.JadeMainActivity;
import com.selvalin.activity.kstreet.KStreetAllPicActivity;
import com.selvalin.activity.kstreet.KStreetMainActivity;
import com.selvalin.activity.personcenter.CitySelectActivity;
import com.selvalin.activity.personcenter.HomeActListActivity;
import com.selvalin.activity.video.VideoHomeActivity;
import com.selvalin.activity.welfareactivity.WelfareActDetailActivity;
import com.selvalin.activity.welfareactivity.WelfareMainActivity;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.adapter.fresh.RvHomePagerFragmentAdapter;
import com.selvalin.base.BaseFragment;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.BaseRequestBean2;
import com.selvalin.bean.edu.MainVideo;
import com.selvalin.bean.fresh.WelfareHomeAc;
import com.selvalin.bean.freshnew.FreshMainMessage;
import com.selvalin.bean.freshnew.MainJadeWelfare;
import com.selvalin.bean.kstreet.ActivityPic;
import com.selvalin.bean.kstreet.KMainEduVideoList;
import com.selvalin.bean.kstreet.KMainType;
import com.selvalin.bean.personcenter.HomeViewPagerres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppHomeAPI;
import com.selvalin.txplay.NewVodPlayerActivity;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePageFragmentScroll extends BaseFragment implements View.OnClickListener {

    /**
     * The one adapter for every section; the list fields below are passed to its constructor, and
     * each request callback later hands it a refreshed list and asks it to redraw.
     */
    private RvHomePagerFragmentAdapter adapterPerson;
    private SwipeToLoadLayout swipe_layout;
    private RecyclerView swipe_target;

    /**
     * Decides whether the activity and category callbacks clear their lists before appending; it
     * starts at 1 and nothing in this class changes it, so those lists are always replaced rather
     * than extended.
     */
    private int currentPage = 1;
    /**
     * Stored area id captured in onStart and reused for every K-street shop request, including
     * those sent from the category tabs.
     */
    private String areaCode;
    /**
     * Activity cards for the main list, filled by getWelfareHomeAct.
     */
    private List<WelfareHomeAc.DataBean> freshData = new ArrayList<>();
    private List<MainVideo.DataBean.VideoListBean> freshDataVideo = new ArrayList<>();
    /**
     * Handed to the adapter's constructor but never filled here; the K-street shop results go into
     * freshDataKstreet and reach the adapter through setFreshDataKStreet.
     */
    private List<ViewPagerDQBean> freshDataKStreet = new ArrayList<>();
    private List<KMainEduVideoList.DataBean.GroupListBean> freshDataEdu = new ArrayList<>();
    /**
     * Only read to decide whether an error message from the activity request is shown as a toast;
     * it stays false in this class, so the message is shown.
     */
    private boolean isloadingMore = false;
    private List<ViewPagerDQBean> pagerDQBeans = new ArrayList<>();
    /**
     * K-street shop categories in server order; the four category tabs pick an entry by position,
     * so tab order must match this list.
     */
    private List<KMainType.DataBean> freshDataType = new ArrayList<>();

    private TextView top_location;
    private int shopType = 3;
    private String eduType = "10";
    /**
     * Passed as the activity type id of the home activity request; it stays an empty string here.
     */
    private String index = "";
    /**
     * Currently selected K-street category id; -1 means nothing is chosen yet, and the first
     * category reply then picks the first entry.
     */
    private int dictionaryId = -1;
    private MainActivity mainActivity;
    private LinearLayout layout_choose_city;
    /**
     * Filled by getMainKstreet with one banner-style item per shop activity returned for the
     * selected category and area.
     */
    private List<ViewPagerDQBean> freshDataKstreet = new ArrayList<>();

    /**
     * Daily-deal goods shown by the adapter, replaced by each getDayRobGoods reply.
     */
    private List<FreshMainMessage.DataBean.GoodsListBean> listDayRob=new ArrayList<>();
    /**
     * Welfare goods shown by the adapter, replaced by each getWelfareChangeGoods reply.
     */
    private List<MainJadeWelfare.DataBean.GoodsListBean> listWelfare=new ArrayList<>();

    @Override
    public View initView() {
        // Inflates the layout, wires the RecyclerView and adapter listeners and the header clicks;
        // no data is requested here, that starts in onStart.
        View view = View.inflate(getActivity(), R.layout.fragment_homepage_scroll, null);
        mainActivity = (MainActivity) getActivity();
        swipe_layout = (SwipeToLoadLayout) view.findViewById(R.id.swipe_layout);
        // The pull-to-refresh listener does nothing, so a pull gesture starts no request here; the
        // request methods below reset the refresh and load-more indicators themselves.
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {

            }

        });

        swipe_target = (RecyclerView) view.findViewById(R.id.swipe_target);
        // One vertical span, so the staggered grid behaves as a plain single-column list of
        // sections.
        swipe_target.setLayoutManager(new
                StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        // The adapter receives the same list instances the callbacks later clear and refill, so
        // in-place changes plus a notify are enough for most sections.
        adapterPerson = new RvHomePagerFragmentAdapter(getActivity(), freshData, pagerDQBeans
                , freshDataVideo, freshDataKStreet, freshDataEdu,listDayRob,listWelfare);
        adapterPerson.setOnheadClickListener(new RvHomePagerFragmentAdapter.OnheadClickListener() {
            @Override
            public void onViewPagerClick(ViewPagerDQBean bean) {
                changeAct(bean);
            }

            @Override
            public void onheadClick(View v) {
                // Header shortcut buttons; each case opens one section's own screen, and the
                // community button only shows a message.
                switch (v.getId()) {
                    case R.id.tv_activity:
                        IntentUtil.showIntent(baseFragmentActivity, WelfareMainActivity.class);
                        break;
                    case R.id.tv_k_street:
                        //获取当前小e选择的城市,如果没有默认兴街口
                        boolean selectCity = DQUtilOne.isSelectCity();
                        // When no city has been chosen, the default area id and coordinates are
                        // written to SPUtils before the K-street screen opens; longitude goes to
                        // positionX and latitude to positionY. Since onStart reads area_id too,
                        // the home screen also uses this default area the next time it starts.
                        if (!selectCity) {
                            //没有选择,使用默认的城市信息
                            SPUtils.putString("area_id", UserMessage.defaultAreaCodeId);
                            SPUtils.putString("positionX", UserMessage.xinJieKouLatLng.longitude + "");
                            SPUtils.putString("positionY", UserMessage.xinJieKouLatLng.latitude + "");
                        }
                        IntentUtil.showIntent(getActivity(), KStreetMainActivity.class);
                        break;
                    case R.id.tv_jade:
                        //进入翡翠
                        IntentUtil.showIntent(baseFragmentActivity, JadeMainActivity.class);
                        break;
                    // No break here, so tv_sup falls through and opens the same screen as
                    // tv_super_click.
                    case R.id.tv_sup:

                    case R.id.tv_super_click:
                        IntentUtil.showIntent(baseFragmentActivity, FreshMainActivity.class);
                        break;
                    case R.id.tv_jade_click:
                        IntentUtil.showIntent(baseFragmentActivity, JadeMainActivity.class);
                        break;
                    case R.id.tv_edu_video:
                        //跳转到教育列表页面
                        IntentUtil.showIntent(baseFragmentActivity, VideoHomeActivity.class);
                        break;
                    case R.id.tv_share:
                        //跳转到积分市场页面
                        IntentUtil.showIntent(baseFragmentActivity, IntegrallActivity.class);
                        break;

                    case R.id.tv_all_share:
                        IntentUtil.showIntent(baseFragmentActivity, ShareActivity.class);
                        break;
                    case R.id.tv_community:
                        ToastUtil.showToast("敬请期待");
                        break;
                }
            }

            @Override
            public void onKstreetClick(View v) {
                // Each tab maps to a fixed position in freshDataType; the size checks skip tabs
                // with no matching category, e.g. with only two categories loaded rb_two and
                // rb_three do nothing instead of throwing IndexOutOfBoundsException.
                int size = freshDataType.size();
                switch (v.getId()) {
                    case R.id.rb_recommend:
                        if (size >= 1) {
                            KMainType.DataBean dataBean = freshDataType.get(0);
                            // Storing the chosen id lets the next category reload in onStart keep
                            // this tab selected instead of going back to the first category.
                            dictionaryId = dataBean.getDictionaryId();
                            getMainKstreet(dictionaryId, areaCode);
                        }
                        break;
                    case R.id.rb_one:
                        if (size >= 2) {
                            KMainType.DataBean dataBean = freshDataType.get(1);
                            dictionaryId = dataBean.getDictionaryId();
                            getMainKstreet(dictionaryId, areaCode);
                        }
                        break;
                    case R.id.rb_two:
                        if (size >= 3) {
                            KMainType.DataBean dataBean = freshDataType.get(2);
                            dictionaryId = dataBean.getDictionaryId();
                            getMainKstreet(dictionaryId, areaCode);
                        }
                        break;
                    case R.id.rb_three:
                        if (size >= 4) {
                            KMainType.DataBean dataBean = freshDataType.get(3);
                            dictionaryId = dataBean.getDictionaryId();
                            getMainKstreet(dictionaryId, areaCode);
                        }
                        break;
                }
            }

            @Override
            public void onEduClick(View v) {
                // Each tab stores its organise type id in eduType before requesting, so onStart
                // later reloads the same education category rather than the default "10".
                switch (v.getId()) {
                    case R.id.rb_one:
                        //驾校
                        eduType = "10";
                        getMainEdu(eduType);
                        break;
                    case R.id.rb_two:
                        eduType = "56";
                        getMainEdu(eduType);
                        break;
                    case R.id.rb_three:
                        eduType = "57";
                        getMainEdu(eduType);
                        break;
                    case R.id.rb_four:
                        eduType = "58";
                        getMainEdu(eduType);
                        break;
                }
            }

            @Override
            public void onKstreetItemClick(ViewPagerDQBean bean) {
                // Opens the picture list for the tapped shop activity, passing its id as a string
                // extra.
                String activeId = bean.getActiveId();
                IntentUtil.showIntent(getActivity(), KStreetAllPicActivity.class, "activeId", activeId);
            }

            @Override
            public void onEduItemClick(KMainEduVideoList.DataBean.GroupListBean bean) {
                // Both ids are sent as strings together with a fromActivity marker that tells the
                // player screen how to read its extras.
                int organiseTypeId = bean.getOrganiseTypeId();
                //组id
                int videoGroupId = bean.getVideoGroupId();
                //到播放页
                Intent intent = new Intent(getActivity(), NewVodPlayerActivity.class);
                intent.putExtra("fromActivity", "VideoHomeToSearchToLastActivity");
                intent.putExtra("organiseTypeId", "" + organiseTypeId);
                intent.putExtra("videoGroupId", "" + videoGroupId);
                startActivity(intent);
            }
        });
        //视频
        adapterPerson.setOnMainVideoClickListener(new RvHomePagerFragmentAdapter.OnMainVideoClickListener() {
            @Override
            public void onMainVideoClick(MainVideo.DataBean.VideoListBean videoBean) {
                //点击了那个视频
                Intent intent = new Intent(getActivity(), NewVodPlayerActivity.class);
                // The path is concatenated with an empty string, so a null path reaches the player
                // as the text "null" rather than as null.
                String videoUrl = videoBean.getVideoPath();
                String videoName = videoBean.getVideoName();
                intent.putExtra("fromActivity", "ActVideoListActivity");
                intent.putExtra("videoUrl", "" + videoUrl);
                intent.putExtra("videoName", videoName);
                startActivity(intent);
            }
        });
        //天天抢 点击监听
        adapterPerson.setOnMainDayRobClickListener(new RvHomePagerFragmentAdapter.OnMainDayRobClickListener() {
            @Override
            public void onMainDayRobClick(FreshMainMessage.DataBean.GoodsListBean videoBean) {
                // The goods id is a long here and an int in the welfare listener below; both are
                // turned into strings for the detail screen.
                long goodsId = videoBean.getGoodsId();
                IntentUtil.showIntent(getActivity(), FreshnewDetailActivity.class, "goodsId", "" + goodsId);
            }
        });
        //公益行动点击监听
        adapterPerson.setOnMainWelfareClickListener(new RvHomePagerFragmentAdapter.OnMainWelfareClickListener() {
            @Override
            public void onMainWelfarebClick(MainJadeWelfare.DataBean.GoodsListBean welfare) {
                int goodsId = welfare.getGoodsId();
                IntentUtil.showIntent(getActivity(), JadeDetailActivity.class, "goodsId", "" + goodsId);
            }
        });

        swipe_target.setAdapter(adapterPerson);

        top_location = (TextView) view.findViewById(R.id.top_location);
        layout_choose_city = (LinearLayout) view.findViewById(R.id.layout_choose_city);
        // These header views sit in the fragment layout, not in the adapter, so their clicks go to
        // this fragment's onClick.
        layout_choose_city.setOnClickListener(this);
        view.findViewById(R.id.tv_edu_more).setOnClickListener(this);
        view.findViewById(R.id.tv_cook_more).setOnClickListener(this);
        view.findViewById(R.id.tv_act_more).setOnClickListener(this);
        return view;
    }

    /**
     * The view may not exist yet when this is called, hence the null check; an empty name is
     * ignored so the current label stays.
     */
    public void setCity(String cityName) {
        if (top_location != null && !TextUtils.isEmpty(cityName)) {
            top_location.setText(cityName);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // The three "more" buttons open the same list screen and differ only in the organise type
        // id they pass.
        switch (v.getId()) {
            case R.id.layout_choose_city:
                IntentUtil.showIntent(baseFragmentActivity, CitySelectActivity.class);
                break;
            case R.id.tv_edu_more:
                IntentUtil.showIntent(getActivity(), HomeActListActivity.class, "organiseTypeId", "10");
                break;
            case R.id.tv_cook_more:
                IntentUtil.showIntent(getActivity(), HomeActListActivity.class, "organiseTypeId", "12");
                break;
            case R.id.tv_act_more:
                IntentUtil.showIntent(getActivity(), HomeActListActivity.class, "organiseTypeId", "15");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so a city or area stored in SPUtils while another screen was open
        // is shown on return, and every section is requested again.
        String area_city_name = SPUtils.getString("area_city_name", "海门");
        top_location.setText(area_city_name);

        areaCode = SPUtils.getString("area_id", "320684");//海门
        // These requests run in parallel and their replies may come back in any order; each one
        // writes only its own list, except that the category reply then triggers the K-street shop
        // request.
        getWelfareHomeAct(index, currentPage);
        getMainVideoList();
        getViewPagerData();
        // Asks for four categories, matching the four category tabs in onKstreetClick.
        getActivityMainType("4");
        getMainEdu(eduType);
        getDayRobGoods("1","1");
        getWelfareChangeGoods();
    }

    //获取K街商铺分类
    public void getActivityMainType(String size) {
        // The refresh and load-more indicators are stopped as soon as the request is sent, not
        // when its reply arrives.
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }

        BaseRequestBean2 baseRequestBean = new BaseRequestBean2();
        baseRequestBean.setSize(size);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class).kstreetShopMainType(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // parseResponse reports a failure through loadResult, which shows the server
                // message as a toast; the null check below then skips the update.
                KMainType mainType = RetrofitUtils.parseResponse(KMainType.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                if (mainType != null && mainType.getCode() == 1) {
                    List<KMainType.DataBean> data = mainType.getData();
                    if (data != null) {
                        // currentPage is 1 here, so old categories are dropped before the new ones
                        // are added and reloads never duplicate entries.
                        if (currentPage == 1) {
                            freshDataType.clear();
                        }
                        freshDataType.addAll(data);
                    }
                }
                if (adapterPerson != null) {
                    if (freshDataType.size() != 0) {
                        KMainType.DataBean dataBean = freshDataType.get(0);
                        // Keeps an earlier choice: with categories 5, 7 and 9, the first reply
                        // picks 5; if the user then taps rb_two, dictionaryId becomes 9, and the
                        // next reload keeps 9 and fetches its shops.
                        if (dictionaryId == -1) {
                            dictionaryId = dataBean.getDictionaryId();
                        }
                        getMainKstreet(dictionaryId, areaCode);
                        // Marks exactly the entries whose id equals the chosen one as selected so
                        // the adapter can highlight the matching tab.
                        for (KMainType.DataBean type : freshDataType) {
                            type.setSelectec(type.getDictionaryId() == dictionaryId);
                        }
                    }
                    // Runs even when no categories arrived, so the adapter always gets the
                    // current, possibly empty, list.
                    adapterPerson.setFreshDataType(freshDataType);
                    adapterPerson.nofiDataSetChange();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    //点击轮播图响应changeAct
    private void changeAct(ViewPagerDQBean bean) {
        // typeName holds the banner's type as text, so a type of 0 becomes "0" and opens the
        // welfare activity detail; any other value opens the general activity detail.
        String typeName = bean.getTypeName();
        String activeId = bean.getActiveId();
        if ("0".equals(typeName)) {
            IntentUtil.showIntent(getActivity(), WelfareActDetailActivity.class, "activeId", activeId);
        } else {
            IntentUtil.showIntent(getActivity(), ActDetailNewActivity.class, "activeId", activeId);
        }
    }

    //获取顶部轮播图活动
    private void getViewPagerData() {
        // Reads the area id straight from SPUtils with the same default as onStart, rather than
        // using the areaCode field.
        String areaId = SPUtils.getString("area_id", "320684");//海门
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setAreaCode(areaId);
        // Asks for at most four banner items.
        baseRequestBean.setSize(4);
        Call<HomeViewPagerres> homeViewPager = RetrofitUtils.create(AppHomeAPI.class)
                .getHomeViewPager(RetrofitUtils.getRequestBody(baseRequestBean));

        homeViewPager.enqueue(new Callback<HomeViewPagerres>() {
            @Override
            public void onResponse(Call<HomeViewPagerres> call, Response<HomeViewPagerres> response) {
                // Unlike the other requests, this one reads the typed body directly instead of
                // going through RetrofitUtils.parseResponse.
                HomeViewPagerres body = response.body();
                if (body == null) {
                    ToastUtil.showToast("获取首页轮播活动失败");
                } else {
                    int code = body.getCode();
                    if (code != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        List<HomeViewPagerres.DataBean> data = body.getData();
                        // The old banners are cleared only when the reply has at least one item,
                        // so an empty reply keeps the previous banners on screen.
                        if (data != null && data.size() != 0) {
                            pagerDQBeans.clear();
                            for (int i = 0; i < data.size(); i++) {
                                HomeViewPagerres.DataBean dataBean = data.get(i);
                                // Converts each banner item to the shared ViewPagerDQBean, turning
                                // name, type and id into strings; changeAct later reads the type
                                // and id back.
                                ViewPagerDQBean bean = new ViewPagerDQBean(dataBean.getPic());
                                bean.setActiveName(dataBean.getName() + "");
                                bean.setTypeName(dataBean.getType() + "");
                                bean.setActiveId(dataBean.getId() + "");
                                pagerDQBeans.add(bean);
                            }
                            if (pagerDQBeans.size() != 0) {
                                adapterPerson.setPagerBeans(pagerDQBeans);
                                adapterPerson.nofiDataSetChange();
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<HomeViewPagerres> call, Throwable t) {

            }
        });
    }

    //首页活动展示
    public void getWelfareHomeAct(String actId, int page) {
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setPage(page);
        baseRequestBean.setActiveTypeId(actId);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .welfareHomeAct(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                WelfareHomeAc welfareHomeAc = RetrofitUtils.parseResponse(WelfareHomeAc.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        // With isloadingMore false the server message is always shown as a toast.
                        if (!isloadingMore) {
                            ToastUtil.showToast(tipMessage);
                        }
                    }
                });
                if (welfareHomeAc != null) {
                    List<WelfareHomeAc.DataBean> data = welfareHomeAc.getData();
                    if (data != null) {
                        // Always true here, so each reply replaces the cards instead of adding to
                        // them.
                        if (currentPage == 1) {
                            freshData.clear();
                        }
                        freshData.addAll(data);
                        if (adapterPerson != null) {
                            adapterPerson.setDatas(freshData);
                            adapterPerson.nofiDataSetChange();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });

    }

    //主界面视屏列表请求
    public void getMainVideoList() {
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .mainVideo(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                MainVideo mainVideo = RetrofitUtils.parseResponse(MainVideo.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        // The failure message is read but nothing is shown for video errors.
                        if (!isloadingMore) {
                        }
                    }
                });
                if (mainVideo != null) {
                    MainVideo.DataBean data = mainVideo.getData();
                    if (data != null) {
                        List<MainVideo.DataBean.VideoListBean> videoList = data.getVideoList();
                        // A reply with no video list leaves the previous videos in place.
                        if (videoList != null) {
                            freshDataVideo.clear();
                            freshDataVideo.addAll(videoList);
                            if (adapterPerson != null) {
                                adapterPerson.setDataVideos(freshDataVideo);
                                adapterPerson.nofiDataSetChange();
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

    //首页k  street活动
    private void getMainKstreet(int dictionaryId, String areaCode) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.setDictionaryId(dictionaryId + "");
        bean.setSize(10);
        //按地点
        bean.setAreaCode(areaCode);

        // The request body is built from the parameters, not from the fields of the same name, so
        // tab taps and category reloads can each pass their own values.
        RequestBody requestBody = RetrofitUtils.getRequestBody(bean);
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetShopList(requestBody);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                ActivityPic pic = RetrofitUtils.parseResponse(ActivityPic.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }
                });
                // Only a reply with code 1 updates the section; other replies leave the shown
                // shops unchanged after the toast.
                if (pic != null && pic.getCode() == 1) {
                    List<ActivityPic.DataBean> data = pic.getData();
                    if (data != null) {
                        // Replaces rather than appends, so switching tabs shows only the newly
                        // selected category's shops.
                        freshDataKstreet.clear();
                        for (int i = 0; i < data.size(); i++) {
                            ActivityPic.DataBean dataBean = data.get(i);
                            ViewPagerDQBean pagerDQBean = new ViewPagerDQBean(dataBean.getActivePic());
                            pagerDQBean.setActiveName(dataBean.getActiveName());
                            pagerDQBean.setAddress(dataBean.getAddress());
                            pagerDQBean.setActiveId(dataBean.getActiveId());
                            pagerDQBean.setTypeName(dataBean.getTypeName());
                            pagerDQBean.setActiveSummary(dataBean.getActiveSummary());
                            pagerDQBean.setStartTime(dataBean.getStartTime());
                            pagerDQBean.setEndTime(dataBean.getEndTime());
                            freshDataKstreet.add(pagerDQBean);
                        }
                        adapterPerson.setFreshDataKStreet(freshDataKstreet);
                    }
                    // Runs for every code-1 reply, even when its data is null and the list was
                    // left as it was.
                    adapterPerson.nofiDataSetChange();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });

    }

    //首页教育列表请求
    public void getMainEdu(String organiseTypeId) {
        if (swipe_layout != null) {
            swipe_layout.setRefreshing(false);
        }
        if (swipe_layout != null) {
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrganiseTypeId(organiseTypeId);
        Call<Object> objectCall = RetrofitUtils.create(AppEducationServerAPI.class)
                .mainEduVideo(RetrofitUtils.getRequestBody(baseRequestBean));
        objectCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                KMainEduVideoList eduVideoList = RetrofitUtils.parseResponse(KMainEduVideoList.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                    }
                });
                if (eduVideoList != null && eduVideoList.getCode() == 1) {
                    KMainEduVideoList.DataBean data = eduVideoList.getData();
                    if (data != null) {
                        List<KMainEduVideoList.DataBean.GroupListBean> groupList = data.getGroupList();
                        // A reply without a group list keeps the groups of the previous category
                        // on screen.
                        if (groupList != null) {
                            freshDataEdu.clear();
                            freshDataEdu.addAll(groupList);
                            adapterPerson.setFreshDataEdu(freshDataEdu);
                            adapterPerson.nofiDataSetChange();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    //超优惠里的天天抢购
    private void getDayRobGoods(String orderBy, String desc) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setOrderBy(orderBy);
        baseRequestBean.setDesc(desc);
        //6个商品
        baseRequestBean.setPageSize("6");
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshMainMessage(RetrofitUtils.getRequestBody(baseRequestBean));

        call.enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The two-argument parseResponse is used here, so no result listener gets the
                // failure message; the branches below show their own toasts.
                FreshMainMessage body = RetrofitUtils.parseResponse(FreshMainMessage.class, response);
                if (body == null) {
                    ToastUtil.showToast("暂无在推荐商品");
                    // Each failure path clears the section by passing null to the adapter, so
                    // stale goods are not left on screen.
                    adapterPerson.setDayRobData(null);

                } else {
                    int code = body.getCode();
                    if (code != 1) {
                        ToastUtil.showToast(body.getMessage());
                        adapterPerson.setDayRobData(null);
                    } else {
                        FreshMainMessage.DataBean data = body.getData();
                        if (data == null) {
                            ToastUtil.showToast(body.getMessage());
                            adapterPerson.setDayRobData(null);

                        } else {
                            List<FreshMainMessage.DataBean.GoodsListBean> goodsList = data.getGoodsList();
                            // listDayRob is emptied and refilled from the reply, while the adapter
                            // gets the reply list itself, which may be null.
                            listDayRob.clear();
                            if (goodsList != null) {
                                listDayRob.addAll(goodsList);
                            }
                            adapterPerson.setDayRobData(goodsList);
                        }
                    }

                }


            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
    //公益行动商品列表
    private void getWelfareChangeGoods() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        //6个商品
        baseRequestBean.setPageSize("6");
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).freshMainWelfareChangeGoods(RetrofitUtils.getRequestBody(baseRequestBean));

        call.enqueue(new Callback<Object>() {

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                MainJadeWelfare body = RetrofitUtils.parseResponse(MainJadeWelfare.class, response);
                if (body == null) {
                    ToastUtil.showToast("暂无在推荐商品");
                    // Null, a non-1 code and missing data each clear the welfare section in the
                    // adapter.
                    adapterPerson.setDataWelfare(null);

                } else {
                    int code = body.getCode();
                    if (code != 1) {
                        ToastUtil.showToast(body.getMessage());
                        adapterPerson.setDataWelfare(null);
                    } else {
                        MainJadeWelfare.DataBean data = body.getData();
                        if (data == null) {
                            ToastUtil.showToast(body.getMessage());
                            adapterPerson.setDataWelfare(null);

                        } else {
                            List<MainJadeWelfare.DataBean.GoodsListBean> goodsList = data.getGoodsList();
                            // listWelfare becomes a copy of the reply's goods; the adapter gets
                            // the reply list itself, which may be null.
                            listWelfare.clear();
                            if (goodsList != null) {
                                listWelfare.addAll(goodsList);
                            }
                            adapterPerson.setDataWelfare(goodsList);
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
