/*
 * Downloads bulletin-board messages and inserts them as BulletinBoard rows. The constructor builds
 * the path suffix from the distributor and user codes in shared preferences. sendRequest opens the
 * given URL directly with URLConnection and unzips the stream according to the response's content
 * encoding. It then streams the JSON with a Jackson parser, handing each element to
 * BulletinBoard.parse. Unlike the other handlers, it catches nothing, so I/O and parse errors
 * reach the caller.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.BulletinBoard;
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

/**
 * The Class BulletinBoardWSHandler. 
 */
public class BulletinBoardWSHandler extends ServiceResponseHandler {

	/**
	 * The key type is Integer here, while the other handlers' DAOs use Long.
	 */
	private RuntimeExceptionDao<BulletinBoard, Integer> bulletinDao;
	/**
	 * Instantiates a new bulletin board ws handler.
	 *
	 * @param context
	 *            Context for this Activity
	 */
	public BulletinBoardWSHandler(Context context) {

		// Sets the values the inherited sync code reads; the handler name "Survey Forms" is what
		// this handler reports.
		this.context = context;
		this.handlerName = "Survey Forms";
		this.url = "/get/msgbrd";
		SharedPreferences sharedpreferences = PreferenceManager
				.getDefaultSharedPreferences(context);
		String distCode = sharedpreferences.getString("DistCode", "");
		// Dashes replace slashes so the distributor code stays one path segment, for example
		// "AB/12" becomes "AB-12".
		if (distCode.contains("/")) {
			distCode = distCode.replace("/", "-");
		}

		String userCode = sharedpreferences.getString("UserCode", "");
		// string contains spaces
		boolean containsSpace = false;
		// The scan ends at the first whitespace character; spaces are then replaced with "%20".
		for (int i = 0; i < userCode.length() && containsSpace == false; i++) {
			if (Character.isWhitespace(userCode.charAt(i))) {
				containsSpace = true;
			}
		}
		if (containsSpace) {
			userCode = userCode.replace(" ", "%20");
		}

		baseUrl = "/" + distCode + "/" + userCode;

	}

	/* (non-Javadoc)
	 * @see com.wipro.store.io.sync.ServiceResponseHandler#execute()
	 */
	@Override
	protected int execute() {
		// Reports the number of rows in the BulletinBoard table.
		RecordCounter counter = new RecordCounter(context);
		return counter.count("BulletinBoard");
	}

	/**
	 * {@inheritDoc}
	 *
	 * @throws IOException
	 *             Signals that an I/O exception has occurred.
	 */
	@Override
	public int sendRequest(String url) throws IOException {
		// The DAO is resolved lazily from the shared SfaDatabaseHelper.
		if(bulletinDao == null){
			bulletinDao = SfaDatabaseHelper.getSharedInstance(context).getBulletinBoardDao();
		}
		int count = 0;
		JsonFactory f = new JsonFactory();
		// The argument must be a complete URL; any MalformedURLException or connection error
		// propagates as an IOException.
		URL url2 = new URL(url);
		URLConnection urlCon = url2.openConnection();
		// Both timeouts are in milliseconds and come from inherited fields; if retryDelay were 30,
		// the connect timeout would be 30000 ms.
		urlCon.setConnectTimeout(retryDelay * 1000);
		urlCon.setReadTimeout(maxRetries * 1000);
		// gzip is requested, and the stream is unzipped according to the response encoding before
		// it reaches the parser.
		urlCon.setRequestProperty("Accept-Encoding", "gzip, deflate");
		InputStream in = urlCon.getInputStream();
		String encoding = urlCon.getContentEncoding();
		if ("gzip".equalsIgnoreCase(encoding)) {
			in = new GZIPInputStream(in);
		} else if ("deflate".equalsIgnoreCase(encoding)) {
			in = new InflaterInputStream(in);
		}
		JsonParser parser;
		// Parsing reads the stream as it arrives, so the whole body is never held as a string.
		parser = f.createParser(in);
		final List<BulletinBoard> bulletins = new ArrayList<BulletinBoard>();

		// Reads one entity per pass until the closing array token; a stream that ends before that
		// token raises an IOException.
		JsonToken token;
		while ((token = parser.nextToken()) != JsonToken.END_ARRAY) {
			if (token == null) {
				throw new IOException("Unexpected end of bulletin board response");
			}
			// Each pass passes the parser, positioned on the token just read, to
			// BulletinBoard.parse, so how much parse consumes determines where the next pass
			// starts.
			SFAEntity bulletinBoard = new BulletinBoard();
			bulletinBoard.parse(parser);
			bulletins.add((BulletinBoard) bulletinBoard);
			count++;
		}
		// Each bulletin is inserted with create inside one ORMLite batch; an exception from the
		// DAO is not caught here.
		bulletinDao.callBatchTasks(new Callable<Void>() {

			@Override
			public Void call() {
				for (BulletinBoard bul : bulletins) {
					bulletinDao.create(bul);
				}
				return null;
			}
		});
		// Returns the number of BulletinBoard objects parsed and inserted.
		return count;
	}

}
