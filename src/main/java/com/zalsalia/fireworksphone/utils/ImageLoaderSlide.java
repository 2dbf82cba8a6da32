/*
 * Lets the banner widget draw each store slide by loading the slide's image url through Glide.
 */
package com.zalsalia.fireworksphone.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.zalsalia.fireworksphone.bean.StoreMainBanner;

/**
 * Banner loader for the store's slides (StoreMainBanner items).
 */
public class ImageLoaderSlide extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner must be given StoreMainBanner items. Any other type makes this cast throw
        // ClassCastException.
        StoreMainBanner banner = (StoreMainBanner) path;
        // loadFill uses centerCrop, so each slide fills the whole banner view and any edges that
        // do not fit are cut off.
        GlideHelper.loadFill(context, imageView, banner.getImage());
    }
}
