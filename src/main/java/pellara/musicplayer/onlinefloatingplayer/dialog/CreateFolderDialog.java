/*
 * Builds, but does not show, an AlertDialog for entering a new playlist name; the caller must call
 * show() on the returned dialog. Accept stores a user folder when the name is not empty, then
 * dismisses and calls OnPositiveClick; reject dismisses and calls OnNegativeClick.
 */
package pellara.musicplayer.onlinefloatingplayer.dialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.database.local.DBHelper;
import pellara.musicplayer.onlinefloatingplayer.database.local.bean.Folder;

public class CreateFolderDialog {
    public static AlertDialog createAddDialog(Activity activity, IDialogInterface iDialogInterface) {
        AlertDialog.Builder builder;
        final AlertDialog dialog;

        builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with a null parent because the builder attaches the view to the dialog itself.
        View dialogView = inflater.inflate(R.layout.dialog_create_playlist, null);

        builder.setView(dialogView);
        // The dialog is created before the buttons are wired so their listeners can capture it and
        // dismiss it.
        dialog = builder.create();

        AppCompatEditText editText = dialogView.findViewById(R.id.et_folder_name);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        Button btnReject = dialogView.findViewById(R.id.dialog_reject);
        Button btnAccept = dialogView.findViewById(R.id.dialog_accept);

        btnReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback runs with the dialog already
                // closed.
                dialog.dismiss();
                iDialogInterface.OnNegativeClick();
            }
        });


        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty string is rejected: a name of one space has length 1 and is saved.
                if (!TextUtils.isEmpty(editText.getEditableText().toString())) {
                    Folder folder = new Folder();
                    folder.setFolder_name(editText.getEditableText().toString());
                    // Times are stored as millisecond strings, for example "1700000000000"; two
                    // separate clock reads can differ by a millisecond.
                    folder.setCreate_time(System.currentTimeMillis() + "");
                    folder.setUpdate_time(System.currentTimeMillis() + "");
                    folder.setFolder_type("FOLDER_TYPE_USER");
                    DBHelper.createUserFolder(folder);
                }

                // Runs for empty input too, so OnPositiveClick does not mean a folder was created.
                dialog.dismiss();
                iDialogInterface.OnPositiveClick();
            }
        });

        return dialog;

    }


}
