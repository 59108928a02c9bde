/*
 * Checks that LocalMainActivity lists the rows MediaStore returns, and that tapping a row gives
 * that song's content URI to a started MediaPlayer. A test ContentProvider registered under
 * MediaStore's authority supplies the rows. Robolectric's ShadowMediaPlayer describes the media
 * and records each created player.
 */
package com.baselocalmusic.freeplayer.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.atomic.AtomicReference;

import pellara.musicplayer.onlinefloatingplayer.R;

/** The local music screen on the host's MediaStore rows and MediaPlayer. */
@RunWith(RobolectricTestRunner.class)
public class LocalMainActivityTest {

    /** MediaStore with two songs. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Answers every query with the same two rows, whatever the URI, projection, selection or
         * order, so the screen sees ids 7 and 9 in that order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST});
            cursor.addRow(new Object[]{7L, "Blue Morning", "Ana"});
            cursor.addRow(new Object[]{9L, "Quiet Shore", "Ben"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void listsMediaStoreSongsAndPlaysTheTappedOne() {
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        // Granted up front, so a permission check during the activity's setup finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Uri second = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 9);
        // Any data source is reported as a 60000 ms track with no preparation delay, so the shadow
        // has media info for whatever URI the activity sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AtomicReference<ShadowMediaPlayer> player = new AtomicReference<>();
        // Keeps the shadow of the most recently created player for the checks at the end.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player.set(shadow));

        LocalMainActivity activity = Robolectric.buildActivity(LocalMainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.local_music_list);
        assertEquals(2, list.getAdapter().getCount());
        // Builds the row views so that getChildAt(1) exists.
        shadowOf(list).populateItems();
        assertEquals("Quiet Shore", ((TextView) list.getChildAt(1).findViewById(android.R.id.text1)).getText().toString());

        shadowOf(list).performItemClick(1);
        // Runs what the click queued on the main looper before the player is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 is the id-9 song, so the player's source must be that id's content URI.
        assertEquals(DataSource.toDataSource(activity, second), player.get().getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.get().getState());
    }
}
