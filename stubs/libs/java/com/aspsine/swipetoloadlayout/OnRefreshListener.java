/*
 * Replacement for com.aspsine.swipetoloadlayout's OnRefreshListener, written for this project from
 * its callers (CartFragment, CategoryFragment and the store/address activities).
 */
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
