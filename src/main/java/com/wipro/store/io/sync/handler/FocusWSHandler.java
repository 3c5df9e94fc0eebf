package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import b.a.a.a.a_2;
import b.c.a.a.b_2;
import b.c.a.a.f;
import b.c.a.a.h;
import b.f.a.b.l;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.Focus;
import com.wipro.store.jacksonEntities.SFAEntity;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads focus entries from the full URL passed in and stores them through the DAO.
 */
public class FocusWSHandler extends ServiceResponseHandler {
	private l<Focus, Integer> dao;
	SharedPreferences preferences;

	public FocusWSHandler(Context context) {
		this.context = context;
		handlerName = FocusWSHandler.class.getName();
		// The URL is empty because the caller supplies the complete request address.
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

		b_2 jfactory = new b_2();
		URL oracle = new URL(requestUrl);
		URLConnection conn = oracle.openConnection();
		// The connect timeout is retryDelay seconds and the read timeout is maxRetries seconds;
		// with 5 and 3 these are 5000 ms and 3000 ms.
		conn.setConnectTimeout(retryDelay * 1000);
		conn.setReadTimeout(maxRetries * 1000);
		// The stream is handed to the parser as it is, even though compressed encodings are
		// requested.
		conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
		final f jParser = a_2.a(conn.getInputStream(), jfactory);
		final List<Focus> items = new ArrayList<Focus>();
		while (jParser.t() != h.END_ARRAY) {

			SFAEntity sfaEntity = new Focus();
			sfaEntity.parse(jParser);
			Focus focus = (Focus) sfaEntity;

			items.add(focus);
		}

		dao.a(new Callable<Void>() {

			@Override
			public Void call() {
				for (Focus i : items) {
					dao.a(i);
				}
				return null;
			}

		});
		// Always returns 0, whatever number of entries was stored.
		return 0;
	}

	@Override
	protected int execute() {
		return 0;
	}

}
