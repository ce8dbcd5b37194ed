/*
 * Builds a home screen that shows a carousel and three lists of activity tiles, and opens the
 * detail or section screen for whatever the user taps. initView inflates the layout, looks up
 * views, wires clicks and creates the tile callback, and it must run before initData and onStart
 * because both write into those views. initData stores the area id and sends one request per
 * organise type id in orgaType; each response adds tiles to the container for that type. onStart
 * sets the stored city name and reloads the carousel, and pull-to-refresh reloads it again. Taps
 * on tiles and on carousel pages both end in changeAct.
 */
package com.selvalin.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.activity.act.ActDetailActivity;
import com.selvalin.activity.act.ActMainActivity;
import com.selvalin.activity.cook.CookHDActivity;
import com.selvalin.activity.cook.CookMapActivity;
import com.selvalin.activity.edu.EducationHDActivity;
import com.selvalin.activity.edu.EducationOnMapActivity;
import com.selvalin.activity.fresh.FreshMainActivity;
import com.selvalin.activity.jade.JadeMainActivity;
import com.selvalin.activity.personcenter.CitySelectActivity;
import com.selvalin.activity.personcenter.HomeActListActivity;
import com.selvalin.activity.video.VideoHomeActivity;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseFragment;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.MapFilterTypeRequestBean;
import com.selvalin.bean.MapFilterTypeResponseBean;
import com.selvalin.bean.personcenter.HomeActres;
import com.selvalin.bean.personcenter.HomeViewPagerres;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.AppHomeAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogTip;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the click listener for the entry labels, the city selector and the three "more"
 * links, all of which onClick tells apart by view id.
 */
public class HomePageFragment extends BaseFragment implements View.OnClickListener {


    private TextView tv_education;
    private TextView tv_video;
    private TextView tv_max_cook;
    private TextView tv_commonweal;
    private TextView tv_jade_culture;
    private TextView tv_community;
    private TextView tv_activity;
    private String areaId;
    private RollPagerView top_rollpagerView;
    private LinearLayout layout_choose_city;
    private TextView top_location;
    private LinearLayout ll_edu_contain;
    private LinearLayout ll_cook_contain;
    private LinearLayout ll_act_contain;
    /**
     * Holds the education, cook and activity containers in the same order as orgaType, so index i
     * pairs type id orgaType[i] with its container.
     */
    private LinearLayout[] containll;
    private LinearLayout template_ll_edit_text;
    private EditText template_et_search;
    private TextView tv_edu_more;
    private TextView tv_cook_more;
    private TextView tv_act_more;
    private SwipeRefreshLayout fresh_layout;
    /**
     * Home activity responses keyed by organise type id; initActi reads from it by the ids in
     * orgaType.
     */
    private Map<String, HomeActres> actMap = new ArrayMap<>();

    /**
     * Callback that hands one tile's data bean to the code that opens the matching detail screen.
     */
    public interface ForData {
        void data(HomeActres.DataBean bean);
    }

    /**
     * Organise type ids used for the home requests and for routing: "10" goes to education, "12"
     * to cook and "15" to activity, both here and in changeAct.
     */
    private String[] orgaType = {"10", "12", "15"};

    /**
     * Set in initView; every tile built by addActView calls it when clicked.
     */
    private ForData forData;

    /**
     * Inflates the home layout and finishes all view setup, then returns the root view.
     */
    @Override
    public View initView() {
        View inflate = View.inflate(getActivity(), R.layout.fragment_homepage, null);
        findView(inflate);
        setOnClick();

        // Both type id and active id go through "" + value so they can be compared as strings in
        // changeAct, and the organise id is passed twice so it serves as both the stored id and
        // the one put in the intent.
        forData = new ForData() {
            @Override
            public void data(HomeActres.DataBean bean) {
                String organiseTypeId = "" + bean.getOrganiseTypeId();
                String activeId = "" + bean.getActiveId();
                LogUtils.showCurrentClassLog(HomePageFragment.class, organiseTypeId + "--" + activeId);
                //点击view进入活动详情
                changeAct(organiseTypeId, "" + bean.getOrganiseId(), activeId, "" + bean.getOrganiseId());
            }
        };


        fresh_layout = (SwipeRefreshLayout) inflate.findViewById(R.id.fresh_layout);
        // Refresh waits one second, then requests only the carousel again; the tile lists are left
        // as they are.
        fresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A Handler made here is bound to the thread running onRefresh, so the delayed
                // Runnable runs on that same thread and can touch views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getViewPagerData();
                        // The spinner stops right after the request is queued, not when the
                        // response arrives.
                        fresh_layout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        fresh_layout.setColorSchemeColors(getActivity().getResources().getColor(R.color.dq_green));

        template_ll_edit_text = (LinearLayout) inflate.findViewById(R.id.template_ll_edit_text);
        template_ll_edit_text.setBackgroundResource(R.color.dq_green);
        template_et_search = ((EditText) inflate.findViewById(R.id.template_et_search));
        // With focus off, tapping the field does not open the keyboard, so it only shows the
        // search bar look on this screen.
        template_et_search.setFocusable(false);
        return inflate;
    }


