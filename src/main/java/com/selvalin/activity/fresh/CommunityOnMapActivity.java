/*
 * Lets the user pick a community on a map and stores the server's binding for it. initView checks
 * location settings and permissions, centres the map on the stored selected location, then
 * findCommunity loads the communities of the stored area_id. parseData turns each community into a
 * marker that carries a MarkerInfoCoBean. A marker tap fills the activity result and calls
 * bindCommunity, whose response parseBind handles. A successful bind writes communityBind and
 * communityId to SPUtils, and parseData reads communityId when it next builds markers to highlight
 * the bound community.
 */
package com.selvalin.activity.fresh;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.selvalin.R;
import com.selvalin.activity.edu.EducationOnMapActivity;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.BindCommunityres;
import com.selvalin.bean.fresh.FindCommunityres;
import com.selvalin.bean.fresh.MarkerInfoCoBean;
import com.selvalin.interfaces.AppFreshServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogTip;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Map of the communities in the user's stored area. Tapping a marker returns its address, name and
 * id to the caller with result code 121 and closes the screen once the binding is stored.
 */
public class CommunityOnMapActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LocationClient locationClient;
    private LocationClientOption locationClientOption;
    private int first = 1;
    /**
     * The dialog most recently shown. showTipdialog checks it so that the checks in initView and
     * onStart do not open a second dialog.
     */
    private DialogTip tipDialog;

    @Override
    public int intiLayout() {
        return R.layout.activity_community_onmap;
    }

    @Override
    public void initView() {

        DQUtilOne.setStatusBarSystem(this);
        // Runs before the map is set up. If the user cancels this dialog, the screen finishes.
        if (!isLocationEnabled()) {
            showTipdialog();
        }
        checkPermission();

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的社区");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        mapView = (MapView) findViewById(R.id.map_view);
        mBaiduMap = mapView.getMap();
        // Turns on the map's location layer, and onDestroy turns it off again.
        mBaiduMap.setMyLocationEnabled(true);
//        初始化监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                                               @Override
                                               public boolean onMarkerClick(Marker marker) {

                                                   // Every marker added by parseData carries this
                                                   // bundle, with its MarkerInfoCoBean stored under the
                                                   // key MarkerInfoBean.
                                                   Bundle extraInfo = marker.getExtraInfo();
                                                   MarkerInfoCoBean markerInfoBean = (MarkerInfoCoBean) extraInfo.getSerializable("MarkerInfoBean");

                                                   Intent intent = new Intent();
                                                   intent.putExtra("address",markerInfoBean.getAddress());
                                                   intent.putExtra("organiseName",markerInfoBean.getBusinessName());
                                                   intent.putExtra("organiseId",markerInfoBean.getOrganiseId()+"");
                                                   intent.putExtra("code",markerInfoBean.getCode()+"");
                                                   // The result is set before the bind request, so it
                                                   // is already in place if bindCommunity finishes at
                                                   // once for a missing login. Only a network failure
                                                   // replaces it with RESULT_CANCELED. The organiseId
                                                   // and code go in as strings.
                                                   setResult(121,intent);
                                                   bindCommunity(markerInfoBean.getOrganiseId());
                                                   // Returning true consumes the tap.
                                                   return true;
                                               }
                                           }
        );
        // The map is centred and then zoomed to level 14 in two separate status updates.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(UserMessage.userSelecLocation);
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(mapStatusUpdate);
        mBaiduMap.setMapStatus(zoom);
        findCommunity();
    }

    /**
     * Binds the user to a community. The "no" default means no stored userId; then the login
     * toast is shown, nothing is sent and the screen closes.
     */
    private void bindCommunity(int organiseId) {

        BaseRequestBean bean = new BaseRequestBean();
        String userid = SPUtils.getString("userId", "no");

        if ("no".equals(userid)) {
            ToastUtil.showToastLogin();
            finish();
        } else {
            bean.setUserId(userid);
            bean.setOrganiseId(organiseId + "");

            // Only userId and organiseId are set on the request bean, and the int id is sent as a
            // string, for example 42 as "42".
            RequestBody body = RetrofitUtils.getRequestBody(bean);
            Call<BindCommunityres> bindCommunityresCall = RetrofitUtils.create(AppFreshServerAPI.class).bindCommunity(body);
            bindCommunityresCall.enqueue(new Callback<BindCommunityres>() {
                @Override
                public void onResponse(Call<BindCommunityres> call, Response<BindCommunityres> response) {
                    parseBind(response);
                }

                @Override
                public void onFailure(Call<BindCommunityres> call, Throwable t) {
                    // Replaces the result 121 set on tap with RESULT_CANCELED but leaves the
                    // screen open, so another marker can be tapped.
                    setResult(RESULT_CANCELED);
                    ToastUtil.showToast("网络异常，请稍后重试");
                }
            });
        }
    }

    /**
     * No body shows the generic toast. Code 1 with data stores the binding and closes the screen
     * after a delay. Any other code shows the server message and keeps the screen open with result
     * 121 still set. Code 1 with null data does nothing.
     */
    private void parseBind(Response<BindCommunityres> response) {
        BindCommunityres communityres = response.body();

        if (communityres == null) {
            ToastUtil.showToastNoMessage();
        } else if (communityres.getCode() == 1) {

            BindCommunityres.DataBean data = communityres.getData();
            if (data != null) {

                int communityBind = data.getCommunityBind();
                int communityId = data.getCommunityId();

                // These stored values drive the orange highlight and the title that parseData sets
                // the next time markers are built.
                SPUtils.putInt("communityBind", communityBind);
                SPUtils.putInt("communityId", communityId);
                ToastUtil.showToast(communityres.getMessage());
                // The Handler uses the looper of the thread delivering this callback. The 1000 ms
                // delay keeps the toast on screen for a second before the activity closes.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        } else {
            ToastUtil.showToast(communityres.getMessage());
        }
    }

    /**
     * The back icon is the only registered view, so this case simply finishes without touching the
     * result.
     */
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

    /**
     * Reads area_id with "no" as the missing marker. Without an area, only a toast asks the user
     * to choose a location, no request is sent and the map gets no markers.
     */
    private void findCommunity() {

        BaseRequestBean bean = new BaseRequestBean();
        String areaid = SPUtils.getString("area_id", "no");

        if ("no".equals(areaid)) {
            ToastUtil.showToast("请先选择您的位置");
        } else {
            bean.setAreaId(areaid);

            RequestBody body = RetrofitUtils.getRequestBody(bean);
            Call<FindCommunityres> community = RetrofitUtils.create(AppFreshServerAPI.class).findCommunity(body);
            community.enqueue(new Callback<FindCommunityres>() {
                @Override
                public void onResponse(Call<FindCommunityres> call, Response<FindCommunityres> response) {

                    parseData(response);
                }

                @Override
                public void onFailure(Call<FindCommunityres> call, Throwable t) {
                    ToastUtil.showToast("网络异常，请稍后重试");
                }
            });
        }
    }


    /**
     * Code 1 means success. If the data list is null, no beans are built and addOverlays still
     * runs with an empty list.
     */
    private void parseData(Response<FindCommunityres> response) {

        FindCommunityres communityres = response.body();
        if (communityres == null) {
            ToastUtil.showToastNoMessage();
        } else if (communityres.getCode() == 1) {

            List<FindCommunityres.DataBean> data = communityres.getData();
            List<MarkerInfoCoBean> infoBeans = new ArrayList<>();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {

                    FindCommunityres.DataBean dataBean = data.get(i);
                    // The server's Y and X strings are parsed with Double.valueOf and passed in
                    // that order. A non-numeric value throws NumberFormatException here, and a
                    // null one throws NullPointerException.
                    MarkerInfoCoBean bean = new MarkerInfoCoBean(Double.valueOf(dataBean.getY()), Double.valueOf(dataBean.getX()), dataBean.getOrganiseName(), dataBean.getOrganiseId(), dataBean.getAreaId());
                    bean.setAddress(dataBean.getAddress());
                    bean.setCode(dataBean.getCode());
                    infoBeans.add(bean);
                }
            }

            ArrayList<OverlayOptions> optionsList = new ArrayList<>();
            if (infoBeans.size() > 0) {

                for (int i = 0; i < infoBeans.size(); i++) {
                    MarkerInfoCoBean bean = infoBeans.get(i);
                    LogUtils.showCurrentClassLog(CommunityOnMapActivity.class, bean.toString());

                    LatLng latLng = new LatLng(bean.getLng(), bean.getLat());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("MarkerInfoBean", bean);

                    View view = View.inflate(this, R.layout.baidumap_marker, null);
                    TextView textView = (TextView) view.findViewById(R.id.business_name);
                    textView.setText(bean.getBusinessName());

                    // The stored communityId is compared with each marker's organiseId, and -1 is
                    // used when nothing is stored. For example, a stored 7 turns the marker for
                    // organisation 7 orange and puts its name in the title bar.
                    int bindcommunity = SPUtils.getInt("communityId", -1);

                    if (bindcommunity == bean.getOrganiseId()) {
                        textView.setTextColor(getResources().getColor(R.color.dq_orange));
                        tv_title_name.setText(bean.getBusinessName());
                    }

                    // fromView renders the view into a bitmap at this point, so the text and
                    // colour must be set before this call. Later changes to the view never reach
                    // the marker.
                    BitmapDescriptor fromView = BitmapDescriptorFactory.fromView(view);
                    OverlayOptions option = new MarkerOptions()
                            .position(latLng)
                            .icon(fromView)
                            .perspective(true)
                            .extraInfo(bundle);
                    optionsList.add(option);
                }
            }
            mBaiduMap.addOverlays(optionsList);

        } else {
            // Any code other than 1 shows the server's message and adds no markers.
            ToastUtil.showToast(communityres.getMessage());
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (!isLocationEnabled()) {
            showTipdialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location layer is turned off before the MapView itself is destroyed.
        mBaiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
    }

    /**
     * Starts from true and turns false only through the checks below. From KitKat,
     * LOCATION_MODE_OFF or a missing setting counts as disabled. On older versions an empty
     * LOCATION_PROVIDERS_ALLOWED string counts as disabled.
     */
    public boolean isLocationEnabled() {
        boolean locationMode = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                if (Settings.Secure.getInt(getContentResolver(), Settings.Secure.LOCATION_MODE)
                        == Settings.Secure.LOCATION_MODE_OFF) {
                    locationMode = false;
                }
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                locationMode = false;
            }

        } else {
            String locationProviders = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (TextUtils.isEmpty(locationProviders)) {
                locationMode = false;
            }
        }
        return locationMode;
    }

    private void showTipdialog() {
        // Returns early while a tip dialog is showing, so repeated checks never stack dialogs.
        if (tipDialog != null && tipDialog.isShowing()) return;
        final DialogTip dialogTip = new DialogTip(this);
        tipDialog = dialogTip;

        dialogTip.setMessage("请先打开位置服务");
        dialogTip.setDialogTipConfirmOrCancel(new DialogTip.DialogTipConfirmOrCancel() {
            @Override
            public void confirm() {
                if (dialogTip != null) dialogTip.dismiss();
                // Confirm opens the system location settings and leaves this screen running
                // underneath, while cancel closes it.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void cancel() {
                if (dialogTip != null) dialogTip.dismiss();
                CommunityOnMapActivity.this.finish();
            }
        });
        // Touching outside the dialog does not dismiss it.
        dialogTip.setCanceledOnTouchOutside(false);
        dialogTip.show();
    }


    public void checkPermission() {

        // If any one of the four permissions is missing, all four are requested together under
        // request code 100, which onRequestPermissionsResult handles.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, android.Manifest.permission.BODY_SENSORS) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION,
                    android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.BODY_SENSORS},100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);

        switch (requestCode){
            case 100:
                if (grantResults.length != 0){
                    for (int i = 0; i < grantResults.length; i++) {
                        LogUtils.showCurrentClassLog(EducationOnMapActivity.class,""+grantResults[i]);
                    }
                }
                // An empty result means the request was cancelled
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
                    finish();
                }break;
        }
    }
}
