package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** HomePage as the login leaves it: the codes stored, no download done yet. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    private HomePage home;

    @Before
    public void setUp() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("DistCode", "DIST01").putString("UserCode", "SR01").commit();
        home = Robolectric.buildActivity(HomePage.class).setup().get();
    }

    private void tap(int position) {
        GridView grid = (GridView) home.findViewById(R.id.homegrid);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void tileOpensItsScreen() {
        tap(3);
        assertEquals(DashBoardHome.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void beatsAskForDayStartFirstAndItsOkOpensSync() {
        tap(0);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Please do Day-Start to continue with new day.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SyncChoices.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
