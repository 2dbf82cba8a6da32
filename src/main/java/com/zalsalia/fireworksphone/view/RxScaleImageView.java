package com.zalsalia.fireworksphone.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.zalsalia.fireworksphone.decoder.BitmapImageDecoder;
import com.zalsalia.fireworksphone.decoder.CompatDecoderFactory;
import com.zalsalia.fireworksphone.decoder.DecoderFactory;
import com.zalsalia.fireworksphone.decoder.ImageDecoder;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows one large image, such as a long goods detail picture, scaled to the view's width. Unless
 * its height is fixed, the view is as tall as the scaled image. The image is decoded off the UI
 * thread by an ImageDecoder from the decoder factory, so isReady() is false until it has arrived.
 * Scales are view pixels per image pixel. A part of the image outside the view can be dragged
 * into it; while zoom is enabled the image can also be pinched between the width-filling scale and
 * the max scale.
 */
public class RxScaleImageView extends View {
    private static final String TAG = "RxScaleImageView";
    private static final float MAX_SCALE = 2F;

    private final DecoderFactory<? extends ImageDecoder> bitmapDecoderFactory = new CompatDecoderFactory<ImageDecoder>(BitmapImageDecoder.class);
    private DisposableObserver<Bitmap> decoding;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * 0 until the first draw fits the image to the width.
     */
    private float scale;
    private final PointF vTranslate = new PointF();
    private boolean zoomEnabled = true;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public RxScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The point under the fingers stays where it is.
                float newScale = limitScale(scale * detector.getScaleFactor());
                float factor = newScale / scale;
                vTranslate.set(detector.getFocusX() - (detector.getFocusX() - vTranslate.x) * factor,
                        detector.getFocusY() - (detector.getFocusY() - vTranslate.y) * factor);
                scale = newScale;
                fitBounds();
                invalidate();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                vTranslate.offset(-distanceX, -distanceY);
                fitBounds();
                invalidate();
                return true;
            }
        });
    }

    /**
     * Drops the current image and decodes the new one in the background.
     */
    public void setImage(final ImageSource imageSource) {
        recycle();
        final Context context = getContext().getApplicationContext();
        decoding = Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                return bitmapDecoderFactory.make().decode(context, imageSource.getUri());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Bitmap>() {
                    @Override
                    public void onNext(Bitmap decoded) {
                        bitmap = decoded;
                        scale = 0;
                        requestLayout();
                        invalidate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "Image failed to decode", e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * True once the image is decoded and the view has a size.
     */
    public boolean isReady() {
        return bitmap != null && getWidth() > 0;
    }

    public float getMaxScale() {
        return MAX_SCALE;
    }

    /**
     * Width of the decoded image in pixels, 0 before it is decoded.
     */
    public int getSWidth() {
        return bitmap == null ? 0 : bitmap.getWidth();
    }

    /**
     * Shows the image at the given scale (kept within the zoom limits) with the image point
     * sCenter in the middle of the view, as far as the image edges allow. Needs isReady().
     */
    public void setScaleAndCenter(float scale, PointF sCenter) {
        this.scale = limitScale(scale);
        vTranslate.set(getWidth() / 2F - sCenter.x * this.scale, getHeight() / 2F - sCenter.y * this.scale);
        fitBounds();
        invalidate();
    }

    /**
     * Stops a running decode and frees the image.
     */
    public void recycle() {
        if (decoding != null) {
            decoding.dispose();
            decoding = null;
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        scale = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = bitmap == null ? 0 : (int) ((long) width * bitmap.getHeight() / bitmap.getWidth());
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        scale = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isReady()) {
            return;
        }
        if (scale == 0) {
            scale = minScale();
            vTranslate.set(0, 0);
            fitBounds();
        }
        matrix.setScale(scale, scale);
        matrix.postTranslate(vTranslate.x, vTranslate.y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isReady() || scale == 0) {
            return super.onTouchEvent(event);
        }
        if (zoomEnabled) {
            scaleDetector.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        // While the whole image fits in the view, a scrolling parent may take the drag.
        boolean bigger = bitmap.getWidth() * scale > getWidth() + 0.5f || bitmap.getHeight() * scale > getHeight() + 0.5f;
        getParent().requestDisallowInterceptTouchEvent(bigger || event.getPointerCount() > 1);
        return true;
    }

    /**
     * The scale at which the image fills the view's width.
     */
    private float minScale() {
        return getWidth() / (float) bitmap.getWidth();
    }

    private float limitScale(float scale) {
        return Math.min(Math.max(scale, minScale()), Math.max(MAX_SCALE, minScale()));
    }

    /**
     * Keeps the image over the whole view where it is bigger than the view, and centred where it
     * is smaller.
     */
    private void fitBounds() {
        float width = bitmap.getWidth() * scale;
        float height = bitmap.getHeight() * scale;
        vTranslate.x = width > getWidth() ? Math.min(0, Math.max(getWidth() - width, vTranslate.x)) : (getWidth() - width) / 2;
        vTranslate.y = height > getHeight() ? Math.min(0, Math.max(getHeight() - height, vTranslate.y)) : (getHeight() - height) / 2;
    }
}
