/*
 * Shrinks an image file and writes the result to a new file. sizeCompress decodes the picture
 * downsampled toward a target size, and qualityCompress re-encodes it as JPEG, lowering quality
 * until it is about 100 KB or less, then saves it. myCompress chains the two and returns the new
 * path or null; bp holds the decoded bitmap so clearBitmap can free it.
 */
package com.selvalin.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * description : 自定义压缩工具类
 */
public class PicCompressdq {
    private String oldPath;
    private String newPath;
    private String pictureFormat;
    private Bitmap bp;

    /**
     * The path must contain a dot because substring starts at the last one; for "/a/b.png",
     * pictureFormat becomes ".png", dot included.
     */
    public PicCompressdq(String picPath) {
        oldPath = picPath;
        Log.e("1044", "oldPath-->" + oldPath);
        int lastIndexOf = oldPath.lastIndexOf(".");
        int length = oldPath.length();
        pictureFormat = oldPath.substring(lastIndexOf, length);
    }

    public String myCompress(int showWidth, int showHeight, int quality, int headr) {
        Bitmap bm = sizeCompress(oldPath, showWidth, showHeight);
        if (bm == null) {
            return null;
        }
        // Writes to the external storage root as "cacheyijianyi" plus headr plus the original
        // extension: headr 2 gives ".../cacheyijianyi2.jpg", so calls with the same headr
        // overwrite one file.
        newPath = qualityCompress(bm, quality, Environment.getExternalStorageDirectory() + "/cacheyijianyi" + headr + pictureFormat);
        return newPath;
    }

    //图片质量压缩
    private String qualityCompress(Bitmap bmp, int quality, String compressPath) {
        //质量压缩方法，从传入的质量值开始，把压缩后的数据存放到baos中
        int options = quality;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // Size is compared in whole kilobytes, so up to 102399 bytes passes. Starting at 80 the
        // steps are 70, 60 … 0, and the loop stops once options drops below 10.
        while (baos.toByteArray().length / 1024 > 100 && options >= 10) {  //循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            options -= 10;//图片质量每次减少10
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存到baos中
        }

        //压缩好后写入文件中 compressPath为压缩后文件的文件存储路径
        try {
            FileOutputStream fos = new FileOutputStream(compressPath);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
            //将bitmap中内存在此清除
            if (bp != null) {
                bp.recycle();
            }
            if (bmp != null) {
                bmp.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("1044", "piccompressdq--exception-->" + e.toString());
            ToastUtil.showToast(e.toString());
            compressPath = null;
        }

        return compressPath;
    }

    //通过比例值将图片压缩到合理尺寸
    private Bitmap sizeCompress(String oldPath, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        //只读取图片的尺寸不读出，避免oom
        options.inJustDecodeBounds = true;
        bp = BitmapFactory.decodeFile(oldPath, options);
        options.inJustDecodeBounds = false;
        int h = options.outHeight;
        int w = options.outWidth;
        LogUtils.log("PicCompressdq", "图片压缩：原图大小==" + h + "   " + w + " ；现图大小==" + width + "   " + height, 1);
        if (width == 0 || height == 0) {
            //不进行缩放，直接压缩
            options.inSampleSize = 1;
        } else {
            //判断图片是否大于指定尺寸
            if (h > height || w > width) {
                // A 3000-wide, 4000-high photo with target 1080 by 1920 gives hRatio round(2.08)=2
                // and wRatio round(2.78)=3, so inSampleSize is 2. A side far under its target can
                // round to 0, which BitmapFactory treats as 1.
                int hRatio = Math.round((float) h / height);
                int wRatio = Math.round((float) w / width);
                //压缩的比例为宽高最小比例
                options.inSampleSize = hRatio < wRatio ? hRatio : wRatio;
            }
        }
        //使用上面代码获取到的options再次读取图片
        bp = BitmapFactory.decodeFile(oldPath, options);
        return bp;
    }

    //清空缓存的bitmap
    public void clearBitmap() {
        if (bp != null) {
            bp.recycle();
            bp = null;
        }
    }

}
