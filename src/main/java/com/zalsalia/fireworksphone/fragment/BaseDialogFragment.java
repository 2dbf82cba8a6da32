/*
 * Lets a dialog fragment be shown with a manager alone, tagged by its class's simple name.
 */
package com.zalsalia.fireworksphone.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public abstract class BaseDialogFragment extends DialogFragment {

    public void show(FragmentManager manager) {
        super.show(manager, getClass().getSimpleName());
    }
}
