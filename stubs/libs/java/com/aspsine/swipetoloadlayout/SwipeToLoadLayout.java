/*
 * Replacement for com.aspsine.swipetoloadlayout's SwipeToLoadLayout, written for this project from
 * its callers: CartFragment, CategoryFragment, AddressManageActivity, StoreAllGoodsActivity,
 * StoreNewProductActivity and StoreVideoActivity. A ViewGroup used in layouts; it takes its
 * children by id: R.id.swipe_refresh_header (optional), R.id.swipe_target (the scrolling content)
 * and R.id.swipe_load_more_footer (optional). Pulling down when the target is at its top shows the
 * header and, released past the header's height, refreshes; pulling up at its end shows the footer
 * and loads more.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;

    private View header;
    private View target;
    private View footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    // How far the target is moved: > 0 down (header shown), < 0 up (footer shown).
    private int offset;
    private float downY;
    // 1 while pulling down, -1 while pulling up, 0 when no drag is going on.
    private int dragDirection;
    private final int touchSlop;
    private final int defaultTrigger;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.swipe_refresh_header) {
                header = child;
            } else if (child.getId() == R.id.swipe_target) {
                target = child;
            } else if (child.getId() == R.id.swipe_load_more_footer) {
                footer = child;
            }
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * true shows the header and calls onRefresh; false hides it.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (this.refreshing) {
                return;
            }
            this.refreshing = true;
            moveTo(header != null ? header.getMeasuredHeight() : 0);
            // In this stub onRefresh runs at once, inside setRefreshing; the library calls it only
            // after the header has scrolled into place.
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            this.refreshing = false;
            if (offset > 0) {
                moveTo(0);
            }
        }
    }

    /**
     * true shows the footer and calls onLoadMore; false hides it.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (this.loadingMore) {
                return;
            }
            this.loadingMore = true;
            moveTo(footer != null ? -footer.getMeasuredHeight() : 0);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else {
            this.loadingMore = false;
            if (offset < 0) {
                moveTo(0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
        if (footer != null) {
            measureChild(footer, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // A refresh or load-more started before the first layout gets its header/footer now.
        if (refreshing && offset == 0 && header != null) {
            offset = header.getMeasuredHeight();
        } else if (loadingMore && offset == 0 && footer != null) {
            offset = -footer.getMeasuredHeight();
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int bottom = getMeasuredHeight() - getPaddingBottom() + offset;
        if (target != null) {
            target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
        if (header != null) {
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (footer != null) {
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                dragDirection = startDirection(ev.getY() - downY);
                break;
            default:
                dragDirection = 0;
                break;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragDirection == 0) {
                    dragDirection = startDirection(dy);
                }
                if (dragDirection != 0) {
                    int max = 2 * trigger(dragDirection > 0 ? header : footer);
                    int moved = (int) ((dy - dragDirection * touchSlop) * DRAG_RATE);
                    moveTo(dragDirection > 0 ? Math.max(0, Math.min(moved, max)) : Math.min(0, Math.max(moved, -max)));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    // A drag starts when the target cannot scroll further in its direction.
    private int startDirection(float dy) {
        if (dy > touchSlop && refreshListener != null && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && loadMoreListener != null && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    private void release() {
        int direction = dragDirection;
        dragDirection = 0;
        if (direction > 0 && offset >= trigger(header)) {
            setRefreshing(true);
        } else if (direction < 0 && -offset >= trigger(footer)) {
            setLoadingMore(true);
        } else {
            moveTo(0);
        }
    }

    private int trigger(View view) {
        return view != null && view.getMeasuredHeight() > 0 ? view.getMeasuredHeight() : defaultTrigger;
    }

    /**
     * This stub shifts the target, header and footer at once by the change in offset. The library
     * scrolls them there with an animation, and this stub calls none of the header or footer
     * trigger callbacks.
     */
    private void moveTo(int newOffset) {
        int delta = newOffset - offset;
        offset = newOffset;
        if (target != null) {
            target.offsetTopAndBottom(delta);
        }
        if (header != null) {
            header.offsetTopAndBottom(delta);
        }
        if (footer != null) {
            footer.offsetTopAndBottom(delta);
        }
        invalidate();
    }
}
