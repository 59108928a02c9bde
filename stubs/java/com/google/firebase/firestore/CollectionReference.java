// Stand-in for Cloud Firestore's CollectionReference (com.google.firebase:firebase-firestore): a
// folder of JSON documents under StandInData.dir/firestore.
package com.google.firebase.firestore;

/**
 * A collection; as a Query it lists all its documents.
 */
public class CollectionReference extends Query {

    CollectionReference(String path) {
        super(path);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(path + "/" + documentPath);
    }
}
