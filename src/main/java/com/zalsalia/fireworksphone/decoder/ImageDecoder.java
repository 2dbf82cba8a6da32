package com.zalsalia.fireworksphone.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing the default implementation to be overridden.
 */
public interface ImageDecoder {

    /**
     * Decode an image. The URI can be either be a file path, asset path, or a resource URI. Dimensions
     * greater than the device size are not expected and should be down-sampled on decode. Orientation of
     * the image must be respected.
     *
     * @param context Application context. May be needed to read resources.
     * @param uri     URI of the image. May be a file path, asset path, or a resource URI.
     * @return Decoded bitmap
     * @throws Exception if decoding failed.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
