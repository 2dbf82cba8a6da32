/*
 * Three-way result callback: success with a bean, failure with a status code, error with a
 * message.
 */
package com.zalsalia.fireworksphone.base;

public interface MyBaseCallback<T> {
    void success(T bean);
    void failure(String statusCode);
    void error(String errorMsg);
}
