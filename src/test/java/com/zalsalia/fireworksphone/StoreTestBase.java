package com.zalsalia.fireworksphone;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Store screens: member 张三 logged in; rows read as the list binds them. */
public abstract class StoreTestBase extends ShopTestBase {

    @Before
    public void login() {
        loginAs("张三", "123456");
    }

    /** Every row of the list, made and bound by its adapter as the list would. */
    static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(row(list, i));
        }
        return rows;
    }

    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of the view with this id in each row. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Runs the user's action and returns the screen it starts, or null (older starts dropped). */
    static Intent started(Runnable action) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        while (app.getNextStartedActivity() != null) {
            // drop older starts
        }
        action.run();
        shadowOf(Looper.getMainLooper()).idle();
        return app.getNextStartedActivity();
    }

    static Intent tap(View view) {
        return started(view::performClick);
    }
}
