/*
 * Declares an empty interface with no methods, usable as a shared type.
 */
package com.zalsalia.fireworksphone.base;

public interface BaseView {
}
