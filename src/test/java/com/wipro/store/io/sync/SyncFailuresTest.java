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

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.wipro.store.R;
import com.wipro.store.ScreenTests;
import com.wipro.store.dao.OrderDao;
import com.wipro.store.dao.SurveyStore;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.jacksonEntities.User;
import com.wipro.store.survey.SurveyEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * SyncService's error paths: the server down, a table the server has no rows for, an upload
 * answered with another key. The start is SyncServiceTest's (user SR01 of DIST01, a new database,
 * the stub's data in its folder, the host's trust store), with its server stopped: each test
 * starts the server it needs.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncFailuresTest {

    private final SyncServiceTest sync = new SyncServiceTest();
    private Context context;
    private File data;
    private int port;
    private int lastCode;
    private String lastText;

    @Before
    public void setUp() throws Exception {
        sync.folder.create();
        sync.setUp();
        sync.tearDown();
        context = RuntimeEnvironment.getApplication();
        data = new File(sync.folder.getRoot(), "data");
        port = Integer.parseInt(context.getString(R.string.WEB_SERVICE_DEFAULT_PORT));
    }

    @After
    public void tearDown() {
        sync.folder.delete();
    }

    private void run(String action) {
        ResultReceiver receiver = new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                lastCode = resultCode;
                lastText = resultData.getString(Intent.EXTRA_TEXT);
            }
        };
        Intent intent = new Intent(context, SyncService.class)
                .putExtra("SYNC_ACTION", action)
                .putExtra("com.wipro.store.io.sync.STATUS_RECEIVER", receiver);
        Robolectric.buildIntentService(SyncService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void serverDownEndsTheSyncWithCodeFive() {
        run("DOWNLOAD");

        assertEquals(5, lastCode);
        assertEquals("Check Internet Connection. Sync Again OR Contact Support", lastText);
    }

    /** After a login (its user row), the reason codes' page comes back 404: the download succeeds and stores none. */
    @Test
    public void aTableTheServerHasNoRowsForIsDownloadedAsNone() throws Exception {
        assertTrue(new File(data, "reasoncodes.json").delete());
        StubServer server = downloadAfterLogin();

        assertEquals(3, lastCode);
        SQLiteDatabase db = SfaDatabaseHelper.getSharedInstance(context).getReadableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "ReasonCodes"));
        assertEquals(server.table("retailers").size(), DatabaseUtils.queryNumEntries(db, "Retailers"));
    }

    /** A survey sent without its fields fails the download, where it passed as none stored. */
    @Test
    public void aMalformedSurveyFailsTheDownload() throws Exception {
        Files.write(new File(data, "surveys.json").toPath(), "[{\"id\":4,\"title\":\"Outlet check\"}]".getBytes(StandardCharsets.UTF_8));
        downloadAfterLogin();

        assertEquals(2, lastCode);
    }

    /** A DOWNLOAD after a login (its user row) from the stub serving the data folder; returns the stopped stub. */
    private StubServer downloadAfterLogin() throws Exception {
        User user = new User();
        user.setUserCode("SR01");
        SfaDatabaseHelper.getSharedInstance(context).getUserDao().create(user);
        StubServer server = StubServer.start(data, port);
        try {
            run("DOWNLOAD");
        } finally {
            server.stop();
        }
        return server;
    }

    /** A reply with another key leaves the order pending; the stub's, with the request's key, marks it. */
    @Test
    public void onlyAReplyWithTheRequestsKeyMarksTheOrderUploaded() throws Exception {
        ContentValues header = new ContentValues();
        header.put("Store_id", "1001");
        header.put("UserCode", "SR01");
        header.put("uploadFlag", "N");
        new OrderDao(context).insertOrder(header, "H", new ContentValues());
        SQLiteDatabase db = SfaDatabaseHelper.getSharedInstance(context).getReadableDatabase();

        // A server that keeps only the paths and answers every request with a success of another key.
        List<String> posted = new CopyOnWriteArrayList<>();
        HttpsServer other = serve(exchange -> {
            byte[] reply = "{\"status\":\"uploadedsuccessfully\",\"count\":1,\"key\":\"DIST01SR01another\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            posted.add(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        try {
            run("UPLOAD");
        } finally {
            other.stop(0);
        }
        assertTrue(posted.contains("/sfaweb-1.1.015/upload/order"));
        assertEquals("N", DatabaseUtils.stringForQuery(db, "select uploadFlag from OrderHeader", null));

        StubServer server = StubServer.start(data, port);
        try {
            run("UPLOAD");
        } finally {
            server.stop();
        }
        assertEquals(1, server.uploads("/upload/order").size());
        assertEquals("Y", DatabaseUtils.stringForQuery(db, "select uploadFlag from OrderHeader", null));
    }

    /** An answer of a survey that the server refuses stays pending beside one that it takes. */
    @Test
    public void aRefusedSurveyAnswerStaysPendingBesideATakenOne() throws Exception {
        SfaDatabaseHelper helper = SfaDatabaseHelper.getSharedInstance(context);
        ScreenTests.retailer(helper, "{\"rtrid\":1001,\"rtrcode\":\"R1001\",\"mktid\":1,\"srpcde\":\"SR01\",\"urccode\":\"URC1001\"}");
        ArrayList<SurveyEntity> answers = new ArrayList<>();
        for (String question : new String[] {"Q1", "Q2"}) {
            SurveyEntity answer = new SurveyEntity();
            answer.setQuestionId(question);
            answer.setType("TEXT");
            answer.setTextAnswer("Yes");
            answer.setRemark("4");
            answers.add(answer);
        }
        new SurveyStore(context).saveSurveyResponses(answers, "1001");

        HttpsServer refusingQ2 = serve(exchange -> {
            boolean q2 = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).contains("\"Q2\"");
            exchange.sendResponseHeaders(q2 ? 500 : 200, -1);
            exchange.close();
        });
        try {
            run("UPLOAD");
        } finally {
            refusingQ2.stop(0);
        }
        assertEquals("Q1 Y,Q2 N", DatabaseUtils.stringForQuery(helper.getReadableDatabase(),
                "select group_concat(questionId || ' ' || UploadFlag) from (select * from SurveyResponse order by questionId)", null));
    }

    /** A server on the app's port with the stub's certificate, answering every request with the handler. */
    private HttpsServer serve(HttpHandler handler) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(stubCertificate()));
        server.createContext("/", handler);
        server.start();
        return server;
    }

    /** The stub server's certificate and key (stubs/server.p12), which the app trusts. */
    private static SSLContext stubCertificate() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            store.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "stubpass".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        return ssl;
    }
}
