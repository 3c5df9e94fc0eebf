/*
 * Drives SyncService and SyncServiceBackground against a StubServer that serves the JSON files
 * copied into a temporary folder, on the port named in the app's string resources. setUp resets
 * the preferences, the database helper and the static handler flags, and writes a market.json of
 * 1001 beats. It also sets the default HTTPS socket factory to trust the bundled certificate.
 * run() sends an action through an intent whose ResultReceiver stores the last result code in
 * lastCode. The download test compares row counts with the server's tables. The upload tests seed
 * pending rows through the app's DAOs, then check the bodies the server recorded and the upload
 * flags left behind.
 */
package com.wipro.store.io.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.wipro.store.ScreenTests;
import com.wipro.store.dao.ActivityLogDao;
import com.wipro.store.dao.BeatDataStore;
import com.wipro.store.dao.CollectionsDao;
import com.wipro.store.dao.OrderDao;
import com.wipro.store.dao.ReturnOrderDao;
import com.wipro.store.dao.SurveyStore;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.Batch;
import com.wipro.store.entity.CollectionsEntity;
import com.wipro.store.entity.Receipt;
import com.wipro.store.entity.ReturnOrderEntity;
import com.wipro.store.entity.StockCaptureEntity;
import com.wipro.store.jacksonEntities.ActivityLog;
import com.wipro.store.jacksonEntities.DayStartInfo;
import com.wipro.store.jacksonEntities.Market;
import com.wipro.store.jacksonEntities.NewRetailer;
import com.wipro.store.jacksonEntities.Product;
import com.wipro.store.jacksonEntities.User;
import com.wipro.store.jacksonEntities.ValidateRetailer;
import com.wipro.store.survey.SurveyEntity;
import com.wipro.store.utilites.DateUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * SyncService against the stub server (stubs/), on the port of the app's string resources.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {

    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards, so the copied
     * and generated JSON never carries over to the next test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private StubServer server;
    /**
     * Written only by the receiver in run(), so it holds the most recent result code; JUnit makes
     * a new instance per test, so it starts at 0 each time.
     */
    private int lastCode;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the codes are stored before any service call reads
        // them.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("DistCode", "DIST01").putString("UserCode", "SR01").commit();
        // Called before any getSharedInstance in the test, so the helper each test uses is not one
        // cached from an earlier test.
        SfaDatabaseHelper.clearInstance();
        // a fresh process: the handlers' completed flags are static and outlive an earlier test's sync
        java.util.Arrays.fill(SyncFlags.handlerCompleted, false);

        // The example data, with 1001 beats so that the beats come in two pages.
        File data = folder.newFolder("data");
        // The path is relative to the working directory; if stubs/data is missing, listFiles
        // returns null and the loop throws a NullPointerException.
        for (File file : new File("stubs/data").listFiles((d, n) -> n.endsWith(".json"))) {
            // Files.copy fails if the target exists, which cannot happen in the freshly created
            // data folder.
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        // Builds a JSON array by hand; only the first element gets no leading comma, so for i = 1
        // the text starts "[{" and for i = 2 it continues ",{".
        StringBuilder beats = new StringBuilder("[");
        for (int i = 1; i <= 1001; i++) {
            // Each beat gets id i, code MKTi and name "Beat i"; i = 7 gives id "7", mktcde "MKT7",
            // mktnm "Beat 7", all under DIST01 and SR01.
            beats.append(i > 1 ? "," : "").append("{\"distcode\": \"DIST01\", \"srpcde\": \"SR01\", \"id\": \"").append(i)
                    .append("\", \"mktcde\": \"MKT").append(i).append("\", \"mktnm\": \"Beat ").append(i).append("\", \"mktdist\": 1}");
        }
        // Overwrites any market.json copied from stubs/data, so the download test can expect
        // exactly 1001 Market rows.
        Files.write(new File(data, "market.json").toPath(), beats.append("]").toString().getBytes(StandardCharsets.UTF_8));
        // Integer.parseInt throws NumberFormatException if the port resource is not a plain
        // number.
        server = StubServer.start(data, Integer.parseInt(context.getString(com.wipro.store.R.string.WEB_SERVICE_DEFAULT_PORT)));

        // The host's part: the calls made with the default trust (plain URL downloads) find the
        // stub's certificate in the default trust store, as the company's is on a device.
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        // An empty keystore must be loaded with (null, null) before setCertificateEntry, otherwise
        // KeyStore throws KeyStoreException.
        trust.load(null, null);
        try (InputStream in = new FileInputStream("src/main/res/raw/server_cert.pem")) {
            // The PEM certificate is stored under the alias "stub", the only entry in this store.
            trust.setCertificateEntry("stub", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust managers come from this one-entry store alone, so connections using them trust
        // only the certificate loaded above.
        factory.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, factory.getTrustManagers(), null);
        // The default factory is static for the whole JVM and applies to HttpsURLConnection
        // instances created after this call.
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    @After
    public void tearDown() {
        // Stopping after every test frees the port for the next test's StubServer.start.
        server.stop();
    }

    private void run(String action) {
        // With a null Handler, ResultReceiver.send calls onReceiveResult directly on the sending
        // thread, so lastCode is already set when a synchronous service call returns.
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                lastCode = resultCode;
            }
        };
        Intent intent = new Intent(context, SyncService.class)
                .putExtra("SYNC_ACTION", action)
                .putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", receiver);
        // Calling onHandleIntent directly does the whole sync on the test thread, so the
        // assertions after run() see its finished effects.
        Robolectric.buildIntentService(SyncService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void downloadPagesTheServersRecordsIntoTheTables() {
        // The user row that a login leaves behind; the User step updates it.
        User user = new User();
        user.setUserCode("SR01");
        // The user row is created before DOWNLOAD so the User step has a row for SR01 to update.
        SfaDatabaseHelper.getSharedInstance(context).getUserDao().create(user);

        run("DOWNLOAD");

        // The test expects result code 3 as the last one the service sends after the download.
        assertEquals(3, lastCode);
        SQLiteDatabase db = SfaDatabaseHelper.getSharedInstance(context).getReadableDatabase();
        // 1001 matches the beats generated in setUp, so every page of beats must have arrived.
        assertEquals(1001, DatabaseUtils.queryNumEntries(db, "Market"));
        // Row counts are compared with the server's own tables rather than fixed numbers, so they
        // follow whatever the data files hold.
        assertEquals(server.table("retailers").size(), DatabaseUtils.queryNumEntries(db, "Retailers"));
        assertEquals(server.table("products").size(), DatabaseUtils.queryNumEntries(db, "Products"));
    }

    @Test
    public void uploadSendsEveryPendingCategoryAndMarksItUploaded() throws Exception {
        SfaDatabaseHelper helper = SfaDatabaseHelper.getSharedInstance(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Market id 1 is the mktid the retailer, the return and the new retailer below refer to.
        helper.getMarketDao().create(ScreenTests.feed(new Market(), "{\"srpcde\":\"SR01\",\"id\":\"1\",\"mktcde\":\"MKT01\",\"mktnm\":\"Station Road\"}"));
        // Retailer 1001 with phone 9800000001; that phone number is expected in the
        // orderValidationAppData body.
        ScreenTests.retailer(helper, "{\"rtrid\":1001,\"rtrcode\":\"R1001\",\"rtrname\":\"Anand General Store\",\"mktid\":1,"
                + "\"srpcde\":\"SR01\",\"urccode\":\"URC1001\",\"rtrphoneno\":\"9800000001\"}");
        // Product 501; the stock capture barcode and the return line's comments refer to it by
        // that id.
        helper.getProductDao().create(ScreenTests.feed(new Product(), "{\"prdid\":\"501\",\"prdcode\":\"P501\",\"prdbatid\":1,\"priceid\":7}"));
        // Same pattern as pendingOrder's Time column; now also feeds DateUtils.toKey for the
        // return and receipt keys.
        String now = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS").format(new Date());
        // The pictures as the upload handlers read them: a file (validated retailer) and, from API 30,
        // MediaStore ids (day start, new retailer, survey) whose images the device's media store
        // serves (the host's part).
        File picture = folder.newFile("retailer.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a 64x48 JPEG; each upload that sends a picture is expected to carry it
            // Base64-encoded.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Ids 21, 22 and 23 are the values given to the day start selfie, the new retailer image
        // and the survey image answer below.
        for (String id : new String[] {"21", "22", "23"}) {
            // Each id gets its own FileInputStream because a stream can be read only once.
            shadowOf(context.getContentResolver()).registerInputStream(ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(id)), new FileInputStream(picture));
        }

        // An order (OrderCapture) with its order validation row, and a stock capture
        // (StockCaptureSummary), as OrderDao stores them.
        String order = pendingOrder(new Date());
        ContentValues header = new ContentValues();
        header.put("Store_id", "1001");
        header.put("UserCode", "SR01");
        header.put("uploadFlag", "N");
        OrderDao orders = new OrderDao(context);
        // The returned row id links the detail rows inserted next to this header.
        long stock = orders.insertStockCapture(header, "S");
        StockCaptureEntity counted = new StockCaptureEntity();
        counted.setBarcode("501");
        // The expected retailerStockCapture body contains "stock":12, matching this counted value.
        counted.setCountedBy("12");
        counted.setReference("1001");
        orders.insertStockCaptureDetails(Collections.singletonList(counted), stock, "", "S", "URC1001");
        // A return (ReturnsOrderSummary).
        ContentValues returnHeader = new ContentValues();
        returnHeader.put("UserCode", "SR01");
        returnHeader.put("store_id", "1001");
        returnHeader.put("uploadFlag", "N");
        returnHeader.put("MarketId", 1);
        returnHeader.put("timestamp", now);
        ReturnOrderDao returns = new ReturnOrderDao(context);
        // The header's row id is reused to attach the detail line below.
        long returned = returns.insertHeader(returnHeader, DateUtils.toKey(now), "1001");
        ReturnOrderEntity returnLine = new ReturnOrderEntity();
        returnLine.setComments("501");
        // The expected returnOrder body contains "srqty":"2", matching this value rather than the
        // quantity 5.
        returnLine.setReasonText("2");
        returnLine.setQuantity(5);
        returns.insertDetails(Collections.singletonList(returnLine), returned);
        // A cash collection against one invoice (CollectionPayment).
        CollectionsEntity invoice = new CollectionsEntity();
        invoice.setTitle("SI24-0001");
        Receipt receipt = new Receipt();
        receipt.setReference("SR01");
        receipt.setSteps(1);
        receipt.setAmount(250.0);
        receipt.setMinAmount(250.0);
        receipt.setMaxAmount(0.0);
        // String concatenation appends the int 1 as the character "1" after SR01 and the date key.
        receipt.setState("SR01" + DateUtils.toKey(now) + 1);
        // A mutable ArrayList holding the single invoice, since Collections.singletonList alone is
        // immutable.
        new CollectionsDao(context).insertReceipts(new ArrayList<>(Collections.singletonList(invoice)), receipt, "1001");
        // A new retailer with its picture (NewStoreEntry), an edited one (UpdateStoreEntry) and a
        // validated one (ValidateRetailerImage).
        NewRetailer newRetailer = new NewRetailer();
        newRetailer.setRetailerName("Dev Stores");
        newRetailer.setRtrPhoneNo("9811111111");
        newRetailer.setMktid(1);
        newRetailer.setUpRtrcode("SR01NEW1");
        newRetailer.setUploadFlag("N");
        newRetailer.setImageUploadFlag("N");
        // "22" is one of the MediaStore ids registered above, so the image upload can read the
        // JPEG.
        newRetailer.setRetailerImage("22");
        helper.getNewRetailerDao().create(newRetailer);
        ContentValues edit = new ContentValues();
        edit.put("rtrphoneno", "9822222222");
        edit.put("uploadFlag", "N");
        // Changing the phone number and setting uploadFlag to N makes retailer 1001 a pending
        // edit; the editRetailer body must show 9822222222.
        db.update("retailers", edit, "rtrid = ?", new String[] {"1001"});
        ValidateRetailer approval = new ValidateRetailer();
        approval.setRetailerCode("URC1001");
        approval.setDistCode("DIST01");
        approval.setSalesRepCode("SR01");
        approval.setStatus("1");
        approval.setOtpNumber("9822222222");
        // An absolute file path, unlike the MediaStore ids used for the other pictures.
        approval.setRetailerImage(picture.getAbsolutePath());
        approval.setUploadFlag("N");
        helper.getValidateRetailerDao().create(approval);
        // The activity log (every screen), a beat compliance reason (SalesManSetReasonAll), a
        // questionnaire answer (QuestionsListActivity), a survey picture (SurveyQuestionList) and
        // the day start (DayStartCaptureImage).
        ActivityLog activity = new ActivityLog();
        activity.setTransactionType(4);
        new ActivityLogDao(context).insertActivityLog(activity);
        ContentValues unvisited = new ContentValues();
        unvisited.put("Storeid", "1001");
        unvisited.put("MarketId", "1");
        // Reason 4 for store 1001 in market 1; the beatCompliance body must carry
        // "reasoncode":"4".
        new BeatDataStore(context).updateReasonIds("SR01", 4, new ArrayList<>(Collections.singletonList(unvisited)));
        Batch question = new Batch();
        question.setTotal(3);
        question.setOffset(31);
        // The footer text is expected back as the marketIntelResponse answer.
        question.setFooter("Tea Gold");
        new SurveyStore(context).saveMarketIntelAnswers(new ArrayList<>(Collections.singletonList(question)), "1001");
        SurveyEntity shelf = new SurveyEntity();
        shelf.setQuestionId("Q2");
        shelf.setType("IMAGE");
        shelf.setTextAnswer("23");
        // The expected survey upload paths end in 4 and 5, the remarks of these two responses.
        shelf.setRemark("4");
        new SurveyStore(context).saveSurveyResponses(new ArrayList<>(Collections.singletonList(shelf)), "1001");
        SurveyEntity stocked = new SurveyEntity();
        stocked.setQuestionId("Q3");
        stocked.setType("TEXT");
        stocked.setTextAnswer("Yes");
        stocked.setRemark("5");
        new SurveyStore(context).saveSurveyResponses(new ArrayList<>(Collections.singletonList(stocked)), "1001");
        DayStartInfo dayStart = new DayStartInfo();
        dayStart.setBeatDate(new Date());
        dayStart.setSelfieLink("21");
        dayStart.setUploadFlag("N");
        helper.getDayStartInfoDao().create(dayStart);

        run("UPLOAD");

        assertEquals(3, lastCode);
        // Each pair is an upload path and a substring its body must contain; "/9j/" is how Base64
        // of a JPEG's first three bytes begins, so it shows a picture was sent.
        String[][] sent = {{"/upload/order", "\"ordkeyno\":\"" + order}, {"/upload/orderValidationAppData", "\"phoneNumber\":\"9800000001\""},
                {"/upload/retailerStockCapture", "\"stock\":12"}, {"/upload/returnOrder", "\"srqty\":\"2\""},
                {"/upload/receiptInvoice", "\"salinvno\":\"SI24-0001\""}, {"/upload/newRetailer", "\"retailername\":\"Dev Stores\""},
                {"/upload/newRetailerImage", "\"newRetailerImage\":\"/9j/"}, {"/upload/editRetailer", "\"rtrphoneno\":\"9822222222\""},
                {"/upload/retailerApproval", "\"retailerImage\":\"/9j/"}, {"/upload/dailyActivityLog", "\"transactiontype\":\"4\""},
                {"/upload/beatCompliance", "\"reasoncode\":\"4\""}, {"/figo/marketIntelResponse", "\"answer\":\"Tea Gold\""},
                {"/mapi/surveys/4/responses", "\"imageData\":\"/9j/"}, {"/mapi/surveys/5/responses", "\"text\":\"Yes\""}, {"/upload/dayStartInfo", "\"dayStartImage\":\"/9j/"},
                {"/upload/daySummary", "\"salesRepCode\":\"SR01\""}};
        for (String[] upload : sent) {
            List<String> bodies = server.uploads(upload[0]);
            // Exactly one request per path, so a category sent twice or not at all fails here.
            assertEquals(upload[0], 1, bodies.size());
            // JSON may escape "/" as "\/", so the body is unescaped before searching for the
            // Base64 prefix and paths.
            assertTrue(upload[0] + ": " + bodies.get(0), bodies.get(0).replace("\\/", "/").contains(upload[1]));
        }
        for (String table : new String[] {"OrderHeader", "VerifiedRetailerCodeAndNumber", "StockCaptureDetail", "ReturnOrderHeader",
                "Receiptinvoice", "NewRetailer", "Retailers", "ValidateRetailer", "ActivityLog", "MarketIntelAnswers", "SurveyResponse",
                "DayStartInfo"}) {
            // A row whose uploadFlag is NULL is not counted by != 'Y' in SQL, so only rows with
            // some other flag value fail this check.
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table, "uploadFlag != 'Y'"));
        }
        // The new retailer's image has its own flag, separate from its data upload flag.
        assertEquals("Y", DatabaseUtils.stringForQuery(db, "select imageUploadFlag from NewRetailer", null));
        assertEquals("Y", DatabaseUtils.stringForQuery(db, "select UploadFlag from BeatCompliance", null));
    }

    /** The timed auto upload sends only the orders older than the user's upload interval. */
    @Test
    public void autoUploadSendsTheOrdersPastTheUploadInterval() {
        // Sets the user's upload interval to 30, which SyncServiceBackground reads for the timed
        // upload.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("autoUpload", 30).commit();
        // 45 * 60000L ms is 45 minutes ago; the test expects this order to be due under the
        // interval of 30 and the current one to be held back.
        String due = pendingOrder(new Date(System.currentTimeMillis() - 45 * 60000L));
        String recent = pendingOrder(new Date());

        // No status receiver is attached; the test checks only what reached the server and the
        // flags left in the database.
        Intent intent = new Intent(context, SyncServiceBackground.class).putExtra("SYNC_ACTION", "UPLOADBEATCOMPLIANCE");
        Robolectric.buildIntentService(SyncServiceBackground.class, intent).create().get().onHandleIntent(intent);

        List<String> orders = server.uploads("/upload/order");
        assertEquals(1, orders.size());
        // One request must contain the due key and must not contain the recent one.
        assertTrue(orders.get(0).contains(due) && !orders.get(0).contains(recent));
        SQLiteDatabase db = SfaDatabaseHelper.getSharedInstance(context).getReadableDatabase();
        assertEquals("Y", DatabaseUtils.stringForQuery(db, "select uploadFlag from OrderHeader where ordkeyno = ?", new String[] {due}));
        // The recent order stays pending with flag N for a later upload.
        assertEquals("N", DatabaseUtils.stringForQuery(db, "select uploadFlag from OrderHeader where ordkeyno = ?", new String[] {recent}));
    }

    /** An order of store 1001 saved at the given time as OrderCapture saves it; returns its key. */
    private String pendingOrder(Date saved) {
        ContentValues header = new ContentValues();
        header.put("Store_id", "1001");
        header.put("MarketId", 1);
        header.put("UserCode", "SR01");
        header.put("uploadFlag", "N");
        // Same pattern as the upload test's now, so the order's age can be read from this column.
        header.put("Time", new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss.SSS").format(saved));
        ContentValues retailer = new ContentValues();
        retailer.put("urccode", "URC1001");
        retailer.put("phoneNumber", "9800000001");
        // The "H" type and the retailer values (URC code and phone) are passed with the header.
        long order = new OrderDao(context).insertOrder(header, "H", retailer);
        // The returned key joins the store id, "H" and the new row id; row id 7 gives "1001H7",
        // the value the tests look for as ordkeyno.
        return "1001H" + order;
    }
}
