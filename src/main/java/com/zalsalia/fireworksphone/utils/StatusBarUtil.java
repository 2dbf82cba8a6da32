package com.zalsalia.fireworksphone.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour and icon contrast. Works before setContentView; does nothing below API 21
 * (API 23 for the icon contrast).
 */
public class StatusBarUtil {

    /**
     * @param color colour value (not a resource id)
     * @param alpha 0..255, how much black is laid over the colour (0 = the colour itself)
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, alpha));
    }

    /**
     * Dark status bar icons (for a light bar).
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Light status bar icons (for a dark bar).
     */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.rgb(red, green, blue);
    }
}
