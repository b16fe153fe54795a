/*
 * Builds the three menu intents and starts each at once through the stored context: a view of the
 * developer address, a plain-text share of the store link, and a mail draft. The context must be
 * able to start activities; a non-Activity context would need FLAG_ACTIVITY_NEW_TASK.
 */
package app.common.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pellania.documentmanger.R;

/**
 * The main menu's actions: the maker's other apps, sharing this app's store link, and feedback by
 * email.
 */
public class ActionHelper {
    public final Context context;

    public ActionHelper(Context context) {
        this.context = context;
    }

    public void openMoreApps() {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.developer_url))));
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The store_url string is joined directly to the package name, so it must end exactly
        // where a package name belongs.
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.store_url) + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void sendFeedback() {
        // ACTION_SENDTO with a mailto: address limits the handlers to mail apps; the subject is
        // the app name plus " feedback".
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " feedback");
        context.startActivity(Intent.createChooser(intent, "Send feedback"));
    }
}
