package com.zalsalia.fireworksphone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.zalsalia.fireworksphone.event.UpdateEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the new APK and opens the installer for it.
 */
public class VersionUpdateUtil {

    /**
     * Preference key of the downloaded APK's path; "" means there is none.
     */
    private static final String KEY_FILE_PATH = "downloadFilePath";

    /**
     * Downloads url in the background into the app's own files dir (the cache dir when there is
     * no external storage). When done, the path is kept under "downloadFilePath" and an
     * UpdateEvent is posted, whose subscriber starts the install.
     */
    public static void startUpdate(Activity activity, final String url) {
        final Context context = activity.getApplicationContext();
        ToastUtil.showToast("正在下载新版本");
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return download(context, url);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String path) {
                        SharedPreferencesUtils.putString(KEY_FILE_PATH, path);
                        EventBus.getDefault().post(new UpdateEvent());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        ToastUtil.showToast("下载失败");
                    }
                });
    }

    private static String download(Context context, String url) throws Exception {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        File file = new File(dir, "update.apk");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
                in.close();
            }
        } catch (Exception e) {
            file.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        return file.getAbsolutePath();
    }

    /**
     * Opens the system installer for the downloaded APK; does nothing when there is none.
     */
    public static void autoInstall(Activity activity) {
        String path = SharedPreferencesUtils.getString(KEY_FILE_PATH);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7.0 a file:// Uri may not leave the app, so the file goes out through the
        // FileProvider declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
