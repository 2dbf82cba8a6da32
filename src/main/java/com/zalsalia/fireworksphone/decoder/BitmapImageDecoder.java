package com.zalsalia.fireworksphone.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Default {@link ImageDecoder}: decodes the whole image with BitmapFactory. The Uri is opened
 * through the ContentResolver (file, content and android.resource Uris). An image wider than twice
 * the screen is sampled down by powers of two, keeping at least the screen width. JPEGs, which
 * have no transparency, are decoded as RGB_565 to halve the memory of long images.
 */
public class BitmapImageDecoder implements ImageDecoder {

    @Override
    public Bitmap decode(Context context, Uri uri) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeStream(context, uri, options);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int sampleSize = 1;
        while (screenWidth > 0 && options.outWidth / (sampleSize * 2) >= screenWidth) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        if ("image/jpeg".equals(options.outMimeType)) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        Bitmap bitmap = decodeStream(context, uri, options);
        if (bitmap == null) {
            throw new RuntimeException("Could not decode " + uri);
        }
        return bitmap;
    }

    private Bitmap decodeStream(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
