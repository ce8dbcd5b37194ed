/*
 * Shows the signed-in user's QR business card: avatar, name, a sex icon, the stored location and a
 * QR code that encodes the userId. Name and avatar come from DQTUIKITUtil for that userId and fall
 * back to SPUtils values when empty. The QR image is taken from MyApplication.headCodeBitmap when
 * it is set; otherwise showCode builds it with the stored headPicture as the centre logo. A
 * handler closes the page 300 seconds after initView, and onDestroy cancels that pending close.
 */
package com.selvalin.activity.personcenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.selvalin.MyApplication;
import com.selvalin.R;
import com.selvalin.base.BaseActivity;
import com.selvalin.uikit.utils.DQTUIKITUtil;
import com.selvalin.utils.DQPictureUtil;
import com.selvalin.utils.DQUtilOne;
import com.selvalin.utils.QRCodeUtil;
import com.selvalin.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码名片
 */

public class MyCartActivity extends BaseActivity implements View.OnClickListener {


    private ImageView iv_left;
    private TextView tv_title_name;
    private TextView tv_right;

    private ImageView iv_code;
    private ImageView iv_head;
    private ImageView iv_head_2;
    private ImageView iv_man_or_woman;
    private TextView tv_name;
    private TextView tv_address;


    /**
     * Created while the activity is being built and used only for the timed close.
     */
    private Handler handler = new Handler();
    private String nameStr;
    private String headPic;


    @Override
    public int intiLayout() {
        return R.layout.activity_my_card;
    }

    @Override
    public void initView() {
        DQUtilOne.setStatusBarSystem(MyCartActivity.this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("二维码名片");
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("");

        iv_code = (ImageView) findViewById(R.id.iv_code);

        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_head_2 = (ImageView) findViewById(R.id.iv_head_second);

        iv_man_or_woman = (ImageView) findViewById(R.id.iv_man_or_woman);
        tv_name = (TextView) findViewById(R.id.tv_name);


        // 300 * 1000 milliseconds is 300000 ms, which is five minutes.
        handler.postDelayed(runnable, 300 * 1000);//300秒后关闭页面


        //获取信息
        String userId = SPUtils.getString("userId", "no");
        // The userId is read with "no" as the fallback argument, and that same value is what
        // showCode encodes.
        headPic= DQTUIKITUtil.getPic(userId);
        if(TextUtils.isEmpty(headPic)){
            headPic = SPUtils.getString("headPicture", "");
        }
        nameStr = DQTUIKITUtil.getName(userId);
        if(TextUtils.isEmpty(nameStr)){
            nameStr = SPUtils.getString("userName", "");
        }

        //头像
        DQPictureUtil.loadPictureRadius(MyCartActivity.this, headPic, iv_head, 10);
        DQPictureUtil.loadPictureRadius(MyCartActivity.this, headPic, iv_head_2, 10);

        tv_name.setText(nameStr);

        String sex = SPUtils.getString("sex", "0");
        // Only the exact string 0, which is also the fallback, selects female_pic_no; any other
        // stored value selects female_pic.
        if ("0".equals(sex)) {
            iv_man_or_woman.setImageResource(R.mipmap.female_pic_no);
        } else {
            iv_man_or_woman.setImageResource(R.mipmap.female_pic);
        }


        //展示二维码
        if(MyApplication.headCodeBitmap==null) {
            // Nothing in this class assigns MyApplication.headCodeBitmap, so a code built here is
            // shown only in this view.
            showCode(userId);
        }else{
            iv_code.setImageBitmap(MyApplication.headCodeBitmap);
        }

        tv_address = (TextView) findViewById(R.id.tv_address);

        String location = SPUtils.getString("location","");

        tv_address.setText(location);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }


    @Override
    public void initData() {

    }

    /**
     * 显示二维码
     */
    private void showCode(final String codeMessage) {
        // This local hides the headPic field and reads only the stored headPicture, not the
        // DQTUIKITUtil value used for the avatar.
        String headPic = SPUtils.getString("headPicture", "");
        DQPictureUtil.getBitmap(MyCartActivity.this, headPic, new DQPictureUtil.Success() {
            @Override
            public void success(Bitmap bitmap) {
                // The QR code is drawn at size 400 with the loaded bitmap as its logo; a null
                // result leaves iv_code unchanged.
                Bitmap bitmapAll = QRCodeUtil.createQRCodeWithLogo(codeMessage, 400, bitmap);
                if (bitmapAll != null) {
                    iv_code.setImageBitmap(bitmapAll);
                }
            }
        });
    }

    /**
     * Fills a row-major pixel array from the BitMatrix: for width 400, the module at x 3, y 2 goes
     * to index 2*400+3 = 803. Set modules get 0x00000000 and clear ones 0xffffffff, and RGB_565
     * keeps no alpha. Any encoding failure returns null.
     */
    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        Bitmap bitmap = null;
        try {
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Encodes at a fixed 400 by 400 and converts with BarcodeEncoder; on WriterException or
     * IllegalArgumentException the bitmap stays null and null is returned.
     */
    private Bitmap generateBitmap(String str) {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Bitmap bitmap = null;
        try {

            BitMatrix bitMatrix = multiFormatWriter.encode(str, BarcodeFormat.QR_CODE, 400, 400);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {

        }


        return bitmap;
    }

    /**
     * Posted in initView and removed in onDestroy, so it cannot call finish on an activity that is
     * already destroyed.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // 到时关闭页面
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
    }
}
