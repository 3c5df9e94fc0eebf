/*
 * Lists the surveys available for one store and opens the chosen one. onCreate reads the store
 * code from the STORE_INFO extra and starts loader 91. onCreateLoader builds a QuestionSetLoader
 * with that code as its only selection argument. onLoadFinished turns each cursor row into a
 * clickable table row tagged with its survey id. A click reads the tag back and starts
 * QuestionsListActivity with the id and the same STORE_INFO extra.
 */
package com.wipro.store;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.wipro.store.cursors.QuestionSetLoader;
import com.wipro.store.entity.StoreInfo;

import java.text.SimpleDateFormat;

public class QuestionnaireList  extends FragmentActivity  implements
LoaderCallbacks<Cursor> {

    private TableLayout questionnaireTable;
    String storeCode=null;
    
    /**
     * Rows carry their survey id as a String tag, set in onLoadFinished. Only ids above zero open
     * the questions screen, so a row whose id is 0 or negative does nothing when tapped.
     */
    View.OnClickListener questionnaireClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            String questionnaireId=(String)v.getTag();
            int id=Integer.parseInt(questionnaireId);
            if(id>0){
                Intent i=new Intent(QuestionnaireList.this, QuestionsListActivity.class);
                i.putExtra("questionnaireId", id);
                StoreInfo info=getIntent().getParcelableExtra("STORE_INFO");
                i.putExtra("STORE_INFO", info);
                startActivity(i);
            }
        }
    }; 
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.questionnaireslist);
		
		TextView pageTitleTextView = (TextView)findViewById(R.id.pageTitle);
		pageTitleTextView.setText("Survey");
		
		StoreInfo info=getIntent().getParcelableExtra("STORE_INFO");
		 // storeCode must be set before initLoader, because onCreateLoader reads it to build the
		 // selection arguments.
		 storeCode=info.getStoreCode();

        // The id 91 is matched again in onCreateLoader and onLoadFinished; any other id gets a
        // null loader and is ignored.
        getSupportLoaderManager().initLoader(91, null, this);
        questionnaireTable=(TableLayout)findViewById(R.id.questionnaireTable);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		int loaderId=loader.getId();
        if(loaderId==91){
            Cursor navigationCursor=cursor;

                // The table is cleared and the cursor rewound to before its first row, so a cursor
                // delivered again after an earlier pass rebuilds the list from the start instead
                // of adding duplicate rows.
                questionnaireTable.removeAllViews();
                navigationCursor.moveToPosition(-1);
                while(navigationCursor.moveToNext()){
                    SimpleDateFormat sdfOut;
                    SimpleDateFormat sdfIn;

                    sdfIn = new SimpleDateFormat("yyyy-MM-dd");
                    sdfOut=new SimpleDateFormat("dd-MM-yyyy");
                    TableRow questionnaireTableRow=	(TableRow)getLayoutInflater().inflate(R.layout.tablerow_questionnaire, null);
                    questionnaireTableRow.setBackgroundResource(R.drawable.separator);
                    
                    TextView questionnaireIdText = (TextView)questionnaireTableRow.findViewById(R.id.questionnaireId);
                    // Column 0 holds the survey id, columns 1 and 2 the start and end dates.
                    int questionnaireId=navigationCursor.getInt(0);
                    questionnaireIdText.setText("Market Survey "+questionnaireId+"                            ");          
                    
                                       
                    String fromDate,toDate;
                    
                    // Only the first 10 characters of each date are parsed as yyyy-MM-dd and
                    // rewritten as dd-MM-yyyy. A parse failure is printed and the row is still
                    // added; if only the end date fails, the start date has already been set.
                    try {
                    	fromDate = sdfOut.format(sdfIn.parse(navigationCursor.getString(1).substring(0, 10)));
						((TextView)questionnaireTableRow.findViewById(R.id.startDate)).setText("From: "+fromDate);
                   		toDate =sdfOut.format(sdfIn.parse(navigationCursor.getString(2).substring(0, 10)));
						((TextView)questionnaireTableRow.findViewById(R.id.endDate)).setText(" To: "+toDate);
					} catch (Exception e) {
						e.printStackTrace();
					}
                    questionnaireTableRow.setTag(""+questionnaireId);
                    questionnaireTableRow.setOnClickListener(questionnaireClickListener);                    
                                         
                   questionnaireTable.addView(questionnaireTableRow);                    
                }
                questionnaireTable.setVisibility(View.VISIBLE);          
        }
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
		Loader<Cursor> loader=null;
        if(loaderId==91){            
            String[] args={storeCode};

            loader=new QuestionSetLoader(this);
            ((QuestionSetLoader) loader).setSelectionArgs(args);
        }  
        	return loader;
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
	}
	
}
