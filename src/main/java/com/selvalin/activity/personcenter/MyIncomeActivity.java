/*
 * Shows the user's income total and three tabbed fragment pages, plus two entries that open
 * PutForwardActivity. initData requests the total and adds the first fragment. Tab clicks from the
 * adapter drive changeFragment, which adds fragments on first use and then swaps them inside
 * fl_contain. currentIndex is the shared state that ties the selected tab to the visible fragment;
 * it starts at 0 to match the fragment that initFragmet adds.
 */
package com.selvalin.activity.personcenter;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.BaseFragment;
import com.selvalin.base.RetrofitResponse;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.fragment.video.IncomeOfClassFragment;
import com.selvalin.fragment.video.IncomeOfLiveFragment;
import com.selvalin.fragment.video.IncomeOfVideoFragment;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 个人收入
 */
public class MyIncomeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    /**
     * Tab labels; their order must match the order of baseFragments, because the tab position is
     * used directly as the array index.
     */
    private String[] beans = new String[]{"直播收入", "视频收入", "课程收入"};
    private RecyclerView rvIndex;
    private IndexModelHorizontalAdapter adapterIndexHorizontal;
    private List<IndexModelMessageBean> indexBeanList = new ArrayList<IndexModelMessageBean>();
   /**
    * Null until initFragmet runs; changeFragment does nothing while it is null.
    */
   private BaseFragment[] baseFragments;
   /**
    * Index of the fragment now shown; only changeFragment moves it.
    */
   private int currentIndex =0;
    private FrameLayout fl_contain;
    private TextView tv_my_money;
    private LinearLayout ll_put_forward;
    private LinearLayout ll_extract;

    @Override
    public int intiLayout() {
        return R.layout.activity_myincome;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(MyIncomeActivity.this);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的收入");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans, 0));
        rvIndex = (RecyclerView) findViewById(R.id.rv_index_model_horizontal);
        // Three columns, so the three labels fill a single row.
        rvIndex.setLayoutManager(new GridLayoutManager(MyIncomeActivity.this, 3));
        adapterIndexHorizontal = new IndexModelHorizontalAdapter(MyIncomeActivity.this, indexBeanList);
        adapterIndexHorizontal.setNeedTheambg(true);
        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The fragment is swapped only when changeSelected returns true for the tapped
                // position.
                if(adapterIndexHorizontal.changeSelected(position)){
                    changeFragment(position);
                }
            }
        });
        rvIndex.setAdapter(adapterIndexHorizontal);

        fl_contain = (FrameLayout) findViewById(R.id.fl_contain);

        tv_my_money = (TextView) findViewById(R.id.tv_my_money);
        ll_put_forward = (LinearLayout) findViewById(R.id.ll_put_forward);
        ll_put_forward.setOnClickListener(this);

        ll_extract = (LinearLayout) findViewById(R.id.ll_extract);
        ll_extract.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_put_forward:
                //打开提现Activity
                IntentUtil.showIntent(MyIncomeActivity.this,PutForwardActivity.class,"applayType","1");
                break;
            case R.id.ll_extract:
                IntentUtil.showIntent(MyIncomeActivity.this,PutForwardActivity.class,"applayType","2");
                break;
        }
    }

    @Override
    public void initData() {
        getIncomeTotal();
        initFragmet();
    }

    /**
     * 初始化Fragment
     */
    private void initFragmet() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        IncomeOfLiveFragment video = new IncomeOfLiveFragment();
        IncomeOfVideoFragment live = new IncomeOfVideoFragment();
        IncomeOfClassFragment clasIn = new IncomeOfClassFragment();
        // By class, the array order is live, video, then class income, which matches the label
        // order.
        baseFragments = new BaseFragment[]{video,live,clasIn};
        // Only the first fragment is added now; the others are added the first time they are
        // selected.
        transaction.add(R.id.fl_contain, baseFragments[0]);
        transaction.commit();
    }
    private void changeFragment(int index){
        // Out-of-range indices and the current index are ignored, so tapping the visible tab does
        // nothing.
        if(baseFragments!=null&&index>=0&&index<=baseFragments.length-1&&currentIndex!=index){
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Example: moving from 0 to 2 adds fragment 2, hides 0, shows 2 and sets currentIndex
            // to 2; returning to 0 only hides 2 and shows 0, so each page keeps its state.
            if(!baseFragments[index].isAdded()){
                transaction.add(R.id.fl_contain, baseFragments[index]);
            }
            transaction.hide(baseFragments[currentIndex]);
            transaction.show(baseFragments[index]);
            transaction.commit();
            currentIndex =index;
        }
    }

    private void getIncomeTotal() {
        // Both the user id and the host organise type id are tested with DQUtilOne.isNo before the
        // request is sent; if either is flagged, the login toast is shown and the total stays
        // unset.
        if (DQUtilOne.isNo(UserMessage.userId)) {
            ToastUtil.showToastLogin();
            return;
        }
        if(DQUtilOne.isNo(UserMessage.hostOrganiseTypeId)){
            ToastUtil.showToastLogin();
            return;
        }
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setOrganiseTypeId(UserMessage.hostOrganiseTypeId);
        Call<RetrofitResponse> retrofitResponseCall = RetrofitUtils.create(AppPersonCenterAPI.class).myIncomeTotal(RetrofitUtils.getRequestBody(baseRequestBean));
        retrofitResponseCall.enqueue(new Callback<RetrofitResponse>() {
            @Override
            public void onResponse(Call<RetrofitResponse> call, Response<RetrofitResponse> response) {
                // Only a response accepted by RetrofitUtils.isUseable updates the text.
                if(RetrofitUtils.isUseable(response)){
                    RetrofitResponse retrofitResponse = response.body();
                    RetrofitResponse.DataBean data = retrofitResponse.getData();
                    double money = data.getMyMoney();
                    // Concatenation prints the double in Java's default form: 12.5 shows as 12.5,
                    // 100 as 100.0 and 12345678 as 1.2345678E7.
                    tv_my_money.setText(money+"");
                }
            }

            @Override
            public void onFailure(Call<RetrofitResponse> call, Throwable t) {
                // A failure only shows a toast; the total keeps whatever text it had before.
                Toast.makeText(MyIncomeActivity.this, "获取收入失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
