package com.zalsalia.fireworksphone.view;

import android.net.Uri;

/**
 * The image an {@link RxScaleImageView} shows, given by its Uri (such as a file Uri).
 */
public final class ImageSource {
    private final Uri uri;

    private ImageSource(Uri uri) {
        this.uri = uri;
    }

    public static ImageSource uri(Uri uri) {
        return new ImageSource(uri);
    }

    Uri getUri() {
        return uri;
    }
}
