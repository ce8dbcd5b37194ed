/*
 * Shows one jade product's details and lets the user buy it and pay with a password. initData
 * picks the goods id either from a "goodsId" extra or from the first line of an order bean passed
 * as a Parcelable, and in the second case sets isfromOrder. getGoodDetail sends the detail
 * request, and parseJadeGoodsDetail fills the views and the image pager from the response. The buy
 * button either pays the existing order or first creates a new order through creadeOrder. Both
 * paths open the password popup, whose finished input drives jadePay.
 */
package com.selvalin.activity.jade;

import android.graphics.Paint;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.CodeAndMessage;
import com.selvalin.bean.jade.JadeCreateOrderres;
import com.selvalin.bean.jade.JadeGoodsDetailres;
import com.selvalin.bean.personcenter.GetCookOrderListres;
import com.selvalin.interfaces.AppJadeServerAPI;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.LogUtils;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.SPUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.password.OnPasswordInputFinish;
import com.selvalin.view.password.PasswordView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JadeGoodDetailActivity  extends BaseActivity implements View.OnClickListener{


    private ImageView iv_good_icon;
    private TextView tv_price_now,tv_price_old,tv_brand,tv_brand_detail,tv_goods_integral,tv_goods_store,tv_praise_integral
            ,tv_praise_count,tv_jade_name,tv_goods_language,tv_sale,tv_use,tv_praise,tv_buy;
    private RelativeLayout rl_titlebar;
    private ImageView iv_left;

    private TextView tv_title_name;
    private ImageView tv_right;
    /**
     * True only when the screen was opened with an order bean whose detail list is non-empty; it
     * makes the buy button pay that existing order instead of requesting a new one.
     */
    private boolean isfromOrder = false;


    /**
     * Comes from the "goodsId" extra, or is derived from the first order detail when that extra is
     * absent.
     */
    private String goodsid;
    private LinearLayout ll_view_pager_contain;
    /**
     * Image beans filled by parseJadeGoodsDetail; the same list instance is handed to the pager
     * adapter, and it is appended to without being cleared.
     */
    private List<ViewPagerDQBean> lists=new ArrayList<>();
    private ViewPagerDQAdapter adapter;

    /**
     * Holds the most recent password popup; it is replaced on each showChooseHeadPopwindow call
     * and dismissed either by the cancel icon or after a successful payment.
     */
    private PopupWindow inputPasswordPop;
    /**
     * Set only in the order path of initData; the buy click reads its order id.
     */
    private GetCookOrderListres.DataBean jadeOrder;


    @Override
    public int intiLayout() {
        return R.layout.activity_jade_good_detail;
    }

    @Override
    public void initView() {


        rl_titlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        rl_titlebar.setBackgroundResource(R.color.dq_green);

        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("详情");

        tv_right = (ImageView) findViewById(R.id.iv_right);
        tv_right.setVisibility(View.INVISIBLE);

        iv_good_icon = (ImageView) findViewById(R.id.iv_good_icon);
        tv_price_now = (TextView) findViewById(R.id.tv_price_now);
        tv_price_old = (TextView) findViewById(R.id.tv_price_old);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_brand_detail = (TextView) findViewById(R.id.tv_brand_detail);
        tv_goods_integral = (TextView) findViewById(R.id.tv_goods_integral);
        tv_goods_store = (TextView) findViewById(R.id.tv_goods_store);
        tv_praise_integral = (TextView) findViewById(R.id.tv_praise_integral);
        tv_praise_count = (TextView) findViewById(R.id.tv_praise_count);


        tv_jade_name = (TextView) findViewById(R.id.tv_jade_name);
        tv_goods_language = (TextView) findViewById(R.id.tv_goods_language);
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        tv_use = (TextView) findViewById(R.id.tv_use);
        tv_praise = (TextView) findViewById(R.id.tv_praise);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy.setOnClickListener(this);



        ll_view_pager_contain= (LinearLayout) findViewById(R.id.ll_view_pager_contain);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_buy:
                // In the order path no create request is sent: the existing order id is wrapped in
                // a fresh DataBean so that the same popup and payment flow as a new order can be
                // reused.
                if(isfromOrder){

                    JadeCreateOrderres.DataBean data=new JadeCreateOrderres.DataBean();
                    data.setOrderId(jadeOrder.getOrderId());
                    showChooseHeadPopwindow(data);

                }else{
                    creadeOrder();
                }
                break;
        }

    }

    private void creadeOrder() {


        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // "no" is the default returned when no userId is stored, so matching it means nobody is
        // logged in and no request is made.
        String userid = SPUtils.getString("userId", "no");
        if(userid.equals("no")){

            ToastUtil.showToast("请先登录");

        }else{
            baseRequestBean.setMemberId(userid);
            baseRequestBean.setGoodsId(goodsid);
            // Each purchase from this screen orders exactly one unit.
            baseRequestBean.setGoodsCount("1");


            okhttp3.RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
            Call<JadeCreateOrderres> jadeCreateOrderresCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeBuyNow(requestBody);

            jadeCreateOrderresCall.enqueue(new Callback<JadeCreateOrderres>() {
                @Override
                public void onResponse(Call<JadeCreateOrderres> call, Response<JadeCreateOrderres> response) {


                    JadeCreateOrderres body = response.body();
                    // A null body leads to a failure toast, and any code other than 1 shows the
                    // server message. Only code 1 goes on to open the password popup with the
                    // returned order data.
                    if(body==null){
                        ToastUtil.showToast("购买失败");
                    }else if(body!=null&&body.getCode()!=1){

                        ToastUtil.showToast(body.getMessage());
                    }
                    else {
                        JadeCreateOrderres.DataBean data = body.getData();
                        showChooseHeadPopwindow(data);

                    }


                }

                @Override
                public void onFailure(Call<JadeCreateOrderres> call, Throwable t) {

                }
            });


        }


    }


    @Override
    public void initData() {

        // The goodsId extra takes precedence; the order bean is only read when this extra is
        // missing.
        goodsid = getIntent().getStringExtra("goodsId");

        if(goodsid==null){
            jadeOrder = (GetCookOrderListres.DataBean) getIntent().getParcelableExtra("GetCookOrderListres.DataBean");

            List<GetCookOrderListres.DataBean.OrderDetailBean> orderDetail = jadeOrder.getOrderDetail();

            LogUtils.showCurrentClassLog(JadeGoodDetailActivity.class,"this1");

            // With no order lines nothing is loaded, and isfromOrder stays false.
            if(orderDetail==null||orderDetail.size()==0){


            }else{
                LogUtils.showCurrentClassLog(JadeGoodDetailActivity.class,"this2");
                // Concatenating with "" turns the id into a string; for example, an id of 42
                // becomes "42".
                goodsid = orderDetail.get(0).getGoodsId()+"";
                if(goodsid!=null){
                    isfromOrder=true;
                    getGoodDetail(goodsid);
                }

            }

        }else{
            getGoodDetail(goodsid);
        }

    }

    private void getGoodDetail(String goodsid) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setGoodsId(goodsid);
        okhttp3.RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<JadeGoodsDetailres> jadeGoodsDetailresCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeGoodsDetail(requestBody);

        jadeGoodsDetailresCall.enqueue(new Callback<JadeGoodsDetailres>() {
            @Override
            public void onResponse(Call<JadeGoodsDetailres> call, Response<JadeGoodsDetailres> response) {

                // Parsing is done in a separate method so the response handling sits apart from
                // the request setup.
                parseJadeGoodsDetail(response);

            }

            @Override
            public void onFailure(Call<JadeGoodsDetailres> call, Throwable t) {

            }
        });

    }

    private void parseJadeGoodsDetail(Response<JadeGoodsDetailres> response) {


        JadeGoodsDetailres body = response.body();
        if(body==null){
            ToastUtil.showToast("暂无数据");

        }else if(body!=null&&body.getCode()!=1){

            ToastUtil.showToast(body.getMessage());
        }
        else {
            // Only reached when the body exists and its code is 1.
            JadeGoodsDetailres.DataBean data = body.getData();

            List<JadeGoodsDetailres.DataBean.GoodsImgsBean> goodsImgs = data.getGoodsImgs();
            if(goodsImgs==null||goodsImgs.size()==0){


            }else{
                // Each image URL becomes one pager bean, in server order; for example, three
                // images append three beans.
                for(int i=0;i<goodsImgs.size();i++){
                    JadeGoodsDetailres.DataBean.GoodsImgsBean goodsImgsBean = goodsImgs.get(i);
                    ViewPagerDQBean dqBean = new ViewPagerDQBean(goodsImgsBean.getImgUrl());
                    lists.add(dqBean);
                }
            }

            // Runs even when there are no images; each call inflates a new pager and appends it to
            // the container.
            initViewPager();


            tv_price_now.setText(data.getGoodsPrice()+"");
            tv_price_old.setText(data.getOldGoodsPrice()+"");
            // Paint.setFlags replaces every existing paint flag with the strike-through flag
            // alone, rather than adding to them.
            tv_price_old.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

            tv_brand.setText(data.getGoodsBrand());
            // Both brand views receive the same brand value.
            tv_brand_detail.setText(data.getGoodsBrand());

            tv_goods_integral.setText(data.getGoodsIntegral()+"");
            // Stock shows the constant 999 rather than a value from the response.
            tv_goods_store.setText(999+"");


            tv_praise_integral.setText(data.getPraiseIntegral()+"");
            tv_praise_count.setText(data.getPraiseCount()+"");

            tv_jade_name.setText(data.getGoodsName());
            tv_sale.setText(data.getGoodsSellerCount()+"");
            // This view shows the praise integral, the same value as tv_praise_integral.
            tv_praise.setText(data.getPraiseIntegral()+"");
            // Html.fromHtml parses the HTML description; toString drops its styling and trim
            // removes surrounding whitespace, so the view shows plain text.
            tv_use.setText(Html.fromHtml(data.getGoodsDesc()).toString().trim());

            tv_goods_language.setText(Html.fromHtml(data.getGoodsLanguage()).toString().trim());


        }


    }

    private void initViewPager() {
        // Inflated with a null parent, so the root's XML layout params are not applied at this
        // point; addView below attaches the view with the container's default params.
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_looper, null);
        final RollPagerView pagerView = (RollPagerView) view.findViewById(R.id.top_rollpagerView);

        // The adapter gets the shared lists instance together with the pager view it drives.
        adapter = new ViewPagerDQAdapter(this,pagerView,lists);

        adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
                // A tap shows the tapped page index as a toast.
                ViewPagerDQBean bean = lists.get(position);
                ToastUtil.showToast(""+position);

            }
        });

        pagerView.setAdapter(adapter);

        ll_view_pager_contain.addView(view);

    }



    /**
     * Builds the password entry view. When the input is complete, the entered password and the
     * order id go to jadePay.
     */
    private void showChooseHeadPopwindow(JadeCreateOrderres.DataBean data) { //获取pas
        PasswordView pwdView = new PasswordView(this);

        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish() {

                // data is the order bean passed to this method, so the order id is the one from
                // the order path or from a newly created order.
                jadePay(pwdView.getStrPassword(),data.getOrderId()+"");

            }
        });


        pwdView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The null check covers a cancel before the popup field has been assigned.
                if(inputPasswordPop!=null){

                    inputPasswordPop.dismiss();
                }

            }
        });



        // Focusable is true so that the popup receives key input; it is shown at the bottom of the
        // window that tv_buy belongs to.
        inputPasswordPop = new PopupWindow(pwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        inputPasswordPop.showAtLocation(tv_buy, Gravity.BOTTOM, 0, 0);
    }

    public void jadePay(final String payPassword, String orderId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        // The user id falls back to "no" when none is stored; unlike creadeOrder, this method does
        // not check for it.
        baseRequestBean.setUserId(SPUtils.getString("userId","no"));
        baseRequestBean.setPayPassword(payPassword);
        baseRequestBean.setOrderId(orderId);

        okhttp3.RequestBody requestBody = RetrofitUtils.getRequestBody(baseRequestBean);
        Call<CodeAndMessage> codeAndMessageCall = RetrofitUtils.create(AppJadeServerAPI.class).jadeOrderPay(requestBody);
        codeAndMessageCall.enqueue(new Callback<CodeAndMessage>() {
            @Override
            public void onResponse(Call<CodeAndMessage> call, Response<CodeAndMessage> response) {
                CodeAndMessage body = response.body();
                // Same rule as the other responses: a null body shows a failure toast, and any
                // code other than 1 shows the server message.
                if(body==null){
                    ToastUtil.showToast("支付失败");
                }else if(body!=null&&body.getCode()!=1){

                    ToastUtil.showToast(body.getMessage());
                }
                else {
                    ToastUtil.showToast(body.getMessage());
                    // On code 1 the server message is shown first, and the popup closes 1000 ms
                    // later through a Handler on the current thread's looper.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(inputPasswordPop!=null){

                                inputPasswordPop.dismiss();
                            }

                        }
                    },1000);


                }


            }

            @Override
            public void onFailure(Call<CodeAndMessage> call, Throwable t) {

            }
        });


    }

}
