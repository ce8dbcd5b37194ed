/*
 * Loads the communities for UserMessage.areaId once and lists them. An empty list or a failed
 * request replaces the content with DQUtilOne's empty view. The title's right button opens the map
 * screen for a result, and its answer is copied into this screen's own result. updataList is
 * shared between the load callback and the row click listener.
 */
package com.selvalin.activity.personcenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.activity.fresh.CommunityOnMapActivity;
import com.selvalin.adapter.personcenter.GetCommunityAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.FindCommunityres;
import com.selvalin.interfaces.AppFreshServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lets the user pick a community, either from the list or from the map screen. Both routes return
 * result code 105 with the extras address, organiseName, organiseId and code.
 */
public class ChoiceCommunityActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title_name;
    private TextView tv_right;
    private ImageView iv_left;
    /**
     * Set only by the first non-empty load. The adapter reads this same object.
     */
    List<FindCommunityres.DataBean> updataList=null;
    private GetCommunityAdapter addressAdapter;
    private boolean canEditor = true;
    private ListView lv_address_list;
    private LinearLayout ll_contain_view;

    @Override
    public int intiLayout() {
        return R.layout.activity_choice_community;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("社区");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("地图社区");
        tv_right.setOnClickListener(this);
        lv_address_list = (ListView) findViewById(R.id.lv_address_list);
        ll_contain_view= (LinearLayout) findViewById(R.id.ll_contain_view);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_right:
                Intent intent = new Intent(this, CommunityOnMapActivity.class);
                // onActivityResult matches request code 99 to recognise the map screen's answer.
                startActivityForResult(intent, 99);
                break;
        }
    }

    @Override
    public void initData() {
        // The list is fetched once here. It isn't refetched when the map screen returns without a
        // result.
        getCommunityList();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a map result with code 121 is relayed. Any other result leaves this screen open.
        if (requestCode == 99 && resultCode == 121) {
            Intent intent = new Intent();
            String organiseId = data.getStringExtra("organiseId");
            String address = data.getStringExtra("address");
            String organiseName = data.getStringExtra("organiseName");
            intent.putExtra("address", address);
            intent.putExtra("organiseName", organiseName);
            // organiseId arrives from the map as a string. If it is absent, appending "" turns it
            // into the string "null".
            intent.putExtra("organiseId", organiseId + "");
            intent.putExtra("code", data.getStringExtra("code"));
            setResult(105, intent);
            finish();
        }
    }

    //获取社区
    private void getCommunityList() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Communities are looked up by the area id held in UserMessage.
        baseRequestBean.setAreaId(UserMessage.areaId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<FindCommunityres> community = RetrofitUtils.create(AppFreshServerAPI.class).findCommunity(requestBody);
        community.enqueue(new Callback<FindCommunityres>() {
            @Override
            public void onResponse(Call<FindCommunityres> call, Response<FindCommunityres> response) {

                // A null body or a code other than 1 returns without changing the screen. An empty
                // list and a network failure instead show the empty view.
                if (response.body() == null || response.body().getCode() != 1) {
                    return;
                } else {
                    List<FindCommunityres.DataBean> list= response.body().getData();
                    if(list==null||list.size()==0){
                        DQUtilOne.EmptyView(ChoiceCommunityActivity.this,ll_contain_view);
                        return;
                    }else {
                        // The first load builds the adapter and click listener. A later load would
                        // clear and refill the same list and notify the adapter.
                        if (updataList == null) {
                            updataList = list;
                            // 第一次设置数据
                            addressAdapter = new GetCommunityAdapter(ChoiceCommunityActivity.this, updataList);
                            lv_address_list.setAdapter(addressAdapter);
                            // 设置分割线
                            lv_address_list.setDivider(getResources().getDrawable(R.drawable.shape_line9));
                            lv_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // 这个i就是对应在列表中的position
                                    FindCommunityres.DataBean listBean = updataList.get(i);
                                    Intent intent = new Intent();
                                    // 把选中的社区返回给上一个页面
                                    String address = listBean.getAddress();
                                    String organiseName = listBean.getOrganiseName();
                                    // organiseId is an int in the list data. It is sent as a
                                    // string so both routes deliver the same extra type the caller
                                    // reads from the map route.
                                    int organiseId = listBean.getOrganiseId();
                                    String code = listBean.getCode();
                                    intent.putExtra("address", address);
                                    intent.putExtra("organiseName", organiseName);
                                    intent.putExtra("organiseId", organiseId + "");
                                    // Appending "" keeps the code a string and turns a null code
                                    // into "null".
                                    intent.putExtra("code", code + "");
                                    setResult(105, intent);
                                    finish();
                                }

                            });
                        } else {
                            updataList.clear();
                            updataList.addAll(list);
                            addressAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FindCommunityres> call, Throwable t) {
                DQUtilOne.EmptyView(ChoiceCommunityActivity.this,ll_contain_view);
            }
        });
    }


}
