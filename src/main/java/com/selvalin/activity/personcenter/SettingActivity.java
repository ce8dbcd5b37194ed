/*
 * Shows the settings screen: a title bar, the app's version name, rows leading to the address list
 * and the about page, and the user's default address. initView binds the views, routes every row
 * click to the shared onClick switch, then starts getDefaultAddress. The stored userId is the only
 * request input. The asynchronous Retrofit callback then decides through setAddress whether the
 * address text is shown or hidden.
 */
package com.selvalin.activity.personcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private LinearLayout ll_about_us;
    private LinearLayout ll_version_code;
    private LinearLayout ll_address;
    private TextView tv_default_address;
    private TextView tv_version_code;

    @Override
    public int intiLayout() {
        // Layout resource this screen supplies through the BaseActivity hook.
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        // The version name is read once here for display; the version row reads it again when
        // tapped to build its toast.
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("设置");
        tv_right = (TextView) findViewById(R.id.tv_right);
        // The right-hand title slot is cleared because this screen has no right-side action.
        tv_right.setText("");
        ll_about_us = (LinearLayout) findViewById(R.id.ll_about_us);
        ll_about_us.setOnClickListener(this);
        ll_version_code = (LinearLayout) findViewById(R.id.ll_version_code);
        ll_version_code.setOnClickListener(this);
        ll_address = (LinearLayout) findViewById(R.id.ll_address);
        ll_address.setOnClickListener(this);

        tv_default_address = (TextView) findViewById(R.id.tv_default_address);
        tv_version_code = (TextView) findViewById(R.id.tv_version_code);
        // tv_default_address is bound before this point, which matters because the request started
        // next writes to it from its callback through setAddress.
        tv_version_code.setText(DQUtilOne.getVersionName(this));

        getDefaultAddress();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; a click from a view not listed here does nothing.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_address:
                IntentUtil.showIntent(this,ChoiceAddressActivity.class);
                break;
            case R.id.ll_version_code:
                String versionName = DQUtilOne.getVersionName(this);
                ToastUtil.showToast("当前版本号:"+versionName);
                break;
            case R.id.ll_about_us:
                IntentUtil.showIntent(this,AboutUs2Activity.class);
                break;
        }
    }

    /**
     * Posts the stored userId ("no" when none is saved) and shows the first address of the reply.
     * A missing body or an empty list or null first item hides the text. A code other than 1
     * toasts the server message and leaves the text as it was.
     */
    private void getDefaultAddress() {
        //请求参数
        RequestBean requestBean = new RequestBean();
        String userId = SPUtils.getString("userId", "no");
        requestBean.setUserId(userId);
        RequestBody body = RetrofitUtils.getRequestBody(requestBean);
        //网络请求
        AppPersonCenterAPI appPersonCenterAPI = RetrofitUtils.create(AppPersonCenterAPI.class);
        Call<GetAdressDefault> call = appPersonCenterAPI.getAddressDefault(body);
        call.enqueue(new Callback<GetAdressDefault>() {
            @Override
            public void onResponse(Call<GetAdressDefault> call, Response<GetAdressDefault> response) {
                if (response.body() == null) {
                    //没有默认地址，隐藏地址
                    setAddress("");
                } else if (response.body() != null && !(response.body().getCode() == 1)) {
                    ToastUtil.showToast(response.body().getMessage());
                } else {
                    List<GetAdressDefault.DataBean.ListBean> list = response.body().getData().getList();
                    if (list == null || list.size() == 0) {
                        //没有默认地址，隐藏地址
                        setAddress("");
                    } else {
                        // Only the first entry is used; any further entries in the list are
                        // ignored.
                        GetAdressDefault.DataBean.ListBean listBean = list.get(0);
                        if (listBean != null) {
                            // The stored address joins its parts with the literal marker "SPLIT".
                            // For example "A区SPLITB路" gives ["A区","B路"] and is shown as "A区B路".
                            // With no marker the whole string is kept, and with three or more
                            // pieces only the first piece is kept.
                            String[] addressSplit = (listBean.getAddress()).split("SPLIT");
                            String address = "";
                            if (addressSplit.length == 2){
                                address = addressSplit[0] + addressSplit[1];
                            }else {
                                address = addressSplit[0];
                            }
                            setAddress(address);
                        } else {
                            setAddress("");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAdressDefault> call, Throwable t) {

            }
        });
    }

    /**
     * Null or empty hides the text with GONE so it takes no space. Any other value makes it
     * visible again and sets it, so a later non-empty call undoes an earlier hide.
     */
    public void setAddress(String address) {
        if (address == null || "".equals(address)) {
            tv_default_address.setVisibility(View.GONE);
        } else {
            tv_default_address.setVisibility(View.VISIBLE);
            tv_default_address.setText(address);
        }
    }
}
