/*
 * Covers adding a new retailer, editing one and validating one, each of which must be confirmed
 * before it is saved pending upload. Each test seeds data with Visit.data and drives the form or
 * grid. It reads the OTP the screen keeps through reflection and types it into the dialog. It then
 * checks the rows written to the retailer tables and the approval tables. The edit test first
 * types a wrong OTP and checks that nothing is saved until the right one is given. The last test
 * checks that a retailer without a mobile number gets a toast and no OTP dialog.
 */
package com.wipro.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.StoreInfo;
import com.wipro.store.jacksonEntities.NewRetailer;
import com.wipro.store.jacksonEntities.ValidateRetailer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Job 16: new, edited and validated retailers. The SMS gateway can't be reached here, so the OTP
 * typed is the one the screen keeps, as the retailer would read it from the SMS.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailerRecordsTest {

    /**
     * Used to build the intents of every screen these tests open.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNewRetailerConfirmedByOtpIsSavedPendingUpload() throws Exception {
        SfaDatabaseHelper helper = Visit.data();
        SQLiteDatabase db = helper.getWritableDatabase();
        // The rows form one chain: level 2, category 5 with code GRO, and value class 7 with code
        // A under category 5.
        db.execSQL("insert into RTLCTGLEVEL (CtgLevelId, CtgLevelName) values (2, 'Retail')");
        db.execSQL("insert into RTLCTG (CtgMainId, CtgLevelId, CtgCode, CtgName) values (5, 2, 'GRO', 'Grocery')");
        db.execSQL("insert into RTLLVLCLS (RtrClassId, CtgMainId, ValueClassCode, ValueClassName) values (7, 5, 'A', 'Class A')");
        NewStoreEntry entry = Robolectric.buildActivity(NewStoreEntry.class,
                new Intent(context, NewStoreEntry.class).putExtra("storeBulletine", false)).setup().get();
        Spinner category = entry.findViewById(R.id.category);
        // The category spinner has two entries once its data loads, and position 1 is taken to be
        // the inserted category.
        Visit.waitFor(() -> category.getCount() == 2);
        category.setSelection(1);
        Spinner valueClass = entry.findViewById(R.id.valueClass);
        // The value class spinner fills only after a category is chosen.
        Visit.waitFor(() -> valueClass.getCount() == 2);
        valueClass.setSelection(1);

        // A submit before the name, address and phone are filled is refused with a toast.
        entry.findViewById(R.id.buttonSubmitNewRet).performClick();
        assertEquals("Please enter all the mandatory fields", ShadowToast.getTextOfLatestToast());

        ((EditText) entry.findViewById(R.id.storeName)).setText("Dev Stores");
        ((EditText) entry.findViewById(R.id.storeAddress1)).setText("12 Market Lane");
        ((EditText) entry.findViewById(R.id.storePhone)).setText("9811111111");
        entry.findViewById(R.id.buttonSubmitNewRet).performClick();
        AlertDialog otpDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) otpDialog.findViewById(R.id.editTextOtp)).setText(ReflectionHelpers.getField(entry, "otpCode"));
        otpDialog.findViewById(R.id.buttonConfirm).performClick();

        List<NewRetailer> saved = helper.getNewRetailerDao().queryForAll();
        assertEquals(1, saved.size());
        assertEquals("N", saved.get(0).getUploadFlag());
        // The new retailer keeps the ids of the chosen category and class, and market 1.
        assertEquals("5", saved.get(0).getCtgMainID());
        assertEquals("7", saved.get(0).getRtrClassId());
        assertEquals(1, saved.get(0).getMktid());
        // The uprtrcode of the new row finds the copy written into Retailers.
        Cursor retailer = db.rawQuery("select rtrname, rtrphoneno, ctgcode, valueclasscode from Retailers where rtrcode = ?",
                new String[]{saved.get(0).getUprtrcode()});
        retailer.moveToFirst();
        assertEquals("Dev Stores|9811111111|GRO|A", retailer.getString(0) + "|" + retailer.getString(1) + "|"
                + retailer.getString(2) + "|" + retailer.getString(3));
    }

    @Test
    public void anEditedRetailerIsSavedOnceItsOtpIsConfirmed() throws Exception {
        SfaDatabaseHelper helper = Visit.data();
        // The address is set so the stored retailer has a value that the edit replaces.
        helper.getWritableDatabase().execSQL("update Retailers set rtradd1 = '4 Lake Road' where rtrid = 1002");
        StoreInfo storeInfo = Visit.openRetailer("Bharat Provisions");
        UpdateStoreEntry entry = Robolectric.buildActivity(UpdateStoreEntry.class, new Intent(context, UpdateStoreEntry.class)
                .putExtra("retailerId", 1002L).putExtra("STORE_INFO", storeInfo)).setup().get();
        EditText phone = entry.findViewById(R.id.storePhone);
        // The form fills after setup, so the test waits for the stored phone value to appear.
        Visit.waitFor(() -> "98000".equals(phone.getText().toString()));

        phone.setText("9822222222");
        ((EditText) entry.findViewById(R.id.storeAddress1)).setText("7 Hill Street");
        entry.findViewById(R.id.buttonSubmiteditRet).performClick();
        AlertDialog otpDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String otp = ReflectionHelpers.getField(entry, "otpCode");
        ((EditText) otpDialog.findViewById(R.id.editTextOtp)).setText(otp.equals("123456") ? "654321" : "123456");
        otpDialog.findViewById(R.id.buttonConfirm).performClick();
        assertEquals("You have entered wrong OTP", ShadowToast.getTextOfLatestToast());
        // A wrong OTP writes no approval row.
        assertEquals(0, helper.getValidateRetailerDao().queryForAll().size());

        ((EditText) otpDialog.findViewById(R.id.editTextOtp)).setText(otp);
        otpDialog.findViewById(R.id.buttonConfirm).performClick();
        ValidateRetailer approval = helper.getValidateRetailerDao().queryForAll().get(0);
        // The approval row stores the new phone number as its OTP number.
        assertEquals("URC1002|9822222222|N", approval.getRetailerCode() + "|" + approval.getOtpNumber() + "|" + approval.getUploadFlag());
        Cursor retailer = helper.getReadableDatabase().rawQuery("select rtrphoneno, otpFlag, uploadFlag, rtradd1 from Retailers where rtrid = 1002", null);
        retailer.moveToFirst();
        // After confirmation the retailer row has the new phone, otpFlag 1, uploadFlag N and the
        // new address.
        assertEquals("9822222222|1|N|7 Hill Street", retailer.getString(0) + "|" + retailer.getString(1) + "|" + retailer.getString(2)
                + "|" + retailer.getString(3));
    }

    @Test
    public void aRetailerValidatedWithOtpAndPictureIsPendingUpload() throws Exception {
        SfaDatabaseHelper helper = Visit.data();
        // Installed before the screen opens, so the picture step can be completed by
        // Camera.takePicture.
        Camera.install();
        StoreInfo storeInfo = Visit.openRetailer("Anand General Store");
        ValidateRetailerActivity validate = Robolectric.buildActivity(ValidateRetailerActivity.class,
                new Intent(context, ValidateRetailerActivity.class).putExtra("STORE_INFO", storeInfo)).setup().get();
        GridView grid = validate.findViewById(R.id.homegrid);
        // Tile 0 sends the OTP; the SMS call fails here, so the failure toast appears but the OTP
        // dialog is still shown.
        grid.performItemClick(null, 0, 0);
        Visit.waitFor(() -> "Please try again some time. There is some issue".equals(ShadowToast.getTextOfLatestToast()));
        AlertDialog otpDialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) otpDialog.findViewById(R.id.editTextOtp)).setText(ReflectionHelpers.getField(validate, "generatedOtp"));
        otpDialog.findViewById(R.id.buttonConfirm).performClick();
        assertEquals("OTP is successfully verified", ShadowToast.getTextOfLatestToast());

        // Tile 1 takes the retailer's picture, and its result starts ValidateRetailerImage.
        grid.performItemClick(null, 1, 1);
        Camera.takePicture(validate);
        Intent next = shadowOf(validate).getNextStartedActivity();
        ValidateRetailerImage image = Robolectric.buildActivity(ValidateRetailerImage.class, next).setup().get();
        image.findViewById(R.id.buttonCaptureImageRet).performClick();

        ValidateRetailer approval = helper.getValidateRetailerDao().queryForAll().get(0);
        assertEquals("URC1001|SR01|N", approval.getRetailerCode() + "|" + approval.getSalesRepCode() + "|" + approval.getUploadFlag());
        // The approval row stores the image value passed to the image screen.
        assertEquals(next.getStringExtra("image"), approval.getRetailerImage());
        Cursor retailer = helper.getReadableDatabase().rawQuery("select imageFlag from Retailers where rtrid = 1001", null);
        retailer.moveToFirst();
        // Retailer 1001 is marked as having an image.
        assertEquals("1", retailer.getString(0));
    }

    @Test
    public void aRetailerWithoutMobileNumberGetsNoOtp() throws Exception {
        Visit.data();
        StoreInfo storeInfo = Visit.openRetailer("Anand General Store");
        // The mobile number travels in the timezone field, so clearing it leaves the retailer
        // without one.
        storeInfo.setTimezone(null);
        ValidateRetailerActivity validate = Robolectric.buildActivity(ValidateRetailerActivity.class,
                new Intent(context, ValidateRetailerActivity.class).putExtra("STORE_INFO", storeInfo)).setup().get();
        // The dialog shown before the tap is kept, so assertSame can prove that no new dialog
        // opened.
        Object dialogBefore = ShadowAlertDialog.getLatestDialog();
        ((GridView) validate.findViewById(R.id.homegrid)).performItemClick(null, 0, 0);
        assertEquals("Mobile Number is Null", ShadowToast.getTextOfLatestToast());
        assertSame(dialogBefore, ShadowAlertDialog.getLatestDialog());
    }
}
