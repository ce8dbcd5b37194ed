/*
 * Lets the user pick a city from a bundled JSON list, or sets the city from the device location.
 * The list is sorted by first letter, can be filtered by the search box and jumped through with a
 * letter side bar. initView shows the saved city name and, unless a city was picked by hand
 * before, runs requestLocationn. That method checks location services and permissions, then starts
 * a Baidu LocationClient. The first usable fix triggers two requests that turn the place names
 * into area ids. All results go to shared SPUtils keys (area_id, area_city_name, positionX/Y and
 * the "_k_street" variants) that UserMessage.updataUserMessage is told about.
 */
package com.selvalin.activity.personcenter;

import android.Manifest;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.activity.video.OnMapToDoorActivity;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.personcenter.Areaidres;
import com.selvalin.interfaces.AppHomeAPI;
import com.selvalin.utils.DQUtilOTwo;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.GetJsonDataUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.utils.areainfo.AreaBean;
import com.selvalin.utils.areainfo.CharacterParser;
import com.selvalin.utils.areainfo.CityInfoModel;
import com.selvalin.utils.areainfo.CitySelectAdapter;
import com.selvalin.utils.areainfo.PinyinComparator;
import com.selvalin.view.serchview.MSearchView;
import com.selvalin.view.sideview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CitySelectActivity extends BaseActivity implements View.OnClickListener, MSearchView.DoMethod {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private MSearchView sv_search_view;
    private TextView tv_city_show;

    private ListView lv_city;
    private List<CityInfoModel> cityModelList;
    private CitySelectAdapter citySelectAdapter;
    private ArrayList<AreaBean> areaList;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private SideBar side_bar;
    private TextView dialog;

    /**
     * 百度定位客户端
     */
    private LocationClient locationClient;
    /**
     * 定位客户端相关配置
     */
    private LocationClientOption locationClientOption;
    /**
     * 定位监听器
     */
    private MLocationListener mLocationListener;
    /**
     * Guards the listener so only the first usable fix is processed: it is 1 until a fix of an
     * accepted type arrives, then becomes 2 and later callbacks are ignored. Rejected fixes leave
     * it at 1, so a later callback can still succeed.
     */
    private int locationFixCount = 1;
    /**
     * Both fine and coarse location are requested together through the DQUtilOne permission
     * helper.
     */
    private String[] permision = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};


    @Override
    public int intiLayout() {
        return R.layout.activity_city_select;
    }

    @Override
    public void initView() {
        /**设置状态栏样式*/
        DQUtilOne.setStatusBarSystem(this);
        /**进入页面时隐藏软键盘*/
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("选择城市");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        sv_search_view = (MSearchView) findViewById(R.id.sv_search_view);
        sv_search_view.setDoMethod(this);
        tv_city_show = (TextView) findViewById(R.id.tv_city_show);
        // Shows the last saved city, falling back to a "locating" placeholder until a city is
        // stored by a list pick or by parseAreaData.
        String citynane = SPUtils.getString("area_city_name", "定位中...");
        tv_city_show.setText(citynane);

        /**未手动选择过城市时，进来自动定位*/
        boolean aBoolean = SPUtils.getBoolean("handler_selected_area", false);
        // handler_selected_area is set to true only by a list click, so after one manual pick,
        // opening this screen no longer overrides the choice with the device location.
        if (aBoolean) {
        } else {
            requestLocationn();
        }

        initAreaInfo();
    }


    /**
     * Location starts right away only when location services are on and the permission helper
     * returns false. When it returns true, starting waits for onRequestPermissionsResult, whose
     * through callback calls initBDLocation.
     */
    public void requestLocationn() {

        boolean gps = DQUtilOTwo.isLocationEnabled(this);
        if (gps) {
            boolean permission = permission();
            if (permission) {
            } else {
                initBDLocation();
            }
        } else {
            // With location services off, the user is asked to open them; cancelling leaves the
            // placeholder text and no location is attempted.
            DQUtilOne.toTip(this, "请先打开位置服务", new DQUtilOne.ConfirmAndCancel() {
                @Override
                public void confirm(String userSig) {
                    DQUtilOTwo.openLocation(CitySelectActivity.this);
                }

                @Override
                public void cancel(String errorMessage) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 110 runs the whole check again, including the
        // location-services test, so nothing is assumed about what the user changed.
        if (requestCode == 110) {
            requestLocationn();
        }
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before the activity is torn down, so
        // no fix is delivered to a destroyed screen.
        stopLocation();
        super.onDestroy();
    }

    private void stopLocation() {
        // The client exists only after initBDLocation has run; if location was never started,
        // there is nothing to stop.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(mLocationListener);
            locationClient.stop();
        }
    }

    private boolean permission() {
        return DQUtilOne.permissionRequest(this, permision);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // confirm asks for the permissions again, through starts locating, and cancel gives up
        // silently.
        DQUtilOne.permissionResult(this, requestCode, grantResults, new DQUtilOne.PermissionResult() {
            @Override
            public void confirm(String userSig) {
                CitySelectActivity.this.permission();
            }

            @Override
            public void cancel(String errorMessage) {

            }

            @Override
            public void through() {
                initBDLocation();
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void doSearch(String searchMessage) {
        filterData(searchMessage);
    }

    @Override
    public void doCancel() {
        filterData("");
    }

    @Override
    public void textChange(String currentMessage) {
        // Any typing hides the letter side bar, because letter positions no longer match a
        // filtered list; it comes back only when the search box loses focus.
        side_bar.setVisibility(View.GONE);
    }

    @Override
    public void focusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            side_bar.setVisibility(View.GONE);
        } else {
            side_bar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 读取本地文件
     */
    private void initAreaInfo() {
        // If the asset cannot be parsed, parseData returns whatever it read before the failure
        // (possibly nothing), and the list is built from that.
        String JsonData = new GetJsonDataUtil().getJson(this, "area_info.json");
        areaList = parseData(JsonData);

        initAreaListview();
    }


    private void initAreaListview() {
        // 实例化汉字转拼音类
        pinyinComparator = new PinyinComparator();
        characterParser = CharacterParser.getInstance();

        dialog = (TextView) findViewById(R.id.dialog);
        side_bar = (SideBar) findViewById(R.id.side_bar);
        side_bar.setTextView(dialog);
        side_bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int section = s.toString().trim().toUpperCase().charAt(0);
                int position = citySelectAdapter.getPositionForSection(section);
                lv_city.setSelection(position);
            }
        });

        lv_city = (ListView) findViewById(R.id.lv_city);
        // Requires areaList to be filled first, which is why initAreaInfo parses before calling
        // this method. The list is sorted with the same comparator that filterData uses.
        cityModelList = formatCityInfoBean(areaList);
        Collections.sort(cityModelList, pinyinComparator);
        citySelectAdapter = new CitySelectAdapter(this, cityModelList);
        lv_city.setAdapter(citySelectAdapter);
        lv_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the adapter, not from cityModelList, because after
                // filtering the clicked position refers to the adapter's current filtered list.
                CityInfoModel  item = (CityInfoModel ) citySelectAdapter.getItem(position);
                String area_code = item.getArea_code();
                String name = item.getName();
                tv_city_show.setText(name);
                // A manual pick writes the same area code to both area_id and area_id_k_street,
                // and marks the choice as manual so that later visits skip auto-location.
                SPUtils.putString("area_id", area_code);
                SPUtils.putString("area_id_k_street", area_code);
                SPUtils.putString("area_city_name", name);
                SPUtils.putBoolean("handler_selected_area", true);

                // positionX holds the longitude and positionY the latitude, the same order the
                // location listener uses.
                SPUtils.putString("positionX", item.getPosition_x()+"");
                SPUtils.putString("positionY", item.getPosition_y()+"");

                UserMessage.updataUserMessage();

                finish();
            }
        });
    }

    /**
     * Copies each AreaBean into a CityInfoModel field by field, taking first_letter as the sort
     * letter. A null or empty input gives an empty list rather than null.
     */
    private List<CityInfoModel> formatCityInfoBean(ArrayList<AreaBean> areaList) {
        List<CityInfoModel> modelList = new ArrayList<>();
        if (areaList != null && areaList.size() > 0) {
            for (int i = 0; i < areaList.size(); i++) {
                AreaBean areaBean = areaList.get(i);
                CityInfoModel model = new CityInfoModel();
                model.setArea_code(areaBean.getArea_id());
                model.setName(areaBean.getArea_name());
                model.setSortLetters(areaBean.getFirst_letter());
                model.setPosition_x(areaBean.getPosition_x());
                model.setPosition_y(areaBean.getPosition_y());
                modelList.add(model);
            }
        }
        return modelList;
    }

    /**
     * Each array element is turned back into a JSON string and mapped by Gson one at a time. An
     * exception stops the loop, but the elements already parsed are kept and returned, and a
     * failure toast is shown.
     */
    public ArrayList<AreaBean> parseData(String result) {
        //Gson 解析
        ArrayList<AreaBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                AreaBean areaBean = gson.fromJson(data.optJSONObject(i).toString(), AreaBean.class);
                detail.add(areaBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MyApplication.getApplication(), "加载城市信息失败", Toast.LENGTH_SHORT).show();
        }
        return detail;
    }

    /**
     * An empty string restores the full list. In that case filterDateList is cityModelList itself,
     * so the sort below reorders the master list in place. Otherwise the match is a plain
     * substring test on the city name.
     */
    private void filterData(String filterStr) {
        List<CityInfoModel> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = cityModelList;
        } else {
            for (CityInfoModel cityInfoModel : cityModelList) {
                String name = cityInfoModel.getName();
                if (name.contains(filterStr)) {
                    filterDateList.add(cityInfoModel);
                }
            }
        }
        Collections.sort(filterDateList, pinyinComparator);
        citySelectAdapter.updateListView(filterDateList);
    }


    /**
     * 初始化定位对象相关配置
     */
    private void initBDLocation() {
        /**声明LocationClient类*/
        stopLocation();
        locationClient = new LocationClient(MyApplication.getApplication());
        locationClientOption = new LocationClientOption();
        /**设置定位模式，Battery_Saving低功耗模式，Device_Sensors仅设备(Gps)模式，Hight_Accuracy高精度模式*/
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        /**返回的定位结果是百度经纬度，默认值gcj02*/
        locationClientOption.setCoorType("bd09ll");
        /**设置发起定位请求的间隔时间，0表示只定位一次*/
        locationClientOption.setScanSpan(0);
        /**设置是否使用gps*/
        locationClientOption.setOpenGps(true);
        /**设置是否当GPS有效时按照1S/1次频率输出GPS结果*/
        locationClientOption.setLocationNotify(true);
        /**设置stop时是否杀死定位服务进程*/
        locationClientOption.setIgnoreKillProcess(false);
        /**设置是否收集CRASH信息，默认收集*/
        locationClientOption.SetIgnoreCacheException(false);
        /**设置Wi-Fi缓存超时时间为5分钟*/
        locationClientOption.setWifiCacheTimeOut(5 * 60 * 1000);
        /**设置是否需要位置描述信息，默认不需要*/
        locationClientOption.setIsNeedAddress(true);
        /**设置是否允许模拟位置*/
        locationClientOption.setEnableSimulateGps(false);

        locationClient.setLocOption(locationClientOption);
        /**注册定位监听器*/
        mLocationListener = new MLocationListener();
        // The listener must be registered before start so that the single fix requested by a scan
        // span of 0 is not missed.
        locationClient.registerLocationListener(mLocationListener);
        /**开始定位*/
        locationClient.start();
    }

    /**
     * 监听定位消息的内部类
     */
    public class MLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only GPS, network and offline fixes are accepted. Any other type shows a failure
            // toast and returns without counting the attempt.
            if (locationFixCount == 1) {
                int locType = location.getLocType();
                if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                        && locType != BDLocation.TypeOffLineLocation) {
                    ToastUtil.showToast("定位失败");
                    return;
                }
                double longitude2 = location.getLongitude();
                double latitude2 = location.getLatitude();
                SPUtils.putString("positionX", longitude2 + "");
                SPUtils.putString("positionY", latitude2 + "");

                LogUtils.showCurrentClassLog(OnMapToDoorActivity.class, "longitude-" + longitude2 + "==latitude-" + latitude2);
                locationFixCount++;

                SPUtils.putString("positionX", longitude2 + "");
                SPUtils.putString("positionY", latitude2 + "");
                // Two independent lookups are sent. One resolves a district-level area id for
                // area_id; the other resolves a city-level id for the "_k_street" keys.
                getAreaCityCountry(location);
                getAreaCity(location);


            }
        }
    }

    private void getAreaCityCountry(BDLocation location) {

        location.getAddrStr();
        String country = location.getCountry();
        String province = location.getProvince();
        String city = location.getCity();
        String district = location.getDistrict();
        String street = location.getStreet();

        double longitude2 = location.getLongitude();
        double latitude2 = location.getLatitude();
        SPUtils.putString("positionX", longitude2 + "");
        SPUtils.putString("positionY", latitude2 + "");

        LogUtils.showCurrentClassLog(CitySelectActivity.class, country + province + city + district + street);
        // Province, city and district must all be present because each loses its last character
        // below. For example, "杭州市" becomes "杭州" and "西湖区" becomes "西湖". An empty value would make
        // substring(0, -1) throw.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(province) || TextUtils.isEmpty(district)) {
            return;
        }
        int length = city.length();
        String newCity = city.substring(0, length - 1);
        // The trimmed name is saved before the request completes, so area_city_name is updated
        // even if the lookup later fails.
        SPUtils.putString("area_city_name", newCity);

        int length1 = province.length();
        String newpro = province.substring(0, length1 - 1);

        int length2 = district.length();
        String newdistrictlenght = district.substring(0, length2 - 1);

        final BaseRequestBean baseRequestBean = new BaseRequestBean();
        // For these four municipalities, province and district names are sent empty and only the
        // city name identifies the area.
        if("上海".equals(newCity)||"北京".equals(newCity)||"天津".equals(newCity)||"重庆".equals(newCity)){
            baseRequestBean.setProvinceName("");
            baseRequestBean.setCountryName("");
        }else{
            baseRequestBean.setProvinceName(newpro);
            baseRequestBean.setCountryName(newdistrictlenght);
        }

        baseRequestBean.setCityName(newCity);

        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Areaidres> areaid = RetrofitUtils.create(AppHomeAPI.class).getAreaid(requestBody);
        // enqueue runs asynchronously, so parseAreaData may run after the user has already picked
        // a city by hand and may overwrite that pick.
        areaid.enqueue(new Callback<Areaidres>() {
            @Override
            public void onResponse(Call<Areaidres> call, Response<Areaidres> response) {
                parseAreaData(response);
            }

            @Override
            public void onFailure(Call<Areaidres> call, Throwable t) {
                ToastUtil.showToast("定位失败");

            }
        });

    }

    /**
     * A code of 1 is treated as success. The returned city name and country id replace
     * area_city_name, area_id and area_id_k_street, and the label is updated. Any other code is
     * dropped without feedback.
     */
    private void parseAreaData(Response<Areaidres> response) {
        Areaidres body = response.body();
        if (body == null) {
            ToastUtil.showToastNoMessage();
        } else {
            int code = body.getCode();
            if (code == 1) {

                Areaidres.DataBean data = body.getData();
                if (data == null) {
                    ToastUtil.showToast("定位失败");
                } else {
                    SPUtils.putString("area_city_name", data.getCityName());
                    SPUtils.putString("area_id", data.getCountryId());
                    SPUtils.putString("area_id_k_street", data.getCountryId());
                    tv_city_show.setText(data.getCityName());

                    UserMessage.updataUserMessage();

                    ToastUtil.showToast("当前定位城市: " + data.getCityName());

                }
            } else {
                body.getMessage();
            }
        }
    }

    /**
     * 百度地图定位-获取当前城市名称-网络接口
     */
    private void getAreaCity(BDLocation location) {

        location.getAddrStr();
        String country = location.getCountry();
        String province = location.getProvince();
        String city = location.getCity();
        String district = location.getDistrict();
        String street = location.getStreet();

        double longitude2 = location.getLongitude();
        double latitude2 = location.getLatitude();
        SPUtils.putString("positionX", longitude2 + "");
        SPUtils.putString("positionY", latitude2 + "");

        LogUtils.showCurrentClassLog(CitySelectActivity.class, country + province + city + district + street);
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(province)) {
            return;
        }
        int length = city.length();
        String newCity = city.substring(0, length - 1);
        // Written under a separate key, so area_city_name set by getAreaCityCountry is left
        // unchanged.
        SPUtils.putString("area_city_name_k_street", newCity);

        province.length();


        final BaseRequestBean baseRequestBean = new BaseRequestBean();

        baseRequestBean.setCityName(newCity);

        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<Areaidres> areaid = RetrofitUtils.create(AppHomeAPI.class).getAreaidCity(requestBody);
        areaid.enqueue(new Callback<Areaidres>() {
            @Override
            public void onResponse(Call<Areaidres> call, Response<Areaidres> response) {
                parseAreaCity(response);
            }

            @Override
            public void onFailure(Call<Areaidres> call, Throwable t) {

            }
        });

    }

    /**
     * Both this method and parseAreaData write area_id_k_street. Whichever response arrives last
     * decides its value, since the two requests run concurrently. A successful code with no data
     * changes nothing.
     */
    private void parseAreaCity(Response<Areaidres> response) {
        Areaidres body = response.body();
        if (body == null) {
            ToastUtil.showToastNoMessage();
        } else {
            int code = body.getCode();
            if (code == 1) {

                Areaidres.DataBean data = body.getData();
                if (data == null) {
                } else {
                    SPUtils.putString("area_city_name_k_street", data.getCityName());
                    SPUtils.putString("area_id_k_street", data.getCountryId());

                    UserMessage.updataUserMessage();


                }
            } else {
                body.getMessage();
            }
        }
    }
}
