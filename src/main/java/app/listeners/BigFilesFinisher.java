/*
 * Finishes the Big_Files activity when the inherited a() callback runs, and overrides nothing
 * else.
 */
package app.listeners;

import com.pellania.documentmanger.Big_Files;

public class BigFilesFinisher extends c.e.b.a.a.b_2 {
    public final Big_Files files;

    public BigFilesFinisher(Big_Files files) {
        this.files = files;
    }

    @Override
    public void a() {
        this.files.finish();
    }
}
