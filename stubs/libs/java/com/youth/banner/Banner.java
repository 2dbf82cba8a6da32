/*
 * Replacement for com.youth.banner's Banner, written for this project from its caller
 * (StoreMainAdapter, layout view_banner): a FrameLayout holding a ViewPager with one ImageView
 * page per entry of the list given to setImages, filled by the ImageLoader. After start() the
 * pages turn by themselves every setDelayTime ms (not while a finger is on it, nor while the view
 * is detached), the last page turning back to the first. Taps report the 0-based page position.
 */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's Banner, this one draws no indicator dots or titles over the pages and
 * offers no banner-style or indicator settings, so only the images are shown.
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int delayTime = 2000;
    private boolean started;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // At the last page, next equals count, so this jumps back to page 0 with smooth
                // scrolling off, which shows as a visible cut. The library's Banner instead pads
                // each end with a copy of the opposite end's page and keeps scrolling forward, so
                // its wrap looks seamless.
                viewPager.setCurrentItem(next % count, next < count);
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    /**
     * Builds the pages from the current list and starts turning them.
     */
    public void start() {
        // The pages show a copy, so later changes to the caller's list wait for the next start().
        viewPager.setAdapter(new BannerAdapter(new ArrayList<Object>(images)));
        started = true;
        removeCallbacks(turnPage);
        postDelayed(turnPage, delayTime);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (started) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnPage);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnPage);
                postDelayed(turnPage, delayTime);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (started) {
            removeCallbacks(turnPage);
            postDelayed(turnPage, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        private final List<Object> pages;

        BannerAdapter(List<Object> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = imageLoader.createImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), pages.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
