package app.listeners;

import android.view.View;

import com.pellania.documentmanger.MainActivity;

public class AdFailedListener extends c.e.b.a.a.b_2 {
    public final MainActivity activity;

    public AdFailedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        // GONE, not INVISIBLE, so the failed ad takes no layout space; errorCode is not checked.
        this.activity.adCard.setVisibility(View.GONE);
    }

    @Override
    public void d() {
    }
}
