// Stand-in for Cloud Firestore's FirebaseFirestore (com.google.firebase:firebase-firestore), which
// is not served here: the database is the folder StandInData.dir/firestore.
package com.google.firebase.firestore;

import com.google.firebase.StandInData;

import java.io.File;

/**
 * Entry point of the Firestore stand-in. A collection is a folder, a document a JSON file
 * {@code <id>.json} in it, a document's subcollections folders in {@code <id>/}.
 */
public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath);
    }

    static File file(String path) {
        return new File(new File(StandInData.dir, "firestore"), path);
    }
}
