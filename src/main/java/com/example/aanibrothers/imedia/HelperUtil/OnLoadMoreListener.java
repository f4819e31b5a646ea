/*
 * A callback with one method, onLoadMore, taking no arguments and returning nothing.
 */
package com.example.aanibrothers.imedia.HelperUtil;

public interface OnLoadMoreListener {
    void onLoadMore();
}
