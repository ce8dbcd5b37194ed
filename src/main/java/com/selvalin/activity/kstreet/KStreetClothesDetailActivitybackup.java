/*
 * Shows one clothing item's detail page and a bottom panel where the buyer picks a variant and a
 * quantity, then hands the choice to the purchase screen. initData reads the merchandise id from
 * the launching intent, and initSuccessView builds the views and sends two requests with that id.
 * The detail response fills the image banner, the price, name and type block, and three bottom
 * tabs. The size response builds up to three nested option levels, where each click either settles
 * on a priced variant or rebuilds the level below it. The chosen variant's detail id and price go
 * into fields and into a shared ClothesMessage, which the confirm button completes with quantity
 * and price before starting the buy activity.
 */
package com.selvalin.activity.kstreet;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jude.rollviewpager.RollPagerView;
import com.selvalin.R;
import com.selvalin.adapter.FragmentAdapter;
import com.selvalin.adapter.ViewPagerDQAdapter;
import com.selvalin.adapter.ViewPagerDQBean;
import com.selvalin.base.BaseActivity2;
import com.selvalin.base.LoadingPager;
import com.selvalin.base.UserMessage;
import com.selvalin.bean.BaseRequestBean;
import com.selvalin.bean.fresh.WelfareSowingMap;
import com.selvalin.bean.fresh.WelfareTable;
import com.selvalin.bean.kstreet.ClothesMessage;
import com.selvalin.bean.kstreet.KClothesDetail;
import com.selvalin.bean.kstreet.KClothesSize;
import com.selvalin.fragment.kstreet.KStreetClothesCommentFragment;
import com.selvalin.fragment.kstreet.K_Street_Example_text_Fragment;
import com.selvalin.interfaces.AppEducationServerAPI;
import com.selvalin.interfaces.OnItemClickListener;
import com.selvalin.interfaces.OnItemImageViewClickListener;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.IntentUtil;
import com.selvalin.utils.RetrofitUtils;
import com.selvalin.utils.ToastUtil;
import com.selvalin.view.DialogLabel;
import com.selvalin.view.serchview.DQSubjectDetailView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * k-街  衣服详情
 */
public class KStreetClothesDetailActivitybackup extends BaseActivity2 {
    private ImageView iv_left;
    private RelativeLayout rl_titlebar;
    private TextView tv_title_name;
    private ImageView iv_right;
    /**
     * Read from the intent in initData and sent unchanged in both requests, and copied into
     * clothesMessage by initMessage.
     */
    private String merchandiseId;
    /**
     * Null until the detail response arrives with merchandise info; the share button checks it to
     * decide between sharing and a toast.
     */
    private KClothesDetail.DataBean.MerchandiseInfoBean merchandiseInfo;
    private TextView tv_money;
    private TextView tv_name;
    private TextView tv_kind;
    private TabLayout tl_table;
    private ViewPager vp_viewpager;
    private Button bt_buy_now;
    private TextView textView;

    private List<WelfareTable.DataBean.ActiveTypeListBean> typeList = new ArrayList<>();
    private LinearLayout ll_view_pager_contain;//viewPager
    private ViewPagerDQAdapter adapter;
    private List<WelfareSowingMap.DataBean> sowingMapList = new ArrayList<>();
    /**
     * Tab titles for the bottom pager; initFragment adds its three pages in this same order, so
     * the two must change together.
     */
    String[] titleString={"商品介绍","用户评价","售后说明"};
    /**
     * Banner image list that is handed to the adapter in initViewPager and later filled by the
     * detail callback, so both work on the same list object.
     */
    private List<ViewPagerDQBean> lists=new ArrayList<>();
    private LinearLayout ll_size_all;
    private LinearLayout ll_size_contain;//规格选择容器
    /**
     * Containers 1, 2 and 3 hold option levels one, two and three; levels two and three are
     * emptied before they are rebuilt.
     */
    private LinearLayout ll_size_contain1;//规格选择容器
    private LinearLayout ll_size_contain2;//规格选择容器
    private LinearLayout ll_size_contain3;//规格选择容器
    private Button bt_confirm;
    private ImageView iv_size_pic;
    private TextView tv_size_money;
    private TextView tv_size_regular;
    private TextView tv_number;
    private ImageView iv_share;
    /**
     * A null view means that option level is not shown; getRegular picks how many selected names
     * to join by checking which of these three are non-null.
     */
    private DQSubjectDetailView regularViewOne;
    private DQSubjectDetailView regularViewTwo;
    private DQSubjectDetailView regularViewThree;
    /**
     * Set together with price by whichever shwoMoneyAndRegularLevel method ran last, so both
     * always describe the same selected variant.
     */
    private String detailId;
    private String price;
    /**
     * Created once per inflation and filled piece by piece: name, type and id from the detail
     * response, picture from the first image, detail id from the selected variant, and number and
     * money on confirm.
     */
    private ClothesMessage clothesMessage;
    private ImageButton ib_add;
    private ImageButton ib_delete;


