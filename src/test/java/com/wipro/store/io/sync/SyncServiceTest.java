package com.wipro.store.io.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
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

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Context context;
    private StubServer server;
    private int lastCode;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("DistCode", "DIST01").putString("UserCode", "SR01").commit();
        SfaDatabaseHelper.clearInstance();
        // a fresh process: the handlers' completed flags are static and outlive an earlier test's sync
        java.util.Arrays.fill(SyncFlags.handlerCompleted, false);

        // The example data, with 1001 beats so that the beats come in two pages.
        File data = folder.newFolder("data");
        for (File file : new File("stubs/data").listFiles((d, n) -> n.endsWith(".json"))) {
            Files.copy(file.toPath(), new File(data, file.getName()).toPath());
        }
        StringBuilder beats = new StringBuilder("[");
        for (int i = 1; i <= 1001; i++) {
            beats.append(i > 1 ? "," : "").append("{\"distcode\": \"DIST01\", \"srpcde\": \"SR01\", \"id\": \"").append(i)
                    .append("\", \"mktcde\": \"MKT").append(i).append("\", \"mktnm\": \"Beat ").append(i).append("\", \"mktdist\": 1}");
        }
        Files.write(new File(data, "market.json").toPath(), beats.append("]").toString().getBytes(StandardCharsets.UTF_8));
        server = StubServer.start(data, Integer.parseInt(context.getString(com.wipro.store.R.string.WEB_SERVICE_DEFAULT_PORT)));

        // The host's part: the calls made with the default trust (plain URL downloads) find the
        // stub's certificate in the default trust store, as the company's is on a device.
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        try (InputStream in = new FileInputStream("src/main/res/raw/server_cert.pem")) {
            trust.setCertificateEntry("stub", CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(trust);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, factory.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void run(String action) {
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                lastCode = resultCode;
            }
        };
        Intent intent = new Intent(context, SyncService.class)
                .putExtra("SYNC_ACTION", action)
                .putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", receiver);
        Robolectric.buildIntentService(SyncService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void downloadPagesTheServersRecordsIntoTheTables() {
        // The user row that a login leaves behind; the User step updates it.
        User user = new User();
        user.setUserCode("SR01");
        SfaDatabaseHelper.getSharedInstance(context).getUserDao().create(user);

        run("DOWNLOAD");

        assertEquals(3, lastCode);
        SQLiteDatabase db = SfaDatabaseHelper.getSharedInstance(context).getReadableDatabase();
        assertEquals(1001, DatabaseUtils.queryNumEntries(db, "Market"));
        assertEquals(server.table("retailers").size(), DatabaseUtils.queryNumEntries(db, "Retailers"));
        assertEquals(server.table("products").size(), DatabaseUtils.queryNumEntries(db, "Products"));
    }

    @Test
    public void uploadSendsAPendingOrderAndMarksItUploaded() {
        SQLiteDatabase db = SfaDatabaseHelper.getSharedInstance(context).getWritableDatabase();
        ContentValues header = new ContentValues();
        header.put("Order_Number", 7);
        header.put("Store_id", "1001");
        header.put("rtrcde", "R1001");
        header.put("MarketId", 1);
        header.put("UserCode", "SR01");
        header.put("ordkeyno", "SR01ORD7");
        header.put("uploadFlag", "N");
        db.insert("OrderHeader", null, header);
        ContentValues detail = new ContentValues();
        detail.put("Order_Number", 7);
        detail.put("Line_Num", 1);
        detail.put("ProductId", 501);
        detail.put("Product_Code", "P501");
        detail.put("Order_Qty", 3);
        db.insert("OrderDetail", null, detail);

        run("UPLOAD");

        List<String> orders = server.uploads("/upload/order");
        assertEquals(1, orders.size());
        assertTrue(orders.get(0).contains("SR01ORD7"));
        assertEquals("Y", DatabaseUtils.stringForQuery(db, "select uploadFlag from OrderHeader where ordkeyno = 'SR01ORD7'", null));
    }
}
