/*
 * Holds a ViewPager that start() fills. start() turns each stored banner into a ready-made page
 * view, a player for a video or an image view otherwise, and hands those same views to the pager
 * adapter. setImages and setOffscreenPageLimit return this, so they chain before start. Each run
 * of start discards the pages built earlier and sets a new adapter.
 */
package com.zalsalia.fireworksphone.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalsalia.fireworksphone.bean.ProductBanner;
import com.zalsalia.fireworksphone.utils.GlideHelper;
import com.zalsalia.fireworksphone.video.JZVideoPlayer;

import java.util.ArrayList;

/**
 * Swipeable banner of a goods or store page. A type 0 page is a video player showing imagePath as
 * its cover until videoPath is played; a type 1 page shows imagePath. Use:
 * setImages(list).setOffscreenPageLimit(n).start().
 */
public class ProductDetailBanner extends FrameLayout {
    private ViewPager viewPager;
    /**
     * Empty by default, so start() without setImages shows no pages. The list given to setImages
     * is kept, not copied.
     */
    private ArrayList<ProductBanner> banners = new ArrayList<>();
    private ArrayList<View> pages = new ArrayList<>();

    public ProductDetailBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ProductDetailBanner setImages(ArrayList<ProductBanner> banners) {
        this.banners = banners;
        return this;
    }

    public ProductDetailBanner setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
        return this;
    }

    /**
     * Adds rather than replaces, so each call registers one more listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Builds one page per banner and shows the first.
     */
    public void start() {
        pages.clear();
        for (ProductBanner banner : banners) {
            // Only type 0 makes a player; every other type becomes an image page.
            if (banner.getType() == 0) {
                JZVideoPlayer player = new JZVideoPlayer(getContext());
                player.setUp(banner.getVideoPath(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
                GlideHelper.loadFill(getContext(), player.thumbImageView, banner.getImagePath());
                pages.add(player);
            } else {
                ImageView imageView = new ImageView(getContext());
                GlideHelper.loadFill(getContext(), imageView, banner.getImagePath());
                pages.add(imageView);
            }
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page view is built once in start() and added here when the pager needs it.
                // destroyItem only detaches it while pages keeps it, so the same view object comes
                // back when the user swipes to it again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
