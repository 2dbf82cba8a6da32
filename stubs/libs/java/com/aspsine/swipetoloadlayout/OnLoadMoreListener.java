/*
 * Replacement for com.aspsine.swipetoloadlayout's OnLoadMoreListener, written for this project from
 * its callers (CategoryFragment and the store activities).
 */
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
