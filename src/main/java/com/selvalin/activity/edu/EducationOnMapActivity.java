/*
 * Shows education organisations as markers on a Baidu map, centred first on the user's chosen
 * location, and lets the user filter them by distance and by organisation type. Two grids drive
 * the filtering. The distance grid is filled locally from fixed labels, and the type grid from a
 * server call. A pick in either grid stores its value and calls getEduOnMap with both current
 * filters. That call cancels any request still in flight, posts the filters with a saved or
 * fallback position, and hands the reply to showEducationOrganiseOnMap. That method redraws the
 * markers, and each marker carries the ids that a tap sends on to the introduction screen.
 */
package com.selvalin.activity.edu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.BusinessOnMapRequestBean;
import com.selvalin.bean.BusinessOnMapResponseBean;
import com.selvalin.bean.EduTypeBean;
import com.selvalin.bean.MarkerInfoBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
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
 * 功能描述：教育地图上显示机构
 **/
public class EducationOnMapActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;

    private ImageView iv_left;

    private TextView tv_title_name;

    private ImageView iv_right;

    /**
     * Built on the first getEduOnMap call and then reused, so it always holds the last filters and
     * position sent, which is what the list screen receives. It stays null if getEduOnMap has not
     * run yet.
     */
    private BusinessOnMapRequestBean requestBean;

    private TextView tv_position;

    private TextView tv_choose;

    private RecyclerView rvIndex;

    private RecyclerView rvIndex2;

    private IndexModelHorizontalAdapter adapterIndexHorizontal;

    private IndexModelHorizontalAdapter adapterIndexHorizontal2;

    /**
     * The newest map request, kept so a newer filter choice or onDestroy can cancel it before its
     * reply redraws the map.
     */
    private Call<BusinessOnMapResponseBean> mapCall;
    //记录当前选中的类型
    private String currentType = "";
    //记录当前选中的范围
    private String currentRange = "";

    /**
     * Distance labels shown in the range grid; initRange pairs each with a metre value by its
     * index, so this array and those branches must stay in the same order.
     */
    private String[] beans = {"一公里", "两公里", "三公里", "五公里", "十公里"};

    private MapView mapView;
    private BaiduMap mBaiduMap;
    /**
     * Request code that ties the permission request in checkPermission to its handling in
     * onRequestPermissionsResult.
     */
    private final static int MY_REQUEST_CODE = 100;

    /**
     * Backs the range grid; filled once by initRange, and read by position when a range item is
     * clicked.
     */
    private List<IndexModelMessageBean> indexBeanRangeList = new ArrayList<>();

    /**
     * Backs the type grid; getType only appends to it, so each further call would add duplicate
     * entries.
     */
    private List<IndexModelMessageBean> indexBeanTypeList = new ArrayList<>();


    /**
     * 获取定位等所需权限。
     */
    public void checkPermission() {
        // If any one of the four permissions is missing, all four are requested together. If all
        // are granted, no request is made and onRequestPermissionsResult is not called.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                        PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS) !=
                        PackageManager.PERMISSION_GRANTED) {
            // The order of this array sets the order of grantResults in the callback, so coarse
            // location comes back at index 0.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.BODY_SENSORS,
            }, MY_REQUEST_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_REQUEST_CODE:
                // Logs each grant result, where 0 means granted and -1 means denied.
                if (grantResults.length != 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        LogUtils.showCurrentClassLog(EducationOnMapActivity.class,
                                grantResults[i] + "");
                    }
                }
                // Only the first result, coarse location, decides whether the screen closes. A
                // denial of fine location, phone state or sensors alone leaves it open.
                if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化ｌａｙｏｕｔ
     *
     * @return 布局id
     */
    @Override
    public int intiLayout() {
        return R.layout.activity_education;
    }

    /**
     * 绑定控件
     */
    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        // Runs before UserMessage.userSelecLocation is read below for the starting map centre.
        UserMessage.updataUserMessage();
        checkPermission();
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("教育");

        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        mapView = (MapView) findViewById(R.id.bmapView);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_position.setOnClickListener(this);
        tv_choose.setOnClickListener(this);
        //获取地图控制器
        mBaiduMap = mapView.getMap();
        //移动到指定的经纬度坐标
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(UserMessage.userSelecLocation);
        // The centre and the zoom are applied as two separate updates, and the map starts at zoom
        // level 14.
        MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setMapStatus(mapStatusUpdate1);
        //Marker点击事件
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(Marker marker) {
                //获取Marker中的额外变量
                Bundle bundle = marker.getExtraInfo();
                // Reads back the bean that showEducationOrganiseOnMap stored under this same key;
                // both places must use the same key.
                MarkerInfoBean markerInfoBean = (MarkerInfoBean) bundle.get("MarkerInfoBean");
                if (markerInfoBean != null) {
                    int organiseTypeId = markerInfoBean.getOrganiseTypeId();
                    int organiseId = markerInfoBean.getOrganiseId();
                    // The ids are turned into strings, for example type 3 and id 42 become "3" and
                    // "42", before being passed to the introduction screen.
                    OrganiseTypeIdAndOrganiseIdBean bean = new OrganiseTypeIdAndOrganiseIdBean("" + organiseTypeId, "" + organiseId);
                    Intent intent = new Intent(EducationOnMapActivity.this, EducationIntroduceActivity.class);
                    intent.putExtra("OrganiseTypeIdAndOrganiseIdBean", bean);
                    startActivity(intent);
                }
                // Returning true marks the tap as handled, even when the marker carries no bean.
                return true;
            }
        });

        //选择范围
        rvIndex = (RecyclerView) findViewById(R.id.rv_index_model_horizontal);
        //设置列表的布局
        rvIndex.setLayoutManager(new GridLayoutManager(this, 5));
        // Adapters must exist before initRange and getType run at the end of this method, because
        // both call notifyDataSetChanged on them.
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(this, indexBeanRangeList);
        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The filter is applied only when the adapter's changeSelected reports true for
                // this position. After a new range is sent, the list closes and both tabs return
                // to the normal colour.
                if (adapterIndexHorizontal.changeSelected(position)) {
                    currentRange = indexBeanRangeList.get(position).getRange();
                    getEduOnMap(currentType, currentRange);
                    rvIndex.setVisibility(View.GONE);
                    switchItem(-1);
                }
            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);
        //选择机构类型
        rvIndex2 = (RecyclerView) findViewById(R.id.rv_index_model_horizontal2);
        //设置列表的布局
        rvIndex2.setLayoutManager(new GridLayoutManager(this, 5));
        adapterIndexHorizontal2 = new IndexModelHorizontalAdapter(this, indexBeanTypeList);
        adapterIndexHorizontal2.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Same flow as the range grid: the type code is stored and combined with the
                // current range for the new request.
                if (adapterIndexHorizontal2.changeSelected(position)) {
                    currentType = indexBeanTypeList.get(position).getProfessionCode();
                    getEduOnMap(currentType, currentRange);
                    rvIndex2.setVisibility(View.GONE);
                    switchItem(-1);
                }
            }
        });
        rvIndex2.setAdapter(adapterIndexHorizontal2);
        initRange();
        // Sent asynchronously, so the type grid stays empty until the reply arrives.
        getType();
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                Intent intent = new Intent(EducationOnMapActivity.this, EducationOnListActivity.class);
                // Passes the filters last sent to the map, so the list shows the same query; this
                // is null if no map request has been built yet.
                intent.putExtra("BusinessOnMapRequestBean", requestBean);
                startActivity(intent);
                break;
            case R.id.tv_position:
                // The two grids are never left open together: opening one first closes the other.
                if (rvIndex2.getVisibility() == View.VISIBLE) {
                    rvIndex2.setVisibility(View.GONE);
                }
                // Toggles the grid. Any state other than GONE, including INVISIBLE, is treated as
                // open and is hidden.
                if (rvIndex.getVisibility() == View.GONE) {
                    rvIndex.setVisibility(View.VISIBLE);
                } else {
                    rvIndex.setVisibility(View.GONE);
                }
                // The tab is highlighted only while its list is open.
                switchItem(rvIndex.getVisibility() == View.VISIBLE ? R.id.tv_position : -1);

                break;
            case R.id.tv_choose:
                if (rvIndex.getVisibility() == View.VISIBLE) {
                    rvIndex.setVisibility(View.GONE);
                }
                if (rvIndex2.getVisibility() == View.GONE) {
                    rvIndex2.setVisibility(View.VISIBLE);
                } else {
                    rvIndex2.setVisibility(View.GONE);
                }
                // Same toggle as the range tab, with the tab highlighted only while the type grid
                // is open.
                switchItem(rvIndex2.getVisibility() == View.VISIBLE ? R.id.tv_choose : -1);

                break;
            default:
                break;
        }
    }


    /*
    切换item的颜色
     */
    private void switchItem(int i) {
        // Given a tab id, highlights that tab and greys the other. Any other value, such as -1,
        // greys both.
        switch (i) {
            case R.id.tv_position:
                tv_position.setTextColor(getResources().getColor(R.color.dq_green));
                tv_choose.setTextColor(getResources().getColor(R.color.dq_black44));
                break;
            case R.id.tv_choose:
                tv_choose.setTextColor(getResources().getColor(R.color.dq_green));
                tv_position.setTextColor(getResources().getColor(R.color.dq_black44));
                break;
            default:
                tv_position.setTextColor(getResources().getColor(R.color.dq_black44));
                tv_choose.setTextColor(getResources().getColor(R.color.dq_black44));
                break;
        }
    }

    /**
     * 根据数组生成布局条目数据
     */
    private ArrayList<IndexModelMessageBean> initRange() {
        // This list is returned empty; the items themselves are added to indexBeanRangeList, which
        // backs the range adapter.
        ArrayList<IndexModelMessageBean> indexModelMessageBeens = new ArrayList<>();
        for (int i = 0; i < beans.length; i++) {
            IndexModelMessageBean item = new IndexModelMessageBean(beans[i], false);
            // Maps position to metres: index 0 gives "1000", 1 "2000", 2 "3000", 3 "5000" and 4
            // "10000". These strings become the range sent by getEduOnMap.
            if (i == 0) {
                item.setRange("1000");
            } else if (1 == i) {
                item.setRange("2000");
            } else if (2 == i) {
                item.setRange("3000");
            } else if (3 == i) {
                item.setRange("5000");
            } else if (4 == i) {
                item.setRange("10000");
            }
            indexBeanRangeList.add(item);
        }
        adapterIndexHorizontal.notifyDataSetChanged();
        return indexModelMessageBeens;
    }

    private void getType() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Asks for types under category "10", the same type value getEduOnMap sends with its map
        // requests.
        baseRequestBean.setType("10");
        AppEducationServerAPI appEducationServerAPI = RetrofitUtils.create(AppEducationServerAPI.class);
        //获得请求的requestBody
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        //创建retrofit的网络请求对象
        Call<EduTypeBean> call = appEducationServerAPI.getEduType(requestBody);
        call.enqueue(new Callback<EduTypeBean>() {
            @Override
            public void onResponse(Call<EduTypeBean> call, Response<EduTypeBean> response) {
                //如果请求成功获得的对象
                EduTypeBean responseBody = response.body();
                if (responseBody != null) {
                    //获取返回的代码
                    int code = responseBody.getCode();
                    // A code other than 1 is treated as an error, and the server's message is
                    // shown to the user.
                    if (code != 1) {
                        ToastUtil.showToast(responseBody.getMessage());
                    } else {
                        List<EduTypeBean.DataBean> list = responseBody.getData();
                        if (list != null && list.size() != 0) {

                            for (int i = 0; i < list.size(); i++) {
                                IndexModelMessageBean item = new IndexModelMessageBean(list.get(i).getTypeName(), false);
                                // The type code is what a later click sends as selectType; the
                                // type name is only displayed.
                                item.setProfessionCode(list.get(i).getTypeCode());
                                indexBeanTypeList.add(item);
                            }
                            adapterIndexHorizontal2.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<EduTypeBean> call, Throwable t) {

            }
        });
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The first load uses the empty starting values for type and range, so the request goes
        // out with no filters chosen.
        getEduOnMap(currentType, currentRange);


    }

    private void getEduOnMap(String selectType, String range) {
        if (requestBean == null) {
            requestBean = new BusinessOnMapRequestBean();
        }
        // Uses the saved position if one exists. Otherwise it falls back to
        // UserMessage.xinJieKouLatLng, with longitude as X and latitude as Y. Only positionX is
        // checked, so a stored X is sent with whatever Y is stored.
        String latx = SPUtils.getString("positionX", "");
        String laty = SPUtils.getString("positionY", "");
        if ("".equals(latx) || latx == null) {
            latx = UserMessage.xinJieKouLatLng.longitude + "";
            laty = UserMessage.xinJieKouLatLng.latitude + "";
        }
        // Type "10" matches the category used when loading the type list in getType.
        requestBean.setType("10");
        requestBean.setPositionX(latx + "");
        requestBean.setPositionY(laty + "");
        requestBean.setSelectType(selectType);
        requestBean.setRange(range);
        AppEducationServerAPI appEducationServerAPI = RetrofitUtils.create(AppEducationServerAPI.class);
        //获得请求的requestBody
        okhttp3.RequestBody requestBody = RetrofitUtils.getRequestBody(requestBean);
        //创建retrofit的网络请求对象
        if (mapCall != null) {
            // Cancels the previous request so that a slower, older reply cannot redraw markers for
            // outdated filters. A cancelled Retrofit call reports through onFailure, which only
            // logs here.
            mapCall.cancel();
        }
        Call<BusinessOnMapResponseBean> call = appEducationServerAPI.getBusinessOnMap(requestBody);
        mapCall = call;
        call.enqueue(new Callback<BusinessOnMapResponseBean>() {
            @Override
            public void onResponse(Call<BusinessOnMapResponseBean> call, Response<BusinessOnMapResponseBean> response) {
                // Every reply reaches the drawing method. There, a missing body, which Retrofit
                // gives for non-2xx responses, shows a no-data toast.
                showEducationOrganiseOnMap(response);

            }

            @Override
            public void onFailure(Call<BusinessOnMapResponseBean> call, Throwable t) {
                LogUtils.E("onFailure", "EducationOnMapActivity" + t.toString());

            }
        });

    }

    //地图上显示数据
    private void showEducationOrganiseOnMap(Response<BusinessOnMapResponseBean> response) {
        // Clears first, so markers from earlier filters disappear even when this reply has no
        // organisations.
        mBaiduMap.clear();
        //如果请求成功获得的对象
        BusinessOnMapResponseBean responseBody = response.body();
        if (responseBody == null) {
            ToastUtil.showToast("暂无数据");
        } else {
            BusinessOnMapResponseBean.DataBean dataBean = responseBody.getData();
            if (dataBean != null) {
                List<BusinessOnMapResponseBean.DataBean.OrganiseListBean> organiseList = dataBean.getOrganiseList();
                if (organiseList == null || organiseList.size() == 0) {
                    ToastUtil.showToastNoMessage();
                } else {
                    LogUtils.E("response=",organiseList.toString());
                    ArrayList<MarkerInfoBean> markerInfoBeanList = new ArrayList<>();
                    for (BusinessOnMapResponseBean.DataBean.OrganiseListBean organiseListBean : organiseList) {
                        // Server X and Y are parsed from their text form into doubles, along with
                        // the name and ids the marker needs.
                        MarkerInfoBean markerInfoBean = new MarkerInfoBean(Double.valueOf(organiseListBean.getX()), Double.valueOf(organiseListBean.getY()), organiseListBean.getOrganiseName(), organiseListBean.getOrganiseTypeId(), organiseListBean.getOrganiseId());
                        markerInfoBeanList.add(markerInfoBean);
                    }
                    ArrayList<OverlayOptions> markerOptionsList = new ArrayList<>();
                    for (int i = 0; i < markerInfoBeanList.size(); i++) {
                        MarkerInfoBean markerInfoBean = markerInfoBeanList.get(i);
                        //创建Marker的customerView
                        View markerView = View.inflate(EducationOnMapActivity.this, R.layout.baidumap_marker, null);
                        TextView tvBusinessName = (TextView) markerView.findViewById(R.id.business_name);
                        tvBusinessName.setText(markerInfoBean.getBusinessName());
                        //创建Marker的图标
                        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                        //创建Marker的额外信息Bundle
                        Bundle bundle = new Bundle();
                        // Carries the bean under the key that the marker click listener reads, so
                        // a tap can open the matching organisation.
                        bundle.putSerializable("MarkerInfoBean", markerInfoBean);
                        //创建MarkerOptions
                        MarkerOptions markerOptions = new MarkerOptions()
                                //获取Marker的位置
                                .position(markerInfoBean.getLatlng())
                                .icon(bitmapDescriptor)
                                .perspective(true)
                                .extraInfo(bundle);
                        markerOptionsList.add(markerOptions);

                    }
                    // All markers are added in one call, after the full options list has been
                    // built.
                    mBaiduMap.addOverlays(markerOptionsList);
                    if (markerOptionsList.size() != 0) {

                        //取第一个机构的位置
                        MarkerOptions markerOptions = (MarkerOptions) markerOptionsList.get(0);
                        //把地图中心移到该位置
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(markerOptions.getPosition());
                        // Moves only the centre to the first organisation in the server's order
                        // and leaves the zoom unchanged.
                        mBaiduMap.setMapStatus(mapStatusUpdate);
                    }
                }
            }
        }
    }

    /**
     * activity销毁
     */
    @Override
    protected void onDestroy() {
        // Cancelling the pending request keeps a late reply from drawing on a map that is being
        // destroyed.
        super.onDestroy();
        if (mapCall != null) {
            mapCall.cancel();
        }
        mBaiduMap.setMyLocationEnabled(false);
        // Releases the map view through its own lifecycle method; mBaiduMap must not be used after
        // this.
        mapView.onDestroy();
    }
}
