/*
 * Uses one form for both adding and editing a delivery address, chosen by whether an address
 * arrived as a parcelable extra. initData fills the form from that address. save checks the
 * fields, joins the address text again and sends either an add or a modify request through
 * Retrofit. The screen closes only when the server answers with code 1.
 */
package com.selvalin.activity.personcenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.personcenter.AddAddressreq;
import com.selvalin.bean.personcenter.AddAddressres;
import com.selvalin.bean.personcenter.GetAddressByuserres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adds a delivery address, or edits the one ChoiceAddressActivity puts under
 * "GetAddressByuserres.DataBean.ListBean". The area and the detail are stored as one address
 * joined by "SPLIT", the form the address list splits again.
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private EditText et_linker;
    private EditText et_phone;
    private EditText et_area;
    private EditText et_detail;
    private CheckBox cb_default;
    private Button bt_save;
    /** The address being edited; null when adding. */
    private GetAddressByuserres.DataBean.ListBean editBean;

    @Override
    public int intiLayout() {
        return R.layout.activity_add_address;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        et_linker = (EditText) findViewById(R.id.et_linker);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_area = (EditText) findViewById(R.id.et_area);
        et_detail = (EditText) findViewById(R.id.et_detail);
        cb_default = (CheckBox) findViewById(R.id.cb_default);
        bt_save = (Button) findViewById(R.id.bt_save);
        bt_save.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The extra key is this literal string, so the sending screen must use the same one;
        // without the extra the screen stays in add mode.
        editBean = getIntent().getParcelableExtra("GetAddressByuserres.DataBean.ListBean");
        if (editBean == null) {
            tv_title_name.setText("新增地址");
            return;
        }
        tv_title_name.setText("编辑地址");
        et_linker.setText(editBean.getLinker());
        et_phone.setText(editBean.getPhone());
        // split takes a regular expression, and "SPLIT" contains no special characters.
        // "AreaSPLITRoad 5" fills both fields. Text with no separator goes wholly into detail and
        // leaves area empty, so save asks for an area before the address can be saved again. Any
        // parts after the second are dropped.
        String[] split = editBean.getAddress().split("SPLIT");
        if (split.length > 1) {
            et_area.setText(split[0]);
            et_detail.setText(split[1]);
        } else {
            et_detail.setText(editBean.getAddress());
        }
        // Only an isDefault of exactly 1 checks the box.
        cb_default.setChecked(editBean.getIsDefault() == 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_save:
                save();
                break;
        }
    }

    private void save() {
        String linker = et_linker.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String area = et_area.getText().toString().trim();
        String detail = et_detail.getText().toString().trim();
        // Checks stop at the first failure: receiver, then an 11-character phone, then both
        // address parts.
        if (TextUtils.isEmpty(linker)) {
            ToastUtil.showToast("请输入收货人");
            return;
        }
        if (phone.length() != 11) {
            ToastUtil.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(area) || TextUtils.isEmpty(detail)) {
            ToastUtil.showToast("请填写完整地址");
            return;
        }
        AddAddressreq request = new AddAddressreq();
        // userId is "no" when none is stored.
        request.setUserId(SPUtils.getString("userId", "no"));
        request.setLinker(linker);
        request.setPhone(phone);
        // For example, area "A" and detail "B" become "ASPLITB", the form initData splits apart
        // again.
        request.setAddress(area + "SPLIT" + detail);
        request.setIsDefault(cb_default.isChecked() ? 1 : 0);
        AppPersonCenterAPI api = RetrofitUtils.create(AppPersonCenterAPI.class);
        Call<AddAddressres> call;
        // Edit mode differs only by adding the address id as a string and calling modifyAddress
        // instead of addAddress.
        if (editBean == null) {
            call = api.addAddress(RetrofitUtils.getRequestBody(request));
        } else {
            request.setAdressId(editBean.getAdressId() + "");
            call = api.modifyAddress(RetrofitUtils.getRequestBody(request));
        }
        call.enqueue(new Callback<AddAddressres>() {
            @Override
            public void onResponse(Call<AddAddressres> call, Response<AddAddressres> response) {
                // Retrofit gives a null body for a non-2xx reply, and that case gets the generic
                // failure toast; otherwise the server's message is shown whatever its code.
                if (response.body() == null) {
                    ToastUtil.showToast("保存地址失败");
                    return;
                }
                ToastUtil.showToast(response.body().getMessage());
                // Only code 1 closes the screen; other codes leave the form open for another try.
                if (response.body().getCode() == 1) {
                    finish();
                }
            }

            @Override
            public void onFailure(Call<AddAddressres> call, Throwable t) {
                ToastUtil.showToast("保存地址失败");
            }
        });
    }
}
