package com.zalsalia.fireworksphone.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Builds dialogs around a given content view. The dialogs are returned not yet shown; callers
 * call show() themselves.
 */
public class DialogUtil {

    /**
     * Dialog in the middle of the screen, 80% of the screen width.
     */
    public static Dialog showDialogAtCenter(Context context, View view) {
        Dialog dialog = createDialog(context, view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * Dialog along the bottom edge, full screen width.
     */
    public static Dialog showDialogAtBottom(Context context, View view) {
        Dialog dialog = createDialog(context, view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        return dialog;
    }

    private static Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window itself is transparent and unpadded, so the view's own background shows; a
        // view without one gets plain white.
        if (view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        return dialog;
    }
}
