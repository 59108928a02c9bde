// Stand-in for Cloud Firestore's DocumentReference (com.google.firebase:firebase-firestore): the
// JSON file <path>.json under StandInData.dir/firestore.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A document. Tasks complete at once; their listeners run on the main thread.
 */
public class DocumentReference {

    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(path + "/" + collectionPath);
    }

    /** Reads the document; fails when it does not exist. */
    public Task<DocumentSnapshot> get() {
        File file = FirebaseFirestore.file(path + ".json");
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("No document at " + path));
        }
        try {
            return Tasks.forResult(DocumentSnapshot.read(file));
        } catch (IOException | RuntimeException e) {
            return Tasks.forException(e);
        }
    }
}
