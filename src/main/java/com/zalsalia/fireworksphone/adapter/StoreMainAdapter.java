/*
 * Builds the store home page as one vertical list: a slide banner first, then one row per
 * CustomLayoutInfo, then a grid of recommended goods last. getItemViewType maps each middle row's
 * item_type string to a view type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder fills that holder from the row's child list. Rows with several cells embed
 * their own RecyclerView with a two-column grid and a nested adapter, while image rows load
 * through Glide. Every tap on a child ends in handlerData, which opens an activity chosen by the
 * child's type. The adapter keeps the lists passed to its constructor as references, not copies,
 * and reads them again on each bind.
 */
package com.zalsalia.fireworksphone.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.zalsalia.fireworksphone.R;
import com.zalsalia.fireworksphone.activity.CarefullyChosenActivity;
import com.zalsalia.fireworksphone.activity.ProductDetailActivity;
import com.zalsalia.fireworksphone.activity.SearchResultActivity;
import com.zalsalia.fireworksphone.activity.WebActivity;
import com.zalsalia.fireworksphone.bean.CustomLayoutChild;
import com.zalsalia.fireworksphone.bean.CustomLayoutInfo;
import com.zalsalia.fireworksphone.bean.GoodsInfo;
import com.zalsalia.fireworksphone.bean.StoreMainBanner;
import com.zalsalia.fireworksphone.utils.GlideHelper;
import com.zalsalia.fireworksphone.utils.GlideImageLoader;
import com.zalsalia.fireworksphone.utils.ImageLoaderSlide;
import com.zalsalia.fireworksphone.utils.SpaceItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

public class StoreMainAdapter extends BaseRecyclerViewAdapter {


    /**
     * HEADER is the slide banner at position 0 and BOTTOM is the recommended grid after the last
     * layout row; types 1 to 6 are chosen per layout row in getItemViewType.
     */
    private final int VIEW_TYPE_HEADER = 0;
    private final int VIEW_TYPE_1 = 1;
    private final int VIEW_TYPE_2 = 2;
    private final int VIEW_TYPE_3 = 3;
    private final int VIEW_TYPE_4 = 4;
    private final int VIEW_TYPE_5 = 5;
    private final int VIEW_TYPE_6 = 6;
    private final int VIEW_TYPE_BOTTOM = 7;

    /**
     * item_type values matched in getItemViewType; TYPE_GOODS and any unmatched string both give
     * VIEW_TYPE_6.
     */
    private final String TYPE_ADV_LIST = "adv_list";
    private final String TYPE_HOME1 = "home1";
    private final String TYPE_HOME2 = "home2";
    private final String TYPE_HOME3 = "home3";
    private final String TYPE_HOME4 = "home4";
    private final String TYPE_GOODS = "goods";
    private Activity context;

    // 全部商品
    public static final String STORE_ALL = "storeall";
    // 关键字
    public static final String TYPE_KEYWORD = "keyword";
    // 商品
    public static final String TYPE_GOODS2 = "goods";
    // URL
    public static final String TYPE_URL = "url";
    // 专题
    public static final String STC = "stc";


    /**
     * Pixel size of the dp_2 dimension, read once in the constructor; ViewType6Holder and
     * ViewType7Holder pass it to their SpaceItemDecoration, which is why those holders are inner
     * classes and not static.
     */
    private int spacing;

    private LayoutInflater mInflater;
    /**
     * Layout rows between header and bottom: the row at adapter position p is
     * customLayoutInfos.get(p - 1). Must be non-null, since getItemCount calls size() on it
     * without a check.
     */
    private ArrayList<CustomLayoutInfo> customLayoutInfos;
    /**
     * May be null when passed in; the bottom row replaces null with an empty list when it is first
     * bound.
     */
    private ArrayList<GoodsInfo> recommendList;
    /**
     * Slides for the header banner, a separate source from the layout rows.
     */
    private ArrayList<StoreMainBanner> store_slide;


    public StoreMainAdapter(Activity context, ArrayList<CustomLayoutInfo> customLayoutInfos,
                            ArrayList<StoreMainBanner> store_slide, ArrayList<GoodsInfo> recommendList) {
        this.mInflater = LayoutInflater.from(context);
        this.customLayoutInfos = customLayoutInfos;
        this.context = context;
        this.store_slide = store_slide;
        this.recommendList = recommendList;
        // Null slides become an empty list because binding the header calls size() on it; an empty
        // list then hides the header banner.
        if (this.store_slide == null) {
            this.store_slide = new ArrayList<>();
        }
        spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
    }

