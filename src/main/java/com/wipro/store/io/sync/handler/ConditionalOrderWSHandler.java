/*
 * Downloads conditional-order setups for the current distributor and user and stores them in the
 * ConditionalOrder table. The constructor builds baseUrl from the DistCode and UserCode
 * preferences. sendRequest opens the given url through HttpConnector, gunzips and UTF-8 decodes
 * the body into one string, parses it as a JSON array of order objects and inserts them in one
 * ORMLite batch. execute returns the row count that RecordCounter reports for ConditionalOrder.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.ConditionalOrder;
import com.wipro.store.jacksonEntities.SalesRepBrandWisePerformance;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.utilites.HttpConnector;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ConditionalOrderWSHandler extends ServiceResponseHandler {
	private RuntimeExceptionDao<ConditionalOrder, Long> conditionalOrderDao;
	private RuntimeExceptionDao<SalesRepBrandWisePerformance, Long> brandPerformanceDao;
	public ConditionalOrderWSHandler(Context context) {
		this.context = context;
		this.handlerName = "Conditional Order";
		this.url="/get/conditionalOrder";
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this.context);
		String dist = settings.getString("DistCode", "");
		// A slash in the distributor code would add an extra path segment, so it becomes a hyphen:
		// AB/12 becomes AB-12.
		if (dist.contains("/")) {
			dist = dist.replace("/", "-");
		}
		String user = settings.getString("UserCode", "");

		// The loop only detects whether any whitespace exists; the replacement below rewrites
		// plain spaces as %20. So U 7 becomes U%207, and baseUrl becomes /AB-12/U%207.
		boolean isSpacePresent = false;
		for (int i = 0; i < user.length(); i++) {
			if (isSpacePresent) {
				break;
			} else if (Character.isWhitespace(user.charAt(i))) {
				isSpacePresent = true;
			}
		}
		if (isSpacePresent) {
			user = user.replace(" ", "%20");
		}
		this.baseUrl = "/" + dist + "/" + user;
	}

	@Override
	
	protected int execute() {
		RecordCounter counter;
		counter = new RecordCounter(context);
		int rowCount=counter.count("ConditionalOrder");
		return rowCount;
		
	}
	@Override
	public int sendRequest(final String url) {

		// Both DAOs are looked up once and kept for later calls.
		if (conditionalOrderDao == null) {
			conditionalOrderDao = SfaDatabaseHelper.getSharedInstance(this.context)
					.getConditionalOrderDao();
		}
		if (brandPerformanceDao == null) {
			brandPerformanceDao = SfaDatabaseHelper.getSharedInstance(this.context)
					.getSalesRepBrandWisePerformanceDao();
		}
		int count = 0;
		
		InputStream is = null;
		StringBuilder sb1 = null;
		// If HttpConnector fails with one of the listed security exceptions, the exception is
		// printed and is stays null. The GZIPInputStream construction then fails, and the outer
		// catch ends the method with count 0.
		try {
			try {
				is = new HttpConnector(this.context).openConnection(url).getInputStream();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			}
			sb1 = new StringBuilder();
			// The body must be gzip-compressed. A plain response fails the header check and the
			// method returns 0.
			GZIPInputStream gzipInputStream = new GZIPInputStream(is);
			InputStreamReader reader = new InputStreamReader(gzipInputStream, "UTF-8");
			int i1;
			while ((i1 = reader.read()) != -1) {
				// The decompressed bytes are decoded as UTF-8, one char at a time.
				sb1.append((char) i1);
			}
			String text1 = "";

			text1 += gzipInputStream.read();
			// The decoded body must be a single JSON array. Any other top-level value fails the
			// cast, the inner catch swallows it, and nothing is stored.
			JSONTokener tokenizer = new JSONTokener(sb1.toString());
				try {
					JSONArray array = (JSONArray) tokenizer.nextValue();
					final List<ConditionalOrder> orders = new ArrayList<ConditionalOrder>();
					array.length();
					for (int resultsIndex = 0; resultsIndex < array.length(); resultsIndex++) {
						// Each element is parsed in its own try block. A missing childProductCode,
						// parentProductCode, rtrCtgCode1, rtrCtgCode2, rtrCtgCode3, multiple or
						// setupName throws, and that element is skipped. Missing quantities and
						// values default to 0.
						try{
							JSONObject jsonObject = null;
							jsonObject = array.getJSONObject(resultsIndex);
						ConditionalOrder order = new ConditionalOrder();
						order.setChildProductCode(jsonObject.getString("childProductCode"));
						order.setChildQuantity(jsonObject.optInt("childQty", 0));
						order.setParentQuantity(jsonObject.optInt("parentQty", 0));
						order.setParentProductCode(jsonObject.getString("parentProductCode"));
						order.setRtrCtgCode1(jsonObject.getString("rtrCtgCode1"));
						order.setRtrCtgCode2(jsonObject.getString("rtrCtgCode2"));
						order.setRtrCtgCode3(jsonObject.getString("rtrCtgCode3"));
						// BigDecimal.valueOf goes through the double's string form, so 12.5 is
						// stored as 12.5.
						order.setChildValue(BigDecimal.valueOf(jsonObject.optDouble("childValue", 0)));
						order.setParentValue(BigDecimal.valueOf(jsonObject.optDouble("parentValue", 0)));
						order.setMultiple(jsonObject.getBoolean("multiple"));
						order.setSetupName(jsonObject.getString("setupName"));
						
						orders.add(order);
						// count grows only for fully parsed orders. Five elements with one missing
						// setupName give 4.
						count++;
						} catch (Exception exception) {
						}
					}
					// Inserts all parsed orders in one batch. If the batch throws, the exception
					// is swallowed and the parse count is still returned.
					conditionalOrderDao.callBatchTasks(new Callable<Void>() {
						
						@Override
						public Void call() throws Exception {
							for (ConditionalOrder order : orders) {
								conditionalOrderDao.create(order);
							}
							return null;
						}

					});
					
					
		
			} catch (Exception e) {
               
			}

		} catch (Exception e) {
			
		}
		// Returns 0 when the download, the decompression or the top-level parse fails.
		return count;
	}
}
