/*
 * Negative-button handler for the optional-update dialog: it only dismisses the dialog and leaves
 * the app running, unlike FirstNoThanksListener.
 */
package app.common.helpers;

import android.content.DialogInterface;

/**
 * Closes the optional update dialog.
 */
public class NoThanksListener implements DialogInterface.OnClickListener {
    public final UpdateChecker checker;

    public NoThanksListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
