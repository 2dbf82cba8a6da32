/*
 * Adds isSuccess, which is true only when status equals 1.
 */
package com.zalsalia.fireworksphone.bean;

public class OldApiResp<T> extends ApiResponse<T> {

    public boolean isSuccess() {
        return status == 1;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
