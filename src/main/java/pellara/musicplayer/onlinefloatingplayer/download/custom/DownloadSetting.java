/*
 * Lets the user edit the download folder path, prefilled with the current folder, and saves it
 * through NewPipeSettings when Save is tapped.
 */
package pellara.musicplayer.onlinefloatingplayer.download.custom;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.dialog.ToastUtil;

/** Shows the download folder and stores the one typed in when Save is tapped. */
public class DownloadSetting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_setting);
        EditText path = findViewById(R.id.download_folder_path);
        path.setText(NewPipeSettings.getDownloadFolder(this).getPath());
        findViewById(R.id.download_folder_save).setOnClickListener(v -> {
            // The text is trimmed, so " Music/x " is saved as "Music/x"; no check on the path is
            // made here before it is passed on.
            NewPipeSettings.setDownloadFolder(this, new File(path.getText().toString().trim()));
            ToastUtil.showMessage(getString(R.string.download_folder_saved));
        });
    }
}
