/*
 * Downloads stock-detail records and stores them locally. sendRequest streams the JSON from the
 * full URL with Jackson and lets each StockDetail parse itself. It collects them in memory,
 * inserts them all in one ORMLite batch, and returns how many were parsed.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SFAEntity;
import com.wipro.store.jacksonEntities.StockDetail;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class RetailerStockCaptureWSHandler extends ServiceResponseHandler {

	private RuntimeExceptionDao<StockDetail, Integer> stockDetailDao;

	@Override
	public int sendRequest(String url) throws IOException {

		// The DAO is fetched on first use and kept for later calls on this instance.
		if (stockDetailDao == null) {
			stockDetailDao = SfaDatabaseHelper.getSharedInstance(this.context)
					.getStockDetailDao();
		}

		int cnt = 0;
		JsonFactory jfactory = new JsonFactory();
		// The parser reads straight from the URL; no connector is involved here.
		JsonParser jParser = jfactory.createParser(new URL(url));

		final List<StockDetail> details = new ArrayList<StockDetail>();

		// Each pass parses one record until the array closes or the input ends; a body that is not
		// an array never gives END_ARRAY.
		JsonToken token;
		while((token = jParser.nextToken()) != JsonToken.END_ARRAY && token != null) {
			SFAEntity entity = new StockDetail();
            entity.parse(jParser);

			details.add((StockDetail)entity);
			++cnt;
		}

		// Rows are added with create, so each parsed record becomes a new insert, all run inside
		// one batch call rather than one call per row.
		stockDetailDao
				.callBatchTasks(new Callable() {
					public Object call() {
						for (StockDetail detail : details) {
							stockDetailDao.create(detail);
						}
						return null;
					}
				});

		// Equal to the number of records queued for insert.
		return cnt;
	}

	public RetailerStockCaptureWSHandler(Context context) {
		this.context = context;
		this.handlerName = RetailerStockCaptureWSHandler.class.getName();
		this.url = "/figo/retailerStockCapture";
	}

	@Override
	protected int execute() {
		// The counter is built but no table is counted, so this handler reports 0.
		RecordCounter dao = new RecordCounter(this.context);
		return 0;
	}
}
