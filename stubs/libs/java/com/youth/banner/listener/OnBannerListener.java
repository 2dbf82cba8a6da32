/*
 * Replacement for com.youth.banner's listener.OnBannerListener, written for this project from its
 * caller (StoreMainAdapter): a tap on a banner page, position 0-based into the list given to
 * Banner.setImages.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
