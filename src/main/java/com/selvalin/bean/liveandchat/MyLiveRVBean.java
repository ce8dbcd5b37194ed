/*
 * Declares an empty class with no fields or methods.
 */
package com.selvalin.bean.liveandchat;

public class MyLiveRVBean {
}
