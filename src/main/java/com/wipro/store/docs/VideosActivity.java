/*
 * Lists videos in external media storage whose path contains the artifacts folder name and plays a
 * tapped one in ViewVideo. The cursor is loaded in onCreate and held in a field. It is shared by
 * the SimpleCursorAdapter, which shows display names, and by the click listener, which reads the
 * file path.
 */
package com.wipro.store.docs;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.loader.content.CursorLoader;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wipro.store.R;

public class VideosActivity extends Activity {
    ListView listView;
    Cursor cursor;
    private int columnIndex;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
            // The adapter also moves this cursor while binding rows, so the listener moves it to
            // the tapped position before reading.
            columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToPosition(position);
            //Get selected video file name
            String filename = cursor.getString(columnIndex);
            //Create intent and start the video player.
            Intent intent = new Intent(VideosActivity.this, ViewVideo.class);
            intent.putExtra("videofilename", filename);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_layout);
        System.gc();
        String[] proj = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DATA
        };

        CursorLoader loader = new CursorLoader(
                this,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Video.Media.DATA + " LIKE '%wipro_artifacts%'", null, null);
        // loadInBackground is called directly, so the query runs on the main thread and no
        // LoaderManager manages the cursor.
        cursor = loader.loadInBackground();
        Log.e("", " count "+cursor.getCount());
        listView = (ListView) findViewById(R.id.PhoneVideoList);
        // Each row binds DISPLAY_NAME to videoNameId in the item layout; flag 0 registers no
        // content observer, and the adapter relies on the _ID column in the projection.
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.videolistitem, cursor, new String[] { MediaStore.Video.Media.DISPLAY_NAME }, new int[] {R.id.videoNameId}, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

    }
}
