/*
 * Shows a route on a map from the device's stored position to a destination passed in the
 * launching intent, with tabs for driving, walking, cycling and a fourth tab that also runs a
 * driving search. initView checks location services and permissions, then starts a location
 * request whose listener saves each fix to SPUtils under positionX/positionY and centres the map
 * on the first fix. initData reads the destination bean from the intent and the stored start from
 * SPUtils; if both parse, it calls initWayPlay, which creates the route search, installs one
 * listener for every mode and issues the first driving search. Tab clicks go through changeRoute,
 * which reuses that search, and each result is flattened into way points and drawn by
 * drawLineAndEndPind. onDestroy releases the location client, map view and search.
 */
package com.selvalin.activity.video;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.BikingRoutePlanOption;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.activity.edu.EducationOnMapActivity;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.kstreet.KMainActList;
import com.selvalin.bean.video.TeacherOneToOneres;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogTip;

import java.util.ArrayList;
import java.util.List;

/**
 * @aboutWhat: 路线规划
 */
public class OnMapToDoorActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in getCurrentLocation; onDestroy unregisters locationListener from it and stops it.
     */
    private LocationClient locationClient;
    private LocationClientOption locationClientOption;
    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private RecyclerView rvIndex;
    private IndexModelHorizontalAdapter adapterIndexHorizontal;
    /**
     * The index in this array is the position that changeRoute receives: 0 driving, 1 walking, 2
     * cycling, and 3, which runs the same driving search as 0.
     */
    private String[] beans = new String[]{"驾车", "步行", "骑行", "打车"};
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    /**
     * Stays null until initWayPlay runs, which needs both points to parse; changeRoute checks for
     * null and shows a toast instead of searching.
     */
    private RoutePlanSearch mSearch;
    /**
     * Parsed from the SPUtils strings that the location listener writes; used as the origin of
     * every search.
     */
    private LatLng startPoint;
    /**
     * Taken from the intent bean; used as the destination of every search and as the position of
     * the end marker.
     */
    private LatLng endPoint;
    /**
     * Starts at 1; the location listener moves the map only while it equals 1 and raises it to 2
     * at once, so later fixes only update the stored position.
     */
    private int locationFixCount = 1;
    /**
     * Guards the first driving search in initWayPlay; it is raised to 2 before that search, so a
     * second call would install a listener but not search.
     */
    private int firstRoutePlain = 1;
    private DialogTip tipDialog;
    /**
     * Kept as a field so onDestroy can unregister the same instance that was registered.
     */
    private BDAbstractLocationListener locationListener;

    @Override
    public int intiLayout() {
        return R.layout.activity_onmap_to_door;
    }

    @Override
    public void initView() {
        // The location-services dialog is raised before the permission request; onStart repeats
        // this check, and showTipdialog returns early while a dialog is already showing.
        DQUtilOne.setStatusBarSystem(this);
        if (!isLocationEnabled()) {
            showTipdialog();
        }
        checkPermission();
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("路线规划");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        mapView = (MapView) findViewById(R.id.map_view);
        mBaiduMap = mapView.getMap();
        // The my-location layer must be enabled for the later setMyLocationData call to show the
        // fix on the map.
        mBaiduMap.setMyLocationEnabled(true);//可以定位位置
        //定位
        getCurrentLocation();
        //indexModel
        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, 0));
        // The tab list is filled from beans before the adapter is built; a span count of 4 puts
        // all four tabs on one row.
        rvIndex = (RecyclerView) findViewById(R.id.rv_index_model_horizontal);
        rvIndex.setLayoutManager(new GridLayoutManager(this, 4));
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(this, indexBeanList);
        adapterIndexHorizontal.setNeedTheambg(true);
        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //change
                boolean isSelected = adapterIndexHorizontal.changeSelected(position);
                // A new search starts only when changeSelected returns true; otherwise the route
                // already drawn stays on the map.
                if (isSelected) {
                    changeRoute(position);
                }
            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);
    }

    @Override
    public void initData() {
        // Two alternative extras carry the destination; if both are present the parcelable one
        // wins, and if neither is present the method does nothing, with no toast and no route.
        TeacherOneToOneres.DataBean parcelableExtra = getIntent().getParcelableExtra("TeacherOneToOneres.DataBean");
        KMainActList.DataBean extra_mainStreetList = (KMainActList.DataBean) getIntent().getSerializableExtra("KMainActList.DataBean");
        if (parcelableExtra != null || extra_mainStreetList != null) {
            if (parcelableExtra != null) {
                // getLatlong takes latitude first; positionY is the latitude and positionX the
                // longitude, as in the stored position below.
                endPoint = getLatlong(parcelableExtra.getPositionY(), parcelableExtra.getPositionX());
            } else if (extra_mainStreetList != null) {
                // This bean also supplies positionY as the latitude.
                endPoint = getLatlong(extra_mainStreetList.getPositionY(), extra_mainStreetList.getPositionX());
            } else {
                endPoint = null;
            }
            // Written by the location listener; "no" is the default returned when nothing has been
            // stored yet. positionX holds the longitude and positionY the latitude.
            String longitude = SPUtils.getString("positionX", "no");
            String latitude = SPUtils.getString("positionY", "no");
            if ("no".equals(latitude) || "no".equals(longitude) || latitude == null || longitude == null) {
                ToastUtil.showToast("定位有误");
            } else {
                // getLatlong returns null when a string does not parse, which the next check turns
                // into a toast. Example: positionY "22.5" and positionX "113.9" give LatLng(22.5,
                // 113.9).
                startPoint = getLatlong(latitude, longitude);
                if (endPoint == null || startPoint == null) {
                    ToastUtil.showToast("起始点有误");
                } else {
                    //在地图上进行绘制
                    initWayPlay();
                }
            }
        }
    }

    /**
     * Removes every overlay, including the polyline and the marker, so only the newest route stays
     * on the map.
     */
    private void clearDrawLineAndPoind() {
        mBaiduMap.clear();
    }

    private void initWayPlay() {
        // The listener has to be set on this instance before any search is issued, because results
        // arrive only through it.
        mSearch = RoutePlanSearch.newInstance();
        OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {
            // Shows a toast on a null or failed result and stops on an ambiguous address. On
            // NO_ERROR it takes the first route line and joins each step's way points in order
            // into one list; for example, steps with 3 and 2 points give a 5-point polyline.
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                //获取步行线路规划结果
                if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(OnMapToDoorActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                }
                if (walkingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    // 终点或起点有歧义，需要选择具体的城市列表或地址列表
                    return;
                }
                if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Only the first of the returned route lines is drawn.
                    WalkingRouteLine walkingRouteLine = walkingRouteResult.getRouteLines().get(0);
                    List<WalkingRouteLine.WalkingStep> allStep = walkingRouteLine.getAllStep();
                    if (allStep != null && allStep.size() != 0) {
                        List<LatLng> points = new ArrayList<>();
                        for (int i = 0; i < allStep.size(); i++) {
                            WalkingRouteLine.WalkingStep walkingStep = allStep.get(i);
                            List<LatLng> pintsOfOneLine = walkingStep.getWayPoints();
                            points.addAll(pintsOfOneLine);
                        }
                        drawLineAndEndPind(points);
                    }
                }
            }

            // Follows the walking handler step for step, using transit steps.
            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                if (transitRouteResult == null || transitRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(OnMapToDoorActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                }
                if (transitRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    // 终点或起点有歧义，需要选择具体的城市列表或地址列表
                    return;
                }
                if (transitRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    TransitRouteLine walkingRouteLine = transitRouteResult.getRouteLines().get(0);
                    List<TransitRouteLine.TransitStep> allStep = walkingRouteLine.getAllStep();
                    if (allStep != null && allStep.size() != 0) {
                        List<LatLng> points = new ArrayList<>();
                        for (int i = 0; i < allStep.size(); i++) {
                            TransitRouteLine.TransitStep walkingStep = allStep.get(i);
                            List<LatLng> pintsOfOneLine = walkingStep.getWayPoints();
                            points.addAll(pintsOfOneLine);
                        }
                        drawLineAndEndPind(points);
                    }
                }
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            // Serves the initial search and tabs 0 and 3, since all three issue drivingSearch; the
            // points are joined the same way as for walking.
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(OnMapToDoorActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                }
                if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    // 终点或起点有歧义，需要选择具体的城市列表或地址列表
                    return;
                }
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // As with the other modes, only the first route line is used.
                    DrivingRouteLine walkingRouteLine = drivingRouteResult.getRouteLines().get(0);
                    List<DrivingRouteLine.DrivingStep> allStep = walkingRouteLine.getAllStep();
                    if (allStep != null && allStep.size() != 0) {
                        List<LatLng> points = new ArrayList<>();
                        for (int i = 0; i < allStep.size(); i++) {
                            DrivingRouteLine.DrivingStep walkingStep = allStep.get(i);
                            List<LatLng> pintsOfOneLine = walkingStep.getWayPoints();
                            points.addAll(pintsOfOneLine);
                        }
                        drawLineAndEndPind(points);
                    }
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
                // Serves tab 2, with the same handling as walking and driving.
                if (bikingRouteResult == null || bikingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(OnMapToDoorActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                }
                if (bikingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    // 终点或起点有歧义，需要选择具体的城市列表或地址列表
                    return;
                }
                if (bikingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    BikingRouteLine walkingRouteLine = bikingRouteResult.getRouteLines().get(0);
                    List<BikingRouteLine.BikingStep> allStep = walkingRouteLine.getAllStep();
                    if (allStep != null && allStep.size() != 0) {
                        List<LatLng> points = new ArrayList<>();
                        for (int i = 0; i < allStep.size(); i++) {
                            BikingRouteLine.BikingStep walkingStep = allStep.get(i);
                            List<LatLng> pintsOfOneLine = walkingStep.getWayPoints();
                            points.addAll(pintsOfOneLine);
                        }
                        drawLineAndEndPind(points);
                    }
                }
            }
        };
        mSearch.setOnGetRoutePlanResultListener(listener);
        // Only the first call issues the default driving search; later mode changes go through
        // changeRoute.
        if (firstRoutePlain == 1) {
            firstRoutePlain += 1;
            //起点与终点
            PlanNode stNode = PlanNode.withLocation(startPoint);
            PlanNode enNode = PlanNode.withLocation(endPoint);
            // Clearing before the search, not inside the callback, means each result is drawn on
            // an empty map.
            clearDrawLineAndPoind();
            mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
        }
    }

    /**
     * Adds a 10-pixel polyline in dq_blue through the given points, then one marker at endPoint
     * with the address icon. The start gets no marker of its own; the my-location layer shows the
     * device position instead.
     */
    private void drawLineAndEndPind(List<LatLng> points) {
        //draw route line
        OverlayOptions ooPolyline = new PolylineOptions().width(10)
                .color(ContextCompat.getColor(this, R.color.dq_blue))
                .points(points);
        Polyline polyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
        //display end points
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.address);
        OverlayOptions option2 = new MarkerOptions()
                .position(endPoint)
                .icon(bitmap);
        List<OverlayOptions> startAndEnd = new ArrayList<>();
        startAndEnd.add(option2);
        // The list holds only the end marker, so one overlay is added here.
        mBaiduMap.addOverlays(startAndEnd);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; any other view id falls to the empty default.
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a LatLng with latitude first and returns null when either string is not a number,
     * such as "abc"; callers test for that null.
     */
    private LatLng getLatlong(String latiude, String longtidue) {
        LatLng latLng = null;
        try {
            latLng = new LatLng(Double.valueOf(latiude)
                    , Double.valueOf(longtidue));
        } catch (NumberFormatException e) {

        }
        return latLng;
    }

    /**
     * onStart also runs when the user comes back from the settings screen, so the dialog shows
     * again if location services are still off.
     */
    @Override
    protected void onStart() {
        //位置判断逻辑
        super.onStart();
        if (!isLocationEnabled()) {
            showTipdialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The my-location layer is switched off and the location client stopped before
        // mapView.onDestroy, after which the map must not be used.
        mBaiduMap.setMyLocationEnabled(false);
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        //Activity 销毁时需要调用 MapView 的 onDestroy 方法，在调用 onDestroy 后，不要再进行地图相关的操作，否则可能出现异常，不再维护 BaiduMap。
        mapView.onDestroy();
        // mSearch exists only if initWayPlay ran, hence the null check.
        if (mSearch != null) {
            mSearch.destroy();
        }
    }

    /**
     * 检测位置服务是否开启
     */
    public boolean isLocationEnabled() {
        // On API 19 and later it reads LOCATION_MODE and reports on unless it equals
        // LOCATION_MODE_OFF, returning false when the setting is missing. On older versions it
        // reads the allowed-providers string and treats an empty or null value as off.
        int locationMode = Settings.Secure.LOCATION_MODE_OFF;
        String locationProviders;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        } else {
            locationProviders = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }
    }

    private void showTipdialog() {
        // initView and onStart can both call this during the same start, and this return keeps a
        // second dialog from stacking on the first.
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        final DialogTip dialogTip = new DialogTip(this);
        tipDialog = dialogTip;
        dialogTip.setMessage("请先打开位置服务");
        // Confirm opens the system location settings; cancel closes this screen, because no route
        // can be planned without location.
        dialogTip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                if (dialogTip != null) {
                    dialogTip.dismiss();
                }
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void cancel() {
                if (dialogTip != null) {
                    dialogTip.dismiss();
                }
                finish();
            }
        });
        // Touches outside the dialog do not dismiss it, so the user must pick confirm or cancel.
        dialogTip.setCanceledOnTouchOutside(false);
        dialogTip.show();
    }

    public void checkPermission() {
        // If any one of the four permissions is missing, all four are requested together under
        // request code 100, which onRequestPermissionsResult matches.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED
                ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS)
                        != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.BODY_SENSORS,
            }, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (grantResults.length != 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        LogUtils.showCurrentClassLog(EducationOnMapActivity.class, grantResults[i] + "");
                    }
                }
                if (grantResults.length != 0 && grantResults[0] != 0) {
                    finish();
                }
                break;
        }
    }

    /**
     * Configures a high-accuracy request with GPS on, registers the listener and starts the
     * client. Fixes are delivered asynchronously to onReceiveLocation, which stores them and
     * centres the map once.
     */
    private void getCurrentLocation() {
        locationClient = new LocationClient(MyApplication.getApplication());
        locationClientOption = new LocationClientOption();
        //1.定位设置
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        // Fixes come back as bd09ll latitude/longitude, and those values are stored and later
        // passed to PlanNode unchanged.
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setScanSpan(0);              //可选，设置发起定位请求的间隔，int类型，单位ms
        locationClientOption.setOpenGps(true);           //可选，设置是否使用gps，default false
        locationClientOption.setLocationNotify(true);    //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，default false
        locationClientOption.setIgnoreKillProcess(false);
        locationClientOption.SetIgnoreCacheException(false);//可选，设置是否收集Crash信息，默认收集，即参数为false
        // 5 * 60 * 1000 = 300000 ms, i.e. five minutes.
        locationClientOption.setWifiCacheTimeOut(5 * 60 * 1000);

        locationClientOption.setEnableSimulateGps(false);//可选，设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        locationClient.setLocOption(locationClientOption);
        locationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                //latlong
                double longitude = bdLocation.getLongitude();
                double latitude = bdLocation.getLatitude();
                // Saved as strings built by concatenation, for example "113.9"; initData reads
                // them back and getLatlong parses them.
                SPUtils.putString("positionX", longitude + "");
                SPUtils.putString("positionY", latitude + "");
                LogUtils.showCurrentClassLog(OnMapToDoorActivity.class, "longitude-" + longitude + "==" + "latitude-" + latitude);
                // Only the first fix sets the location data, the FOLLOWING mode and the camera.
                if (locationFixCount == 1) {
                    locationFixCount++;
                    //map
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(bdLocation.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                            .direction(100).latitude(bdLocation.getLatitude())
                            .longitude(bdLocation.getLongitude()).build();
                    mBaiduMap.setMyLocationData(locData);
                    // FOLLOWING mode keeps the camera on the device position.
                    MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, false, null);
                    mBaiduMap.setMyLocationConfiguration(myLocationConfiguration);
                    // Centres the map on the fix at zoom level 15 with an animation.
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(bdLocation.getLatitude(),
                            bdLocation.getLongitude()), 15.0f);
                    mBaiduMap.animateMapStatus(msu);
                }
            }
        };
        // The listener is registered before start so that the first fix reaches it.
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    /**
     * Clears the map and issues the search for the tab position. A missing mSearch leads to a
     * toast, and any position outside 0 to 3 leads to an error toast after the map is cleared.
     */
    private void changeRoute(int position) {
        //起点与终点
        PlanNode stNode = PlanNode.withLocation(startPoint);
        PlanNode enNode = PlanNode.withLocation(endPoint);
        if (mSearch == null) {
            ToastUtil.showToast("路线规划失败");
        } else {
            clearDrawLineAndPoind();
            if (position == 0) {
                mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
            } else if (position == 1) {
                mSearch.walkingSearch(new WalkingRoutePlanOption().from(stNode).to(enNode));
            } else if (position == 2) {
                mSearch.bikingSearch(new BikingRoutePlanOption().from(stNode).to(enNode));
            } else if (position == 3) {
                //car logic
                mSearch.drivingSearch(new DrivingRoutePlanOption().from(stNode).to(enNode));
            } else {
                ToastUtil.showToast("获取错误");
            }
        }
    }
}
