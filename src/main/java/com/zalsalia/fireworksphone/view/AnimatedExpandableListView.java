package com.zalsalia.fireworksphone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;

/**
 * An ExpandableListView whose groups can open and close with a short animation: the rows of the
 * group slide in from the group row and fade in, or slide back and fade out before the group
 * collapses.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final long DURATION = 200;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expands the group at once and animates its rows in on the next draw.
     */
    public boolean expandGroupWithAnimation(final int groupPosition) {
        boolean expanded = expandGroup(groupPosition);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                for (View child : visibleChildRows(groupPosition)) {
                    child.setAlpha(0f);
                    child.setTranslationY(-child.getHeight() / 2f);
                    child.animate().alpha(1f).translationY(0f).setDuration(DURATION);
                }
                return true;
            }
        });
        return expanded;
    }

    /**
     * Animates the group's rows out, then collapses the group.
     */
    public boolean collapseGroupWithAnimation(final int groupPosition) {
        final ArrayList<View> rows = visibleChildRows(groupPosition);
        if (rows.isEmpty()) {
            return collapseGroup(groupPosition);
        }
        for (int i = 0; i < rows.size(); i++) {
            final View child = rows.get(i);
            final boolean last = i == rows.size() - 1;
            child.animate().alpha(0f).translationY(-child.getHeight() / 2f).setDuration(DURATION)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (last) {
                                collapseGroup(groupPosition);
                            }
                            // The row view is reused for other rows after the collapse.
                            child.setAlpha(1f);
                            child.setTranslationY(0f);
                        }
                    });
        }
        return true;
    }

    /**
     * The row views now on screen that show children of the group.
     */
    private ArrayList<View> visibleChildRows(int groupPosition) {
        ArrayList<View> rows = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                rows.add(getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Adapter base for this view: subclasses give their child rows through getRealChildView and
     * getRealChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
