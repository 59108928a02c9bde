// Stand-in for Cloud Firestore's QuerySnapshot (com.google.firebase:firebase-firestore): the
// documents a stand-in Query found.
package com.google.firebase.firestore;

import java.util.Iterator;
import java.util.List;

/**
 * The documents of a query result, in query order.
 */
public class QuerySnapshot implements Iterable<DocumentSnapshot> {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }

    @Override
    public Iterator<DocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
