/*
 * Lets fragments look up views by id in their root view, which exists only after onCreateView has
 * returned one.
 */
package com.zalsalia.fireworksphone.fragment;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment {

    public final <T extends View> T findViewById(@IdRes int id) {
        return this.getView().findViewById(id);
    }
}
