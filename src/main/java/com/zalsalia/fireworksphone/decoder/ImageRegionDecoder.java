package com.zalsalia.fireworksphone.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for image decoding classes, allowing the default implementations to be overridden.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder. This method must return the dimensions of the image.
     * Dimensions must take orientation into account: e.g. if an image is in portrait
     * orientation, the X dimension of the point object should be the lowest value.
     *
     * @param context Application context. May be needed to read resources.
     * @param uri     URI of the image. May be a file path, asset path, or a resource URI.
     * @return Point containing the dimensions of the image.
     * @throws Exception if initialisation fails.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Decode a region of the image with the given sample size. Dimensions of source and destination
     * rects are taken in to account by the caller, the implementations do not capture orientation
     * or apply rotation after decoding. A scaled-down bitmap can be expected if {@code sampleSize} is
     * greater than 1, avoiding the need to load the full-size bitmap in to memory. The source {@link Rect}
     * can be assumed to have already been intersected with the image bounds, and to have portrait
     * dimensions in the case of portrait images.
     *
     * @param sRect        Source region of the image. This has the true image dimensions,
     *                     meaning that if rotation is applied after decoding there could be a mismatch
     *                     between the source rect and image. This must be decoded, with rotation
     *                     applied by the caller.
     * @param sampleSize   Sampling rate for decoding. 1 = full size. 2 = half size etc. May be loaded from a cached smaller version or by subsampling.
     *                     Smaller versions should always be used if available.
     * @return The decoded region as a Bitmap.
     */
    Bitmap decodeRegion(Rect sRect, int sampleSize);

    /**
     * Returns true if initialisation is complete and has not encountered an exception. May return
     * true before the initialisation has completed and may return false after initialisation has
     * completed if an unrecoverable exception occurred. Used to abort tile decoding off the
     * UI thread if initialisation failed during file discovery, for example if no permissions have
     * yet been granted.
     *
     * @return true if initialisation is complete and successful, or if it hasn't yet finished.
     */
    boolean isReady();

    /**
     * Called when images are no longer needed to allow for cleanup (file handles etc).
     */
    void recycle();

}
