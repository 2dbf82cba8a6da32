package com.zalsalia.fireworksphone.video;

/**
 * Listener for the player's user actions (the served JZUserActionStandard), for
 * JZVideoPlayer.setJzUserAction.
 */
public interface JZUserActionStandard extends cn.jzvd.JZUserActionStandard {
}
