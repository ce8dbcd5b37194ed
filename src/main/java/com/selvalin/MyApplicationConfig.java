/*
 * Holds app-wide build switches as compile-time boolean constants, plus one non-final static
 * string that can be reassigned.
 */
package com.selvalin;

public class MyApplicationConfig {

    public final static boolean isRelease = true;
    public final static boolean isTryError = true;
    //是否隐藏优教圈
    public final static boolean hideShow = false;
    public static String loadingUrl2 = "http://app.example/download.html";






}
