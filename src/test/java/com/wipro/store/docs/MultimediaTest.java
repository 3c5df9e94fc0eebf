/*
 * Drives the documents tab from the tab screen to the viewer, and the videos tab to the player.
 * Files come from a media index provider registered under the "media" authority. file() inserts
 * file rows into that index. Two files sit in the artifacts folder under Downloads and one
 * elsewhere, and each list shows only its kind from that folder. The cache clearing, pdf mapping,
 * storage root and provider must all be in place before the activities are built.
 */
package com.wipro.store.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.ListView;
import android.widget.TextView;

import com.wipro.store.R;
import com.wipro.store.ScreenTests;
import com.wipro.store.ScreenTests.MediaIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MultimediaTest {

    private static void file(MediaIndex index, String path, String mime) {
        ContentValues row = new ContentValues();
        row.put("_data", path);
        // The title drops everything from the first dot, so "price-list.pdf" gives "price-list".
        row.put("title", new File(path).getName().replaceAll("\\..*", ""));
        row.put("_display_name", new File(path).getName());
        // The size of 2048 is shown unconverted as "Size(KB):2048".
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
        // Registers pdf so extension lookups give application/pdf, the type the viewer intent must
        // carry.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // one storage root for the public folders, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        MediaIndex index = Robolectric.setupContentProvider(MediaIndex.class, "media");
        // Computed after the storage root is set, so the path matches the Downloads folder the
        // screens resolve.
        String artifacts = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "wipro_artifacts").getPath();
        file(index, artifacts + "/price-list.pdf", "application/pdf");
        file(index, artifacts + "/launch.mp4", "video/mp4");
        // This pdf lies outside the artifacts folder, so the documents list must not show it.
        file(index, Environment.getExternalStorageDirectory() + "/other/notes.pdf", "application/pdf");

        AndroidTabLayoutActivity tabs = Robolectric.buildActivity(AndroidTabLayoutActivity.class,
                ScreenTests.fromHome(8, AndroidTabLayoutActivity.class)).setup().get();
        // Robolectric's TabHost does not start tab activities: each tab is started here with the
        // intent AndroidTabLayoutActivity gives it
        ShadowTabHost host = shadowOf(tabs.getTabHost());
        DocsActivity docs = Robolectric.buildActivity(DocsActivity.class,
                shadowOf(host.getSpecByTag("Docs")).getContentAsIntent()).setup().get();
        ListView docList = docs.findViewById(R.id.docsList);
        // Only price-list.pdf qualifies: launch.mp4 is a video, and notes.pdf is in another
        // folder.
        assertEquals(1, docList.getCount());
        assertEquals("price-list    Size(KB):2048",
                ((TextView) docList.getAdapter().getView(0, null, docList)).getText().toString());
        shadowOf(docList).performItemClick(0);
        // The viewer is built from the intent the tap started. It starts a view intent for the
        // file and finishes itself.
        DocView viewer = Robolectric.buildActivity(DocView.class, shadowOf(docs).getNextStartedActivity())
                .setup().get();
        Intent pdf = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        // The data URI ends in the folder and file name the file provider maps.
        assertTrue(pdf.getData().toString().endsWith("/wipro_artifacts/price-list.pdf"));
        assertTrue(viewer.isFinishing());

        VideosActivity videos = Robolectric.buildActivity(VideosActivity.class,
                shadowOf(host.getSpecByTag("Videos")).getContentAsIntent()).setup().get();
        ListView videoList = videos.findViewById(R.id.PhoneVideoList);
        assertEquals(1, videoList.getCount());
        shadowOf(videoList).performItemClick(0);
        // Tapping a video passes the file path itself, not a URI, as the videofilename extra.
        assertEquals(artifacts + "/launch.mp4",
                shadowOf(videos).getNextStartedActivity().getStringExtra("videofilename"));
    }
}
