package app.listeners;

import com.pellania.documentmanger.MainActivity;

public class AdFailedListener extends c.e.b.a.a.b_2 {
    public final MainActivity activity;

    public AdFailedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int errorCode) {
        // 8 is View.GONE, so the failed banner takes no layout space; errorCode is not checked.
        this.activity.adCard.setVisibility(8);
    }

    @Override
    public void d() {
    }
}
