// Stand-in for Firebase Storage's FirebaseStorage (com.google.firebase:firebase-storage), which is
// not served here: the bucket is the folder StandInData.dir/storage.
package com.google.firebase.storage;

import com.google.firebase.StandInData;

import java.io.File;

/**
 * Entry point of the Storage stand-in.
 */
public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The bucket's root. */
    public StorageReference getReference() {
        return new StorageReference("");
    }

    File bucket() {
        return new File(StandInData.dir, "storage");
    }
}
