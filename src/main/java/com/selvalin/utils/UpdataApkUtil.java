/*
 * Downloads an update APK to a fixed path on external storage on a background thread and then
 * starts the system installer on it. downLoadAPK first checks whether the saved file is already a
 * readable package with a version code at least versionCodeServer; if so, it installs straight
 * away. Otherwise the worker thread streams the file and reports progress, completion or failure
 * through handler. The handler updates a ProgressDialog, starts installation, or shows a toast.
 * The constructor fills both version codes, and isNeedUpdata compares them.
 */
package com.selvalin.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdataApkUtil {

    private int versionCodeCurrent; //当前的版本号
    private int versionCodeServer;   //服务器的版本号
    private Context context;
    private String apkUrl = "https://203.0.113.1/img/update.apk";
    private String apkSavePath = "/sdcard/updateAPK/";
    /**
     * The one file both downloaded to and installed from; the static install method hard-codes the
     * same path.
     */
    private String apkSaveName = apkSavePath + "yiheyijian.apk";
    private boolean isForceUpdata = true;
    /**
     * Message codes sent from the download thread to handler.
     */
    private final int DOWNLOADING = 1;
    private final int DOWNLOADED = 2;
    private final int DOWNLOAD_FAILED = 3;

    public UpdataApkUtil(Context context) {
        this.context = context;
        versionCodeCurrent = getCurretnCersitionCode();
        versionCodeServer = getServiceVersionCode();
    }

    ProgressDialog progressDialog;
    private int progress;
    private ProgressBar progressBar;

    private double maxProgress;
    /**
     * Built with the Callback constructor, so it uses the Looper of the thread that constructs
     * UpdataApkUtil; that has to be a thread with a Looper, normally the UI thread, for the dialog
     * and toast work here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING:
                    // The first progress message creates and shows the dialog with the current
                    // progress; later messages only move its bar.
                    if (progressDialog == null) {
                        showDownLoadingDialog();
                    } else {
                        progressDialog.setProgress(progress);
                    }
                    break;
                case DOWNLOADED:
                    installAPK();
                    break;
                case DOWNLOAD_FAILED:
                    ToastUtil.showToast("更新失败,请重试");
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Does nothing if the file is missing; FLAG_ACTIVITY_NEW_TASK lets the installer start from a
     * context that is not an Activity.
     */
    public void installAPK() {
        File apkFile = new File(apkSaveName);
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    /**
     * Starts the installer on the fixed APK path and then kills this app's own process straight
     * away, without checking that the file exists.
     */
    public static void install(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File("/sdcard/updateAPK/yiheyijian.apk")), "application/vnd.android.package-archive");
        context.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    private int getServiceVersionCode() {
        return 0;
    }

    private int getCurretnCersitionCode() {
        return 0;
    }

    /**
     * True only when the server version code is strictly greater than the current one.
     */
    public boolean isNeedUpdata() {
        return versionCodeServer > versionCodeCurrent;
    }

    public void showDownLoadingDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setProgress(progress);
        progressDialog.setTitle("安装包更新进度");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    /**
     * A file the package manager cannot parse counts as unusable, so a partial or corrupt download
     * is fetched again.
     */
    private boolean isApkUsable(File apkFile) {
        if (!apkFile.exists()) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
        return info != null && info.versionCode >= versionCodeServer;
    }

    public void downLoadAPK() {
        File fileApk = new File(apkSaveName);
        if (isApkUsable(fileApk)) {
            installAPK();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        URL url = new URL(apkUrl);
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        // Any status other than 200 is thrown as an IOException, so it ends in the
                        // catch below and a DOWNLOAD_FAILED message.
                        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                            throw new IOException("HTTP " + connection.getResponseCode());
                        }
                        is = connection.getInputStream();
                        // getContentLength returns -1 when the length is unknown; progress then
                        // stays at 0 while bytes are still written.
                        maxProgress = connection.getContentLength();
                        fos = null;
                        int r = 0;
                        int readCount = 0;
                        byte[] bytes = new byte[1024 * 8];   //作为一个返回流数据的缓存
                        File file = new File(apkSavePath);
                        if (!file.exists()) {
                            // mkdir creates only the last directory, so the parent must already
                            // exist.
                            file.mkdir();
                        }
                        File fileApk = new File(apkSaveName);  //直接对apk这个文件进行写的
                        if (!fileApk.exists()) {
                            fileApk.createNewFile();
                        }
                        // Opening the stream truncates any earlier file, including an older
                        // version that isApkUsable rejected.
                        fos = new FileOutputStream(apkSaveName);
                        while ((r = is.read(bytes)) != -1) {   //读
                            readCount += r;
                            fos.write(bytes, 0, r);
                            if (maxProgress > 0) {
                                // maxProgress is a double, so the division is not integer
                                // division: 8192 of 81920 bytes read gives 0.1 * 100 = 10.
                                progress = (int) ((readCount / maxProgress) * 100);
                            }
                            // One message per buffer read of up to 8 KB, so the dialog can be
                            // updated many times per second.
                            handler.sendEmptyMessage(DOWNLOADING);
                        }
                        // Sent after the read loop ends but before the streams are closed in
                        // finally, so installAPK can run while the output file is still open.
                        handler.sendEmptyMessage(DOWNLOADED);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(DOWNLOAD_FAILED);
                    } finally {
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failure on close comes after DOWNLOADED has already been sent, so
                            // both the install and the failure toast can follow.
                            handler.sendEmptyMessage(DOWNLOAD_FAILED);
                        }
                    }
                }
            }).start();
        }
    }
}