    /**
     * 点击 查看当前item的activeId
     *
     * @param organiseTypeId
     * @param activeId
     */
    private void changeAct(String organiseTypeId, String organiseId, String activeId, String orgId) {
        // Stores organiseId under "current_organiseId" before any branch, so the value is saved
        // even when the type id is unknown and only a toast follows. Example: type "12" with
        // active id "7" saves the organise id and opens CookHDActivity with activeId "7" and
        // organiseTypeId "12".
        SPUtils.putString("current_organiseId", organiseId);
        // The education screen is the only one that also gets orgId in its intent; cook gets
        // active and type ids, and activity gets only the active id.
        if ("10".equals(organiseTypeId)) {
            //教育
            Intent intent = new Intent(getActivity(), EducationHDActivity.class);
            intent.putExtra("activeId", "" + activeId);
            intent.putExtra("organiseTypeId", organiseTypeId);
            intent.putExtra("organiseId", orgId);
            startActivity(intent);

        } else if ("12".equals(organiseTypeId)) {
            //美食
            IntentUtil.showIntent(getActivity(), CookHDActivity.class, "activeId", "" + activeId, "organiseTypeId", organiseTypeId);

        } else if ("15".equals(organiseTypeId)) {
            //活动
            IntentUtil.showIntent(getActivity(), ActDetailActivity.class, "activeId", "" + activeId);
        } else {
            // Any type id other than "10", "12" or "15" falls through to this toast, and no screen
            // is opened.
            ToastUtil.showToast("活动到期");
        }
    }

    private void findView(View view) {
        tv_education = (TextView) view.findViewById(R.id.tv_education);
        tv_video = (TextView) view.findViewById(R.id.tv_video);
        tv_max_cook = (TextView) view.findViewById(R.id.tv_max_cook);

        tv_commonweal = (TextView) view.findViewById(R.id.tv_commonweal);
        tv_jade_culture = (TextView) view.findViewById(R.id.tv_jade_culture);
        top_rollpagerView = (RollPagerView) view.findViewById(R.id.top_rollpagerView);
        tv_community = (TextView) view.findViewById(R.id.tv_community);
        tv_activity = (TextView) view.findViewById(R.id.tv_activity);
        layout_choose_city = (LinearLayout) view.findViewById(R.id.layout_choose_city);
        // The city selector is wired here, not in setOnClick, so it gets its listener as soon as
        // the views are found.
        layout_choose_city.setOnClickListener(this);
        top_location = (TextView) view.findViewById(R.id.top_location);
        ll_edu_contain = (LinearLayout) view.findViewById(R.id.ll_edu_contain);
        ll_cook_contain = (LinearLayout) view.findViewById(R.id.ll_cook_contain);
        ll_act_contain = (LinearLayout) view.findViewById(R.id.ll_act_contain);

        // The order must match orgaType, because initActi uses one index to read both arrays.
        containll = new LinearLayout[]{
                ll_edu_contain, ll_cook_contain, ll_act_contain
        };

        tv_edu_more = (TextView) view.findViewById(R.id.tv_edu_more);
        tv_edu_more.setOnClickListener(this);

        tv_cook_more = (TextView) view.findViewById(R.id.tv_cook_more);
        tv_cook_more.setOnClickListener(this);

        tv_act_more = (TextView) view.findViewById(R.id.tv_act_more);
        tv_act_more.setOnClickListener(this);


    }

    /**
     * Sends clicks on the seven entry labels to onClick; it needs findView to have run first, or
     * these fields are still null.
     */
    private void setOnClick() {
        tv_education.setOnClickListener(this);
        tv_video.setOnClickListener(this);
        tv_max_cook.setOnClickListener(this);
        tv_commonweal.setOnClickListener(this);
        tv_jade_culture.setOnClickListener(this);
        tv_community.setOnClickListener(this);
        tv_activity.setOnClickListener(this);


    }


