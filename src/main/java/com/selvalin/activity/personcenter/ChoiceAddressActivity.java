/*
 * Shows the user's shipping addresses fetched from the server and either opens a tapped address
 * for editing or, in picking mode, hands it back to the caller with result code 100. The adapter's
 * row actions arrive as EventBus events for setting the default, editing and deleting. Each server
 * change that succeeds reloads the list. The list is fetched in onStart, so it is also refreshed
 * after returning from AddAddressActivity. updataList is shared by the adapter, the row click
 * listener and every event handler, all of which index it by row position.
 */
package com.selvalin.activity.personcenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.personcenter.GetAddressAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.EventPostFromAdapter;
import com.selvalin.bean.Userid;
import com.selvalin.bean.personcenter.AddAddressres;
import com.selvalin.bean.personcenter.GetAddressByuserres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChoiceAddressActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title_name;
    private TextView tv_right;
    private ImageView iv_left;
    private TextView tv_add;
    /**
     * Stays null until the first successful load. The adapter is built over this very object, so
     * later loads refill it in place rather than replace it.
     */
    List<GetAddressByuserres.DataBean.ListBean> updataList = null;
    private GetAddressAdapter addressAdapter;
    private android.app.AlertDialog.Builder dialog;
    /**
     * False in picking mode. Then tapping a row returns the address to the caller instead of
     * opening the editor.
     */
    private boolean canEditor = true;
    private ListView lv_address_list;

    @Override
    public int intiLayout() {
        return R.layout.activity_choice_address;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        // The adapter's row events reach eventFromAdapter only while this registration holds;
        // onDestroy removes it.
        EventBus.getDefault().register(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("收货地址");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");
        tv_right.setOnClickListener(this);
        tv_add = (TextView) findViewById(R.id.tv_add);
        tv_add.setOnClickListener(this);
        lv_address_list = (ListView) findViewById(R.id.lv_address_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_add:
                Intent intentAddAdress = new Intent(this, AddAddressActivity.class);
                startActivity(intentAddAdress);
                break;
        }
    }

    /**
     * Only feeds the log message for set-default events, rising by one on each.
     */
    private int count = 1;

    // EventBus接收数据
    @Subscribe
    public void eventFromAdapter(EventPostFromAdapter event) {
        // The flags are checked one after another rather than as alternatives, so an event with
        // several flags set runs each matching action in this order. The position indexes
        // updataList.
        if (true == event.isChangeDefaultAddress()) {
            int position= event.getPosition();
            LogUtils.showCurrentClassLog(ChoiceAddressActivity.class,""+count++);
            changeDefaultAddress(position);
        }
        if (true == event.isEditor()) {
            int position= event.getPosition();
            GetAddressByuserres.DataBean.ListBean listBean = updataList.get(position);
            Intent intent = new Intent(this, AddAddressActivity.class);
            Bundle bundle = new Bundle();
            // The same Parcelable key is used by the row-click path, so AddAddressActivity
            // receives the address the same way from both.
            bundle.putParcelable("GetAddressByuserres.DataBean.ListBean", listBean);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (true == event.isDelete()) {
            int position= event.getPosition();
            // Deletion only happens after the user confirms in delDialog.
            delDialog(position);
        }
    }

    /**
     * Sends the stored userId and the row's adressId, as a string, to the delete endpoint. On code
     * 1 the server message is shown and the list reloaded so the deleted row disappears.
     */
    private void delAddress(int position) {
        GetAddressByuserres.DataBean.ListBean listBean = updataList.get(position);
        RequestBean reques = new RequestBean();
        reques.setUserId(SPUtils.getString("userId", "no"));
        reques.setAdressId(listBean.getAdressId() + "");
        RequestBody requestBody = RetrofitUtils.getRequestBody(reques);
        Call<AddAddressres> addAddressresCall = RetrofitUtils.create(AppPersonCenterAPI.class)
                .delAddress(requestBody);
        addAddressresCall.enqueue(new Callback<AddAddressres>() {
            @Override
            public void onResponse(Call<AddAddressres> call, Response<AddAddressres>
                    response) {
                // A null body shows nothing. Any code other than 1 shows the server message and
                // leaves the list as it is.
                if (response.body() != null) {
                    if (response.body() == null || response.body().getCode() != 1) {
                        ToastUtil.showToast(response.body().getMessage());
                        return;
                    } else {

                        ToastUtil.showToast(response.body().getMessage());
                        getAddressList();
                    }
                    return;
                }
            }

            @Override
            public void onFailure(Call<AddAddressres> call, Throwable t) {
                // A network failure shows a fixed message and keeps the list unchanged.
                ToastUtil.showToast("删除失败，请检查网络");
            }
        });

    }

    @Override
    public void initData() {
        String chose = getIntent().getStringExtra("chose");
        // Picking mode is entered only when the extra "chose" holds exactly "chose". A missing or
        // different value keeps editing mode.
        if ("chose".equals(chose)) {
            canEditor = false;
        } else {
            canEditor = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetching here rather than once means the list is reloaded every time the screen becomes
        // visible again, such as after adding or editing an address.
        getAddressList();
    }

    //获取地址
    private void getAddressList() {
        Userid baseRequestBean = new Userid();
        baseRequestBean.setUserId(SPUtils.getString("userId", ""));
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<GetAddressByuserres> addressByuser = RetrofitUtils.create(AppPersonCenterAPI.class)
                .getAddressByuser(requestBody);
        // A null body or a code other than 1 leaves the list untouched, and a network failure is
        // ignored without any message.
        addressByuser.enqueue(new Callback<GetAddressByuserres>() {
            @Override
            public void onResponse(Call<GetAddressByuserres> call, Response<GetAddressByuserres> response) {
                if (response.body() == null || response.body().getCode() != 1) {
                    return;
                } else {
                    List<GetAddressByuserres.DataBean.ListBean> list = response.body().getData().getList();
                    // On the first load the adapter and the click listener are set up once. Later
                    // loads clear and refill that same list and notify the adapter, so the
                    // listener keeps reading current rows.
                    if (updataList == null) {
                        updataList = list;
                        // 第一次设置数据
                        addressAdapter = new GetAddressAdapter(ChoiceAddressActivity.this, updataList);
                        lv_address_list.setAdapter(addressAdapter);
                        // 设置分割线
                        lv_address_list.setDivider(getResources().getDrawable(R.drawable.shape_line9_theme));
                        lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int
                                    i, long l) {
                                // 这个i就是对应在列表中的position
                                GetAddressByuserres.DataBean.ListBean listBean = updataList.get(i);
                                if (canEditor) {
                                    Intent intent = new Intent(ChoiceAddressActivity.this, AddAddressActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("GetAddressByuserres.DataBean.ListBean", listBean);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    // 把选中的地址返回给上一个页面
                                    String name = listBean.getLinker();
                                    String telephone = listBean.getPhone();
                                    String address = listBean.getAddress();
                                    // Stored addresses may join two parts with the marker "SPLIT".
                                    // Exactly two pieces are concatenated without it, so "Road
                                    // 1SPLITRoom 2" becomes "Road 1Room 2". Otherwise only the
                                    // first piece is kept, so an address without the marker stays
                                    // whole and a third piece would be dropped.
                                    String[] split = address.split("SPLIT");
                                    if (split.length == 2) {
                                        address = split[0] + split[1];
                                    } else {
                                        address = split[0];
                                    }
                                    intent.putExtra("name", name);
                                    intent.putExtra("telephone", telephone);
                                    intent.putExtra("detail", address);
                                    // The id is sent as a string, formed by appending "" to the
                                    // numeric adressId.
                                    intent.putExtra("adressId", listBean.getAdressId() + "");
                                    // Result code 100 is how the caller recognises that an address
                                    // was picked.
                                    setResult(100, intent);
                                    finish();
                                }

                            }

                        });
                    } else {
                        updataList.clear();
                        updataList.addAll(list);
                        addressAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<GetAddressByuserres> call, Throwable t) {
            }
        });


    }

    //删除弹出的对话框
    public void delDialog(final int pos) {
        dialog = new android.app.AlertDialog.Builder(this);
        dialog.setTitle("删除提示");
        dialog.setMessage("您确认要删除这个收货地址吗?");
        // Because the dialog can't be cancelled, it closes only through one of its two buttons.
        // Confirm deletes the row at the position captured when the dialog was opened.
        dialog.setCancelable(false);
        dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delAddress(pos);
                return;
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * An address already marked default (isDefault equal to 1) sends no request. Otherwise the
     * stored userId and the row's adressId, as targetAdressId, go to the server, and on code 1 the
     * list is reloaded so the new default shows.
     */
    public void changeDefaultAddress(int pos) {
        GetAddressByuserres.DataBean.ListBean listBean = updataList.get(pos);
        if (listBean.getIsDefault() == 1) {
            return;
        } else {
            int targetAdressId = listBean.getAdressId();
            RequestBean request = new RequestBean();
            request.setUserId(SPUtils.getString("userId", "no"));
            request.setTargetAdressId(targetAdressId + "");
            RequestBody requestBody = RetrofitUtils.getRequestBody(request);
            Call<AddAddressres> addAddressresCall = RetrofitUtils.create(AppPersonCenterAPI.class)
                    .changeDefault(requestBody);
            addAddressresCall.enqueue(new Callback<AddAddressres>() {
                @Override
                public void onResponse(Call<AddAddressres> call, Response<AddAddressres>
                        response) {
                    if (response.body() != null) {
                        if (response.body() == null || response.body().getCode() != 1) {
                            ToastUtil.showToast(response.body().getMessage());
                            return;
                        } else {

                            ToastUtil.showToast(response.body().getMessage());
                            // The reload is what refreshes the rows' default markers. Nothing is
                            // changed locally before the server answers.
                            getAddressList();
                            return;
                        }
                    }
                }

                @Override
                public void onFailure(Call<AddAddressres> call, Throwable t) {
                    ToastUtil.showToast("设置默认地址失败，请检查网络");
                }
            });

        }
    }
}
