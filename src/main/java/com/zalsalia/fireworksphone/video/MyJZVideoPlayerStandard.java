package com.zalsalia.fireworksphone.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The player of a row in the store video list (item_store_videos).
 */
public class MyJZVideoPlayerStandard extends JZVideoPlayer {

    public MyJZVideoPlayerStandard(Context context) {
        super(context);
    }

    public MyJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
