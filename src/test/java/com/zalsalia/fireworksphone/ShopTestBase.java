package com.zalsalia.fireworksphone;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalsalia.fireworksphone.bean.UserInfo;
import com.zalsalia.fireworksphone.manager.AccountManager;
import com.zalsalia.fireworksphone.network.NetworkHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubserver.StubShopServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stub shop server for the whole run (NetworkHelper keeps the first
 * base URL it reads), the app pointed at it through fireworks.base_url, and the waits that
 * Retrofit + RxJava results need under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected static StubShopServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = StubShopServer.start(0);
            System.setProperty("fireworks.base_url", server.baseUrl());
        }
        AccountManager.getInstance().logout();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs a member of the seed in through the server, as LoginActivity would save it. */
    protected static UserInfo loginAs(String name, String password) {
        UserInfo user = NetworkHelper.getAPIService().login(name, password).blockingFirst().data;
        AccountManager.getInstance().savaUserInfo(user);
        return user;
    }

    /** Waits for the next screen the app starts. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the action with the shop server down (a network error), then starts it again, as seeded. */
    protected static void offline(Runnable action) throws IOException {
        int port = Integer.parseInt(server.baseUrl().replaceAll(".*:(\\d+)/.*", "$1"));
        server.stop();
        try {
            action.run();
        } finally {
            server = StubShopServer.start(port);
        }
    }

    /** Lays the window out short, so the list holds fewer rows than its adapter. */
    protected static void layoutShort(RecyclerView list) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 400);
    }

    /** Lays the list out short, runs the action and scrolls down before anything lays it out again. */
    protected static void scrolledAfter(RecyclerView list, Runnable action) {
        layoutShort(list);
        action.run();
        list.scrollBy(0, 5000);
    }

    /** Waits for a toast with this text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
