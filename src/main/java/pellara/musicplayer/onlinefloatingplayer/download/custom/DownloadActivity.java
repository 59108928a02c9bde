/*
 * Shows the names of the plain files in the download folder in a ListView, sorted, with a notice
 * view when there are none.
 */
package pellara.musicplayer.onlinefloatingplayer.download.custom;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Arrays;

import pellara.musicplayer.onlinefloatingplayer.R;

/** Lists the files of the download folder by name; an empty folder shows a notice. */
public class DownloadActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        // The filter keeps regular files and drops subfolders; list returns null when the folder
        // is missing or cannot be read.
        String[] names = NewPipeSettings.getDownloadFolder(this).list((dir, name) -> new File(dir, name).isFile());
        // Null becomes an empty array so the sort and adapter still work and the empty view
        // appears.
        names = names == null ? new String[0] : names;
        // String order is case-sensitive, so "Zoo.mp3" sorts before "abc.mp3".
        Arrays.sort(names);
        ListView list = findViewById(R.id.download_list);
        list.setEmptyView(findViewById(R.id.download_none));
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }
}
