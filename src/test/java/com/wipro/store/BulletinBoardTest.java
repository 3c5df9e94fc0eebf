/*
 * Robolectric test of the bulletin board and its image viewer. Of two stored messages, one valid
 * until tomorrow and one valid until yesterday, only the first may appear in the list. The image
 * viewer, opened with a file: URL, must show the picture and keep a copy under
 * wipro_bulletin_images on external storage.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.SchemeInfoMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BulletinBoardTest {

    @Test
    public void listsTheMessagesStillValidAndShowsAnAttachedImage() throws Exception {
        SfaDatabaseHelper helper = ScreenTests.loggedIn();
        // validTo holds only a day, so moving one day (86400000 ms) either side of now puts one
        // message surely ahead and one surely past, whatever the time of day.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        helper.getSchemeInfoMessagesDao().create(ScreenTests.feed(new SchemeInfoMessages(),
                "{\"categoryCode\":\"C1\",\"categoryMessage\":\"Diwali offer\",\"validTo\":\""
                        + day.format(new Date(now + 86400000L)) + "\"}"));
        helper.getSchemeInfoMessagesDao().create(ScreenTests.feed(new SchemeInfoMessages(),
                "{\"categoryCode\":\"C2\",\"categoryMessage\":\"Old offer\",\"validTo\":\""
                        + day.format(new Date(now - 86400000L)) + "\"}"));

        BulletinBoard board = Robolectric.buildActivity(BulletinBoard.class,
                ScreenTests.fromHome(6, BulletinBoard.class)).setup().get();
        ListView list = board.findViewById(R.id.bulletinList);
        // The list fills asynchronously, so the test waits for the first row before counting.
        ScreenTests.waitUntil(() -> list.getChildCount() > 0);
        // A count of 1 shows the C2 message, expired yesterday, was left out.
        assertEquals(1, list.getCount());
        assertEquals("Diwali offer",
                ((TextView) list.getChildAt(0).findViewById(R.id.messageDescId)).getText().toString());

        // an attachment, fetched from its URL and kept on the card
        File attachment = new File(board.getCacheDir(), "offer.png");
        // A 4×3 PNG in the cache folder is the attachment. Its width is checked at the end to show
        // the displayed bitmap was decoded from this file.
        try (FileOutputStream out = new FileOutputStream(attachment)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file: URI as the URL lets the viewer fetch the image without network access.
        BulletinImageView image = Robolectric.buildActivity(BulletinImageView.class,
                new Intent(board, BulletinImageView.class).putExtra("URL", attachment.toURI().toString()))
                .setup().get();
        ScreenTests.waitUntil(() -> ((ImageView) image.findViewById(R.id.bulletinImage)).getDrawable() != null);
        // The kept copy is named after the last part of the URL.
        File kept = new File(Environment.getExternalStorageDirectory(), "wipro_bulletin_images/offer.png");
        assertTrue(kept.exists());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) image.findViewById(R.id.bulletinImage)).getDrawable();
        assertEquals(4, shown.getBitmap().getWidth());
    }
}
