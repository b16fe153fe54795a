/*
 * Negative-button handler for the required-update dialog: it finishes the checker's activity,
 * whichever dialog or button triggered it.
 */
package app.common.helpers;

import android.content.DialogInterface;

/**
 * The update is required: declining it closes the app.
 */
public class FirstNoThanksListener implements DialogInterface.OnClickListener {
    public final UpdateChecker checker;

    public FirstNoThanksListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        checker.activity.finish();
    }
}
