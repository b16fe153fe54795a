package app.listeners;

import com.pellania.documentmanger.Big_Files;

/**
 * Lets Big_Files.loadBannerAdFor run as a Runnable for this screen.
 */
public class BigFilesRefresher implements Runnable {
    public final Big_Files files;

    public BigFilesRefresher(Big_Files files) {
        this.files = files;
    }

    @Override
    public void run() {
        Big_Files.loadBannerAdFor(this.files);
    }
}
