/*
 * Launch screen that waits 1.5 seconds, then opens MainActivity for a signed-in account or
 * LoginActivity otherwise, and finishes itself so back does not return to it.
 */
package com.zalsalia.fireworksphone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalsalia.fireworksphone.manager.AccountManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity {

    /** The delayed start of the next screen, disposed when the user leaves the splash first. */
    private Disposable disposable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // just(true) emits one value, so onNext navigates once and the empty onComplete follows.
        disposable = Observable.just(true).delay(1500, TimeUnit.MILLISECONDS)
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (AccountManager.getInstance().isLogin()) {
                            startActivity(MainActivity.buildIntent(SplashActivity.this));
                        } else {
                            startActivity(LoginActivity.buildIntent(SplashActivity.this));
                        }
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy; if the delay has already fired, dispose has nothing left to
        // cancel.
        disposable.dispose();
        super.onDestroy();
    }
}
