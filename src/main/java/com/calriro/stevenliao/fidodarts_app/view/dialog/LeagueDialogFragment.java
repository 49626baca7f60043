/*
 * Dialog fragment that adds nothing to DialogFragment: newInstance takes no arguments and
 * onCreateDialog returns the default dialog.
 */
package com.calriro.stevenliao.fidodarts_app.view.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class LeagueDialogFragment extends DialogFragment {

    public static LeagueDialogFragment newInstance() {
        return new LeagueDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);

    }

}
