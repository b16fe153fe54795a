/*
 * Opens the app's store page, built from store_url plus the package name, limited to the store
 * app's package. The dialog and button arguments are ignored, so ButtonStyleListener can call it
 * directly.
 */
package app.common.helpers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.pellania.documentmanger.R;

/**
 * Opens this app's page in the store app.
 */
public class UpdateClickListener implements DialogInterface.OnClickListener {
    public final UpdateChecker checker;

    public UpdateClickListener(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                checker.activity.getString(R.string.store_url) + checker.activity.getPackageName()));
        // With a package set, only that app can handle the intent.
        intent.setPackage("com.android.vending");
        checker.activity.startActivity(intent);
    }
}
