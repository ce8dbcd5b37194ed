/*
 * Shows a jade goods list split into up to seven catalog tabs, loaded page by page from the
 * server. A tap either opens a goods detail page or starts an Alipay purchase. initData fetches
 * the catalog, and its response labels the tabs and then requests the first page of the selected
 * catalog. currentCatalogId and currentPage are shared by tab clicks, scroll-to-bottom paging and
 * the network callbacks, which compare against them to drop stale results. In recharge mode a tap
 * opens a payment dialog, asks the server for a signed order, runs PayTask on a worker thread and
 * reports the outcome through mHandler on the main thread.
 */
package com.selvalin.activity.jade;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.selvalin.R;
import com.selvalin.adapter.jade.JadeGoodsListAdapter;
import com.selvalin.alipay.AuthResult;
import com.selvalin.alipay.PayResult;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.jade.JadeCatalogAndListres;
import com.selvalin.bean.jade.JadeGoodsListres;
import com.selvalin.bean.jade.JadeMoneyRechargeres;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogChooseRechargeType;
import com.selvalin.view.ListViewLoadingMore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description:商品列表
 */

public class JadeGoodsListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;
    private RadioGroup rg_dynamic;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_three;
    private RadioButton rb_four;
    private RadioButton rb_five;
    private RadioButton rb_six;
    private RadioButton rb_sev;
    private ListViewLoadingMore lv_loading_video;

    /**
     * Catalog entries in server order. Index i backs the i-th radio button, so changeCurrnetMes
     * and setCatalogUi both depend on that order. Filled by setCatalogUi.
     */
    private List<JadeCatalogAndListres.DataBean.GoodsCatalogListBean> radioButtonMesg = new ArrayList<>();
    /**
     * Goods handed to the adapter at creation. The code mutates this list in place and calls
     * notifyDataSetChanged instead of replacing it, and item clicks index it by list position.
     */
    private List<JadeGoodsListres.DataBean.GoodsListBean> updataGoodsList = new ArrayList<>();
    private JadeGoodsListAdapter jadeGoodsListAdapter;

    /**
     * Next page number to request. Each request passes the value and then increments it, so 1 is
     * sent and it becomes 2. The value 1000 is a stop marker that disables scroll paging.
     */
    private int currentPage = 1;
    /**
     * Selected catalog id kept as a string and compared against "" + int ids from the server. An
     * intent extra can replace this default.
     */
    private String currentCatalogId = "13";
    /**
     * When true, a tap opens the payment dialog instead of the detail page. The flag is also
     * passed to the adapter.
     */
    private boolean isFromRecharge = false;

    @Override
    public int intiLayout() {
        return R.layout.activity_jade_goods_list;
    }

    @Override
    public void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("岫玉欣赏");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        // A null or empty extra keeps the default catalog.
        String intentCatalogId = getIntent().getStringExtra("catalogId");
        if (intentCatalogId != null && intentCatalogId.length() != 0) {
            currentCatalogId = intentCatalogId;
        }

        isFromRecharge = getIntent().getBooleanExtra("isFromRecharge", false);

        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_one.setOnClickListener(this);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_two.setOnClickListener(this);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        rb_three.setOnClickListener(this);
        rb_four = (RadioButton) findViewById(R.id.rb_four);
        rb_four.setOnClickListener(this);
        rb_five = (RadioButton) findViewById(R.id.rb_five);
        rb_five.setOnClickListener(this);
        rb_six = (RadioButton) findViewById(R.id.rb_six);
        rb_six.setOnClickListener(this);
        rb_sev = (RadioButton) findViewById(R.id.rb_sev);
        rb_sev.setOnClickListener(this);

        rg_dynamic = (RadioGroup) findViewById(R.id.rg_dynamic);
        lv_loading_video = (ListViewLoadingMore) findViewById(R.id.lv_loading_video);
        jadeGoodsListAdapter = new JadeGoodsListAdapter(this, updataGoodsList, isFromRecharge);
        lv_loading_video.setAdapter(jadeGoodsListAdapter);
        lv_loading_video.setOnScrollToBottomListener(new ListViewLoadingMore.OnScrollToBottomListener() {
            @Override
            public void onScrollBottomListener(boolean isBottom) {
                // Paging stops once parseJadeGoodsList has seen an empty later page and set the
                // marker 1000.
                if (currentPage != 1000) {
                    lv_loading_video.startLoading();
                    getGoodsList(currentCatalogId, currentPage++);
                    lv_loading_video.loadComplete();
                }
            }
        });
        lv_loading_video.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position is used as-is as the index into updataGoodsList.
                JadeGoodsListres.DataBean.GoodsListBean goodsListBean = updataGoodsList.get(i);
                if (isFromRecharge) {
                    showRechargeDialog(goodsListBean);
                } else {
                    int goodsId = goodsListBean.getGoodsId();
                    // The goods id is passed as a string extra under the key "goodsId".
                    IntentUtil.showIntent(JadeGoodsListActivity.this, JadeGoodDetailActivity.class, "goodsId", "" + goodsId);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Each tab maps to its position in the catalog list, from 0 for the first button
            // through 6 for the seventh.
            case R.id.rb_one://商品类型1
                changeCurrnetMes(0);
                break;
            case R.id.rb_two://商品类型2
                changeCurrnetMes(1);
                break;
            case R.id.rb_three://商品类型3
                changeCurrnetMes(2);
                break;
            case R.id.rb_four://商品类型4
                changeCurrnetMes(3);
                break;
            case R.id.rb_five://商品类型5
                changeCurrnetMes(4);
                break;
            case R.id.rb_six://商品类型6
                changeCurrnetMes(5);
                break;
            case R.id.rb_sev://商品类型7
                changeCurrnetMes(6);
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        // Only the catalog is fetched here. The first goods page is requested from the catalog
        // response handler, so the list stays empty until both calls return.
        getCatalog();
    }

    private void showRechargeDialog(JadeGoodsListres.DataBean.GoodsListBean goodsListBean) {
        String goodsName = goodsListBean.getGoodsName();
        String goodsPrice = goodsListBean.getGoodsPrice();
        // The dialog only displays the goods name and price. Both listeners close over this local
        // to dismiss it.
        DialogChooseRechargeType dialogChooseRechargeType = new DialogChooseRechargeType(this);
        dialogChooseRechargeType.setGoodName(goodsName);
        dialogChooseRechargeType.setGoodPrice(goodsPrice);
        dialogChooseRechargeType.setCancelOnClickListener(new DialogChooseRechargeType.CancelOnClickListener() {
            @Override
            public void cancel() {
                if (dialogChooseRechargeType != null) {
                    dialogChooseRechargeType.dismiss();
                }
            }
        });
        dialogChooseRechargeType.setConfirmOnClickListener(new DialogChooseRechargeType.ConfirmOnClickListener() {
            @Override
            public void confirm() {
                // Only pay mode "2" starts an order request. Any other mode just closes the
                // dialog.
                if (dialogChooseRechargeType.getPayMode().equals("2")) {
                    //支付宝支付
                    getAliOrderMessage(goodsListBean);
                }
                if (dialogChooseRechargeType != null) {
                    dialogChooseRechargeType.dismiss();
                }
            }
        });
        dialogChooseRechargeType.show();
    }

    private void changeCurrnetMes(int current) {
        if (radioButtonMesg == null || radioButtonMesg.size() <= current) {
            ToastUtil.showToast("暂无数据");
        } else {
            // current is the radio button's position, 0 to 6 in layout order, and is used directly
            // as the position in the catalog list. Buttons past the list size are hidden by
            // setCatalogUi for sizes 5 and 6. For any other size they stay visible, and tapping
            // one past the end shows the no-data message.
            JadeCatalogAndListres.DataBean.GoodsCatalogListBean goodsCatalogListBean = radioButtonMesg.get(current);
            int catalogId = goodsCatalogListBean.getCatalogId();
            // Tapping the already selected catalog does nothing, so the loaded pages and the
            // paging position are kept.
            if (!currentCatalogId.equals("" + catalogId)) {
                currentCatalogId = "" + catalogId;
                // Resetting to 1 before the request makes it ask for page 1, and the
                // post-increment leaves currentPage at 2. Late callbacks for the old catalog are
                // dropped by the id check in getGoodsList.
                currentPage = 1;
                updataGoodsList.clear();
                jadeGoodsListAdapter.notifyDataSetChanged();
                getGoodsList(currentCatalogId, currentPage++);
            }
        }
    }

    private void getCatalog() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // Sent with an empty catalog id. A failure is ignored, which leaves the tabs unlabeled and
        // no goods loaded.
        baseRequestBean.setCatalogId("");
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<JadeCatalogAndListres> jadeCatalogAndListresCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeCatalogAndList(requestBody);
        jadeCatalogAndListresCall.enqueue(new Callback<JadeCatalogAndListres>() {
            @Override
            public void onResponse(Call<JadeCatalogAndListres> call, Response<JadeCatalogAndListres> response) {
                paseJadeCatalogAndList(response);
            }

            @Override
            public void onFailure(Call<JadeCatalogAndListres> call, Throwable t) {
            }
        });
    }

    /**
     * Queues a request for one page of goods in catalogId. Callers pass currentPage++, so by the
     * time a callback runs currentPage already points past page.
     */
    public void getGoodsList(String catalogId, int page) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setCatalogId(catalogId);
        baseRequestBean.setPage(page);
        RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<JadeGoodsListres> jadeGoodsListresCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeGoodsList(requestBody);
        jadeGoodsListresCall.enqueue(new Callback<JadeGoodsListres>() {
            @Override
            public void onResponse(Call<JadeGoodsListres> call, Response<JadeGoodsListres> response) {
                // catalogId is the value captured when the request was made. If the user switched
                // tabs meanwhile, the response belongs to the old catalog and is discarded.
                if (catalogId.equals(currentCatalogId)) {
                    parseJadeGoodsList(response);
                }
            }

            @Override
            public void onFailure(Call<JadeGoodsListres> call, Throwable t) {
                if (catalogId.equals(currentCatalogId)) {
                    // Rolls back only when no later page was requested after this one. For
                    // example, if page 3 fails while currentPage is 4, it becomes 3 and the next
                    // scroll retries page 3. If currentPage has moved on, it is left alone.
                    if (currentPage == page + 1) {
                        currentPage = page;
                    }
                    ToastUtil.showToast("网络异常");
                }
            }
        });
    }

    /**
     * A code of 1 counts as success. A null body or any other code shows a toast and leaves the
     * list unchanged.
     */
    private void parseJadeGoodsList(Response<JadeGoodsListres> response) {
        JadeGoodsListres body = response.body();
        if (body == null) {
            ToastUtil.showToast("暂无数据");
        } else if ((body != null && body.getCode() != 1)) {//数据获取有异常
            ToastUtil.showToast(body.getMessage());
        } else {
            List<JadeGoodsListres.DataBean.GoodsListBean> goodsList = body.getData().getGoodsList();
            if (goodsList != null) {
                // The first page is appended even when empty, so an empty first page does not set
                // the stop marker; only an empty later page does.
                if (updataGoodsList.size() == 0) {
                    updataGoodsList.addAll(goodsList);
                    jadeGoodsListAdapter.notifyDataSetChanged();
                } else {//判断数据是否能加载完
                    if (goodsList.size() != 0) {//如果服务器返回的数据不为空就说明应该继续加载数据
                        updataGoodsList.addAll(goodsList);
                        jadeGoodsListAdapter.notifyDataSetChanged();
                    } else {
                        // Blocks further scroll requests until changeCurrnetMes resets currentPage
                        // on a catalog switch.
                        currentPage = 1000;//不需要再从服务器获取数据了
                    }
                }
            }
        }
    }

    private void paseJadeCatalogAndList(Response<JadeCatalogAndListres> response) {
        JadeCatalogAndListres body = response.body();
        if (body == null) {
            ToastUtil.showToast("暂无数据");
        } else if ((body != null && body.getCode() != 1)) {//数据获取有异常
            ToastUtil.showToast(body.getMessage());
        } else {
            List<JadeCatalogAndListres.DataBean.GoodsCatalogListBean> goodsCatalogList = body.getData().getGoodsCatalogList();
            // Tabs are set up before the goods request, so the tab matching currentCatalogId gets
            // checked.
            setCatalogUi(goodsCatalogList);
            body.getData().getGoodsList();
            // Requests page 1 for the catalog chosen by intent or default, leaving currentPage at
            // 2.
            getGoodsList(currentCatalogId, currentPage++);

        }
    }

    private void setCatalogUi(List<JadeCatalogAndListres.DataBean.GoodsCatalogListBean> goodsCatalogList) {
        if (goodsCatalogList != null && goodsCatalogList.size() != 0) {
            LogUtils.E("GoodsCatalogListBean=", "-goodsCatalogList.size()=" + goodsCatalogList.size());
            // Appends rather than replaces. This method is called only from the catalog response
            // handler.
            radioButtonMesg.addAll(goodsCatalogList);
            int size = radioButtonMesg.size();
            for (int i = 0; i < radioButtonMesg.size(); i++) {
                // Catalog ids are ints, so each is turned into a string before comparing with
                // currentCatalogId. Index i is then used as the child index in rg_dynamic, which
                // relies on the group's children being the seven buttons in catalog order.
                if (("" + radioButtonMesg.get(i).getCatalogId()).equals(currentCatalogId)) {
                    RadioButton childAt = (RadioButton) rg_dynamic.getChildAt(i);
                    childAt.setChecked(true);
                    break;
                }
            }
            // Sizes 5, 6 and 7 set labels and hide unused buttons. Any other size keeps the
            // layout's text and visibility, though the loop above may still have checked a button.
            switch (size) {
                case 5:
                    rb_one.setText(radioButtonMesg.get(0).getCatalogName());
                    rb_two.setText(radioButtonMesg.get(1).getCatalogName());
                    rb_three.setText(radioButtonMesg.get(2).getCatalogName());
                    rb_four.setText(radioButtonMesg.get(3).getCatalogName());
                    rb_five.setText(radioButtonMesg.get(4).getCatalogName());
                    rb_six.setVisibility(View.GONE);
                    rb_sev.setVisibility(View.GONE);
                    break;
                case 6:
                    rb_one.setText(radioButtonMesg.get(0).getCatalogName());
                    rb_two.setText(radioButtonMesg.get(1).getCatalogName());
                    rb_three.setText(radioButtonMesg.get(2).getCatalogName());
                    rb_four.setText(radioButtonMesg.get(3).getCatalogName());
                    rb_five.setText(radioButtonMesg.get(4).getCatalogName());
                    rb_six.setText(radioButtonMesg.get(5).getCatalogName());
                    rb_sev.setVisibility(View.GONE);
                    break;
                case 7:
                    rb_one.setText(radioButtonMesg.get(0).getCatalogName());
                    rb_two.setText(radioButtonMesg.get(1).getCatalogName());
                    rb_three.setText(radioButtonMesg.get(2).getCatalogName());
                    rb_four.setText(radioButtonMesg.get(3).getCatalogName());
                    rb_five.setText(radioButtonMesg.get(4).getCatalogName());
                    rb_six.setText(radioButtonMesg.get(5).getCatalogName());
                    rb_sev.setText(radioButtonMesg.get(6).getCatalogName());
                    break;
            }
        }
    }

    /**
     * 阿里支付宝
     *
     * @param goodsListBean
     */
    private void getAliOrderMessage(JadeGoodsListres.DataBean.GoodsListBean goodsListBean) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // "no" is the fallback returned when no user id is stored, and serves here as the
        // not-logged-in marker.
        String userId = SPUtils.getString("userId", "no");
        if (userId.equals("no")) {
            ToastUtil.showToast("请先登录");
        } else {
            baseRequestBean.setUserId(userId);
            baseRequestBean.setGoodsId("" + goodsListBean.getGoodsId());
            // Buys one unit with pay mode "2", matching the dialog's Alipay choice.
            baseRequestBean.setGoodsCount("1");
            baseRequestBean.setPayMode("2");
            RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<JadeMoneyRechargeres> jadeMoneyRechargeresCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeBuyAndRecharge(requestBody);
            jadeMoneyRechargeresCall.enqueue(new Callback<JadeMoneyRechargeres>() {
                @Override
                public void onResponse(Call<JadeMoneyRechargeres> call, Response<JadeMoneyRechargeres> response) {
                    JadeMoneyRechargeres body = response.body();
                    if (body == null) {
                        ToastUtil.showToast("暂无数据");
                    } else if ((body != null && body.getCode() != 1)) {//数据获取有异常
                        ToastUtil.showToast(body.getMessage());
                    } else {
                        // The signed order string from the server goes straight to the Alipay SDK
                        // as the order info. A failed request is ignored without a message.
                        String sdkSignature = body.getData().getSdkSignature();
                        openAlipay(sdkSignature);
                    }
                }

                @Override
                public void onFailure(Call<JadeMoneyRechargeres> call, Throwable t) {

                }
            });
        }
    }

    //阿里支付
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * A Handler built without a Looper binds to the thread that constructs the activity, which is
     * the main thread. That lets handleMessage show toasts for results posted from the pay thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(JadeGoodsListActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(JadeGoodsListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”并且condition=="200"则代表授权成功，
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(JadeGoodsListActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(JadeGoodsListActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
            }
        }
    };

    /***
     *开启阿里支付
     */
    public void openAlipay(final String orderInfo) {
        // 在子线程中调起支付
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, so it runs on this new thread instead
                // of the main thread. Its result map is then sent to mHandler tagged SDK_PAY_FLAG.
                PayTask alipay = new PayTask(JadeGoodsListActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

}
