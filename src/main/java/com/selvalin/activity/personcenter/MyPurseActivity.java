/*
 * Shows the user's three point balances above a paged list of income or expense records, switched
 * by a two-item tab bar. Each onStart reloads the balance and page 1 of both lists for the current
 * category flag. Pull-to-refresh resets the page to 1, load-more increments it, and both go
 * through freshData, which sends the income and expense requests together. Each response fills its
 * own list (listRecharge or listbuy), but only pushes data to the shared adapter when isRecharge
 * says that list is on screen. Because of this, switching tabs shows stored data without a new
 * request.
 */
package com.selvalin.activity.personcenter;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeLoadMoreFooterLayout;
import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.selvalin.R;
import com.selvalin.adapter.video.RvMypurseAllAdapter;
import com.selvalin.base.BaseActivity;
import com.selvalin.base.RetrofitListResponse;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean2;
import com.selvalin.bean.Userid;
import com.selvalin.bean.personcenter.GetBalanceres;
import com.selvalin.interfaces.AppPersonCenterAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.modelindex.IndexModelHorizontalAdapter;
import com.selvalin.modelindex.IndexModelMessageBean;
import com.selvalin.modelindex.IndexModelUtil;
import com.selvalin.modelindex.OnIndexModelItemClickListener;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描    述：我的钱包页面
 */
