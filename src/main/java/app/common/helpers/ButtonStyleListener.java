/*
 * Runs when the dialog appears, because an AlertDialog's buttons exist only once it is shown; it
 * colours both buttons and replaces the positive button's click handling.
 */
package app.common.helpers;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

/**
 * Styles the required update dialog's buttons once shown, and makes "Update" open the store page
 * without closing the dialog.
 */
public class ButtonStyleListener implements DialogInterface.OnShowListener {
    public final UpdateChecker checker;

    public ButtonStyleListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onShow(final DialogInterface dialog) {
        AlertDialog alertDialog = (AlertDialog) dialog;
        Button update = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        update.setTextColor(Color.parseColor("#3F51B5"));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.GRAY);
        // A listener set on the Button itself replaces the dialog's own handler, which would
        // dismiss the dialog after the click; here the store page opens and the dialog stays up.
        update.setOnClickListener(view -> new UpdateClickListener(checker).onClick(dialog, DialogInterface.BUTTON_POSITIVE));
    }
}