    @Override
    public View initSuccessView() {
        // Status bar styling is applied before the layout is inflated.
        DQUtilOne.setStatusBarSystem(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_k_street_chothes_detail, null);
        rl_titlebar = (RelativeLayout) view.findViewById(R.id.rl_titlebar);

        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);

        tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);
        tv_title_name.setText("商品详情");

        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        iv_right.setImageResource(R.mipmap.theme_k_menu);
        iv_right.setOnClickListener(this);

        ll_view_pager_contain = (LinearLayout) view.findViewById(R.id.ll_view_pager_contain);
        // The banner adapter is created here, before the requests below are sent, so the detail
        // callback can call adapter.notifyDataSetChanged without a null adapter.
        initViewPager(ll_view_pager_contain);

        tv_money = (TextView) view.findViewById(R.id.tv_money);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_kind = (TextView) view.findViewById(R.id.tv_kind);
        tl_table = (TabLayout) view.findViewById(R.id.tl_table);

        vp_viewpager = (ViewPager) view.findViewById(R.id.vp_viewpager);
        bt_buy_now = (Button) view.findViewById(R.id.bt_buy_now);
        ll_size_all = (LinearLayout) view.findViewById(R.id.ll_size_all);
        // Buy now only shows the size panel; no purchase starts until confirm succeeds.
        bt_buy_now.setOnClickListener(this);



        textView = (TextView) view.findViewById(R.id.view);
        // The view with id "view" acts as a backdrop behind the panel, and tapping it hides the
        // panel without keeping the quantity or variant.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_size_all.setVisibility(View.GONE);
            }
        });

        bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(this);

        iv_size_pic = (ImageView) view.findViewById(R.id.iv_size_pic);
        tv_size_money = (TextView) view.findViewById(R.id.tv_size_money);
        tv_size_regular = (TextView) view.findViewById(R.id.tv_size_regular);
        tv_number = (TextView) view.findViewById(R.id.tv_number);

        // price is written only by the shwoMoneyAndRegularLevel methods, so it is null on the
        // first build and the layout's placeholder text stays; if the view is built again after a
        // selection, the stored price and detail id are shown again.
        if (price!=null){
            tv_size_money.setText(price);
            tv_size_regular.setText(detailId);
        }

        clothesMessage = new ClothesMessage();
        ib_add = (ImageButton) view.findViewById(R.id.ib_add);
        ib_add.setOnClickListener(this);
        ib_delete = (ImageButton) view.findViewById(R.id.ib_delete);
        ib_delete.setOnClickListener(this);
        //请求网络数据
        getClothesDetail(merchandiseId);
        // The size callback writes into ll_size_contain1 to 3, which are looked up just below, so
        // this method has to finish before that callback runs; it also relies on merchandiseId
        // having been set by initData.
        getClothesSize(merchandiseId);
        ll_size_contain = (LinearLayout) view.findViewById(R.id.ll_size_contain);
        ll_size_contain1 = (LinearLayout) view.findViewById(R.id.ll_size_contain1);
        ll_size_contain2= (LinearLayout) view.findViewById(R.id.ll_size_contain2);
        ll_size_contain3= (LinearLayout) view.findViewById(R.id.ll_size_contain3);


        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        return view;
    }


    @Override
    public LoadingPager.LoadedResult initData() {
        //更新本地用户存储信息
        UserMessage.updataUserMessage();
        // Can be null if the starting intent lacks the extra, and the null is then passed into
        // both requests.
        merchandiseId = getIntent().getStringExtra("merchandiseId");
        return LoadingPager.LoadedResult.SUCCESS;
    }

    @Override
    public void onClickBase(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.bt_confirm:
                // Confirm is the only path to the purchase screen, and getDetailIdAndNumber stops
                // it when no variant has been resolved.
                getDetailIdAndNumber();
                break;
            case R.id.iv_right:
                // Without a login this only opens the login flow and the break skips the order
                // list.
                if (!DQUtilOne.isLogin()){
                    DQUtilOne.toLogin(this);
                    break;
                }
                // Opens the order list with shopType "0" passed as a string extra.
                IntentUtil.showIntent(this, KStreetOrderAllActivity.class, "shopType", "0");
                break;

            case R.id.iv_share:
                // merchandiseInfo exists only after a successful detail response, so tapping share
                // before then, or after a failed request, gives the "cannot share" toast.
                if (merchandiseInfo!=null){
                    //分享
                    int id = merchandiseInfo.getMerchandiseId();
                  String shareId=""+id;
                    String name = merchandiseInfo.getMerchandiseName();
                    String picUrl = merchandiseInfo.getImgUrl();
                    showShare(shareId, name, picUrl);
                }else {
                    ToastUtil.showToast("该物品暂不可分享");
                }
                break;

            case R.id.bt_buy_now:
                ll_size_all.setVisibility(View.VISIBLE);
                break;
            /*
                * 减少数量
                * */
            case R.id.ib_delete:

                // Both quantity buttons go through doNumber, which takes care of the lower bound.
                doNumber(-1);
                break;
            /*
         * 增加数量
         * */
            case R.id.ib_add:
                doNumber(1);
                break;
        }
    }

    private void showShare(String shareId, String shareName, String shareImg) {
        // The share link is this fixed prefix followed by the merchandise id in decimal form.
        String context="http://share.example/seed_sys_manage/wx/shareDetail?param=4_";
        String url = context + shareId;
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // Title, title link and page link all point at the same item, so platforms that read
        // either link open the same page.
        oks.setTitle(shareName);
        oks.setTitleUrl(url);
        oks.setText("我在示例家发现了一个不错的商品,赶快来看看吧.");
        oks.setImageUrl(shareImg);
        // show opens the ShareSDK platform picker with this activity as its context.
        oks.setUrl(url);
        oks.show(this);
    }

    /*
    * 数量加减
    * */
    private void doNumber(int number) {
        // The quantity is kept only as the text of tv_number, so that text must always parse as an
        // integer.
        String string=tv_number.getText().toString();

        int num = Integer.valueOf(string);
        // A step that would reach exactly zero is ignored: with "1" and -1 the sum is 0 and the
        // display stays "1", while "3" and +1 gives "4". Starting from a positive count, the
        // display never drops below 1.
        if (number+num==0){

        }else{
            number=number+num;
            tv_number.setText(number+"");
        }
    }
      /*
    *点击确定按钮
    */
    private void getDetailIdAndNumber() {
        //判断规格是必选的
        String number = tv_number.getText().toString();
        // Whatever the panel currently shows is sent, meaning the joined option names from
        // getRegular and the last selected price.
        String detailIdString = tv_size_regular.getText().toString();
        String money=tv_size_money.getText().toString();
        // A variant counts as chosen only once a shwoMoneyAndRegularLevel method has set
        // clothesMessage.detailId; until the size response is handled, this branch shows the error
        // toast.
        if (TextUtils.isEmpty(clothesMessage.detailId)){
            ToastUtil.showToast("规格选择有误");
        }else{
            clothesMessage.number = number;
            clothesMessage.detailIdString = detailIdString;
            // replace removes every yen sign, so "¥99" becomes "99"; a price shown without the
            // sign passes through unchanged.
            if (money.startsWith("¥")){
                money = money.replace("¥", "");
            }
            // The panel is hidden only on success, so after the error toast the buyer stays in the
            // panel to pick again.
            clothesMessage.money = money;
            ll_size_all.setVisibility(View.GONE);
            /*
            * 跳转到购买页面
            * */
            Intent intent = new Intent(this, KStreetBuyClassActivity.class);
            // The whole message travels as one extra, so ClothesMessage has to be a type that
            // putExtra accepts, such as Serializable or Parcelable.
            intent.putExtra("ClothesMessage", clothesMessage);
            startActivity(intent);

        }
    }
    /*
*  获取服装的规格
*/
    private void getClothesSize(String merchandiseId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setMerchandiseId(merchandiseId);
        // The request body is built from a BaseRequestBean that carries only the merchandise id.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesSize(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The listener shows the tip message that parseResponse reports, and the code
                // below uses the parsed bean only when it is non-null and its code equals 1.
                KClothesSize clothesDetail = RetrofitUtils.parseResponse(KClothesSize.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }

                });

                // Only code 1 is treated as success; any other code leaves the size panel empty.
                if (clothesDetail != null && clothesDetail.getCode() == 1) {
                    KClothesSize.DataBean data = clothesDetail.getData();
                    initSize1(data, 0);
                }
            }

            // A failed size request shows nothing and builds no levels, so clothesMessage.detailId
            // stays unset and confirm keeps showing the error toast.
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        });

    }

    /*
   * 初始化布局
   * */
    private void initSize1(KClothesSize.DataBean data, int three) {
        // One LabelBeanTwo is the group header and each LabelBeanThree is one selectable option in
        // this level.
        DialogLabel.LabelBeanTwo two = new DialogLabel.LabelBeanTwo();
        List<DialogLabel.LabelBeanThree> threes = new ArrayList<>();
        //第一级目录
        final List<KClothesSize.DataBean.SpecificationsBean> specifications = data.getSpecifications();
        // The specification list must not be null here, because size() is called on it directly.
        if (specifications.size() != 0) {
            for (int i = 0; i < specifications.size(); i++) {
                KClothesSize.DataBean.SpecificationsBean specificationsBean = specifications.get(i);
                // Each pass overwrites the group name and id, so the header shows the values of
                // the last specification in the list.
                two.setProfessionName(specificationsBean.getParentClothesTypeName());
                two.setProfessionId(specificationsBean.getParentClothesType());
                DialogLabel.LabelBeanThree labelBeanThree = new DialogLabel.LabelBeanThree();
                labelBeanThree.setChecked(false);
                labelBeanThree.setProfessionName(specificationsBean.getClothesTypeName());
                labelBeanThree.setProfessionId(specificationsBean.getClothesType());
                threes.add(labelBeanThree);
            }
            // Marking index 0 as checked matches the preselection of specifications.get(0) below,
            // so the highlighted option and the shown price agree.
            if (threes.size() != 0) {
                //设置第一个
                threes.get(0).setChecked(true);
            }
            two.setLabelBeanThrees(threes);
        }
        // Assigned before the preselection so that getRegular, reached through the show methods,
        // can read level one's selection.
        regularViewOne = new DQSubjectDetailView(this, two);
        regularViewOne.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The click position indexes the same specifications list the labels were built
                // from, so positions line up one to one.
                KClothesSize.DataBean.SpecificationsBean specificationsBean = specifications.get(position);
                String price = specificationsBean.getPrice();
                // A priced specification with no next list is a final variant, so the lower levels
                // are removed and their fields are set to null, and getRegular then joins only one
                // name.
                if (!TextUtils.isEmpty(price) && (specificationsBean.getNext() == null || specificationsBean.getNext().isEmpty())) {
                    regularViewTwo = null;
                    regularViewThree = null;
                    ll_size_contain2.removeAllViews();
                    ll_size_contain3.removeAllViews();
                }
                //当第二级布局为空而且第一级布局中有价钱(说明 第一级布局为终止装态)，显示钱和规格
                if (regularViewTwo == null && !TextUtils.isEmpty(price)) {
                    // Which branch runs depends on regularViewTwo and the price, not on the next
                    // list. After the reset above, a priced leaf has regularViewTwo null and is
                    // shown directly; otherwise level two is rebuilt from this specification.
                    shwoMoneyAndRegularLevel1(specificationsBean);
                } else {
                    /*
                    * specificationsBean 是当前条目对应的数据
                    * 在LevelTwo数据显示中，需要在这个方法中
                    * */
                    initSizeLevel2(specificationsBean);
                }
            }
        });
        // With no specification there is nothing to preselect, so the panel stays empty.
        if (specifications.isEmpty()) {
            return;
        }
        // Preselects the first specification with the same rule as a click, so the panel opens
        // with a price and a joined name already filled in.
        KClothesSize.DataBean.SpecificationsBean specificationsBean = specifications.get(0);
        String price = specificationsBean.getPrice();
        //当第二级布局为空而且第一级布局中有价钱(说明 第一级布局为终止装态)，显示钱和规格
        if (regularViewTwo == null && !TextUtils.isEmpty(price)) {
            shwoMoneyAndRegularLevel1(specificationsBean);
        } else {
            initSizeLevel2(specificationsBean);
        }
        // Level one is added after the preselection, so level two may already sit in its container
        // by the time level one appears.
        ll_size_contain1.addView(regularViewOne);
    }
      /*
    * 第二级目录
    * ll_size_contain1为上一级容容器
    * ll_size_contain2为当前布局容器
    * */
    private void initSizeLevel2(final KClothesSize.DataBean.SpecificationsBean data) {
        // Clearing first keeps at most one level-two view, even when a level-one click rebuilds
        // it.
        int childCount = ll_size_contain2.getChildCount();
        if (childCount != 0) {
            ll_size_contain2.removeAllViews();
        }
        DialogLabel.LabelBeanTwo two = new DialogLabel.LabelBeanTwo();
        List<DialogLabel.LabelBeanThree> threes = new ArrayList<>();
        /*
        * 第二级目录的数据
        * */
        final List<KClothesSize.DataBean.SpecificationsBean.NextBeanX> next = data.getNext();
        // data.getNext() must be non-null here, and because index 0 is preselected below it must
        // also hold at least one entry.
        if (next.size() != 0) {
            for (int i = 0; i < next.size(); i++) {
                KClothesSize.DataBean.SpecificationsBean.NextBeanX nextBeanX = next.get(i);
                two.setProfessionName(nextBeanX.getParentClothesTypeName());
                two.setProfessionId(nextBeanX.getParentClothesType());
                DialogLabel.LabelBeanThree labelBeanThree = new DialogLabel.LabelBeanThree();
                labelBeanThree.setChecked(false);
                labelBeanThree.setProfessionName(nextBeanX.getClothesTypeName());
                labelBeanThree.setProfessionId(nextBeanX.getClothesType());
                threes.add(labelBeanThree);
            }
            if (threes.size() != 0) {
                //设置第一个
                threes.get(0).setChecked(true);
            }
            two.setLabelBeanThrees(threes);
        }
        // Replaces any earlier level-two view; the reference has to be set before the preselection
        // so getRegular counts two levels.
        regularViewTwo = new DQSubjectDetailView(this, two);
        regularViewTwo.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /*
                * nextBeanX 是第二级目录中当前条目的数据
                * */
                KClothesSize.DataBean.SpecificationsBean.NextBeanX nextBeanX = next.get(position);
                List<KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean> next = nextBeanX.getNext();
                String price = nextBeanX.getPrice();
                //当第三级布局为空而且第二级布局中有价钱(说明 第二级布局为终止装态)，显示钱和规格
                if (regularViewThree == null && !TextUtils.isEmpty(price)) {
                    // If level three is absent and this entry has a price, this entry is the final
                    // variant; otherwise level three is built from it.
                    shwoMoneyAndRegularLevel2(nextBeanX);
                } else {
                    /*
                    * nextBeanX 是当前条目对应的数据
                    * 在LevelThree数据显示中，需要在这个方法中
                    * */
                    initSizeLevel3(nextBeanX);
                }
            }
        });
        // Preselects the first level-two entry with the same rule as a click, which either shows
        // its price or cascades into level three.
        KClothesSize.DataBean.SpecificationsBean.NextBeanX nextBeanX = next.get(0);
        List<KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean> nextBeans = nextBeanX.getNext();
        String price = nextBeanX.getPrice();
        //当第三级布局为空而且第二级布局中有价钱(说明 第二级布局为终止装态)，显示钱和规格
        if (regularViewThree == null && !TextUtils.isEmpty(price)) {
            shwoMoneyAndRegularLevel2(nextBeanX);
        } else {
            /*
            * nextBeanX 是当前条目对应的数据
            * 在LevelThree数据显示中，需要在这个方法中
            * */
            initSizeLevel3(nextBeanX);
        }
        // The container was emptied at the start of this method, so this is its only child.
        ll_size_contain2.addView(regularViewTwo);
    }

    private void initSizeLevel3(final KClothesSize.DataBean.SpecificationsBean.NextBeanX data) {
        // Level three is always the last level, so every choice here goes straight to
        // shwoMoneyAndRegularLevel3 without checking the price.
        int childCount = ll_size_contain3.getChildCount();
        if (childCount != 0) {
            ll_size_contain3.removeAllViews();
        }
        DialogLabel.LabelBeanTwo two = new DialogLabel.LabelBeanTwo();
        List<DialogLabel.LabelBeanThree> threes = new ArrayList<>();
        /*
        * 第三级目录的数据
        * */
        final List<KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean> next = data.getNext();
        if (next.size() != 0) {
            for (int i = 0; i < next.size(); i++) {
                KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean nextBean = next.get(i);
                two.setProfessionName(nextBean.getParentClothesTypeName());
                two.setProfessionId(nextBean.getParentClothesType());
                DialogLabel.LabelBeanThree labelBeanThree = new DialogLabel.LabelBeanThree();
                labelBeanThree.setChecked(false);
                labelBeanThree.setProfessionName(nextBean.getClothesTypeName());
                labelBeanThree.setProfessionId(nextBean.getClothesType());
                threes.add(labelBeanThree);
            }
            if (threes.size() != 0) {
                //设置第一个
                threes.get(0).setChecked(true);
            }
            two.setLabelBeanThrees(threes);
        }
        // Set before the preselection below so getRegular sees all three levels and joins three
        // names.
        regularViewThree = new DQSubjectDetailView(this, two);
        regularViewThree.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean nextBean = next.get(position);
                shwoMoneyAndRegularLevel3(nextBean);

            }
        });
        ll_size_contain3.addView(regularViewThree);
        // Requires at least one level-three entry; the first one is shown as the initial
        // selection, matching its checked label.
        KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean nextBean = next.get(0);
        shwoMoneyAndRegularLevel3(nextBean);
    }
    /**
     * The three show methods differ only in the bean type they take: each stores detail id and
     * price, shows the price and joined names, and sets clothesMessage.detailId, which lets
     * confirm proceed.
     */
    public void shwoMoneyAndRegularLevel1(KClothesSize.DataBean.SpecificationsBean nextBean) {
        detailId=nextBean.getDetailId();
        price=nextBean.getPrice();
        tv_size_money.setText(nextBean.getPrice());
        tv_size_regular.setText(getRegular());
        clothesMessage.detailId = nextBean.getDetailId();
    }
    public void shwoMoneyAndRegularLevel2(KClothesSize.DataBean.SpecificationsBean.NextBeanX nextBean) {
        detailId=nextBean.getDetailId();
        price=nextBean.getPrice();
        tv_size_money.setText(nextBean.getPrice());
        tv_size_regular.setText(getRegular());
        clothesMessage.detailId = nextBean.getDetailId();
    }
    public void shwoMoneyAndRegularLevel3(KClothesSize.DataBean.SpecificationsBean.NextBeanX.NextBean nextBean) {
        detailId=nextBean.getDetailId();
        price=nextBean.getPrice();
        tv_size_money.setText(nextBean.getPrice());
        tv_size_regular.setText(getRegular());
        clothesMessage.detailId = nextBean.getDetailId();
    }

    /**
     * Joins the selected name of each existing level, each followed by a space, so two levels with
     * "Red" and "XL" give "Red XL ".
     */
    public String getRegular() {
        StringBuffer sbRegular = new StringBuffer();
        // The branches follow the null pattern of the three view fields, and any other pattern,
        // such as level one missing, gives a single space.
        if (regularViewOne != null && regularViewTwo != null && regularViewThree != null) {
            //3层目录
            DQSubjectDetailView.SubjectInfo selectedone = regularViewOne.getSelected();
            DQSubjectDetailView.SubjectInfo selectedtwo = regularViewTwo.getSelected();
            DQSubjectDetailView.SubjectInfo selectedthree = regularViewThree.getSelected();
            sbRegular.append(selectedone.subjectName + " ");
            sbRegular.append(selectedtwo.subjectName + " ");
            sbRegular.append(selectedthree.subjectName + " ");
        } else if (regularViewOne != null && regularViewTwo != null && regularViewThree == null) {
            //2层目录
            DQSubjectDetailView.SubjectInfo selectedone = regularViewOne.getSelected();
            DQSubjectDetailView.SubjectInfo selectedtwo = regularViewTwo.getSelected();
            sbRegular.append(selectedone.subjectName + " ");
            sbRegular.append(selectedtwo.subjectName + " ");

        } else if (regularViewOne != null && regularViewTwo == null && regularViewThree == null) {
            //1层目录
            DQSubjectDetailView.SubjectInfo selectedone = regularViewOne.getSelected();
            sbRegular.append(selectedone.subjectName + " ");
        } else {
            //目录异常
            sbRegular.append(" ");
        }
        // The trailing space is kept and later sent as detailIdString on confirm.
        return sbRegular.toString();
    }

    /*
    * 获取商品详情数据
    * */
    private void getClothesDetail(String merchandiseId) {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.setMerchandiseId(merchandiseId);
        // Same request body as the size call, sent to the detail endpoint instead.
        Call<Object> call = RetrofitUtils.create(AppEducationServerAPI.class).kstreetClothesDetail(RetrofitUtils.getRequestBody(baseRequestBean));
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The parse listener shows the tip message, while the bean is used only on success
                // with code 1.
                KClothesDetail clothesDetail = RetrofitUtils.parseResponse(KClothesDetail.class, response, new RetrofitUtils.RetrofitResultStateListener() {
                    @Override
                    public void loadResult(int result, String tipMessage) {
                        ToastUtil.showToast(tipMessage);
                    }

                });
                // Null data or a code other than 1 leaves the banner, the info block and the tabs
                // empty, and sharing stays disabled.
                if (clothesDetail != null && clothesDetail.getCode() == 1) {
                    KClothesDetail.DataBean data = clothesDetail.getData();
                    if (data != null) {
                        //商品详情图片
                        List<KClothesDetail.DataBean.MerchandiseImgListBean> merchandiseImgList = data.getMerchandiseImgList();
                        // New image urls are appended to the list the banner adapter already
                        // holds.
                        if (merchandiseImgList != null && merchandiseImgList.size() != 0) {
                            for (int i = 0; i < merchandiseImgList.size(); i++) {
                                KClothesDetail.DataBean.MerchandiseImgListBean merchandiseImgListBean = merchandiseImgList.get(i);
                                ViewPagerDQBean viewPagerDQBean = new ViewPagerDQBean(merchandiseImgListBean.getImgUrl());
                                lists.add(viewPagerDQBean);
                            }
                            //商品规格图片
                            ViewPagerDQBean dqBean = lists.get(0);
                            // The first banner image also becomes the size panel's picture and the
                            // picture sent to the purchase screen.
                            DQPictureUtil.loadPicture(KStreetClothesDetailActivitybackup.this,dqBean.getUrl(),iv_size_pic);
                            clothesMessage.picUrl = dqBean.getUrl();
                            // The adapter holds the same list, so this refresh is what makes the
                            // new images appear in the banner.
                            adapter.notifyDataSetChanged();
                        }
                        //商品信息
                         merchandiseInfo = data.getMerchandiseInfo();
                        // The tabs are built only through initMessage, so without merchandise info
                        // the bottom pager stays empty.
                        if (merchandiseInfo !=null){
                            initMessage(merchandiseInfo);
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A network failure here only shows a toast; nothing is retried.
                ToastUtil.showToast("网络异常");
            }
        });

    }

    /*
    * 显示商品信息
    * */
    private void initMessage(KClothesDetail.DataBean.MerchandiseInfoBean merchandiseInfo) {
        // The main price gets a yen prefix here, while the size panel shows the variant's price
        // exactly as returned.
        tv_money.setText("¥"+merchandiseInfo.getMerchandisePrice());
        tv_name.setText(merchandiseInfo.getMerchandiseName());
        tv_kind.setText(merchandiseInfo.getTypeName());
        String typeName = merchandiseInfo.getTypeName();
        clothesMessage.typeName = typeName;
        // Uses the id from the intent rather than from the response, so the purchase screen gets
        // the id that was requested.
        clothesMessage.merchandiseId = merchandiseId;
        clothesMessage.merchandiseName = merchandiseInfo.getMerchandiseName();
        String des = merchandiseInfo.getMerchandiseDesc();
        String saleLanage = merchandiseInfo.getMerchandiseLanguage();
        // The description and the after-sale text become the first and third tabs, with comments
        // in between.
        initFragment(des,merchandiseId,saleLanage);
    }

    /*
    * 初始化底部布局
    *
    * */
    private void initFragment(String des, String merchandiseId, String sale) {

        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Titles are copied into a list because the adapter takes a List of titles.
        for (int i = 0; i < titleString.length; i++) {
            titles.add(titleString[i]);
        }
        // Index order must match titleString: the description text, then comments loaded by
        // merchandise id, then the after-sale text.
        fragments.add(K_Street_Example_text_Fragment.newInstance(des));
        fragments.add(KStreetClothesCommentFragment.newInstance(merchandiseId));
        fragments.add(K_Street_Example_text_Fragment.newInstance(sale));
        FragmentAdapter frgAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // Pager and tabs are built only after the detail response, since the two text tabs need
        // its content.
        vp_viewpager.setAdapter(frgAdapter);
        // setupWithViewPager creates the tabs from the pager adapter's page titles, so the tab
        // labels come from this titles list.
        tl_table.setupWithViewPager(vp_viewpager);
        // Fixed mode spreads the three tabs over the full width instead of letting them scroll.
        tl_table.setTabMode(TabLayout.MODE_FIXED);
    }
    private void initViewPager(LinearLayout ll_contain) {
        // The banner layout is inflated without a parent and then added to the given container
        // below.
        View ll_view = LayoutInflater.from(this).inflate(R.layout.rv_item_home_viewpager, null);
        RollPagerView top_rollpagerView = (RollPagerView)ll_view.findViewById(R.id.top_rollpagerView);
        // The adapter keeps the shared lists field, which is empty now and filled later by the
        // detail callback.
        adapter = new ViewPagerDQAdapter(this,top_rollpagerView, lists);
        adapter.setOnItemImageViewClickListener(new OnItemImageViewClickListener() {
            @Override
            public void onItemImageViewClick(View view, int position) {
            }
        });
        // Banner item clicks go to a listener that does nothing, so tapping an image has no
        // effect.
        top_rollpagerView.setAdapter(adapter);
        ll_contain.addView(ll_view);
    }
}
