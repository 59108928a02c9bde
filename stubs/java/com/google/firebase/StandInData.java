// Stand-in: not part of Firebase. Holds the place of the data folder that the Firebase Storage and
// Firestore stand-ins (com.google.firebase.storage, com.google.firebase.firestore) read.
package com.google.firebase;

import java.io.File;

/**
 * Where the stand-ins find their data: {@code storage/} holds one file per Storage path,
 * {@code firestore/} one folder per collection with one JSON file per document.
 */
public final class StandInData {

    /**
     * The data folder: the system property "firebase.data", else stubs/data/firebase relative to
     * the working directory (the repo when run from there).
     */
    public static File dir = new File(System.getProperty("firebase.data", "stubs/data/firebase"));

    private StandInData() {
    }
}
