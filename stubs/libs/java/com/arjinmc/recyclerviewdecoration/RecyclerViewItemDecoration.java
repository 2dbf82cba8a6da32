/*
 * Replacement for com.arjinmc.recyclerviewdecoration's RecyclerViewItemDecoration (and its Builder),
 * written for this project from its callers: CartFragment, PlaceOrderActivity and
 * CarefullyChosenActivity. It draws lines of one colour and thickness between the items of a
 * vertical list or of a grid (GridLayoutManager); the grid*Visible flags add the outer lines
 * (top above the first row, bottom below the last row, left and right at the sides).
 */
package com.arjinmc.recyclerviewdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int thickness;
    private final boolean topVisible;
    private final boolean bottomVisible;
    private final boolean leftVisible;
    private final boolean rightVisible;

    private RecyclerViewItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        paint.setStyle(Paint.Style.FILL);
        thickness = builder.thickness;
        topVisible = builder.topVisible;
        bottomVisible = builder.bottomVisible;
        leftVisible = builder.leftVisible;
        rightVisible = builder.rightVisible;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || count == 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = 1;
        int column = 0;
        int row = position;
        int lastRow = count - 1;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            spanCount = manager.getSpanCount();
            column = lookup.getSpanIndex(position, spanCount);
            row = lookup.getSpanGroupIndex(position, spanCount);
            lastRow = lookup.getSpanGroupIndex(count - 1, spanCount);
        }
        // The vertical lines of a row: one between each two columns, plus the outer ones asked
        // for. Each cell takes an equal share, so the cells keep equal widths.
        int linesWidth = thickness * (spanCount - 1) + (leftVisible ? thickness : 0) + (rightVisible ? thickness : 0);
        int before = (leftVisible ? thickness : 0) + column * thickness;
        int left = before - column * linesWidth / spanCount;
        int right = linesWidth / spanCount - left;
        int top = row == 0 && topVisible ? thickness : 0;
        int bottom = row < lastRow || bottomVisible ? thickness : 0;
        outRect.set(left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager == null) {
            return;
        }
        // Fills each item's offsets (the space around it) with the line colour.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int dx = (int) child.getTranslationX();
            int dy = (int) child.getTranslationY();
            int outerLeft = manager.getDecoratedLeft(child) + dx;
            int outerTop = manager.getDecoratedTop(child) + dy;
            int outerRight = manager.getDecoratedRight(child) + dx;
            int outerBottom = manager.getDecoratedBottom(child) + dy;
            int innerLeft = child.getLeft() + dx;
            int innerTop = child.getTop() + dy;
            int innerRight = child.getRight() + dx;
            int innerBottom = child.getBottom() + dy;
            c.drawRect(outerLeft, outerTop, outerRight, innerTop, paint);
            c.drawRect(outerLeft, innerBottom, outerRight, outerBottom, paint);
            c.drawRect(outerLeft, innerTop, innerLeft, innerBottom, paint);
            c.drawRect(innerRight, innerTop, outerRight, innerBottom, paint);
        }
    }

    public static class Builder {
        private int color;
        private int thickness;
        private boolean topVisible;
        private boolean bottomVisible;
        private boolean leftVisible;
        private boolean rightVisible;

        public Builder(Context context) {
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder thickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder gridTopVisible(boolean visible) {
            topVisible = visible;
            return this;
        }

        public Builder gridBottomVisible(boolean visible) {
            bottomVisible = visible;
            return this;
        }

        public Builder gridLeftVisible(boolean visible) {
            leftVisible = visible;
            return this;
        }

        public Builder gridRightVisible(boolean visible) {
            rightVisible = visible;
            return this;
        }

        public RecyclerViewItemDecoration create() {
            return new RecyclerViewItemDecoration(this);
        }
    }
}
