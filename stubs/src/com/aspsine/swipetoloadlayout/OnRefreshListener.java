/* Stand-in for the SwipeToLoadLayout library's refresh callback. */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
