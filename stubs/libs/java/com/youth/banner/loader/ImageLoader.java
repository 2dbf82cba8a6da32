/*
 * Replacement for com.youth.banner's loader.ImageLoader, written for this project from its callers
 * (Banner here, and the app's ImageLoaderSlide and GlideImageLoader that extend it): makes the
 * ImageView of a banner page and loads one entry of the banner's list into it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
