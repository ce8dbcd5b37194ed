/*
 * Fetches a list of organisations from the cook server and shows it in a ListView, opening the
 * detail screen for whichever row is tapped. initData takes the request bean from the launching
 * intent, or builds one from the default coordinates, and posts it through Retrofit; parseData
 * turns the reply into an EducationListAdapter. parseData uses lv_edu_list, so initView must have
 * run before a response arrives. Each row click passes that row's type id and id to
 * CookMainActivity.
 */
package com.selvalin.activity.cook;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.adapter.EducationListAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BusinessOnListResponseBean;
import com.selvalin.bean.BusinessOnMapRequestBean;
import com.selvalin.bean.OrganiseTypeIdAndOrganiseIdBean;
import com.selvalin.interfaces.AppCookServerAPI;
import com.selvalin.utils.EmptyUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CookListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name, tv_right;
    private ListView lv_edu_list;

    /**
     * Default coordinates, used only when the intent carries no request bean; they are
     * concatenated into strings for the bean.
     */
    private double tempLongitude = 118.734893;
    private double tempLatitude = 31.986338;
    private BusinessOnMapRequestBean requestBean;

    @Override
    public int intiLayout() {
        return R.layout.activity_cook_list;
    }

    @Override
    public void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("美厨");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        lv_edu_list = (ListView) findViewById(R.id.lv_edu_list);
    }

    @Override
    public void initData() {
        // The extra key must match the one the launching screen used with putExtra, or the default
        // request below is sent.
        requestBean = getIntent().getParcelableExtra("BusinessOnMapRequestBean");
        if (requestBean == null) {
            requestBean = new BusinessOnMapRequestBean("10", tempLongitude + "", tempLatitude + "", "", "100000");
            LogUtils.E("parcelable--", "requestBean == null");
        }
        Call<BusinessOnListResponseBean> businessOnList = RetrofitUtils.create(AppCookServerAPI.class).getCookOrganiseOnList(RetrofitUtils.getRequestBody(requestBean));
        // enqueue returns at once and the reply arrives later; on Android, Retrofit delivers the
        // callback on the main thread, which is why parseData can touch views directly.
        businessOnList.enqueue(new Callback<BusinessOnListResponseBean>() {
            @Override
            public void onResponse(Call<BusinessOnListResponseBean> call, Response<BusinessOnListResponseBean> response) {
                parseData(response);
            }

            @Override
            public void onFailure(Call<BusinessOnListResponseBean> call, Throwable t) {
                LogUtils.E("onFailure", "EducationListActivity" + t.toString());
            }
        });
    }

    /**
     * The reply leads to one of three outcomes: a null body shows the no-data toast, a code other
     * than 1 shows the server's message, and otherwise the list is shown. Any exception thrown
     * while parsing, such as a null field, is caught and ends in a generic toast.
     */
    private void parseData(final Response<BusinessOnListResponseBean> response) {
        try {
            BusinessOnListResponseBean body = response.body();
            if (body == null) {
                ToastUtil.showToast("暂无数据");
            } else if (body != null && body.getCode() != 1) {
                ToastUtil.showToast(body.getMessage());
            } else {
                BusinessOnListResponseBean.DataBean data = body.getData();
                if (EmptyUtil.isNull(data)) {
                    return;
                }
                if (data.getOrganiseList() != null && data.getOrganiseList().size() != 0) {
                    LogUtils.E("adapter-", data.getOrganiseList().get(0).toString());
                }
                if (data.getOrganiseList() == null || data.getOrganiseList().size() == 0) {
                    ToastUtil.showToast("暂无数据");
                } else {
                    // The list is final so the click listener can capture it; the listener indexes
                    // the same list object that was given to the adapter.
                    final List<BusinessOnListResponseBean.DataBean.OrganiseListBean> organiseList = response.body().getData().getOrganiseList();
                    EducationListAdapter adapter = new EducationListAdapter(CookListActivity.this, organiseList);
                    lv_edu_list.setAdapter(adapter);
                    lv_edu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            BusinessOnListResponseBean.DataBean.OrganiseListBean organiseListBean = organiseList.get(i);
                            // The ids are concatenated with an empty string because the bean takes
                            // string fields.
                            OrganiseTypeIdAndOrganiseIdBean bean = new OrganiseTypeIdAndOrganiseIdBean("" + organiseListBean.getOrganiseTypeId(), "" + organiseListBean.getOrganiseId());
                            Intent intent = new Intent(CookListActivity.this, CookMainActivity.class);
                            // CookMainActivity.initData reads the bean under this same key.
                            intent.putExtra("OrganiseTypeIdAndOrganiseIdBean", bean);
                            startActivity(intent);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastNoMessage();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is handled; clicks from any other view fall through.
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
