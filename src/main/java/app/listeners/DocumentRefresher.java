package app.listeners;

import com.pellania.documentmanger.Document_Manager;

/**
 * Lets Document_Manager.createBannerAdFor run as a Runnable for this screen.
 */
public class DocumentRefresher implements Runnable {
    public final Document_Manager owner;

    public DocumentRefresher(Document_Manager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Document_Manager.createBannerAdFor(this.owner);
    }
}
