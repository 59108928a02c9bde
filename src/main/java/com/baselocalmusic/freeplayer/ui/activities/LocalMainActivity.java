/*
 * The song list loads only once READ_EXTERNAL_STORAGE is granted. If it is already held, onCreate
 * calls loadMusic directly; otherwise onRequestPermissionsResult calls it after the user allows
 * access. loadMusic keeps the MediaStore cursor in a field and binds it to the list. A tapped
 * row's id goes to play, which replaces the previous MediaPlayer. onDestroy releases both the
 * cursor and the player.
 */
package com.baselocalmusic.freeplayer.ui.activities;

import android.Manifest;
import android.content.ContentUris;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

import com.baselocalmusic.freeplayer.App;

import pellara.musicplayer.onlinefloatingplayer.R;
import pellara.musicplayer.onlinefloatingplayer.dialog.ToastUtil;

/**
 * The local music screen: the device's music from MediaStore by title, with its artist; a tapped
 * song plays in a MediaPlayer. Asks for storage permission first when it is missing.
 */
public class LocalMainActivity extends AppCompatActivity {
    /**
     * Ties requestPermissions to onRequestPermissionsResult; a result carrying any other code
     * loads nothing.
     */
    private static final int REQUEST_STORAGE = 4546;

    /**
     * Stays open while the adapter reads rows from it and is closed in onDestroy; it is null if
     * permission was never granted.
     */
    private Cursor cursor;
    /**
     * Holds at most one player; it is null until the first tap.
     */
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_main);
        // Granted already: load now. Otherwise the list stays unbound until the permission
        // callback.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadMusic();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial or an empty result array, as when the request is interrupted, loads nothing, so
        // the list gets no adapter.
        if (requestCode == REQUEST_STORAGE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadMusic();
        }
    }

    private void loadMusic() {
        // The _ID column is needed because SimpleCursorAdapter requires an "_id" column and uses
        // it as each row's id. Only rows flagged IS_MUSIC are returned, sorted by title.
        cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        ListView list = findViewById(R.id.local_music_list);
        // The empty view shows when the query returns no rows.
        list.setEmptyView(findViewById(R.id.local_music_none));
        list.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2, cursor,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST},
                new int[]{android.R.id.text1, android.R.id.text2}, 0));
        // id is the row's _ID, so play can build the song's content URI from it.
        list.setOnItemClickListener((parent, view, position, id) -> play(id));
    }

    /**
     * Plays the MediaStore song {@code id}, stopping the one playing before. The player holds the
     * module's application, not this screen.
     */
    private void play(long id) {
        // The old player is released first, so only one song plays and its resources are freed.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            // For id 42, the URI is EXTERNAL_CONTENT_URI with "/42" appended.
            player.setDataSource(App.getApp(), ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
            // prepareAsync returns at once; playback starts in this listener once preparation
            // finishes.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
        } catch (IOException e) {
            // On failure the new player stays in the field and is released on the next tap or in
            // onDestroy.
            ToastUtil.showMessage(e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
        if (cursor != null) {
            cursor.close();
        }
    }
}
