/*
 * Checks the screen that gives several unvisited retailers a non-billing reason at once. With two
 * retailers of user U1 and one reason code, it confirms that OK without a reason only shows a
 * toast, and that ticking rows drives the select-all box. It then checks that the chosen reason is
 * written to BeatCompliance for the ticked retailer only, and that the screen finishes with result
 * code 9.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.ReasonCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SalesManSetReasonAllTest {

    @Test
    public void theChosenReasonIsStoredForTheTickedUnvisitedRetailersOnly() throws Exception {
        SfaDatabaseHelper helper = ScreenTests.loggedIn();
        ScreenTests.retailer(helper, "{\"rtrid\":5,\"rtrname\":\"Store Five\",\"mktid\":3,\"srpcde\":\"U1\"}");
        ScreenTests.retailer(helper, "{\"rtrid\":6,\"rtrname\":\"Store Six\",\"mktid\":3,\"srpcde\":\"U1\"}");
        helper.getReasonCodesDao().create(ScreenTests.feed(new ReasonCodes(),
                "{\"id\":4,\"reasoncode\":\"SC\",\"description\":\"Shop closed\",\"nonbilled\":1}"));

        SalesManSetReasonAll screen = Robolectric.buildActivity(SalesManSetReasonAll.class).setup().get();
        ListView list = screen.getListView();
        ScreenTests.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Store Six", list.getItemAtPosition(1));

        // the check the screen makes: no reason chosen
        screen.findViewById(R.id.reasonOkButton02).performClick();
        assertEquals("Please Select Reason", ShadowToast.getTextOfLatestToast());

        CheckBox all = screen.findViewById(R.id.chkAll);
        // Ticking only the second row leaves select-all clear; ticking the first as well makes
        // every row ticked, so the box turns on; the third click unticks the first again, leaving
        // Store Six as the only one selected.
        shadowOf(list).performItemClick(1);
        assertFalse(all.isChecked());
        shadowOf(list).performItemClick(0);
        assertTrue(all.isChecked());
        shadowOf(list).performItemClick(0);
        ((Spinner) screen.findViewById(R.id.reasonSelector)).setSelection(1);
        // reasonId leaves 0 only once the spinner's selection has reached the screen, so OK is
        // pressed after that point.
        ScreenTests.waitUntil(() -> screen.reasonId != 0);
        screen.findViewById(R.id.reasonOkButton02).performClick();
        ScreenTests.waitUntil(screen::isFinishing);

        Cursor rows = helper.getReadableDatabase().rawQuery(
                "select Storeid, ReasonId, UploadFlag from BeatCompliance order by Storeid", null);
        // Ordered by Storeid, the first row is store 5, kept at reason 0 because it was unticked.
        // The second is store 6, with reason 4 and upload flag Z.
        rows.moveToNext();
        assertEquals("0", rows.getString(1));
        rows.moveToNext();
        assertEquals("4", rows.getString(1));
        assertEquals("Z", rows.getString(2));
        // 9 is the result the screen sets after storing reasons; SyncChoicesTest hands this same
        // code back to the sync screen.
        assertEquals(9, shadowOf(screen).getResultCode());
    }
}
