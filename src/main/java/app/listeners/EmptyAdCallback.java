/*
 * Implements the callback a with an empty body, ignoring the status passed in.
 */
package app.listeners;

import com.pellania.documentmanger.MainActivity;

public class EmptyAdCallback implements c.e.b.a.a.t.c_2 {
    public EmptyAdCallback(MainActivity activity) {
    }

    public void a(c.e.b.a.a.t.b_2 status) {
    }
}
