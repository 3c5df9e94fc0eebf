package com.wipro.store.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import com.wipro.store.R;
import com.wipro.store.ScreenTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MultimediaTest {

    /**
     * The host's part: the device's media index (MediaStore), listing files under external storage
     * and answering the screens' queries with their own selection.
     */
    public static class MediaIndex extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("create table files (_id integer primary key, _data text, title text, _display_name text,"
                    + " _size integer, mime_type text)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String kind = uri.getPathSegments().get(1);
            String where = kind.equals("file") ? selection
                    : "mime_type like '" + kind + "/%'" + (selection == null ? "" : " and " + selection);
            return db.query("files", projection, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            db.insert("files", null, values);
            return uri;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    private static void file(MediaIndex index, String path, String mime) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        row.put("title", new File(path).getName().replaceAll("\\..*", ""));
        row.put("_display_name", new File(path).getName());
        row.put("_size", 2048);
        row.put("mime_type", mime);
        index.insert(Uri.parse("content://media/external/file"), row);
    }

    @Test
    public void theTabsListTheArtifactFilesAndOpenTheTappedOne() throws Exception {
        ScreenTests.loggedIn();
        // a fresh process on a device: FileProvider's static path cache holds an earlier test's folders
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // one storage root for the public folders, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MediaIndex index = Robolectric.setupContentProvider(MediaIndex.class, "media");
        String artifacts = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wipro_artifacts").getPath();
        file(index, artifacts + "/price-list.pdf", "application/pdf");
        file(index, artifacts + "/launch.mp4", "video/mp4");
        file(index, Environment.getExternalStorageDirectory() + "/other/notes.pdf", "application/pdf");

        AndroidTabLayoutActivity tabs = Robolectric.buildActivity(AndroidTabLayoutActivity.class,
                ScreenTests.fromHome(8, AndroidTabLayoutActivity.class)).setup().get();
        // Robolectric's TabHost does not start tab activities: each tab is started here with the
        // intent AndroidTabLayoutActivity gives it
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        DocsActivity docs = Robolectric.buildActivity(DocsActivity.class,
                shadowOf(host.getSpecByTag("Docs")).getContentAsIntent()).setup().get();
        ListView docList = docs.findViewById(R.id.docsList);
        assertEquals(1, docList.getCount());
        assertEquals("price-list    Size(KB):2048",
                ((TextView) docList.getAdapter().getView(0, null, docList)).getText().toString());
        shadowOf(docList).performItemClick(0);
        DocView viewer = Robolectric.buildActivity(DocView.class, shadowOf(docs).getNextStartedActivity())
                .setup().get();
        Intent pdf = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        assertTrue(pdf.getData().toString().endsWith("/wipro_artifacts/price-list.pdf"));
        assertTrue(viewer.isFinishing());

        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class,
                shadowOf(host.getSpecByTag("Videos")).getContentAsIntent()).setup().get();
        ListView videoList = videos.findViewById(R.id.PhoneVideoList);
        assertEquals(1, videoList.getCount());
        shadowOf(videoList).performItemClick(0);
        assertEquals(artifacts + "/launch.mp4",
                shadowOf(videos).getNextStartedActivity().getStringExtra("videofilename"));
    }
}
