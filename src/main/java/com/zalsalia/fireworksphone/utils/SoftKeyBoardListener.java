/*
 * setListener builds an instance that registers a global layout callback on the activity's decor
 * view, then stores the caller's listener. Each layout pass compares the window's visible frame
 * height with the last kept height. A large drop is reported as keyBoardShow and a large rise as
 * keyBoardHide, each passing the size of the change.
 */
package com.zalsalia.fireworksphone.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the change of the window's visible height.
 */
public class SoftKeyBoardListener {

    /**
     * A height change smaller than this (px) is not taken for the keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private View rootView;
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first pass only records a baseline, since 0 means no height has been kept
                // yet.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: kept 1920, now 1100, so the difference is 820, which exceeds 200;
                // keyBoardShow(820) is called and 1100 becomes the kept height. Changes of 200 or
                // less leave the kept height unchanged.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        // The listener is set after the callback is registered, so an early layout pass can find
        // it null; the callback checks for that.
        softKeyBoardListener.onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
