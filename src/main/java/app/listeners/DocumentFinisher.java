/*
 * Finishes the Document_Manager activity when the inherited a() callback runs, and overrides
 * nothing else.
 */
package app.listeners;

import com.pellania.documentmanger.Document_Manager;

public class DocumentFinisher extends c.e.b.a.a.b_2 {
    public final Document_Manager owner;

    public DocumentFinisher(Document_Manager owner) {
        this.owner = owner;
    }

    @Override
    public void a() {
        this.owner.finish();
    }
}
