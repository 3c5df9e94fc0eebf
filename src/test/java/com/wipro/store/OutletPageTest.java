/*
 * Checks OutletPage's retailer list, beat filter and the gates before a retailer opens. One test
 * narrows the seeded list by choosing a beat, taps the remaining retailer and reads the StoreInfo
 * passed to RetailerHomePage. Another test starts from an empty database and checks that the map
 * button is refused without a beat. The last test adds a mandatory approval setup and checks that
 * a retailer is sent to UpdateStoreEntry with its id. Each test waits for the adapter or a toast,
 * because the list fills after setup.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.jacksonEntities.RetailerApprovalSetup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OutletPageTest {

    @Test
    public void aPickedBeatListsItsRetailersAndOneOpensTheRetailerHome() throws Exception {
        Visit.data();
        OutletPage page = Robolectric.buildActivity(OutletPage.class).setup().get();
        final ListView outlets = page.findViewById(android.R.id.list);
        // The seeded data lists two retailers before any beat is chosen.
        Visit.waitFor(() -> outlets.getAdapter() != null && outlets.getAdapter().getCount() == 2);

        ((Spinner) page.findViewById(R.id.routeSelector)).setSelection(1, false);
        Visit.waitFor(() -> outlets.getAdapter().getCount() == 1);
        // A null view is enough for the click listener, which uses only the position.
        outlets.performItemClick(null, 0, 0);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(RetailerHomePage.class.getName(), next.getComponent().getClassName());
        // The retailer name is read through getCity and its URC code through getOpeningHours, the
        // fields these values are stored in.
        StoreInfo storeInfo = next.getParcelableExtra("STORE_INFO");
        assertEquals("City Chemist", storeInfo.getCity());
        assertEquals("1003", storeInfo.getStoreCode());
        assertEquals("URC1003", storeInfo.getOpeningHours());
    }

    @Test
    public void withoutABeatTheMapIsRefused() throws Exception {
        // A fresh helper with no seeded rows, so the page finds no stores.
        SfaDatabaseHelper.clearInstance();
        SfaDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        OutletPage page = Robolectric.buildActivity(OutletPage.class).setup().get();
        Visit.waitFor(() -> "No Stores Available".equals(ShadowToast.getTextOfLatestToast()));

        // No beat has been chosen, so the map button only shows a toast.
        page.findViewById(R.id.mapIconBtn).performClick();

        assertEquals("Please select a beat to proceed", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void aRetailerWithoutAMobileNumberIsSentToTheUpdateScreen() throws Exception {
        SfaDatabaseHelper helper = Visit.data();
        // A mandatory approval setup for the GRO/RG/UR category makes the page check the
        // retailer's mobile number before opening it.
        RetailerApprovalSetup approval = new RetailerApprovalSetup();
        approval.setMandatory(1);
        approval.setRtrCtgCode1("GRO");
        approval.setRtrCtgCode2("RG");
        approval.setRtrCtgCode3("UR");
        helper.getRetailerApprovalSetupDao().create(approval);
        OutletPage page = Robolectric.buildActivity(OutletPage.class).setup().get();
        final ListView outlets = page.findViewById(android.R.id.list);
        Visit.waitFor(() -> outlets.getAdapter() != null && outlets.getAdapter().getCount() == 2);

        // Position 1 is retailer 1002, which the assertions expect to be missing a usable mobile
        // number.
        outlets.performItemClick(null, 1, 1);

        assertEquals("Please update retailer mobile number", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UpdateStoreEntry.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the assertion.
        assertEquals(1002L, next.getLongExtra("retailerId", 0));
    }
}
