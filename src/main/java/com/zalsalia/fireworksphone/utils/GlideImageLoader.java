package com.zalsalia.fireworksphone.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;
import com.zalsalia.fireworksphone.bean.CustomLayoutChild;

/**
 * Banner loader for the banner sections of the store layout (CustomLayoutChild items).
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        CustomLayoutChild child = (CustomLayoutChild) path;
        GlideHelper.loadFill(context, imageView, child.getImage());
    }
}