public class MyPurseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RecyclerView rvIndex;
    private IndexModelHorizontalAdapter adapterIndexHorizontal;
    private Button bt_recharge;

    private RadioButton rb_welfare;
    private TextView tv_welfare;
    private RadioButton rb_jade_welfare;
    private TextView tv_jade_welfare;
    private RadioButton rb_public_welfare;
    private TextView tv_public_welfare;
    private SwipeToLoadLayout swipe_layout;
    private SwipeRefreshHeaderLayout swipe_refresh_header;
    private RecyclerView swipe_target;
    private RelativeLayout rl_head_bg;
    private SwipeLoadMoreFooterLayout swipe_load_more_footer;
    private RelativeLayout rl_foot_bg;
    private View include_empty;

    /**
     * Tab labels; the first matches the income list, which is shown first because isRecharge
     * starts true.
     */
    private String[] beans=new String[]{"收入记录","支出记录"};
    private List<IndexModelMessageBean> indexBeanList =new ArrayList<>();
    private RvMypurseAllAdapter adapterGroup;
    /**
     * Income records gathered across pages; replaced when page 1 returns, appended to for later
     * pages.
     */
    private List<RetrofitListResponse.DataBean> listRecharge=new ArrayList<>();
    /**
     * Expense records, kept the same way as listRecharge but by getBuy.
     */
    private List<RetrofitListResponse.DataBean> listbuy=new ArrayList<>();
    /**
     * Decides which list the shared adapter shows; tab clicks flip it, and both response callbacks
     * read it before touching the adapter.
     */
    boolean isRecharge=true;
    /**当前页码*/
    public int currentPage=1;
    /**标示类型*/
    public String flag="3";

    @Override
    public int intiLayout() {
        return R.layout.activity_mypurse;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(MyPurseActivity.this);

        iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(MyPurseActivity.this);
        tv_title_name = findViewById(R.id.tv_title_name);
        tv_title_name.setText("我的积分");
        tv_right = findViewById(R.id.tv_right);
        tv_right.setText("");

        // The tab beans must be filled before the adapter below is built from this same list.
        indexBeanList.addAll(IndexModelUtil.getIndexModelList(beans,0));

        rvIndex = findViewById(R.id.rv_index_model_horizontal);
        // Two columns, so both tabs sit side by side on one row.
        rvIndex.setLayoutManager(new GridLayoutManager(MyPurseActivity.this,2));

        adapterIndexHorizontal = new IndexModelHorizontalAdapter(this,indexBeanList);
        adapterIndexHorizontal.setNeedTheambg(true);
        adapterIndexHorizontal.setOnItemLinearLayoutClickListener(new OnIndexModelItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position is never read; with exactly two tabs, flipping isRecharge
                // moves to the other list.
                if (adapterIndexHorizontal.changeSelected(position)){
                   isRecharge = !isRecharge;
                    adapterGroup.setRecharge(isRecharge);
                    boolean recharge = adapterGroup.isRecharge();
                    if(recharge==true){
                        // The already fetched list is shown with no network call; setData then
                        // decides whether the empty view appears.
                        adapterGroup.setDatas(listRecharge);
                        setData(listRecharge);
                    }else{
                        adapterGroup.setDatas(listbuy);
                        setData(listbuy);
                    }
                }
            }
        });

        rvIndex.setAdapter(adapterIndexHorizontal);
        bt_recharge = findViewById(R.id.bt_recharge);
        bt_recharge.setOnClickListener(MyPurseActivity.this);
        rb_welfare = findViewById(R.id.rb_welfare);
        rb_welfare.setOnClickListener(MyPurseActivity.this);
        tv_welfare = findViewById(R.id.tv_welfare);
        rb_jade_welfare = findViewById(R.id.rb_jade_welfare);
        rb_jade_welfare.setOnClickListener(MyPurseActivity.this);
        tv_jade_welfare = findViewById(R.id.tv_jade_welfare);
        rb_public_welfare = findViewById(R.id.rb_public_welfare);
        rb_public_welfare.setOnClickListener(MyPurseActivity.this);
        tv_public_welfare = findViewById(R.id.tv_public_welfare);

        swipe_layout =  findViewById(R.id.swipe_layout);
        swipe_refresh_header =  findViewById(R.id.swipe_refresh_header);
        rl_head_bg =  findViewById(R.id.rl_head_bg);
        swipe_load_more_footer =  findViewById(R.id.swipe_load_more_footer);
        rl_foot_bg =  findViewById(R.id.rl_foot_bg);

        swipe_layout.setRefreshHeaderView(swipe_refresh_header);
        swipe_layout.setLoadMoreFooterView(swipe_load_more_footer);
        swipe_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes both callbacks replace their lists instead of
                // appending.
                currentPage=1;
                freshData();
            }
        });
        swipe_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Both lists advance together, since freshData sends the same page number to each
                // request.
                currentPage++;
                freshData();
            }
        });
        swipe_target =  findViewById(R.id.swipe_target);
        swipe_target.setLayoutManager(new LinearLayoutManager(MyPurseActivity.this,LinearLayoutManager.VERTICAL,false));
        // The adapter starts on listRecharge, matching the initial value of isRecharge.
        adapterGroup = new RvMypurseAllAdapter(MyPurseActivity.this,listRecharge, isRecharge);
        adapterGroup.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
            }
        });

        swipe_target.addItemDecoration(new DividerItemDecoration(MyPurseActivity.this, DividerItemDecoration.VERTICAL));
        swipe_target.setAdapter(adapterGroup);

        include_empty = findViewById(R.id.include_empty);
    }

    @Override
    public void onClick(View v) {
        // Each category button sets flag, resets the page to 1 and refetches both lists; only the
        // button that sets flag "3" leaves the recharge button visible.
        switch (v.getId())
        {
            case R.id.iv_left:
            {
                finish();
            }
            break;
            case R.id.bt_recharge:
            {
                // When the user comes back from the recharge screen, onStart runs again and
                // reloads the balance.
                IntentUtil.showIntent(MyPurseActivity.this, RechargeActivity.class);
            }
            break;
            case R.id.rb_welfare:
            {
                changeTheme(R.id.rb_welfare);
                flag="3";
                currentPage=1;
                freshData();
                bt_recharge.setVisibility(View.VISIBLE);
            }
            break;
            case R.id.rb_jade_welfare:
            {
                changeTheme(R.id.rb_jade_welfare);
                flag="1";
                currentPage=1;
                freshData();
                bt_recharge.setVisibility(View.GONE);
            }
            break;
            case R.id.rb_public_welfare:
            {
                changeTheme(R.id.rb_public_welfare);
                flag="2";
                currentPage=1;
                freshData();
                bt_recharge.setVisibility(View.GONE);
            }
            break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on first display and on every return to this screen, so balances and page 1
        // are reloaded each time, whatever page was loaded before.
        getbanlace();
        currentPage=1;
        freshData();
    }

    /**
     * The two requests run in parallel and may finish in either order; each callback only changes
     * its own list, so the order does not matter.
     */
    private void freshData() {
        getRechargeList(flag,currentPage);
        getBuy(flag,currentPage);
    }

    /**
     * 我的余额
     */
    private void getbanlace() {
        // "no" is the fallback when no id is stored, and it is sent to the server as is.
        String userId = SPUtils.getString("userId", "no");
        Userid baseRequestBean = new Userid();
        baseRequestBean.setUserId(userId);
        RequestBody body = RetrofitUtils.getRequestBody(baseRequestBean);
        AppPersonCenterAPI webService = RetrofitUtils.create(AppPersonCenterAPI.class);
        Call<GetBalanceres> getBalanceresCall = webService.getBalance(body);
        getBalanceresCall.enqueue(new Callback<GetBalanceres>() {
            @Override
            public void onResponse(Call<GetBalanceres> call, Response<GetBalanceres> response) {
               // A missing body or a code other than 1 shows "0" in all three fields; a network
               // failure (onFailure) leaves the previous values on screen.
               if(response.body()!=null) {
                   if (response.body().getCode() == 1) {
                       GetBalanceres.DataBean data = response.body().getData();
                       BigDecimal myMoney = data.getMyMoney();
                       BigDecimal myIntegral = data.getMyIntegral();
                       String referralCode = data.getReferralCode();
                       String commonwealIntegral = data.getCommonwealIntegral();
                       // Mapping is positional: money goes to the welfare view, integral to the
                       // jade view, and the commonweal value to the public view; referralCode is
                       // read but not shown.
                       setWelfare(myMoney + "", myIntegral + "", commonwealIntegral);
                   } else {
                       setWelfare("0", "0", "0");
                   }
               }else {
                   setWelfare("0", "0", "0");
               }
            }
            @Override
            public void onFailure(Call<GetBalanceres> call, Throwable t) {

            }
        });
    }

    /**
     * 设置右侧样式
     * @param id
     */
    private void changeTheme(int id){
        // The chosen button is checked and its value text gets the light theme color, while the
        // other two are unchecked and dark; an id outside these three changes nothing.
        switch (id){
            case R.id.rb_welfare:
                rb_welfare.setChecked(true);
                tv_welfare.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
                rb_jade_welfare.setChecked(false);
                tv_jade_welfare.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
                rb_public_welfare.setChecked(false);
                tv_public_welfare.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));

                break;
            case R.id.rb_jade_welfare:
                rb_welfare.setChecked(false);
                tv_welfare.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
                rb_jade_welfare.setChecked(true);
                tv_jade_welfare.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));
                rb_public_welfare.setChecked(false);
                tv_public_welfare.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));

                break;
            case R.id.rb_public_welfare:
                rb_welfare.setChecked(false);
                tv_welfare.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
                rb_jade_welfare.setChecked(false);
                tv_jade_welfare.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_dark));
                rb_public_welfare.setChecked(true);
                tv_public_welfare.setTextColor(getResources().getColor(R.color.dq_app_theme_text_color_light));

                break;
        }
    }

    /**
     * 设置数值
     * @param welfare
     * @param jade
     * @param pub
     */
    private void setWelfare(String welfare,String jade,String pub){
        // Values are placed by argument order, so callers must pass money, integral, then
        // commonweal.
        tv_welfare.setText(welfare);
        tv_jade_welfare.setText(jade);
        tv_public_welfare.setText(pub);
    }

    /**
     * 充值记录
     * @param flg
     * @param i
     */
    public void getRechargeList(String flg,int i) {

        // The refresh and load-more indicators are stopped when the request is sent, not when it
        // returns, so the spinner disappears before new data arrives.
        if (swipe_layout != null){
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean2 baseRequestBean = new BaseRequestBean2();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setFlag(flg);
        // The page number is sent as a string, e.g. page 2 becomes "2".
        baseRequestBean.setPage(i+"");
        AppPersonCenterAPI webService = RetrofitUtils.create(AppPersonCenterAPI.class);
        Call<Object> rechargeCall = webService.getRechargeDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        rechargeCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The result listener does nothing, so a non-success result reaches the code below
                // only as a null body or null data.
                RetrofitListResponse body = RetrofitUtils.parseResponse(RetrofitListResponse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                // On page 1 a missing result still clears the list, so records from a previous
                // flag do not stay; on later pages the loaded rows are kept. Example: pages 1 and
                // 2 of flag "3" are loaded, then a flag "1" page 1 response replaces all of them.
                if (body == null || body.getData() == null) {
                    if (i==1){
                        listRecharge.clear();
                    }

                }else {
                    List<RetrofitListResponse.DataBean> data = body.getData();
                    if (1 == i){
                        listRecharge.clear();
                        listRecharge.addAll(data);
                    }else {
                        listRecharge.addAll(data);
                    }
                }

                // If the expense tab is showing, the data is only stored and appears when the user
                // switches back.
                if(isRecharge==true){
                    adapterGroup.setDatas(listRecharge);
                    setData(listRecharge);
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });
    }

    /**
     * 消费记录
     * @param flg
     * @param i
     */
    public void getBuy(String flg,int i) {

        if (swipe_layout != null){
            swipe_layout.setRefreshing(false);
            swipe_layout.setLoadingMore(false);
        }
        BaseRequestBean2 baseRequestBean = new BaseRequestBean2();
        baseRequestBean.setUserId(UserMessage.userId);
        baseRequestBean.setFlag(flg);
        baseRequestBean.setPage(i+"");
        AppPersonCenterAPI webService = RetrofitUtils.create(AppPersonCenterAPI.class);
        // Same request body as getRechargeList but a different endpoint, so both lists are
        // filtered by the same flag and page.
        Call<Object> consumeCall = webService.getConsumeDetailString(RetrofitUtils.getRequestBody(baseRequestBean));
        consumeCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                RetrofitListResponse body = RetrofitUtils.parseResponse(RetrofitListResponse.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {

                    }
                });
                // Same page-1 clearing rule as the income list, applied to listbuy.
                if (body == null || body.getData() == null) {
                    if (i==1){
                        listbuy.clear();
                    }

                }else {
                    List<RetrofitListResponse.DataBean> data = body.getData();
                    if(data.size()==0){

                    }

                    // Page 1 replaces the list and later pages append, so rows stay in server
                    // order page after page.
                    if (1 == i){
                        listbuy.clear();
                        listbuy.addAll(data);
                    }else {
                        listbuy.addAll(data);
                    }
                }

                // Only updates the adapter while the expense tab is active; otherwise listbuy
                // waits for the next tab switch.
                if(isRecharge==false){
                    adapterGroup.setDatas(listbuy);
                    setData(listbuy);
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A failed later page steps currentPage back so the next load-more asks for that
                // page again. The currentPage == i check skips this if the page changed in the
                // meantime. Example: page 3 fails while currentPage is 3, which becomes 2; if a
                // refresh already reset it to 1, it stays 1. Page 1 failures never decrement.
                if (i > 1 && currentPage == i){
                    currentPage--;
                }
            }
        });
    }

    /**
     * A null or empty list shows the empty placeholder, otherwise it is hidden; the record list
     * itself stays visible in both cases.
     */
    public void setData(List<RetrofitListResponse.DataBean> dataBeans) {
        if (null== dataBeans||0==dataBeans.size()){
            include_empty.setVisibility(View.VISIBLE);
        }else {
            include_empty.setVisibility(View.GONE);
        }
    }

}
