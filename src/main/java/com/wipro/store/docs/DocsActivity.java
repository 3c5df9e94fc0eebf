/*
 * Lists PDF files in external storage whose path contains the artifacts folder name and opens a
 * tapped one through DocView. onCreate queries the files collection once and keeps the cursor in a
 * field shared by the adapter and the click listener. count is captured at that point and never
 * refreshed. Each row is a styled text view showing the title and size. A tap passes the row's
 * file path to DocView under the "videofilename" key.
 */
package com.wipro.store.docs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.wipro.store.R;

public class DocsActivity extends Activity {
    ListView listView;
    int count;
    private Cursor cursor;
    private int columnIndex;

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView adapterView, View v, int position,
                                long id) {
            System.gc();
            // Video.Media.DATA is the same column name as Files.FileColumns.DATA in the
            // projection, so it resolves on this files cursor and gives the full path DocView
            // expects.
            columnIndex = cursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            cursor.moveToPosition(position);
            String filename = cursor.getString(columnIndex);
            Intent intent = new Intent(DocsActivity.this, DocView.class);
            intent.putExtra("videofilename", filename);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.docs_layout);
        System.gc();
        String[] projection = {MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE,
                MediaStore.Files.FileColumns.SIZE};
        // The MIME type is bound as a parameter, while the folder match is concatenated into the
        // clause as a LIKE pattern with wildcards on both sides, so any path containing that name
        // matches.
        String selection = MediaStore.Files.FileColumns.MIME_TYPE + " = ? and " +
                MediaStore.Files.FileColumns.DATA + " LIKE '%" + "wipro_artifacts" + "%'";
        // For "pdf" the platform extension map gives application/pdf, the same type DocView
        // launches with.
        String selectionArgs[] = new String[] {MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf")};
        cursor = managedQuery(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                selectionArgs,
                null);
        // The adapter reports this snapshot count, so the rows reflect the cursor as it was at
        // creation.
        count = cursor.getCount();
        listView = (ListView) findViewById(R.id.docsList);
        listView.setAdapter(new DocsListAdapter(getApplicationContext()));
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public class DocsListAdapter extends BaseAdapter {
        private Context context;

        public DocsListAdapter(Context localContext) {
            context = localContext;
        }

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
            // A recycled view is reused and refilled with its current row's text.
            if (convertView != null) {
                textView = (TextView) convertView;
            }
            {
                columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE);
                // The click listener also moves the shared cursor, so each row repositions it
                // before reading.
                cursor.moveToPosition(position);
                String filename = cursor.getString(columnIndex);

                columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
                cursor.moveToPosition(position);
                String filesize = cursor.getString(columnIndex);

                // A title "manual" with SIZE 4096 renders as "manual    Size(KB):4096"; the raw
                // column value is not converted.
                filesize = filename + "    Size(KB):" + filesize;
                // Styling is reapplied on every call, so recycled views look the same as new ones;
                // the height is in pixels.
                textView.setHeight(150);
                textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                textView.setText(filesize);
                textView.setTextSize(18.0f);
                textView.setTextColor(android.graphics.Color.WHITE);
            }
            return textView;
        }
    }
}
