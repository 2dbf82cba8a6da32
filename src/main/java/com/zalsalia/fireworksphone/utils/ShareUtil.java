package com.zalsalia.fireworksphone.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a web link through the system share sheet.
 */
public class ShareUtil {

    /**
     * The text carries the title, the description and the link. imageUrl is not sent: a plain
     * text share has no place for a remote picture.
     */
    public static void share(Context context, String url, String title, String description, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + description + "\n" + url);
        context.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
