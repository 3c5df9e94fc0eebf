/*
 * Streams focus records from a URL into the Focus table. sendRequest opens the connection itself
 * rather than through HttpConnector, asks for compressed content, and unwraps the stream according
 * to its encoding. Each Focus entity then parses itself from a Jackson parser, and all of them are
 * inserted in one ORMLite batch. Both sendRequest and execute report 0 whatever was stored.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.support.util.json.JsonSupport;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.Focus;
import com.wipro.store.jacksonEntities.SFAEntity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

public class FocusWSHandler extends ServiceResponseHandler {
	private RuntimeExceptionDao<Focus, Integer> dao;
	SharedPreferences preferences;

	public FocusWSHandler(Context context) {
		this.context = context;
		// The handlerName is the fully qualified class name and url is empty; sendRequest uses the
		// requestUrl it is given as the whole address.
		handlerName = FocusWSHandler.class.getName();
		url = "";
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		preferences.getString("DistCode", "");
		preferences.getString("UserCode", "");
	}

	@Override
	public int sendRequest(String requestUrl) throws IOException {
		if (dao == null) {
			SfaDatabaseHelper dbHelper = SfaDatabaseHelper
					.getSharedInstance(context);

			dao = dbHelper.getFocusDao();
		}

		JsonFactory jfactory = new JsonFactory();
		URL oracle = new URL(requestUrl);
		URLConnection conn = oracle.openConnection();
		// Both timeouts are in milliseconds, so each inherited setting is read as seconds: a value
		// of 30 gives 30000 ms.
		conn.setConnectTimeout(retryDelay * 1000);
		conn.setReadTimeout(maxRetries * 1000);
		// Compressed encodings are requested, so the stream is decompressed according to the
		// response encoding, or when the body itself is sent as application/gzip, before it is
		// handed to the parser.
		conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
		InputStream in = conn.getInputStream();
		String encoding = conn.getContentEncoding();
		// String.valueOf turns a missing content type into "null", so startsWith cannot throw. A
		// body with neither gzip nor deflate encoding is passed through unchanged.
		if ("gzip".equalsIgnoreCase(encoding)
				|| String.valueOf(conn.getContentType()).startsWith("application/gzip")) {
			in = new GZIPInputStream(in);
		} else if ("deflate".equalsIgnoreCase(encoding)) {
			in = new InflaterInputStream(in);
		}
		final JsonParser jParser = JsonSupport.createParser(in, jfactory);
		final List<Focus> items = new ArrayList<Focus>();
		// Every token other than END_ARRAY starts a new Focus whose parse reads onward from the
		// parser.
		while (jParser.nextToken() != JsonToken.END_ARRAY) {

			SFAEntity sfaEntity = new Focus();
			sfaEntity.parse(jParser);
			Focus focus = (Focus) sfaEntity;

			items.add(focus);
		}

		// Rows are inserted with create once the whole stream is parsed, and a failing insert
		// throws out of sendRequest.
		dao.callBatchTasks(new Callable<Void>() {

			@Override
			public Void call() {
				for (Focus i : items) {
					dao.create(i);
				}
				return null;
			}

		});
		return 0;
	}

	@Override
	protected int execute() {
		return 0;
	}

}