    /**
     * Reads the stored area id, or "3201" if none is saved, into the field that getHomeact puts
     * into each request, so it has to be set before the loop sends them.
     */
    @Override
    public void initData() {
        //获取当前areaId
        areaId = SPUtils.getString("area_id", "3201");

        //首页活动部分信息，根据OrganiseTypeId区分
        for (int i = 0; i < orgaType.length; i++) {
            // Sends three independent requests; their answers can come back in any order, and each
            // one fills only its own container.
            getHomeact(orgaType[i]);
        }

    }

    /**
     * Builds tiles from cached responses by pairing orgaType[i] with containll[i]; a type with no
     * entry in actMap gives null, which addActView skips.
     */
    private void initActi() {
        for (int i = 0; i < orgaType.length; i++) {

            HomeActres homeActres = actMap.get(orgaType[i]);
            LinearLayout cll = containll[i];
            addActView(homeActres, cll);
        }
    }

    /**
     * 将首页活动添加到对应容器中
     */
    private void addActView(final HomeActres homeActres, final LinearLayout ll_contain) {
        // Skips without error when there is no response or its code is not 1.
        if (homeActres == null || homeActres.getCode() != 1) {
            return;
        }
        final List<HomeActres.DataBean> data = homeActres.getData();
        // A null or empty data list leaves the container unchanged.
        if (data == null || data.size() == 0) {
            return;
        }

        // getActivity() is null once the fragment is detached, so a response that arrives late
        // adds nothing.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        //根据数据动态添加view
        for (int i = 0; i < data.size(); i++) {
            // The bean is copied into a final local so both the Runnable and the click listener
            // capture this item and not a later one.
            final HomeActres.DataBean dataBean = data.get(i);
            // Each tile is built in its own Runnable on the UI thread, whatever thread calls this
            // method; the Runnables run in loop order, so tiles show up in data order.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_home_edu_block, null);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks go through forData, so tile navigation follows the same path
                            // as the changeAct routing set up in initView.
                            forData.data(dataBean);
                        }
                    });
                    ImageView iv_edu_pic = (ImageView) view.findViewById(R.id.iv_edu_pic);
                    TextView tv_edu_des = (TextView) view.findViewById(R.id.tv_edu_des);
                    //设置图片
                    DQPictureUtil.loadPicture(activity, dataBean.getActivePic(), iv_edu_pic);
                    //设置描述，内容带<p>等标签，需要去掉标签
                    tv_edu_des.setText(android.text.Html.fromHtml(dataBean.getActiveSummary()).toString());
                    // addView appends after any children already there, so each successful call
                    // adds its tiles to the ones from earlier calls.
                    ll_contain.addView(view);

                }
            });


        }

    }

    /**
     * 请求首页活动数据
     */
    private void getHomeact(final String organiseTypeId) {
        // The request holds the type id, the area id stored by initData and a size of 4.
        BaseRequestBean bean = new BaseRequestBean();
        bean.setOrganiseTypeId(organiseTypeId);
        bean.setAreaCode(areaId);
        bean.setSize(4);
        Call<HomeActres> call = RetrofitUtils.create(AppHomeAPI.class).getHomeAct(RetrofitUtils.getRequestBody(bean));
        call.enqueue(new Callback<HomeActres>() {

            @Override
            public void onResponse(Call<HomeActres> call, Response<HomeActres> response) {
                // body can be null; addActView handles that by returning.
                HomeActres body = response.body();

                // Picks the container by comparing the captured type id, so "10", "12" and "15"
                // each fill their own list and any other id is ignored.
                if ("10".equals(organiseTypeId)) {
                    addActView(body, ll_edu_contain);
                }
                if ("12".equals(organiseTypeId)) {
                    addActView(body, ll_cook_contain);
                }
                if ("15".equals(organiseTypeId)) {
                    addActView(body, ll_act_contain);
                }

            }

            // On failure nothing is shown, and the container keeps whatever it already had.
            @Override
            public void onFailure(Call<HomeActres> call, Throwable t) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_education:
                //教育
                IntentUtil.showIntent(baseFragmentActivity, EducationOnMapActivity.class);

                break;
            case R.id.tv_video:
                //视频
                IntentUtil.showIntent(baseFragmentActivity, VideoHomeActivity.class);
                break;
            case R.id.tv_max_cook:
                //美食
                IntentUtil.showIntent(baseFragmentActivity, CookMapActivity.class);
                break;
            // Unlike the other labels, this one opens no screen: it sets "communityBind" to 0 in
            // preferences and only shows a toast.
            case R.id.tv_commonweal:
                //公益
                SPUtils.putInt("communityBind", 0);
                //清除社区店
                ToastUtil.showToast("已清除绑定的社区店");
                break;
            case R.id.tv_jade_culture:
                //玉雕
                IntentUtil.showIntent(baseFragmentActivity, JadeMainActivity.class);
                break;
            case R.id.tv_community:
                //社区鲜活
                IntentUtil.showIntent(baseFragmentActivity, FreshMainActivity.class);
                break;
            case R.id.tv_activity:
                //活动
                IntentUtil.showIntent(baseFragmentActivity, ActMainActivity.class);
                break;

            case R.id.layout_choose_city://选择城市

                // Opens city selection only when the device location service is on; otherwise it
                // shows a dialog asking the user to turn it on.
                if (isLocationEnabled()) {
                    IntentUtil.showIntent(baseFragmentActivity, CitySelectActivity.class);

                } else {
                    showTipdialog();
                }
                break;
            // The three "more" links open the same list screen and differ only in the
            // organiseTypeId extra, "10", "12" or "15", which matches orgaType.
            case R.id.tv_edu_more:
                IntentUtil.showIntent(getActivity(), HomeActListActivity.class, "organiseTypeId", "10");
                break;
            case R.id.tv_cook_more:
                IntentUtil.showIntent(getActivity(), HomeActListActivity.class,
                        "organiseTypeId", "12");
                break;
            case R.id.tv_act_more:
                IntentUtil.showIntent(getActivity(), HomeActListActivity.class,
                        "organiseTypeId", "15");
                break;

            default:
                break;
        }
    }


    /**
     * 获取分类信息的数据
     */

    private void getOrganiseTypeId() {

        MapFilterTypeRequestBean requestBean = new MapFilterTypeRequestBean();
        // Requests the map filter types with type "0" and then only logs what comes back.
        requestBean.setType("0");
        RequestBody requestBody = RetrofitUtils.getRequestBody(requestBean);
        AppEducationServerAPI appEducationServerAPI = RetrofitUtils.create(AppEducationServerAPI.class);
        Call<MapFilterTypeResponseBean> mapFilterTypeResponseBeanCall = appEducationServerAPI.getMapFilterType(requestBody);
        mapFilterTypeResponseBeanCall.enqueue(new Callback<MapFilterTypeResponseBean>() {
            @Override
            public void onResponse(Call<MapFilterTypeResponseBean> call, Response<MapFilterTypeResponseBean> response) {
                try {
                    // A null body or null data throws inside this try and is caught below, and so
                    // does an empty list at the get(0) call.
                    LogUtils.E("type", response.body().getCode() + "-code");


                    List<MapFilterTypeResponseBean.DataBean.TypeListBean> typeList = response.body().getData().getTypeList();
                    for (MapFilterTypeResponseBean.DataBean.TypeListBean typeListBean : typeList) {

                        LogUtils.E("type", typeListBean.getTypeName() + "---" + typeListBean.getTypeId());
                    }
                    // Takes the first type; an empty list throws IndexOutOfBoundsException, which
                    // goes to the catch.
                    MapFilterTypeResponseBean.DataBean.TypeListBean typeListBean = typeList.get(0);//取其中一个

                } catch (Exception e) {
                    LogUtils.E("type", "异常");


                }
            }

            @Override
            public void onFailure(Call<MapFilterTypeResponseBean> call, Throwable t) {


                // Network failure is only logged; no state changes.
                LogUtils.E("type", "失败");

            }

        });
    }


    /**
     * 申请定位权限
     */
    private void doCheckPermission() {

        // Before API 23, permissions are granted at install time, so asking only happens on 23 and
        // later.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only coarse location is checked, but when it is missing both coarse and fine are
            // requested together.
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                // The answer to request code 123 comes back through the host activity and
                // onRequestPermissionsResult, which does no more than call super.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        123);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Runs every time the fragment becomes visible, so the city label and the carousel are
     * refreshed after coming back from city selection.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Uses "南京" as the label when no city name has been stored.
        String area_city_name = SPUtils.getString("area_city_name", "南京");

        top_location.setText(area_city_name);
        //获取viewpager数据
        getViewPagerData();

    }


    /**
     * 拼装请求轮播图数据
     */
    private void getViewPagerData() {
        // Reads the area id again instead of using the field, so a city change saved after
        // initData still reaches this request.
        String areaId = SPUtils.getString("area_id", "3201");//获取当前areaId

        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.setAreaCode(areaId);
        requestBean.setSize(4);
        Call<HomeViewPagerres> homeViewPager = RetrofitUtils.create(AppHomeAPI.class).getHomeViewPager(RetrofitUtils.getRequestBody(requestBean));
        homeViewPager.enqueue(new Callback<HomeViewPagerres>() {
            @Override
            public void onResponse(Call<HomeViewPagerres> call, Response<HomeViewPagerres> response) {
                HomeViewPagerres body = response.body();
                // A missing body and a non-1 code each show a toast, the second with the server's
                // own message, and leave the carousel as it was.
                if (body == null) {
                    ToastUtil.showToast("获取首页轮播活动失败");
                    return;
                }
                if (body.getCode() != 1) {
                    ToastUtil.showToast(body.getMessage());
                    return;
                }
                List<HomeViewPagerres.DataBean> data = body.getData();
                // An empty list returns without a toast, so the carousel that is already shown
                // stays.
                if (data == null || data.size() == 0) {
                    return;
                }
                //组装轮播图数据
                List<ViewPagerDQBean> pagerDQBeans = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    HomeViewPagerres.DataBean dataBean = data.get(i);
                    // Each page keeps its picture plus the type, active and organise ids as
                    // strings; for example, a type id of 15 becomes "15", which changeAct routes
                    // to the activity detail screen.
                    ViewPagerDQBean viewPagerDQBean = new ViewPagerDQBean(dataBean.getActivePic());
                    viewPagerDQBean.setOrganiseTypeId("" + dataBean.getOrganiseTypeId());
                    viewPagerDQBean.setActiveId("" + dataBean.getActiveId());
                    viewPagerDQBean.setOrganiseId("" + dataBean.getOrganiseId());
                    pagerDQBeans.add(viewPagerDQBean);
                }

                // The size check is always true after the empty-data return above, since every
                // data item adds one page.
                if (pagerDQBeans.size() != 0) {
                    viewPager(pagerDQBeans);
                }

            }

            @Override
            public void onFailure(Call<HomeViewPagerres> call, Throwable t) {
            }
        });

    }

    /**
     * 设置轮播图
     *
     * @param pagerBeans
     */
    private void viewPager(final List<ViewPagerDQBean> pagerBeans) {
        //轮播图
        ViewPagerDQAdapter viewPagerDQAdapter = new ViewPagerDQAdapter(baseFragmentActivity, top_rollpagerView, pagerBeans);

        // The click listener looks up the page by position in the same list the adapter got, so a
        // position maps straight to the page it shows.
        viewPagerDQAdapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                LogUtils.showCurrentClassLog(HomePageFragment.class, "--pagerBeans.get(position).getActiveId();");//轮播图
                ViewPagerDQBean viewPagerDQBean = pagerBeans.get(position);
                String organiseTypeId = viewPagerDQBean.getOrganiseTypeId();
                String activeId = viewPagerDQBean.getActiveId();
                String organiseId = viewPagerDQBean.getOrganiseId();
                // organiseId is passed as both the stored id and the intent id, the same as for
                // tile clicks.
                changeAct(organiseTypeId, organiseId, activeId, organiseId);

            }
        });
        // Setting a new adapter replaces the old one, so each reload shows only the latest pages.
        top_rollpagerView.setAdapter(viewPagerDQAdapter);
    }


    /**
     * 判断当前是否打开了位置服务
     */
    public boolean isLocationEnabled() {
        // The value starts at 0 so it reads as off if the lookup below throws before it is
        // assigned.
        int locationMode = 0;
        String locationProviders;
        boolean flag = true;
        // From API 19 the LOCATION_MODE setting is read; older versions fall back to the
        // allowed-providers string.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                // If the setting is missing, SettingNotFoundException is caught and the result is
                // false.
                locationMode = Settings.Secure.getInt(getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                flag = false;
            }
            // Any mode other than off, such as high accuracy or battery saving, leaves the flag
            // true.
            if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
                flag = false;
            }
        } else {
            locationProviders = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            // A null or empty providers string means no provider is allowed, so the result is
            // false.
            if (TextUtils.isEmpty(locationProviders)) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 软件GPS等设置提示框
     */
    private void showTipdialog() {
        // Confirm and cancel both just close the dialog; neither opens the settings screen.
        final DialogTip dialogTip = new DialogTip(getActivity());
        dialogTip.setMessage("请先打开位置服务");
        dialogTip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                if (dialogTip != null) {
                    dialogTip.dismiss();
                }
            }

            @Override
            public void cancel() {
                if (dialogTip != null) {
                    dialogTip.dismiss();
                }
            }
        });
        // The dialog is shown after the callback is set, so either button can close it.
        dialogTip.show();
    }


}
