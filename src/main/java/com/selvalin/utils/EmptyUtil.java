/*
 * Tests for null with a side effect: a null object returns true and also shows a short toast
 * through the application context.
 */
package com.selvalin.utils;

import android.widget.Toast;

import com.selvalin.MyApplication;

/**
 * description : 空用具
 */
public class EmptyUtil {
    //判断对象是否为空
    public static boolean isNull(Object object){
        boolean isNull = false;
        if(object == null){
            isNull = true;
            Toast.makeText(MyApplication.getApplication(), "暂无数据", Toast.LENGTH_SHORT).show();
        }
        return isNull;
    }
}
