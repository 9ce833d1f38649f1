package com.calvevan.corecomponent.widget.dialog.base;

import android.support.v4.app.DialogFragment;

/**
 * Common parent of the app's dialogs; each one builds its Dialog in onCreateDialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
