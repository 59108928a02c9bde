// Stand-in for Firebase Storage's StorageReference (com.google.firebase:firebase-storage): a path in
// the stand-in bucket, a file under StandInData.dir/storage.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A path in the bucket. Tasks complete at once; their listeners run on the main thread.
 */
public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The path below this one; slashes at either end of {@code pathString} are dropped. */
    public StorageReference child(String pathString) {
        String child = pathString.replaceAll("^/+|/+$", "");
        return new StorageReference(path.isEmpty() ? child : path + "/" + child);
    }

    /**
     * Reads the whole object. Fails when there is no such object or it is larger than
     * {@code maxDownloadSizeBytes}.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = new File(FirebaseStorage.getInstance().bucket(), path);
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        if (file.length() > maxDownloadSizeBytes) {
            return Tasks.forException(new IOException("Object " + path + " is larger than " + maxDownloadSizeBytes + " bytes"));
        }
        try {
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }
}
