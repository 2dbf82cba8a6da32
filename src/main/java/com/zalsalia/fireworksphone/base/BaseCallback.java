/*
 * Callback base whose success and failure do nothing; error dismisses the loading dialog, then
 * shows a fixed toast message.
 */
package com.zalsalia.fireworksphone.base;

import com.zalsalia.fireworksphone.fragment.LoadingDialogFragment;
import com.zalsalia.fireworksphone.utils.ToastUtil;

public class BaseCallback<T> implements MyBaseCallback<T> {
    @Override
    public void success(T bean) {

    }

    @Override
    public void failure(String statusCode) {

    }

    @Override
    public void error(String errorMsg) {
        LoadingDialogFragment.staticDismiss();
        ToastUtil.showToast("访问失败");
    }
}
