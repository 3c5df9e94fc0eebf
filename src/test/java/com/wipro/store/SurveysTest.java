/*
 * Drives three answer screens through Robolectric against the visit's database and checks the rows
 * they write: a market intelligence questionnaire answer, a survey with a single-choice and an
 * image question, and a merchandising picture. Each test seeds question rows with plain SQL, opens
 * the screen for the retailer from Visit.openRetailer, steps it with clicks, dialogs and
 * main-looper idling, then reads the stored row back and compares its columns joined with "|". A
 * fourth test checks that the image capture screen finishes with a message when its photo folder
 * cannot be created.
 */
package com.wipro.store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;

import com.wipro.store.entity.StoreInfo;
import com.wipro.store.survey.SurveyQuestionList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 17: a questionnaire and a survey answered at the retailer, and a merchandising picture.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveysTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aQuestionnaireAnsweredIsStoredForTheRetailer() throws Exception {
        SQLiteDatabase db = Visit.data().getWritableDatabase();
        // The question is tied to user SR01 and channel GRO, and its dates run from 2020 to 2099
        // so it is current for the retailer opened next; its set id 3 and question id 31 reappear
        // in the stored answer.
        db.execSQL("insert into MarketIntelQuestion (QuestionSetId, QuestionId, UserCode, ChannelCode, QuestionType, Question,"
                + " FromDate, ToDate) values (3, 31, 'SR01', 'GRO', 4, 'Best selling tea?', '2020-01-01 00:00:00.000000',"
                + " '2099-12-31 00:00:00.000000')");
        StoreInfo storeInfo = Visit.openRetailer("Anand General Store");
        QuestionnaireList list = Robolectric.buildActivity(QuestionnaireList.class,
                new Intent(context, QuestionnaireList.class).putExtra("STORE_INFO", storeInfo)).setup().get();
        TableLayout table = list.findViewById(R.id.questionnaireTable);
        // The table fills after setup returns, so the test polls until its single row is there
        // before clicking it.
        Visit.waitFor(() -> table.getChildCount() == 1);
        table.getChildAt(0).performClick();

        // The row click starts the questions screen, which is built from that started intent so it
        // receives the same extras.
        QuestionsListActivity questions = Robolectric.buildActivity(QuestionsListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Visit.waitFor(() -> questions.findViewById(R.id.okButton02) != null);
        // Pressing OK before any answer is given must be refused with the mandatory toast.
        questions.findViewById(R.id.okButton02).performClick();
        assertEquals("All questions are mandatory", ShadowToast.getTextOfLatestToast());
        ((ListView) questions.findViewById(R.id.questionListView)).performItemClick(null, 0, 0);
        // Clicking the first question opens a dialog whose view is the text field for the answer.
        AlertDialog answer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(answer).getView()).setText("Tea Gold");
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the positive button run before OK is pressed again.
        shadowOf(Looper.getMainLooper()).idle();
        questions.findViewById(R.id.okButton02).performClick();

        Cursor saved = db.rawQuery("select QuestionSetId, questionId, Answer, retailerId, UploadFlag from marketintelanswers", null);
        saved.moveToFirst();
        // Expected: set 3, question 31, the typed text, retailer 1001 of the opened store, and
        // upload flag N for a row not yet sent.
        assertEquals("3|31|Tea Gold|1001|N", saved.getString(0) + "|" + saved.getString(1) + "|" + saved.getString(2) + "|"
                + saved.getString(3) + "|" + saved.getString(4));
    }

    @Test
    public void aSurveyWithAnImageAnswerIsStoredAndReturnsHome() throws Exception {
        SQLiteDatabase db = Visit.data().getWritableDatabase();
        Camera.install();
        // The device's media store takes the picture's gallery copy (the host's part).
        Robolectric.setupContentProvider(ScreenTests.MediaIndex.class, "media");
        // End date 2099 keeps survey 4 open; its id comes back as surveyId in each response row.
        db.execSQL("insert into SurveyTypeDetails (id, surveyType, endDate) values (4, 'RETAIL_AUDIT', '2099-12-31')");
        db.execSQL("insert into SurveyQuestions (id, type, question, surveyTypeId, questionNumber) values ('Q1', 'SINGLE_CHOICE', 'Shelf clean?', 4, 1)");
        db.execSQL("insert into SurveyQuestions (id, type, question, surveyTypeId, questionNumber) values ('Q2', 'IMAGE', 'Shelf photo', 4, 2)");
        // Options are inserted Yes then No, so item 1 in the choice dialog below is No.
        db.execSQL("insert into SurveyQuestionOption (id, option) values ('Q1', 'Yes')");
        db.execSQL("insert into SurveyQuestionOption (id, option) values ('Q1', 'No')");
        SurveyQuestionList survey = Robolectric.buildActivity(SurveyQuestionList.class,
                new Intent(context, SurveyQuestionList.class).putExtra("STORE_INFO", Visit.openRetailer("Anand General Store"))).setup().get();
        Visit.waitFor(() -> survey.findViewById(R.id.questionListView) != null);
        ListView list = survey.findViewById(R.id.questionListView);
        list.performItemClick(null, 0, 0);
        // Picks the second option, No, as the answer to Q1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The second row is the image question Q2; its picture is then taken for the survey
        // screen.
        list.performItemClick(null, 1, 1);
        File photo = Camera.file(Camera.takePicture(survey));
        survey.findViewById(R.id.okButton02).performClick();

        // Rows are filtered by retailer id 1001 and ordered by questionId, so Q1 is read first and
        // Q2 second.
        Cursor saved = db.rawQuery("select questionId, questionType, response, surveyId, UploadFlag from surveyresponse"
                + " where id = '1001' order by questionId", null);
        saved.moveToFirst();
        assertEquals("Q1|SINGLE_CHOICE|No|4|N", saved.getString(0) + "|" + saved.getString(1) + "|" + saved.getString(2) + "|"
                + saved.getString(3) + "|" + saved.getString(4));
        saved.moveToNext();
        assertEquals("Q2|IMAGE", saved.getString(0) + "|" + saved.getString(1));
        // From Android 11 the answer is the MediaStore id the upload reads the picture back by.
        Uri stored = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(saved.getString(2)));
        // The bytes read back through the content resolver must equal the captured file, which
        // shows the stored id points at this picture's copy.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), context.getContentResolver().openInputStream(stored).readAllBytes());
        // Saving ends by starting the retailer home screen.
        assertEquals(RetailerHomePage.class.getName(), shadowOf(survey).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMerchandisingPictureIsStoredOnceItsImageTypeIsChosen() throws Exception {
        SQLiteDatabase db = Visit.data().getWritableDatabase();
        Camera.install();
        // Survey type 5 is the merchandising one; its name becomes surveyCode and its id
        // surveyType in the stored row.
        db.execSQL("insert into SurveyTypeDetails (id, surveyType, endDate) values (5, 'MERCHANDISING_IMAGE', '2099-12-31')");
        db.execSQL("insert into SurveyQuestions (id, type, question, surveyTypeId, questionNumber) values ('M1', 'IMAGE', 'Shelf display', 5, 1)");
        // The device's media store takes the gallery copy and answers its lookup (the host's part).
        Robolectric.setupContentProvider(ScreenTests.MediaIndex.class, "media");
        MerchandisingCapture capture = Robolectric.buildActivity(MerchandisingCapture.class,
                new Intent(context, MerchandisingCapture.class).putExtra("STORE_INFO", Visit.openRetailer("Anand General Store"))).setup().get();
        // The picture's absolute path is kept to match the image column later.
        String photo = Camera.file(Camera.takePicture(capture)).getAbsolutePath();
        capture.findViewById(R.id.take_photo).performClick();
        // With the spinner still at position 0 no reason counts as chosen, so the button only
        // shows this toast.
        assertEquals("Please select one Reason", ShadowToast.getTextOfLatestToast());

        ((Spinner) capture.findViewById(R.id.imageType)).setSelection(1);
        // Idling lets the spinner's new selection reach the screen before the button is pressed
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        capture.findViewById(R.id.take_photo).performClick();
        assertEquals("Merchandising Image Captured", ShadowToast.getTextOfLatestToast());
        Cursor saved = db.rawQuery("select image, surveyCode, salesRepCode, UploadFlag, surveyType from SurveyAnswers", null);
        saved.moveToFirst();
        // Expected: the picture path, the survey type name, sales rep SR01, upload flag N, and
        // type id 5.
        assertEquals(photo + "|MERCHANDISING_IMAGE|SR01|N|5", saved.getString(0) + "|" + saved.getString(1) + "|"
                + saved.getString(2) + "|" + saved.getString(3) + "|" + saved.getString(4));
    }

    @Test
    public void anImageAnswerWhosePhotoFolderCannotBeMadeEndsWithAMessage() throws Exception {
        // A dangling link where the photo folder would be, so that it cannot be made.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The link's target is never created, so the path exists as a link yet cannot become a
        // folder.
        Files.createSymbolicLink(new File(pictures, "CameraImages").toPath(), new File(pictures, "gone").toPath());
        // Only create() is run, so the folder check and the finish both happen during creation.
        CaptureImage capture = Robolectric.buildActivity(CaptureImage.class, new Intent(context, CaptureImage.class)
                .putExtra("STORE_INFO", new StoreInfo("1001", "Pune")).putExtra("QuestionId", "31")).create().get();

        // The screen finishes itself and shows the support message instead of going on to capture.
        assertTrue(capture.isFinishing());
        assertEquals("Problem while creating image file, try again or contact support", ShadowToast.getTextOfLatestToast());
    }
}
