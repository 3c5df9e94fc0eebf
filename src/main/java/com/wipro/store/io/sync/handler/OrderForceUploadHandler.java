/*
 * Sends every locally stored order of the current user, with its line items, to the /upload/order
 * service and marks the orders uploaded once the server accepts them. uploadPendingOrders reads
 * each header row and builds its JSON with headerToJson. It runs a second query for that order's
 * lines, builds each with detailToJson, then posts one body holding all orders and a time-based
 * key. sendRequest works in the other direction: it parses an order-header array read from a URL
 * and inserts it through ORMLite. execute returns 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.helper.WebServiceClient;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.OrderHeader;
import com.wipro.store.utilites.DateUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderForceUploadHandler extends ServiceResponseHandler {

	/**
	 * Order number of the header row being converted; it is concatenated into the detail query.
	 */
	private int currentOrderId;
	SharedPreferences prefs; 
	/**
	 * Codes read once from preferences in the constructor, each defaulting to an empty string.
	 */
	private Object distCode;
	private Object userCode;
	private RuntimeExceptionDao<OrderHeader, Integer> headerStore;

	public OrderForceUploadHandler(Context context) {
		this.context = context;
		this.handlerName = OrderForceUploadHandler.class.getName();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		distCode = prefs.getString("DistCode", "");
		userCode = prefs.getString("UserCode", "");
		// requestUrl starts empty, so the key check after an upload passes only once requestUrl
		// has been set to the key.
		this.requestUrl = "";
	}

	/**
	 * Column indices follow the detail query in uploadPendingOrders: 0 order number, 1 product id,
	 * 2 batch id, 3 price id, 4 quantity, 5 line number, 8 order key.
	 */
	private JSONObject detailToJson(Cursor c) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences((Context) context);
		JSONObject details = new JSONObject();
		try {
			details.put("distcode", distCode);
			details.put("srpcde", userCode);
			details.put("ordkeyno", c.getString(8));
			details.put("ordtlkeyno", c.getString(0) + "0" + c.getString(5));
			details.put("prdid", c.getString(1));
			details.put("prdbatid", c.getString(2));
			details.put("ordqty", c.getString(4));
			details.put("priceid", c.getString(3));
			details.put("uploadflag", "N");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return details;
	}

	@Override
	protected int execute() {
		RecordCounter counter = new RecordCounter(context);
		return 0;
	}

	/**
	 * Column indices follow the header query: 1 store id, 2 retailer code, 3 market id, 4 order
	 * date, 5 and 6 position, 7 timestamp, 8 remarks, 9 market code, 10 in-time, 11 order key.
	 */
	private JSONObject headerToJson(Cursor c) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences((Context) context);

		JSONObject order = new JSONObject();
		try {
			order.put("distcode", this.distCode);
			order.put("mktid", c.getInt(3));
			order.put("orddt", c.getString(4));
			order.put("ordkeyno", c.getString(11));
			order.put("remarks", c.getString(8));
			order.put("rtrcde", c.getString(2));
			order.put("rtrid", c.getString(1));
			// Unlike distcode, which comes from the field, the user code and user id here are read
			// from preferences on every call.
			order.put("srpcde", prefs.getString("UserCode", ""));
			order.put("srpid", prefs.getString("UserId", ""));
			order.put("uploadflag", "N");
			order.put("latitude", c.getString(5));
			order.put("longitude", c.getString(6));
			order.put("timestamp", c.getString(7));
			order.put("mktcde", c.getString(9));
			order.put("intime", c.getString(10));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return order;
	}

	@Override
	public int sendRequest(String urlString) throws IOException {

		if(headerStore == null) {
			headerStore = SfaDatabaseHelper.getSharedInstance(context).getOrderHeaderDao();
		}
		int recordCount = 0;
		JsonFactory jsonFactory = new JsonFactory();
		// Jackson opens the URL itself here, so no HttpConnector setup is involved.
		JsonParser jp = jsonFactory.createParser(new URL(urlString));
		final List<OrderHeader> entities = new ArrayList<OrderHeader>();
		// Each token before the closing bracket starts one header, which is parsed from the stream
		// and counted.
		while (jp.nextToken() != JsonToken.END_ARRAY) {
			OrderHeader e = new OrderHeader();
			e.parse(jp);
			entities.add(e);
			recordCount++;
		}
		
		// Inserts happen in one batch only after the whole array has parsed.
		headerStore.callBatchTasks(new Callable<Object>() {

			@Override
			public Object call() {
				for(OrderHeader header : entities) {
					headerStore.create(header);
				}
				return null;
			}
			
		});
				
		
		return recordCount;
	}

	public boolean uploadPendingOrders() {
		SQLiteDatabase dBreadable = SfaDatabaseHelper.getInstance(context).getReadableDatabase();
		WebServiceClient webClient = new WebServiceClient(context, this);
		new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		try {
			// Selects every header with the saved user code that joins to a retailer and a market;
			// headerToJson reads its columns by position.
			Cursor c = dBreadable.rawQuery("Select oh.Order_Number, oh.Store_id, rt.rtrcode , rt.mktId, oh.order_date, oh.latitude, oh.longitude, oh.timestamp, oh.remarks, mk.MarketCode, oh.intime, oh.ordkeyno  from OrderHeader oh, Retailers rt, market mk where oh.store_id = rt.rtrid and oh.marketid = rt.mktid and oh.marketid = mk.MarketId and oh.UserCode = ?",
					new String[] { prefs.getString("UserCode", "") });
			JSONArray orders = new JSONArray();
			List<String> completedOrders = new ArrayList<>();
			if (c.getCount() > 0) {
				while (c.moveToNext()) {
					new SimpleDateFormat("ddMMyyHHmm").format(new Date());
					JSONObject order = headerToJson(c);
					currentOrderId = c.getInt(0);
					// Column 11 is the order key, used after the upload to flag each header.
					completedOrders.add(c.getString(11));
					// Lines are joined to products on both product id and batch id, so a line
					// whose pair is absent from Products is not sent.
					Cursor details = dBreadable.rawQuery("Select od.order_number, P.PrdId, od.prdBatId, P.priceId, od.order_qty, od.Line_Num, oh.Store_id, oh.timestamp, oh.ordkeyno from orderdetail od, OrderHeader oh, Products P where  P.PrdId = od.productid and P.prdbatid = od.prdBatId and od.Order_number =  oh.Order_number and od.Order_number = "
							+ currentOrderId, null);
					JSONArray detailItems = new JSONArray();
					// A null cursor simply yields an empty details array.
					while (details != null && details.moveToNext()) {
						detailItems.put(detailToJson(details));
					}
					if (details != null) {
						details.close();
					}
					try {
						order.put("details", detailItems);
						orders.put(order);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MMM-dd HH:mm:ss.SSS");
				// The key is the distributor and user codes followed by DateUtils.toKey of the
				// current time with milliseconds; the same value is compared with requestUrl
				// afterwards.
				String key = distCode.toString() + userCode.toString()
						+ DateUtils.toKey(sdf.format(new Date()));
				JSONObject orderObj = new JSONObject();
				try {
					orderObj.put("orders", orders);
					orderObj.put("key", key);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				StringEntity ent = new StringEntity(orderObj.toString());
				System.out.println(ent);
				ent.setContentType("application/json");
				// Security and I/O failures from the post are printed and not rethrown; success is
				// judged afterwards through isFailed.
				try {
					webClient.postEntity("/upload/order", ent);
				} catch (CertificateException e) {
					e.printStackTrace();
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (KeyStoreException e) {
					e.printStackTrace();
				} catch (KeyManagementException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (!this.isFailed()) {
					// the server echoes the key back once the upload has been accepted
					if (key.equalsIgnoreCase(this.requestUrl)) {
						// The updates share one transaction, which is committed only when every
						// ordkeyno update touched a row; otherwise endTransaction rolls all of
						// them back.
						dBreadable.beginTransaction();
						boolean allTrue = true;
						for (String orderKey : completedOrders) {
							ContentValues values = new ContentValues(1);
							values.put("uploadFlag", "Y");
							int id = dBreadable.update("OrderHeader", values, "ordkeyno = ? ",
									new String[] { orderKey });
							if (id <= 0)
								allTrue = false;
						}

						if (allTrue) {
							dBreadable.setTransactionSuccessful();
						}
						dBreadable.endTransaction();
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Returns true unless the handler is marked failed, which includes the case where no
		// orders matched.
		return !this.isFailed();
	}
	
}
