/*
 * Shows cook businesses as markers on a Baidu map and lets the user filter them by distance and by
 * type. initView wires up the map, two five-column filter grids and the two tab labels. It fills
 * the range grid locally and asks the server for the type grid, and initData then sends the first
 * map query. Every filter pick calls getCookOnMap with both current filters, and its response goes
 * to showCookOrganiseOnMap, which redraws the markers. Tapping a marker opens CookMainActivity for
 * that business, and the right header icon hands the last request bean to CookListActivity.
 */
package com.selvalin.activity.cook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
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
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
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

public class CookMapActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Map controller taken from mapView; it is cleared and refilled on every map response.
     */
    private BaiduMap mBaiduMap;
    private MapView mapView;
    private ImageView iv_left;
    private TextView tv_title_name;
    private LocationClient locationClient;
    private BaiduMap.OnMarkerClickListener mMarkerlis;
    private ImageView iv_right;
    /**
     * Created on the first getCookOnMap call and reused after that, so it holds the filters and
     * position of the latest request; it is also the extra handed to CookListActivity.
     */
    private BusinessOnMapRequestBean requestBean;
    private TextView tv_position;
    private TextView tv_choose;
    private RecyclerView rvIndex;
    private RecyclerView rvIndex2;
    private IndexModelHorizontalAdapter adapterIndexHorizontal;
    private IndexModelHorizontalAdapter adapterIndexHorizontal2;

    private double tempLongitude = 118.734893;
    private double tempLatitude = 31.986338;
    private double longLocation;
    private double latitude;
    /**
     * Labels for the distance grid; initRange pairs them with range strings by index, so their
     * order must match its if/else chain.
     */
    private String[] beans = {"一公里", "两公里", "三公里", "五公里", "十公里"};
    /**
     * Backs the range adapter; initRange fills it.
     */
    private List<IndexModelMessageBean> indexBeanRangeList = new ArrayList<>();
    /**
     * Backs the type adapter; it is filled asynchronously by getType's response.
     */
    private List<IndexModelMessageBean> indexBeanTypeList = new ArrayList<>();
    private boolean range = true;
    /**
     * Selected type code and range string; each filter handler updates one of them and resends
     * both, so a type pick keeps the chosen range and the reverse.
     */
    private String currentType = "";
    private String currentRange = "";
    /**
     * Set in onDestroy so that a map response arriving after teardown is dropped instead of
     * touching the destroyed map.
     */
    private boolean destroyed = false;

    @Override
    public int intiLayout() {
        return R.layout.activity_cook_map;
    }

    @Override
    public void initView() {

        //获取地图控件引用
        mapView = (MapView) findViewById(R.id.bmapView);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("美厨");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_position.setOnClickListener(this);
        tv_choose.setOnClickListener(this);

        mBaiduMap = mapView.getMap();
        //设置地图的中心点
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(UserMessage.xinJieKouLatLng);
        //设置地图的缩放比例
        MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory.zoomTo(14);
        // Starts centred on UserMessage.xinJieKouLatLng at zoom 14; the first non-empty map
        // response then moves the centre to a marker.
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setMapStatus(mapStatusUpdate1);
        // Reads back the MarkerInfoBean that showCookOrganiseOnMap stored in each marker's extra
        // info and opens CookMainActivity with its type and organisation ids as strings; returning
        // true consumes the click even when no bean is found.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                //从marker中获取info信息
                Bundle bundle = marker.getExtraInfo();
                MarkerInfoBean markerInfoBean = (MarkerInfoBean) bundle.get("MarkerInfoBean");
                if (markerInfoBean != null) {
                    int organiseTypeId = markerInfoBean.getOrganiseTypeId();
                    int organiseId = markerInfoBean.getOrganiseId();
                    OrganiseTypeIdAndOrganiseIdBean organiseTypeIdAndOrganiseIdBean = new OrganiseTypeIdAndOrganiseIdBean(organiseTypeId + "", organiseId + "");
                    Intent intent = new Intent(CookMapActivity.this, CookMainActivity.class);
                    intent.putExtra("OrganiseTypeIdAndOrganiseIdBean", organiseTypeIdAndOrganiseIdBean);
                    startActivity(intent);
                }
                return true;
            }
        });
        rvIndex = (RecyclerView) findViewById(R.id.rv_index_model_horizontal);
        // Five columns, so the five distance choices fit in a single row.
        rvIndex.setLayoutManager(new GridLayoutManager(this, 5));
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(this, indexBeanRangeList);
        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Acts only when changeSelected reports true; it then stores the range, refetches
                // the map with the current type as well, closes the panel and returns both tabs to
                // the unselected colour.
                if (adapterIndexHorizontal.changeSelected(pos)) {
                    currentRange = indexBeanRangeList.get(pos).getRange();
                    getCookOnMap(currentType, currentRange);
                    rvIndex.setVisibility(View.GONE);
                    switchItem(-1);
                }
            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);

        rvIndex2 = (RecyclerView) findViewById(R.id.rv_index_model_horizontal2);
        rvIndex2.setLayoutManager(new GridLayoutManager(this, 5));
        adapterIndexHorizontal2 = new IndexModelHorizontalAdapter(this, indexBeanTypeList);
        adapterIndexHorizontal2.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Same flow as the range grid, but it stores the chosen item's profession code as
                // the type filter.
                if (adapterIndexHorizontal2.changeSelected(pos)) {
                    currentType = indexBeanTypeList.get(pos).getProfessionCode();
                    getCookOnMap(currentType,currentRange);
                    rvIndex2.setVisibility(View.GONE);
                    switchItem(-1);
                }
            }
        });
        rvIndex2.setAdapter(adapterIndexHorizontal2);

        // The range list is filled at once, while the type list is filled only when getType's
        // response arrives, so the type grid starts empty.
        initRange();
        getType();
    }

    /**
     * Builds one unselected item per label and gives each a range string by index: the first gets
     * "1000", then "2000", "3000", "5000" and "10000". For example, the fourth label carries
     * "5000". Items are appended to indexBeanRangeList, the list the range adapter was built on.
     */
    private ArrayList<IndexModelMessageBean> initRange() {
        ArrayList<IndexModelMessageBean> indexModelMessageBeans = new ArrayList<>();
        for (int i = 0; i < beans.length; i++) {
            IndexModelMessageBean indexModelMessageBean = new IndexModelMessageBean(beans[i], false);
            if (i==0){
                indexModelMessageBean.setRange("1000");
            }else if (1==i){
                indexModelMessageBean.setRange("2000");
            }else if (2==i){
                indexModelMessageBean.setRange("3000");
            }else if (3==i){
                indexModelMessageBean.setRange("5000");
            }else if (4==i){
                indexModelMessageBean.setRange("10000");
            }
            indexBeanRangeList.add(indexModelMessageBean);
        }
        return indexModelMessageBeans;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Passes the current requestBean so the list screen can run the same query as the map.
            case R.id.iv_right:
                Intent intent = new Intent(this, CookListActivity.class);
                intent.putExtra("BusinessOnMapRequestBean", requestBean);
                startActivity(intent);
                break;
            // Closes the type panel, toggles the range panel, then highlights the range tab only
            // if its panel ended up visible; a second tap closes it and greys both tabs.
            case R.id.tv_position:
                if (rvIndex2.getVisibility() == View.VISIBLE) {
                    rvIndex2.setVisibility(View.GONE);
                }
                if (rvIndex.getVisibility() == View.GONE) {
                    rvIndex.setVisibility(View.VISIBLE);
                } else {
                    rvIndex.setVisibility(View.GONE);
                }
                switchItem(rvIndex.getVisibility() == View.VISIBLE ? R.id.tv_position : -1);
                break;
            // Mirror of the range tab for the type panel.
            case R.id.tv_choose:
                if (rvIndex.getVisibility() == View.VISIBLE) {
                    rvIndex.setVisibility(View.GONE);
                }
                if (rvIndex2.getVisibility() == View.GONE) {
                    rvIndex2.setVisibility(View.VISIBLE);
                } else {
                    rvIndex2.setVisibility(View.GONE);
                }
                switchItem(rvIndex2.getVisibility() == View.VISIBLE ? R.id.tv_choose : -1);
                break;
            default:
                break;
        }
    }


    /**
     * Asks the education service for types under code "12", the same type the map request sends,
     * and turns each returned name and code pair into an unselected grid item. A code other than 1
     * shows the server message; a null body, empty data or a network failure leaves the grid
     * empty.
     */
    private void getType() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setType("12");
        Call<EduTypeBean> eduType = RetrofitUtils.create(AppEducationServerAPI.class).getEduType(RetrofitUtils.getRequestBody(baseRequestBean));
        eduType.enqueue(new Callback<EduTypeBean>() {
            @Override
            public void onResponse(Call<EduTypeBean> call, Response<EduTypeBean> response) {
                EduTypeBean body = response.body();
                if (body != null) {
                    if (body.getCode() != 1) {
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        List<EduTypeBean.DataBean> data = body.getData();
                        if (data != null && data.size() != 0) {
                            for (int i = 0; i < data.size(); i++) {
                                IndexModelMessageBean message1 = new IndexModelMessageBean(data.get(i).getTypeName(), false);
                                message1.setProfessionCode(data.get(i).getTypeCode());
                                indexBeanTypeList.add(message1);
                                adapterIndexHorizontal2.notifyDataSetChanged();
                            }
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
     * Colours the tab whose id is passed with dq_green and the other with dq_black44; any other
     * id, such as -1, greys both.
     */
    private void switchItem(int resId) {
        switch (resId) {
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

    @Override
    public void initData() {

        // First map load, sent with the initial type and range values.
        getCookOnMap(currentType,currentRange);
    }


    /**
     * 获取地图上的美厨公司点
     */
    private void getCookOnMap(String selectType,String range) {
        // Lazily created and then reused, so later calls overwrite the same bean that the list
        // screen receives.
        if (requestBean == null) {
            requestBean = new BusinessOnMapRequestBean();
        }
        // Position comes from preferences. When positionX is missing, both coordinates fall back
        // to xinJieKouLatLng, with longitude as X and latitude as Y. Only positionX is checked, so
        // a stored X is paired with whatever Y is stored.
        String positionX = SPUtils.getString("positionX", "");
        String positionY = SPUtils.getString("positionY", "");
        if ("".equals(positionX)){
          positionX= UserMessage.xinJieKouLatLng.longitude+"";
            positionY=UserMessage.xinJieKouLatLng.latitude+"";
        }
        requestBean.setType("12");
        requestBean.setPositionX(positionX + "");
        requestBean.setPositionY(positionY + "");
        requestBean.setSelectType(selectType);
        requestBean.setRange(range);
        RequestBody requestBody = RetrofitUtils.getRequestBody(requestBean);
        Call<BusinessOnMapResponseBean> businessOnMap = RetrofitUtils.create(AppCookServerAPI.class).getCookOrganiseOnMap(requestBody);
        businessOnMap.enqueue(new Callback<BusinessOnMapResponseBean>() {
            @Override
            public void onResponse(Call<BusinessOnMapResponseBean> call, Response<BusinessOnMapResponseBean> response) {
                // Drops responses that arrive after onDestroy, because the map view has been torn
                // down by then.
                if (destroyed) {
                    return;
                }
                showCookOrganiseOnMap(response);
            }

            @Override
            public void onFailure(Call<BusinessOnMapResponseBean> call, Throwable t) {
                // Failures are only logged, so the map keeps its previous markers.
                LogUtils.E("onFailure", "EducationActivity" + t.toString());

            }
        });

    }

    /**
     * 解析并将公司的坐标添加到地图上
     *
     * @param response
     */
    private void showCookOrganiseOnMap(Response<BusinessOnMapResponseBean> response) {
        // Clears old markers before looking at the body, so a null body or an error code leaves an
        // empty map plus a toast.
        mBaiduMap.clear();
        BusinessOnMapResponseBean body = response.body();
        if (body == null) {
            ToastUtil.showToast("暂无数据");
        } else if (body != null && body.getCode() != 1) {
            ToastUtil.showToast(body.getMessage());
        } else {
            // Each organisation becomes a MarkerInfoBean built from its X and Y strings parsed as
            // doubles, plus its name, type id and organisation id.
            List<BusinessOnMapResponseBean.DataBean.OrganiseListBean> list = response.body().getData().getOrganiseList();
            LogUtils.E("response=", list.toString());

            ArrayList<MarkerInfoBean> markerInfoBeanList = new ArrayList<>();
            for (BusinessOnMapResponseBean.DataBean.OrganiseListBean organiseListBean : list) {
                MarkerInfoBean markerInfoBean = new MarkerInfoBean(Double.valueOf(organiseListBean.getX()), Double.valueOf(organiseListBean.getY()), organiseListBean.getOrganiseName(),organiseListBean.getOrganiseTypeId(),organiseListBean.getOrganiseId());
                markerInfoBeanList.add(markerInfoBean);
            }
            ArrayList<OverlayOptions> markerOptionsList = new ArrayList<OverlayOptions>();
            for (int i = 0; i < markerInfoBeanList.size(); i++) {
                MarkerInfoBean markerInfoBean = markerInfoBeanList.get(i);
                // The icon is a bitmap rendered from the baidumap_marker layout with the business
                // name written in, so each marker shows its own label.
                View view = View.inflate(this, R.layout.baidumap_marker, null);
                TextView textView = (TextView) view.findViewById(R.id.business_name);
                textView.setText(markerInfoBean.getBusinessName());
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
                Bundle bundle = new Bundle();
                // Stored under the key that the marker click listener reads back.
                bundle.putSerializable("MarkerInfoBean", markerInfoBean);
                //添加Maker覆盖物
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(markerInfoBean.getLatlng())
                        .icon(bitmap)
                        .perspective(true)
                        .extraInfo(bundle);
                markerOptionsList.add(markerOptions);
            }
            mBaiduMap.addOverlays(markerOptionsList);
            // Recentres on the first marker without changing the zoom; when there are no results,
            // the view stays where it was.
            if (markerOptionsList.size()!=0){
                MarkerOptions markerOptions = (MarkerOptions) markerOptionsList.get(0);
                MapStatusUpdate mapStatusUpdate= MapStatusUpdateFactory.newLatLng(markerOptions.getPosition());
                mBaiduMap.setMapStatus(mapStatusUpdate);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Set before teardown so that late getCookOnMap callbacks see it.
        destroyed = true;
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();

    }
}
