package com.zalsalia.fireworksphone.event;

/**
 * Posted on EventBus when a downloaded update is ready to install. It carries no data.
 */
public class UpdateEvent {
}
