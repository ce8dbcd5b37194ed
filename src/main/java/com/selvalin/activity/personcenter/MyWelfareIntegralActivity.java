/*
 * Shows the user's two point balances and two record lists, each list hosted in its own fragment
 * inside fl_contain. initView wires a two-tab selector and initData adds the first fragment.
 * Selector taps swap fragments with hide/show through changeFragment, which tracks the visible one
 * in currentIndex. The balance is requested on every onStart, and the response fills the two text
 * views.
 */
package com.selvalin.activity.personcenter;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.BaseFragment2;
import com.selvalin.bean.Userid;
import com.selvalin.bean.personcenter.GetBalanceres;
import com.selvalin.fragment.video.MypurseBuyRecordFragment;
import com.selvalin.fragment.video.MypurseRechargeRecordFragment;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class MyWelfareIntegralActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    /**
     * Selector labels. Position 0 maps to baseFragments[0], the buy-record fragment, and position
     * 1 to the recharge-record fragment.
     */
    private String[] beans = {"消费记录", "赠送记录"};
    private RecyclerView rvIndex;
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<>();
    private IndexModelHorizontalAdapter adapterIndexHorizontal;
    private FrameLayout fl_contain;
    /**
     * Set by initFragmet; each index matches a selector position.
     */
    private BaseFragment2[] baseFragments;
    /**
     * Index of the fragment on screen. It starts at 0 because initFragmet adds only
     * baseFragments[0].
     */
    private int currentIndex = 0;
    private Button bt_recharge;
    private TextView tv_my_money;
    private TextView tv_integral;

    @Override
    public int intiLayout() {
        return R.layout.activity_my_welfare_integral;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("公益积分");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");


        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, 0));
        rvIndex = (RecyclerView) findViewById(R.id.rv_index_model_horizontal);
        rvIndex.setLayoutManager(new GridLayoutManager(MyWelfareIntegralActivity.this, 2));
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(MyWelfareIntegralActivity.this, indexBeanList);
        adapterIndexHorizontal.setNeedTheambg(true);

        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A fragment switch happens only when changeSelected returns true.
                boolean isSuc = adapterIndexHorizontal.changeSelected(position);
                if (isSuc) {
                    changeFragment(position);
                }
            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);
        fl_contain = (FrameLayout) findViewById(R.id.fl_contain);
        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        tv_integral = (TextView) findViewById(R.id.tv_integral);
        bt_recharge = (Button) findViewById(R.id.bt_recharge);
        bt_recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        initFragmet();
    }

    /**
     * Requesting in onStart refreshes the balances each time the screen becomes visible again, for
     * example after returning from another activity.
     */
    @Override
    protected void onStart() {
        super.onStart();
        getbanlace();
    }

    private void initFragmet() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        // Both fragments receive this same Bundle with flag "2"; what the flag selects is decided
        // inside the fragments.
        bundle.putString("flag","2");
        MypurseRechargeRecordFragment rechargeRecord = new MypurseRechargeRecordFragment();
        rechargeRecord.setArguments(bundle);
        MypurseBuyRecordFragment mypurseBuyRecordFragment = new MypurseBuyRecordFragment();
        mypurseBuyRecordFragment.setArguments(bundle);

        baseFragments = new BaseFragment2[]{mypurseBuyRecordFragment, rechargeRecord};
        // Only the first fragment is attached now; the second is added on the first switch to it.
        fragmentTransaction.add(R.id.fl_contain, baseFragments[0]);
        fragmentTransaction.commit();
    }

    private void changeFragment(int index) {
        // Returns early for a null array, an out-of-range index, or the tab already shown. For
        // example, the first switch to 1 adds fragment 1, hides 0, shows 1 and sets currentIndex
        // to 1; switching back to 0 only hides and shows.
        if (baseFragments == null || index < 0 || index > baseFragments.length - 1 || currentIndex == index) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (baseFragments[index].isAdded() == false) {
            fragmentTransaction.add(R.id.fl_contain, baseFragments[index]);
        }
        fragmentTransaction.hide(baseFragments[currentIndex]);
        fragmentTransaction.show(baseFragments[index]);
        fragmentTransaction.commit();
        currentIndex = index;
    }



    private void getbanlace() {
        // If no userId is stored, "no" is used and the request is still sent.
        String userId = SPUtils.getString("userId", "no");
        Userid userid = new Userid();
        userid.setUserId(userId);
        RequestBody requestBody = RetrofitUtils.getRequestBody(userid);
        Call<GetBalanceres> balance = RetrofitUtils.create(AppPersonCenterAPI.class).getBalance(requestBody);
        balance.enqueue(new retrofit2.Callback<GetBalanceres>() {
            @Override
            public void onResponse(Call<GetBalanceres> call, Response<GetBalanceres> response) {
               // Success needs a non-null body with code 1. Any other response shows "0.0" in both
               // fields and toasts the server message when a body exists.
               if(response.body()!=null&&response.body().getCode()==1){
                   tv_my_money.setText(response.body().getData().getCommonwealIntegral()+"");
                   tv_integral.setText(response.body().getData().getMyIntegral()+"");
               }else{
                   tv_my_money.setText("0.0");
                   tv_integral.setText("0.0");
                   if(response.body()!=null){
                       ToastUtil.showToast(MyWelfareIntegralActivity.this,response.body().getMessage());
                   }
               }

            }

            @Override
            public void onFailure(Call<GetBalanceres> call, Throwable t) {
                // On a network failure, both text views keep their current text.
                ToastUtil.showToast(MyWelfareIntegralActivity.this, "网络异常，请稍后重试");
            }
        });
    }
}
