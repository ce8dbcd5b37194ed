/*
 * Shows centred short toasts that reuse one static Toast. The first call made on the thread named
 * "main" creates it, and every later call from any method only changes its text and shows it
 * again. strException lets showToast replace a connection-failure message with a shorter notice.
 */
package com.selvalin.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.selvalin.MyApplication;

public class ToastUtil {

    /**
     * Substring looked for in showToast's message; any message containing it is shown as
     * strExceptionShow.
     */
    public  static  String strException = "java.net.ConnectException: Failed to connect";
    public  static  String strExceptionShow = "未连接网络";

    /**
     * Shared by every method: once created, its duration and gravity stay as set by the call that
     * created it, so showLongToast after a short toast exists still shows for the short duration.
     */
    private static Toast toast;

    public static void showToastNoMessage(){
        if (toast==null){
            String currentThreadName = Thread.currentThread().getName();
            // With no toast yet and a caller on any other thread, nothing is created and nothing
            // is shown.
            if ("main".equals(currentThreadName)){
                toast = Toast.makeText(MyApplication.getApplication(), "暂无数据", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        }else {
            toast.setText("暂无数据");
        }
        if (toast != null) {
            toast.show();
        }
    }

    public static void showToastLogin(){
        if (toast==null){
            String currentThreadName = Thread.currentThread().getName();
            if ("main".equals(currentThreadName)){
                toast = Toast.makeText(MyApplication.getApplication(), "请先登录", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        }else {
            toast.setText("请先登录");
        }
        if (toast != null) {
            toast.show();
        }
    }

    public static void showToast(String message){//连接异常时显示 未连接网络
        boolean isConnectionException = false;
        // message must be non-null, since contains is called on it before any other check.
        if (message.contains(strException)) {
            isConnectionException = true;
        }
        if (toast==null){
            String currentThreadName = Thread.currentThread().getName();
            if ("main".equals(currentThreadName)){
                toast = Toast.makeText(MyApplication.getApplication(), isConnectionException ?strExceptionShow :message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
        }else {
            toast.setText(isConnectionException ? strExceptionShow : message);
        }
        // An empty message, after the connection-error substitution, updates the text but is not
        // shown.
        if (toast != null && !TextUtils.isEmpty(isConnectionException ? strExceptionShow : message)) {
            toast.show();
        }
    }

    public static void showToast(final Activity act, final String msg){
        if (toast==null){
            String currentThreadName = Thread.currentThread().getName();
            if ("main".equals(currentThreadName)){
                toast = Toast.makeText(act,msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                act.runOnUiThread(new Runnable() {
                    public void run() {
                        toast = Toast.makeText(act,msg, Toast.LENGTH_SHORT);
                        if (!TextUtils.isEmpty(msg)) {
                            toast.show();
                        }
                    }
                });
            }
        }else {
            toast.setText(msg);
        }
        if (toast != null && !TextUtils.isEmpty(msg)) {
            toast.show();
        }
    }

    public static void showLongToast(final Activity act, final String msg){
        if (toast==null){
            String currentThreadName = Thread.currentThread().getName();
            if ("main".equals(currentThreadName)){
                // Unlike the other methods, no gravity is set, so a toast first created here uses
                // the default position, and every later reuse keeps that position.
                toast = Toast.makeText(act,msg, Toast.LENGTH_LONG);
            } else {
                act.runOnUiThread(new Runnable() {
                    public void run() {
                        toast = Toast.makeText(act,msg, Toast.LENGTH_LONG);
                        if (!TextUtils.isEmpty(msg)) {
                            toast.show();
                        }
                    }
                });
            }
        }else {
            toast.setText(msg);
        }
        if (toast != null && !TextUtils.isEmpty(msg)) {
                toast.show();
        }
    }

}