    @Override
    public int getItemCount() {
        // One header, one row per layout entry, one bottom grid: with 3 entries the count is 5,
        // positions 1 to 3 are layout rows and position 4 is the bottom.
        return customLayoutInfos.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_1;
        if (position == 0) {
            viewType = VIEW_TYPE_HEADER;
        } else if (position == customLayoutInfos.size() + 1) {
            return VIEW_TYPE_BOTTOM;
        } else {
            // Positions 1..size map to list index position - 1; item_type must be non-null or
            // equals throws a NullPointerException.
            String type = customLayoutInfos.get(position - 1).getItem_type();
            if (type.equals(TYPE_ADV_LIST)) {
                viewType = VIEW_TYPE_1;
            } else if (type.equals(TYPE_HOME1)) {
                viewType = VIEW_TYPE_2;
            } else if (type.equals(TYPE_HOME2)) {
                viewType = VIEW_TYPE_3;
            } else if (type.equals(TYPE_HOME3)) {
                viewType = VIEW_TYPE_4;
            } else if (type.equals(TYPE_HOME4)) {
                viewType = VIEW_TYPE_5;
            } else if (type.equals(TYPE_GOODS)) {
                viewType = VIEW_TYPE_6;
            } else {
                viewType = VIEW_TYPE_6;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // HEADER and VIEW_TYPE_1 inflate the same view_banner layout, and types 4, 6 and BOTTOM
        // share view_recyclerview; only the holder class differs, and onBindViewHolder uses it to
        // pick the data source and image loader.
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(mInflater.inflate(R.layout.view_banner, parent, false));
        } else if (viewType == VIEW_TYPE_1) {
            return new BannerViewHolder(mInflater.inflate(R.layout.view_banner, parent, false));
        } else if (viewType == VIEW_TYPE_2) {
            return new ViewType2Holder(mInflater.inflate(R.layout.view_type_2, parent, false));
        } else if (viewType == VIEW_TYPE_3) {
            return new ViewType3Holder(mInflater.inflate(R.layout.view_type_3, parent, false));
        } else if (viewType == VIEW_TYPE_4) {
            return new ViewType4Holder(mInflater.inflate(R.layout.view_recyclerview, parent, false));
        } else if (viewType == VIEW_TYPE_5) {
            return new ViewType5Holder(mInflater.inflate(R.layout.view_type_5, parent, false));
        } else if (viewType == VIEW_TYPE_6) {
            return new ViewType6Holder(mInflater.inflate(R.layout.view_recyclerview, parent, false));
        } else if (viewType == VIEW_TYPE_BOTTOM) {
            return new ViewType7Holder(mInflater.inflate(R.layout.view_recyclerview, parent, false));
        } else {
            return new ViewType6Holder(mInflater.inflate(R.layout.view_recyclerview, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding dispatches on the holder's class, not on the view type, so each holder class
        // must match exactly one branch.
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            // With no slides the header collapses to no space but stays in the list, so position
            // numbering for the other rows is unchanged.
            if (store_slide.size() == 0) {
                headerViewHolder.banner.setVisibility(View.GONE);
            } else {
                headerViewHolder.banner.setVisibility(View.VISIBLE);
            }
            // The header shows StoreMainBanner items through ImageLoaderSlide, while layout
            // banners show CustomLayoutChild items through GlideImageLoader; 5000 ms is the delay
            // between automatic page turns.
            headerViewHolder.banner.setImages(store_slide);
            headerViewHolder.banner.setImageLoader(new ImageLoaderSlide());
            headerViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            });
            headerViewHolder.banner.setDelayTime(5000);
            headerViewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // lastSelectedPage is shared by the header and every banner row, so it holds the last page
                    // selected in any of them.
                    if (lastSelectedPage != position) {
                        lastSelectedPage = position;
                        Log.e("hhhhh", "" + position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // start() runs on every bind, after images, loader, listeners and delay are set, so a
            // rebound header restarts with the current slides.
            headerViewHolder.banner.start();
        } else if (viewHolder instanceof BannerViewHolder) {
            BannerViewHolder bannerViewHolder = (BannerViewHolder) viewHolder;
            // The click callback's position indexes this captured list, so a tap opens the child
            // whose slide was showing.
            final ArrayList<CustomLayoutChild> list = customLayoutInfos.get(position - 1).getList();
            bannerViewHolder.banner.setImages(list);
            bannerViewHolder.banner.setImageLoader(new GlideImageLoader());
            bannerViewHolder.banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    handlerData(list.get(position));
                }
            });
            bannerViewHolder.banner.setDelayTime(5000);
            bannerViewHolder.banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (lastSelectedPage != position) {
                        lastSelectedPage = position;
                        Log.e("hhhhh", "" + position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Each layout banner gets its own listener, yet all of them write to the one
            // lastSelectedPage field.
            bannerViewHolder.banner.start();
        } else if (viewHolder instanceof ViewType2Holder) {
            final ViewType2Holder bannerView2Holder = (ViewType2Holder) viewHolder;
            final ArrayList<CustomLayoutChild> list = customLayoutInfos.get(position - 1).getList();
            // This needs at least one child. The image reaches the view through a custom target
            // rather than into(imageView); the target is bound to the view, so a load for a
            // recycled holder cancels the one it started before.
            Glide.with(context).load(list.get(0).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .dontAnimate() //禁止显示动画
                    .placeholder(R.color.white) //占位图
                    .into(new ViewTarget<ImageView, GlideDrawable>(bannerView2Holder.imageView) {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            bannerView2Holder.imageView.setImageDrawable(resource);
                        }
                    });
            // The listener captures this bind's list, so after the holder is recycled the next
            // bind replaces it with the new row's first child.
            bannerView2Holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerData(list.get(0));
                }
            });
        } else if (viewHolder instanceof ViewType3Holder) {
            final ViewType3Holder viewType3Holder = (ViewType3Holder) viewHolder;
            // Rows of this type need at least three children: a shorter list throws
            // IndexOutOfBoundsException on bind, and children after the third are never shown.
            final ArrayList<CustomLayoutChild> list = customLayoutInfos.get(position - 1).getList();
            GlideHelper.loadFull(context, viewType3Holder.imageView1, list.get(0).getImage());
            GlideHelper.loadFull(context, viewType3Holder.imageView2, list.get(1).getImage());
            GlideHelper.loadFull(context, viewType3Holder.imageView3, list.get(2).getImage());
            viewType3Holder.imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerData(list.get(0));
                }
            });
            viewType3Holder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerData(list.get(1));
                }
            });
            viewType3Holder.imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerData(list.get(2));
                }
            });
        } else if (viewHolder instanceof ViewType4Holder) {
            ViewType4Holder viewType4Holder = (ViewType4Holder) viewHolder;
            // A null child list becomes empty, so the nested grid shows no cells instead of
            // failing.
            ArrayList<CustomLayoutChild> list = customLayoutInfos.get(position - 1).getList();
            if (list == null) {
                list = new ArrayList<>();
            }
            // The inner grid takes no focus and does no nested scrolling, so the outer list keeps
            // scrolling as one surface over it.
            viewType4Holder.recyclerView.setFocusable(false);
            viewType4Holder.recyclerView.setFocusableInTouchMode(false);
            viewType4Holder.recyclerView.setNestedScrollingEnabled(false);
            viewType4Holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // A new nested adapter is made on every bind, so the child list is read afresh each
            // time the row is shown.
            viewType4Holder.recyclerView.setAdapter(new StoreTypeFourAdapter(list, context));
        } else if (viewHolder instanceof ViewType5Holder) {
            ViewType5Holder viewType5Holder = (ViewType5Holder) viewHolder;
            // Same rule as the home2 row: at least three children or the bind throws.
            final ArrayList<CustomLayoutChild> list = customLayoutInfos.get(position - 1).getList();
            GlideHelper.loadFull(context, viewType5Holder.imageView1, list.get(0).getImage());
            GlideHelper.loadFull(context, viewType5Holder.imageView2, list.get(1).getImage());
            GlideHelper.loadFull(context, viewType5Holder.imageView3, list.get(2).getImage());
            viewType5Holder.imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerData(list.get(0));
                }
            });
            viewType5Holder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerData(list.get(1));
                }
            });
            viewType5Holder.imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlerData(list.get(2));
                }
            });
        } else if (viewHolder instanceof ViewType6Holder) {
            ViewType6Holder viewType6Holder = (ViewType6Holder) viewHolder;
            // Goods rows and rows of unknown type share this branch; null becomes an empty list as
            // in the home3 row.
            ArrayList<CustomLayoutChild> list = customLayoutInfos.get(position - 1).getList();
            if (list == null) {
                list = new ArrayList<>();
            }
            viewType6Holder.recyclerView.setFocusable(false);
            viewType6Holder.recyclerView.setFocusableInTouchMode(false);
            viewType6Holder.recyclerView.setNestedScrollingEnabled(false);
            viewType6Holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            viewType6Holder.recyclerView.setAdapter(new StoreTypeSixAdapter(list, context));
        } else if (viewHolder instanceof ViewType7Holder) {
            ViewType7Holder viewType7Holder = (ViewType7Holder) viewHolder;
            viewType7Holder.recyclerView.setFocusable(false);
            viewType7Holder.recyclerView.setFocusableInTouchMode(false);
            viewType7Holder.recyclerView.setNestedScrollingEnabled(false);
            viewType7Holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // Storing the empty list back in the field means later binds reuse that same list.
            if (recommendList == null) {
                recommendList = new ArrayList<>();
            }
            // The bottom grid ignores customLayoutInfos and shows only recommendList.
            viewType7Holder.recyclerView.setAdapter(new GoodsAdapter(recommendList, context));
        }
    }

    /**
     * Starts at -1 so the first selected page, even page 0, counts as a change and is logged.
     */
    int lastSelectedPage = -1;

    /**
     * Holders that need nothing from the adapter are static; those that read spacing must be inner
     * classes.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        Banner banner;

        public HeaderViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner banner;

        public BannerViewHolder(View view) {
            super(view);
            banner = view.findViewById(R.id.banner);
        }
    }

    static class ViewType2Holder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewType2Holder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
        }
    }

    static class ViewType3Holder extends RecyclerView.ViewHolder {
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;

        public ViewType3Holder(View view) {
            super(view);
            imageView1 = view.findViewById(R.id.imageView1);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
        }
    }

    class ViewType4Holder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewType4Holder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.recyclerView);
            // Nested scrolling is turned off here and again on every bind, so either place alone
            // keeps it off.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }

    class ViewType5Holder extends RecyclerView.ViewHolder {
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;

        public ViewType5Holder(View view) {
            super(view);
            imageView1 = view.findViewById(R.id.imageView1);
            imageView2 = view.findViewById(R.id.imageView2);
            imageView3 = view.findViewById(R.id.imageView3);
        }
    }

    class ViewType6Holder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewType6Holder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
            // The decoration is added once, when the holder is created; adding it in
            // onBindViewHolder would stack another spacing on every rebind.
            recyclerView.addItemDecoration(new SpaceItemDecoration(2, spacing, true));
        }
    }

    class ViewType7Holder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        public ViewType7Holder(View view) {
            super(view);
            recyclerView = view.findViewById(R.id.recyclerView);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new SpaceItemDecoration(2, spacing, true));
        }
    }


    /**
     * Opens the screen for a tapped child by its type: keyword starts SearchResultActivity with
     * data, goods starts ProductDetailActivity with ag_id and data, url starts WebActivity with
     * data, stc starts CarefullyChosenActivity with data. Any other type, STORE_ALL included,
     * starts nothing, and a null type throws.
     */
    private void handlerData(CustomLayoutChild customLayoutChild) {
        if (customLayoutChild.getType().equals(TYPE_KEYWORD)) {
            context.startActivity(SearchResultActivity.buildIntent(context, customLayoutChild.getData()));
        } else if (customLayoutChild.getType().equals(TYPE_GOODS2)) {
            context.startActivity(ProductDetailActivity.buildIntent(context, customLayoutChild.getAg_id(), customLayoutChild.getData()));
        } else if (customLayoutChild.getType().equals(TYPE_URL)) {
            context.startActivity(WebActivity.buildIntent(context, customLayoutChild.getData()));
        } else if (customLayoutChild.getType().equals(STC)) {
            context.startActivity(CarefullyChosenActivity.buildIntent(context, customLayoutChild.getData()));
        }
    }

}
