/*
 * Reads survey and market-intel questions, with their options and earlier answers, from the local
 * database, and writes the user's answers back. The user code is read once from default shared
 * preferences at construction and filters the market-intel queries. Each method fetches a database
 * from dbHelper into the shared database field before using it. Loaded data travels in Batch and
 * SurveyEntity objects, which the save methods read field by field, so loaders and savers must
 * keep the same field mapping.
 */
package com.wipro.store.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.wipro.store.database.SfaDatabaseHelper;
import com.wipro.store.entity.Batch;
import com.wipro.store.entity.ImageType;
import com.wipro.store.survey.SurveyEntity;
import com.wipro.store.utilites.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SurveyStore extends BaseDao{

    private SQLiteDatabase database;

    /**
     * Empty when no UserCode preference exists; the market-intel queries then match only rows
     * whose userCode is empty.
     */
    String userCode="";

    public SurveyStore(Context context){
        this.dbHelper = SfaDatabaseHelper.getInstance(context);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        userCode = prefs.getString("UserCode", "");
    }

    /**
     * Returns the distinct IMAGE questions of MERCHANDISING_IMAGE survey types as ImageType pairs
     * of id and text. The UNION adds one extra pair with id 0 and text Reasons, and it also
     * removes duplicate pairs.
     */
    public ArrayList<ImageType> getImageQuestions() {

        ArrayList<ImageType> imageList = new ArrayList<ImageType>();

        database = dbHelper.getReadableDatabase();

        String query = "select distinct sq.id, sq.question from surveyquestions sq " +
                " join surveytypedetails sd on sd.id = sq.surveyTypeId " +
                " where sq.type = 'IMAGE' and sd.surveyType = 'MERCHANDISING_IMAGE' " +
                " union " +
                "select 0, 'Reasons' " +
                " ";

        Cursor response;

        response = database.rawQuery(query, null);

        if (response != null) {

            while (response.moveToNext()) {
                ImageType btyp=new ImageType(response.getString(0), response.getString(1));
                imageList.add(btyp);
            }
        }

        if (response != null){
            response.close();
        }

        return imageList;

    }


    /**
     * Builds one Batch per distinct market-intel question of questionSetId for the stored user,
     * running two more queries per question. invoiceNo is matched against the RetailerId column of
     * stored answers.
     */
    public ArrayList<Batch> getMarketIntelQuestions(int questionSetId, String invoiceNo) {

        ArrayList<Batch> batchActions = new ArrayList<Batch>();

        database = dbHelper.getReadableDatabase();

        String query = "Select distinct questionType, questionId,  question" +
                " from  marketIntelQuestion " +
                " where userCode = ?" +
                " and questionSetId = ?"
                ;

        Cursor response = database.rawQuery(query, new String[]{userCode, String.valueOf(questionSetId)});

        if (response.moveToFirst()) {

            do{

                Batch btyp = new Batch();
                // Batch fields carry question data: total holds the set id, limit the question
                // type, offset the question id and header the text. The lookups below and
                // saveMarketIntelAnswers read the id back through getOffset.
                btyp.setTotal(questionSetId);
                btyp.setLimit(response.getInt(0));
                btyp.setOffset(response.getInt(1));
                btyp.setHeader(response.getString(2));

                Cursor temp1 = database.rawQuery("Select Answer" +
                        " from MarketIntelAnswers" +
                        " where RetailerId = ?" +
                        " and questionId = ?" +
                        " and questionSetId = ?",
                        new String[]{invoiceNo,String.valueOf(btyp.getOffset()), String.valueOf(questionSetId)});

                // the last stored answer wins
                if(temp1.moveToFirst()){
                    String answer;
                    do {
                        answer = temp1.getString(0);
                    } while (temp1.moveToNext());
                    btyp.setFooter(answer);
                }
                temp1.close();

                Cursor temp = database.rawQuery("Select answer" +
                                " from marketIntelQuestionOption" +
                                " where userCode = ?" +
                                " and questionId = ?"
                        , new String[]{userCode,String.valueOf(btyp.getOffset())});
                // Sized to the option count, or to one when there are none.
                String[] options;

                if (temp.getCount() > 0)
                    options = new String[temp.getCount()];
                else
                    options = new String[1];
                // blank placeholder when the question has no options
                options[0] = " ";

                // Choices are set only when option rows exist; every slot, including index 0, is
                // then overwritten by an option in query order.
                if (temp.moveToFirst()) {
                    int i = 0;
                    do {
                        options[i] = temp.getString(0);
                        i++;
                    } while (temp.moveToNext());

                    btyp.setChoices(options);
                }
                temp.close();
                batchActions.add(btyp);

            } while (response.moveToNext());
        }
        response.close();

        return batchActions;

    }




    /**
     * Returns questions of survey types whose endDate falls after today, ordered by
     * questionNumber. surveyId 1 selects every type except MERCHANDISING and MERCHANDISING_IMAGE,
     * 2 selects only MERCHANDISING, and any other value leaves the cursor null, so the list is
     * empty. reasonCode picks the earlier response whose options load as past answers.
     */
    public ArrayList<SurveyEntity> getSurveyQuestions(String reasonCode, int surveyId) {

        ArrayList<SurveyEntity> surveyQuest= new ArrayList<SurveyEntity>();
        database = dbHelper.getReadableDatabase();
        String questionsQ;
        Cursor surveyQuestions = null;


        if(surveyId == 1){

            questionsQ = "Select distinct sq.type, sq.id,  sq.question, sq.surveyTypeId" +        // sq.surveyTypeId as remarks
                    " from  SurveyQuestions sq " +
                    " join SurveyTypeDetails st on st.id = sq.surveyTypeId " +
                    " where st.surveyType not in ('MERCHANDISING', 'MERCHANDISING_IMAGE') " +
                    " and date(st.endDate) > date('now') order by sq.questionNumber asc"
                    ;

            surveyQuestions = database.rawQuery(questionsQ, null);

        } else if(surveyId == 2){

            questionsQ = "Select distinct sq.type, sq.id,  sq.question, sq.surveyTypeId" +
                    " from  SurveyQuestions sq " +
                    " join SurveyTypeDetails st on st.id = sq.surveyTypeId " +
                    " where st.surveyType = ('MERCHANDISING')" +
                    " and date(st.endDate) > date('now') order by sq.questionNumber asc"
                    ;

            surveyQuestions = database.rawQuery(questionsQ, null);

        }

        if (surveyQuestions != null) {

            while (surveyQuestions.moveToNext()) {

                SurveyEntity btyp=new SurveyEntity();
                String[] reply;

                btyp.setType(surveyQuestions.getString(0));
                btyp.setQuestionId(surveyQuestions.getString(1));
                btyp.setTitle(surveyQuestions.getString(2));
                // The remark carries the survey type id, which saveSurveyResponses stores as
                // surveyId.
                btyp.setRemark(surveyQuestions.getString(3));

                String getReason = "Select option" +
                        " from SurveyQuestionOption" +
                        " where  id = ? "
                        ;

                // Options are matched by SurveyQuestionOption.id equal to the question id. The
                // array length equals the row count, so a question without options gets an empty
                // array.
                Cursor temp = database.rawQuery(getReason, new String[]{btyp.getQuestionId()+""});


                reply = new String[temp.getCount()];
                for (int i = 0; i < reply.length; i++) {
                    temp.moveToPosition(i);
                    reply[i] = temp.getString(0);
                }

                temp.close();
                btyp.setChoices(reply);

                StringBuilder answer = new StringBuilder();
                String[] pastAnswers;
                int c = 0;
                getReason = "Select distinct o.option" +
                        " from SurveyResponseOptions o, SurveyResponse r" +
                        " where  o.id = r.id" +
                        " and r.questionId = ?" +
                        " and r.id = ? "
                        ;

                // Joins SurveyResponseOptions to SurveyResponse on id, limited to this question
                // and to the response whose id is reasonCode.
                Cursor lastList = database.rawQuery(getReason, new String[]{btyp.getQuestionId()+"", reasonCode});


                // Holds the number of past options; with none, neither the text answer nor the
                // answers array is set.
                int isBlankEntry = lastList.getCount();
                if(isBlankEntry > 0){
                    pastAnswers = new String[isBlankEntry];

                    // Each past option goes into pastAnswers and into a text answer joined by
                    // comma and space, so options A and B give "A, B".
                    while(isBlankEntry > c){
                        lastList.moveToPosition(c);
                        pastAnswers[c] = lastList.getString(0);
                        c++;

                        if(c==lastList.getCount()){
                            answer.append(lastList.getString(0));

                        } else{
                            answer.append(lastList.getString(0));
                            answer.append(", ");

                        }

                    }

                    btyp.setTextAnswer(answer+"");
                    btyp.setAnswers(pastAnswers);

                }

                lastList.close();

                surveyQuest.add(btyp);

            }

        }

        if(surveyQuestions != null)
            surveyQuestions.close();

        return surveyQuest;
    }



    /**
     * Inserts one marketintelanswers row per Batch with upload flag N. It uses total as the set
     * id, offset as the question id, footer as the answer and invoiceNo as the retailer id.
     */
    public void saveMarketIntelAnswers(ArrayList<Batch> batches, String invoiceNo) {

        int numberOfquestions = batches.size();

        database = dbHelper.getWritableDatabase();
        for (int k = 0; k < numberOfquestions; k++) {

            // Each insert runs in its own transaction. If one throws, endTransaction rolls back
            // that row, rows already written stay committed and later batches are not attempted.
            database.beginTransaction();
            try {
                String SqlQuery = "Insert into marketintelanswers (QuestionSetId, questionId, Answer, UploadFlag, retailerId, timestamp)" +
                        " Values(?, ?, ?, 'N', ?, ?)";

                database.execSQL(SqlQuery, new Object[]{batches.get(k).getTotal(), batches.get(k).getOffset(),
                        batches.get(k).getFooter(), invoiceNo, DateUtils.getTimestamp()});

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }



    /**
     * Saves each entity that has a text answer as a surveyresponse row tied to id, with upload
     * flag N, a timestamp and zero coordinates. Entities with a null text answer are skipped.
     */
    public void saveSurveyResponses(ArrayList<SurveyEntity> e, String id) {

        database = dbHelper.getWritableDatabase();
        for(SurveyEntity s:e){

            if(s.getTextAnswer() != null){
                ContentValues values = new ContentValues();

                values.put("questionId", s.getQuestionId());
                values.put("id", id);
                values.put("questionType", s.getType());
                values.put("UploadFlag", "N");
                // Formats the current device time with the English locale, so the digits and
                // pattern symbols do not change with the device locale.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",Locale.ENGLISH);
                values.put("timeStamp", df.format(new Date()));
                values.put("latitude", 0.0);
                values.put("longitude", 0.0);
                values.put("response", s.getTextAnswer());
                values.put("surveyId", s.getRemark());

                database.insert("surveyresponse", null, values);

                ContentValues responseDetails = new ContentValues();
                // Multiple-choice answers are also split on commas, and each piece is stored as a
                // SurveyResponseDetails row keyed by the question id. The same ContentValues is
                // reused, with its two keys overwritten before each insert.
                if(s.getType().equalsIgnoreCase("MULTIPLE_CHOICE")){

                    String[] split = s.getTextAnswer().split(",");
                    List<String> answers = Arrays.asList(split);
                    for(String str: answers){

                        responseDetails.put("responseId",s.getQuestionId());
                        responseDetails.put("response",str);
                        database.insert("SurveyResponseDetails",null,responseDetails);
                    }
                }

            }
        }
    }

}
