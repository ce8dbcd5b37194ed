/*
 * Lists education organisations around the user's stored position. initData reuses the caller's
 * BusinessOnMapRequestBean or makes a new one, then overwrites its type, coordinates, select type
 * and range before posting it. parseData binds the returned organisation list to the ListView.
 * Tapping a row builds an OrganiseTypeIdAndOrganiseIdBean from that row's ids and opens
 * EducationIntroduceActivity with it.
 */
package com.selvalin.activity.edu;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.EducationListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BusinessOnListResponseBean;
import com.selvalin.bean.BusinessOnMapRequestBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EducationOnListActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_titlebar;
    private ImageView iv_left;
    private TextView tv_title_name;
    private ImageView iv_right;
    private ListView lv_edu_list;
    /**
     * Taken from the intent when present, but its type, position, select type and range are always
     * overwritten before sending.
     */
    private BusinessOnMapRequestBean requestBean;


    @Override
    public int intiLayout() {
        return R.layout.activity_education_list;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("教育");
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        iv_right.setImageResource(R.mipmap.map_icon2);
        // The map icon is set but hidden; if shown, its click would simply finish the screen like
        // the back arrow.
        iv_right.setVisibility(View.GONE);
        lv_edu_list = (ListView) findViewById(R.id.lv_edu_list);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right:
                finish();
                break;
        }
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        requestBean = intent.getParcelableExtra("BusinessOnMapRequestBean");
        if (requestBean==null){
            requestBean = new BusinessOnMapRequestBean();
        }
        // Coordinates saved as strings under positionX and positionY, defaulting to empty when
        // never saved.
        String latx = SPUtils.getString("positionX", "");
        String laty = SPUtils.getString("positionY", "");
        // Only positionX is tested; when it is empty, both values come from
        // UserMessage.xinJieKouLatLng, with longitude as X and latitude as Y.
        if ("".equals(latx)||latx==null){
            latx = UserMessage.xinJieKouLatLng.longitude+"";
            laty = UserMessage.xinJieKouLatLng.latitude+"";
        }
        // The same "10" is the fallback organise type in EducationIntroduceActivity.
        requestBean.setType("10");
        requestBean.setPositionX(""+latx);
        requestBean.setPositionY(""+laty);
        requestBean.setSelectType("");
        requestBean.setRange("100000");
        RequestBody body = RetrofitUtils.getRequestBody(requestBean);
        Call<BusinessOnListResponseBean> costCar = RetrofitUtils.
                create(AppEducationServerAPI.class).getBusinessOnList(body);
        costCar.enqueue(new Callback<BusinessOnListResponseBean>() {
            @Override
            public void onResponse(Call<BusinessOnListResponseBean> call, Response<BusinessOnListResponseBean> response) {
                parseData(response);
            }

            @Override
            public void onFailure(Call<BusinessOnListResponseBean> call, Throwable t) {
                // Failures are only logged, so the list stays empty.
                LogUtils.E("onFailure", "EducationOnListActivity" + t.toString());
            }
        });
    }

    private void parseData(Response<BusinessOnListResponseBean> response){
        try {
            // If the body or data is missing, this chain throws a NullPointerException, which the
            // catch below turns into a toast; final lets the click listener read the same list.
            final List<BusinessOnListResponseBean.DataBean.OrganiseListBean> organiseList = response.body().getData().getOrganiseList();
            EducationListAdapter adapter = new EducationListAdapter(this,organiseList);
            lv_edu_list.setAdapter(adapter);
            lv_edu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked position is used as an index into organiseList, the list handed
                    // to the adapter.
                    BusinessOnListResponseBean.DataBean.OrganiseListBean organiseListBean = organiseList.get(position);
                    OrganiseTypeIdAndOrganiseIdBean bean = new OrganiseTypeIdAndOrganiseIdBean
                            (""+organiseListBean.getOrganiseTypeId(),""+organiseListBean.getOrganiseId());
                    Intent intent = new Intent(EducationOnListActivity.this,EducationIntroduceActivity.class);
                    // This key must match the one EducationIntroduceActivity reads in initData.
                    intent.putExtra("OrganiseTypeIdAndOrganiseIdBean",bean);
                    startActivity(intent);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.showToastNoMessage();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
