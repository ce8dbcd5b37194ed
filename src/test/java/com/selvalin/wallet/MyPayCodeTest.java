/*
 * Decodes the QR image on the pay-code screen and checks that it holds the logged-in user's id,
 * 1002. The ImageView's bitmap is copied into an ARGB pixel array, wrapped as a ZXing luminance
 * source, binarized and decoded.
 */
package com.selvalin.wallet;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selvalin.R;
import com.selvalin.activity.personcenter.MyPayCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyPayCodeTest extends WalletTestBase {

    /** The pick-up code is a QR code of the logged-in user's id. */
    @Test
    public void showsTheUsersCode() throws Exception {
        startApp();
        login("13800000002", "654321");
        MyPayCodeActivity screen = Robolectric.buildActivity(MyPayCodeActivity.class).setup().get();
        assertEquals("李小红", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // The array has one int per pixel, filled row by row with a stride equal to the width,
        // which is the layout RGBLuminanceSource expects.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white modules before QRCodeReader decodes
        // them; decode throws if no code is found.
        assertEquals("1002", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
