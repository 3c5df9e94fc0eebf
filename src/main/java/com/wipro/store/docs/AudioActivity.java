/*
 * Lists audio files from external media storage and opens a tapped one in the video viewer.
 * onCreate runs one query whose cursor is shared by the adapter and the click listener. The row
 * count is read once into count, so the list does not grow if media changes while the screen is
 * open. Each row shows the display name and size, read after moving the shared cursor to that row.
 */
package com.wipro.store.docs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wipro.store.R;

public class AudioActivity extends Activity {
    ListView listView;
    int count;
    private Cursor cursor;
    private int columnIndex;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView adapterView, View v, int position,
                                long id) {
            System.gc();
            // Video.Media.DATA names the same shared data column that the audio projection
            // requested, so the lookup succeeds on this cursor and yields the file path.
            columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToPosition(position);
            String filename = cursor.getString(columnIndex);
            Intent intent = new Intent(AudioActivity.this, ViewVideo.class);
            intent.putExtra("videofilename", filename);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.videos_layout);
        System.gc();
        String[] projection = {MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.SIZE};
        // managedQuery ties the cursor to this activity's lifecycle; with no selection or sort
        // order it returns every external audio entry.
        cursor = managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        count = cursor.getCount();
        listView = (ListView) findViewById(R.id.PhoneVideoList);
        listView.setAdapter(new AudioListAdapter(getApplicationContext()));
        listView.setOnItemClickListener(itemClickListener);
    }

    public class AudioListAdapter extends BaseAdapter {
        private Context context;

        public AudioListAdapter(Context localContext) {
            context = localContext;
        }

        /**
         * Returns the count captured in onCreate instead of asking the cursor each time.
         */
        public int getCount() {
            return count;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView,
                            ViewGroup parent) {
            System.gc();
            TextView textView = new TextView(context.getApplicationContext());
            // A recycled convertView is reused, and every row gets the text of its position.
            if (convertView != null) {
                textView = (TextView) convertView;
            }
            {
                columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME);
                // The click listener also moves this cursor, so each row moves it to its own
                // position before reading.
                cursor.moveToPosition(position);
                String filename = cursor.getString(columnIndex);

                columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE);
                cursor.moveToPosition(position);
                String filesize = cursor.getString(columnIndex);

                // The raw SIZE string is appended without conversion, so a title "song.mp3" with
                // size 2048 shows as "song.mp3 Size(KB):2048".
                filesize = filename + " Size(KB):" + filesize;

                textView.setText(filesize);
            }
            return textView;
        }
    }
}
