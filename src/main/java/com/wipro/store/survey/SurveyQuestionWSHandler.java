/*
 * Downloads the survey questions for every survey type stored locally and saves them with their
 * answer choices. sendRequest reads the type rows, fetches each type's question list over HTTPS as
 * a gzip-compressed JSON array, turns each element into a question bean plus one option bean per
 * choice, and batch-inserts both lists. execute clears the option and question tables through
 * RecordCounter. An exception anywhere inside the type loop ends the download for the remaining
 * types, and the returned count covers only questions parsed before that point.
 */
package com.wipro.store.survey;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;

import com.wipro.store.R;
import com.wipro.store.dao.BaseDao;
import com.wipro.store.dao.RecordCounter;
import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.io.sync.ServiceResponseHandler;
import com.wipro.store.jacksonEntities.SurveyQuestionOption;
import com.wipro.store.jacksonEntities.SurveyQuestions;
import com.wipro.store.jacksonEntities.SurveyTypeDetails;
import com.wipro.store.utilites.HttpConnector;

import java.io.InputStream;
import java.io.InputStreamReader;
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

public class SurveyQuestionWSHandler extends ServiceResponseHandler {

	public SurveyQuestionWSHandler(Context ctx) {
		this.context = ctx;
		this.handlerName = "Survey Forms";
		Log.e("", " Survey Question Constructor ");
		this.baseUrl = "";
		this.url = "/mapi/surveys";
	}

	/**
	 * The DAOs are fetched on the first sendRequest and reused on later calls.
	 */
	private RuntimeExceptionDao<SurveyQuestions, String> questionDao;
	private RuntimeExceptionDao<SurveyQuestionOption, String> optionDao;
	private RuntimeExceptionDao<SurveyTypeDetails, Long> typeDao;

	@Override
	public int sendRequest(String baseUrl) {
		if (this.questionDao == null)
			this.questionDao = SfaDatabaseHelper.getSharedInstance(context).getSurveyQuestionsDao();
		if (this.optionDao == null)
			this.optionDao = SfaDatabaseHelper.getSharedInstance(context).getSurveyQuestionOptionDao();
		if (this.typeDao == null)
			this.typeDao = SfaDatabaseHelper.getSharedInstance(context).getSurveyTypeDetailsDao();

		// Counts parsed questions across all survey types; it is returned even when a later step
		// throws.
		int count = 0;
		try {
			List<SurveyTypeDetails> typeDetailsList = typeDao.queryBuilder().query();

			if ((typeDetailsList != null) && (typeDetailsList.size() > 0)) {
				for (SurveyTypeDetails typeDetails : typeDetailsList) {
					Log.e("", " Survey Question method id is " + typeDetails.getId());

					// Host and port come from string resources, and the survey type id selects
					// which question list is fetched.
					String survey_url = "https://" + context.getString(R.string.WEB_SERVICE_DEFAULT_IP) + ":"
							+ context.getString(R.string.WEB_SERVICE_DEFAULT_PORT)
							+ "/sfaweb-1.1.015/mapi/surveys/" + typeDetails.getId() + "/questions";

					Log.e("survey URL", "" + survey_url);
					InputStream is = null;

					new com.fasterxml.jackson.core.JsonFactory();
					try {
						HttpConnector con = new HttpConnector(context);
						is = con.openConnection(survey_url).getInputStream();
						is = new GZIPInputStream(is);
					} catch (CertificateException e) {
						e.printStackTrace();
					} catch (KeyStoreException e) {
						e.printStackTrace();
					} catch (NoSuchAlgorithmException e) {
						e.printStackTrace();
					} catch (KeyManagementException e) {
						e.printStackTrace();
					}
					Log.e("Response", "" + is.toString());

					int ch;
					StringBuilder inputStr = new StringBuilder();
					// Reads the body as UTF-8 text, one character at a time.
					InputStreamReader reader = new InputStreamReader(is, "UTF-8");
					while ((ch = reader.read()) != -1)
						inputStr.append((char) ch);
					// The whole body must be a JSON array; any other top-level value makes the
					// cast throw, which the outer catch absorbs, ending the loop.
					JSONArray questionsArray = (JSONArray) new JSONTokener(inputStr.toString()).nextValue();
					Log.e("", " Survey Question method " + survey_url);
					final List<SurveyQuestions> questionList = new ArrayList<SurveyQuestions>();
					final List<SurveyQuestionOption> optionList = new ArrayList<SurveyQuestionOption>();
					for (int i = 0; i < questionsArray.length(); i++) {
						JSONObject jsonObject = (JSONObject) questionsArray.get(i);

						SurveyQuestions questionsBean = new SurveyQuestions();

						questionsBean.setId(jsonObject.getString("id"));
						questionsBean.setMandatory(jsonObject.getBoolean("mandatory"));
						questionsBean.setQuestion(jsonObject.getString("questionText"));
						questionsBean.setType(jsonObject.getString("questionType"));
						questionsBean.setQuestionNumber(jsonObject.getInt("sequenceNumber"));
						// Each question is tied to the type it was fetched for, not to a value
						// taken from the JSON.
						questionsBean.setSurveyTypeId(typeDetails.getId());
						// A missing choices key makes getString throw; a JSON null reads as the
						// string "null" and is skipped, so that question gets no options.
						if ((jsonObject.getString("choices") != null)
								&& (!jsonObject.getString("choices").equalsIgnoreCase("null"))) {
							JSONArray choices = jsonObject.getJSONArray("choices");
							for (int j = 0; j < choices.length(); j++) {
								SurveyQuestionOption surveyQuestionOption = new SurveyQuestionOption();
								// Each option carries its question's id as its own id, which links
								// the two; each choice must be a JSON string, or the cast throws.
								surveyQuestionOption.setId(questionsBean.getId());
								surveyQuestionOption.setOption((String) choices.get(j));
								optionList.add(surveyQuestionOption);
							}
						}
						questionList.add(questionsBean);
						count += 1;
					}

					Log.e("", " count " + count);
					// ORMLite's callBatchTasks runs all creates of one list as a single batch
					// instead of as separate database operations.
					this.questionDao.callBatchTasks(new Callable() {
						public Object call() throws Exception {
							for (SurveyQuestions bean : questionList) {
								SurveyQuestionWSHandler.this.questionDao.create(bean);
							}
							return null;
						}
					});
					this.optionDao.callBatchTasks(new Callable<Void>() {
						public Void call() throws Exception {
							for (SurveyQuestionOption bean : optionList) {
								SurveyQuestionWSHandler.this.optionDao.create(bean);
							}
							return null;
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	@Override
	protected int execute() {
		// Options are cleared before questions, and only the result of clearing the question table
		// is returned.
		BaseDao deleteQuery = new RecordCounter(this.context);
		deleteQuery.clearTable("SurveyQuestionOption");
		return deleteQuery.clearTable("SurveyQuestions");
	}
}
