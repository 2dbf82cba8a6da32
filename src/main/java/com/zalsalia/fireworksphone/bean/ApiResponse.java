/*
 * Generic response holder: status starts at -1, message at "", data at null.
 */
package com.zalsalia.fireworksphone.bean;

public class ApiResponse<T> {
    public int status = -1;
    public T data;
    public String message = "";

    public String getMessage() {
        return message;
    }
}
