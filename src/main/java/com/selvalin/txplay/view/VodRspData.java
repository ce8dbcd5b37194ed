/*
 * Plain data holder for one video item: title, cover, URL, duration.
 */
package com.selvalin.txplay.view;

public class VodRspData {
    public String title;
    public String cover;
    public String url;
    public int    duration;
}
