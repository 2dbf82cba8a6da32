package com.zalsalia.fireworksphone.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The app's video player: the served standard player, which also keeps {@link #lastChangedState}.
 * The static calls (releaseAllVideos, backPress, setJzUserAction) are the served player's.
 */
public class JZVideoPlayer extends JZVideoPlayerStandard {
    /**
     * State of the player that changed state last (CURRENT_STATE_*); 0, the normal state, when
     * none is playing.
     */
    public static int lastChangedState = CURRENT_STATE_NORMAL;

    /**
     * Also used by the served player to build its fullscreen copy.
     */
    public JZVideoPlayer(Context context) {
        super(context);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        lastChangedState = currentState;
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        lastChangedState = currentState;
    }

    @Override
    public void onStatePreparingChangingUrl(int urlMapIndex, long seekToInAdvance) {
        super.onStatePreparingChangingUrl(urlMapIndex, seekToInAdvance);
        lastChangedState = currentState;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        lastChangedState = currentState;
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        lastChangedState = currentState;
    }

    @Override
    public void onStateError() {
        super.onStateError();
        lastChangedState = currentState;
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        lastChangedState = currentState;
    }
}
