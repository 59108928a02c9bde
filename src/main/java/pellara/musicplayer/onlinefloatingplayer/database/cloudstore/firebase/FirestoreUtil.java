package pellara.musicplayer.onlinefloatingplayer.database.cloudstore.firebase;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import pellara.musicplayer.onlinefloatingplayer.app.AppContext;
import pellara.musicplayer.onlinefloatingplayer.util.SuperPrefs;

/**
 * Reads the app's settings from Firestore.
 */
public class FirestoreUtil {

    /**
     * Copies the Data API key of document config/app (field data_api_key, kept twice Base64-encoded)
     * into SuperPrefs "LocalKey", where KeyUtil reads it. A failed read or a missing field keeps
     * the stored key.
     */
    public static void checkFireStoreConfig() {
        FirebaseFirestore.getInstance().collection("config").document("app").get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot document) {
                        String key = document.getString("data_api_key");
                        if (key != null) {
                            SuperPrefs.newInstance(AppContext.getAppContext()).putString("LocalKey", key);
                        }
                    }
                });
    }
}
