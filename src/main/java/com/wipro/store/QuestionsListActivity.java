/*
 * Loads the questions of one survey for one store on a background thread, lists them, and lets the
 * user answer each one in a dialog. onCreate takes the survey id and store code from the intent
 * and starts LoadQuestionsTask. Its onPostExecute inflates the layout, fills a QuestionAdapter and
 * wires the list and submit button. Tapping a row calls showDialog with the row position, and
 * onCreateDialog builds a dialog whose kind depends on that question's limit value. The questions
 * list and the adapter are shared: every OK handler writes the answer into both, then refreshes
 * the list.
 */
package com.wipro.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wipro.store.adapter.QuestionAdapter;
import com.wipro.store.dao.SurveyStore;
import com.wipro.store.entity.Batch;
import com.wipro.store.entity.StoreInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;

public class QuestionsListActivity extends Activity {
	
	/**
	 * Null until LoadQuestionsTask finishes; onCreateDialog checks for that.
	 */
	ArrayList<Batch> questions;
	int questionnaireId=0;
	QuestionAdapter adapter;
	String storeCode;
	private JSONArray imgList = new JSONArray();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		questionnaireId=getIntent().getExtras().getInt("questionnaireId", 0);
		StoreInfo info=getIntent().getParcelableExtra("STORE_INFO");
		storeCode=info.getStoreCode();
		// The layout is not set here. onPostExecute sets it once the questions have loaded, so the
		// screen stays empty until then.
		new LoadQuestionsTask().execute();
	}
	
	class LoadQuestionsTask extends AsyncTask<Void, Void, Object> {
		
		final QuestionsListActivity activity = QuestionsListActivity.this;

		@Override
		protected Object doInBackground(Void... params) {
			// Runs off the main thread; the result is cast back to a list of Batch in
			// onPostExecute.
			return new SurveyStore(QuestionsListActivity.this).getMarketIntelQuestions(questionnaireId,storeCode);
		}

		// can use UI thread here
		protected void onPostExecute(Object qquestions) {
			questions=(ArrayList<Batch>)qquestions;
			setContentView(R.layout.questionlist);
			TextView pageTitleTextView = (TextView)findViewById(R.id.pageTitle);
			pageTitleTextView.setText("Questions");
			QuestionsListActivity.this.questions=questions;
			ListView listView=(ListView)findViewById(R.id.questionListView);
			adapter=new 	QuestionAdapter(QuestionsListActivity.this);
			
		 adapter.setItems(questions);
		 
			listView.setAdapter(adapter);
			
			listView.setOnItemClickListener(new QuestionItemClickListener());
	        Button submitButton02=(Button)findViewById(R.id.okButton02);
	        // Here this is the LoadQuestionsTask instance, not the activity.
	        submitButton02.setOnClickListener(new QuestionsSubmitListener(this));
			
		}
		
	}
	
	class QuestionItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position,
				long id) {
			// The list position doubles as the dialog id, so onCreateDialog receives it as
			// position. The activity keeps each created dialog by id, so the builder code runs
			// only the first time a given row is opened; later taps reuse that dialog.
			showDialog(position);
		}

	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.imagemenu, menu);
	    return true;
	  }
	
	 public boolean onOptionsItemSelected(MenuItem item) {
		    // Only item1 does anything: it opens CaptureImage with the store info and the survey
		    // id as a string. true is returned for every item.
		    if (item.getItemId() == R.id.item1) {
	    	Intent i = new Intent();
            i.setClass(QuestionsListActivity.this, CaptureImage.class);
            i.putExtra("STORE_INFO",
                    (Parcelable) getIntent().getParcelableExtra("STORE_INFO"));
            i.putExtra("QuestionId", ""+questionnaireId);
            startActivity(i);
		    }
		    return true;
	}

	@Override
	protected Dialog onCreateDialog(final int position) {
		final AlertDialog.Builder answerDialog=new AlertDialog.Builder(this);
		
		final EditText editText=new EditText(this);
		
		final InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard with SHOW_FORCED on every focus change, whether the field
		// gains or loses focus. Only the numeric case attaches it.
		View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {   
		public void onFocusChange(View v, boolean hasFocus) {             
		imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);        
		}
		};
		final String[] answerText=new String[1];
		answerText[0]="";
		
		// If the questions have not loaded, no dialog is built.
		if(questions==null)
		{
			return null;
		}
		final String[] choices=questions.get(position).getChoices();	
		int limit=questions.get(position).getLimit();
		// A question without choices is forced to limit 3, the numeric input.
		if(choices==null)
		{
			limit=3;
		}	
		final QuestionAdapter adapter1 = this.adapter;
		
		// One buffer per dialog collects the answer. Every OK handler copies it out and then
		// empties it, because the same dialog and buffer are reused each time the row is reopened.
		final StringBuilder answer = new StringBuilder();
		// limit picks the dialog: 1 single choice, 2 multiple choice, 3 number, 4 one-line text, 5
		// multi-line text. Any other value creates a dialog with no title, content or buttons.
		switch(limit){
		case 1:
            if(choices==null)
			{
				Toast.makeText(this, "There are no choices, Contact administrator", Toast.LENGTH_LONG).show();
				break;
			}
		// An empty choices array still gets a one-slot array holding an empty string, so the list
		// shown is never empty.
		final CharSequence[] items = new CharSequence[choices.length>0?choices.length:1];
		items[0]="";
		for (int i= 0; i < choices.length; i++) {
            items[i] = choices[i];
        }
        answerDialog.setTitle("Select One:");
        answerDialog.setSingleChoiceItems(items, -1,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                    	// Selecting an item replaces the whole buffer with that item's text, so
                    	// only the last pick counts.
                    	answer.replace(0, answer.length(), items[item].toString());
                        
                    }
                });
        answerDialog.setPositiveButton("OK",
                     new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog,
                                 int which) {
                        	 // The answer is saved to the question's footer and to the adapter,
                        	 // and a yyyyMMdd_HHmmss timestamp of the moment is passed to
                        	 // ignoreLabel.
                        	 String timeStamp = new SimpleDateFormat(
                    	              "yyyyMMdd_HHmmss").format(new Date());
                        	questions.get(position).setFooter(answer.toString());
                        	questions.get(position).ignoreLabel(timeStamp);
                    		adapter1.setAnswer(position, answer.toString());
                    		adapter1.notifyDataSetChanged();
                    		answer.delete(0, answer.length());
                    		
                         }
                     });

             answerDialog.setNegativeButton("CANCEL", null);
             
			break;
			
		case 2:
			if(choices==null)
			{
				Toast.makeText(this, "There are no choices, Contact administrator", Toast.LENGTH_LONG).show();
				break;
			}
			final CharSequence[] multiItems = new CharSequence[choices.length>0?choices.length:1];
			
			multiItems[0]="";
			for (int i= 0; i < choices.length; i++) {
				multiItems[i] = choices[i];
            }
			
			
			answerDialog.setMultiChoiceItems(multiItems, null,
		            new DialogInterface.OnMultiChoiceClickListener() {
		            public void onClick(DialogInterface dialogInterface, int item, boolean state) {		            	
		                // The buffer is rebuilt from every checked position on each click. For
		                // example, with A, B, C and the first and third checked, it holds "A, C,
		                // ", trailing separator included.
		                answer.setLength(0);
		                SparseBooleanArray checked=((AlertDialog)dialogInterface).getListView().getCheckedItemPositions();
		                for (int i= 0; i < multiItems.length; i++) {
		                	if(checked.get(i)) answer.append(multiItems[i] +", ");
		                }
		            }
		        });

			answerDialog.setPositiveButton("OK",
		             new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog,int which) {
		                	 // Unlike the single-choice case, no timestamp is passed to
		                	 // ignoreLabel here.
		                	 questions.get(position).setFooter(answer.toString());
		                	 adapter1.setAnswer(position, answer.toString());
		                	 adapter1.notifyDataSetChanged();
		                
		                	 answer.delete(0, answer.length());
		                	
		                	 
		                 }
		             });

		     answerDialog.setNegativeButton("CANCEL", null);
		     break;
		     
		     // numeric answer, also used when there are no choices
		case 3:
			
			answerDialog.setTitle("Answer:");
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Prefills with the adapter's stored answer; because the dialog is reused, this value
			// is only read when the dialog is first created.
			editText.setText(adapter1.getAnswer(position));
			editText.setOnFocusChangeListener(onFocusChangeListener);
			answerDialog.setView(editText);
            
			answerDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int which) {
                        	String timeStamp = new SimpleDateFormat(
                  	              "yyyyMMdd_HHmmss").format(new Date());
                        	// append acts as a set because the buffer was emptied after the
                        	// previous OK; without that delete, answers would pile up.
                        	answer.append(editText.getText().toString());
                        	questions.get(position).setFooter(answer.toString());
                        	questions.get(position).ignoreLabel(timeStamp);
                    		adapter1.setAnswer(position, answer.toString());
                    		adapter1.notifyDataSetChanged();
                    		answer.delete(0, answer.length());
                    		
                    		// The keyboard is hidden explicitly on both OK and CANCEL, since it
                    		// may have been forced open by the focus listener.
                    		InputMethodManager imm = (InputMethodManager)getSystemService(
                    			      INPUT_METHOD_SERVICE);
                    			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                        }
                    });

            answerDialog.setNegativeButton("CANCEL",new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	InputMethodManager imm = (InputMethodManager)getSystemService(
        			      INPUT_METHOD_SERVICE);
        			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                   
                }
            });

            
			break;
			
		// text answer
		case 4:
			answerDialog.setTitle("Answer:");			
			editText.setText(adapter1.getAnswer(position));
			answerDialog.setView(editText);
            
			answerDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int which) {
                        	String timeStamp = new SimpleDateFormat(
                    	              "yyyyMMdd_HHmmss").format(new Date());
                        	answer.append(editText.getText().toString());
                        	// The field is cleared after saving, so the reused dialog opens empty
                        	// next time, unlike the numeric case, which keeps the last entry.
                        	editText.setText("");
                        	questions.get(position).setFooter(answer.toString());
                        	questions.get(position).ignoreLabel(timeStamp);
                    		adapter1.setAnswer(position, answer.toString());
                    		adapter1.notifyDataSetChanged();
                    		answer.delete(0, answer.length());                  		

                        }
                    });

            answerDialog.setNegativeButton("CANCEL", null);
            break;
            
		// multi-line text answer
		case 5:
			answerDialog.setTitle("Answer:");
			editText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			editText.setText(adapter1.getAnswer(position));
			answerDialog.setView(editText);
            
			answerDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                int which) {
                        	answer.append(editText.getText().toString());
                        	editText.setText("");
                        	// As in the multiple-choice case, ignoreLabel is not called, and no
                        	// break follows because this is the last case.
                        	questions.get(position).setFooter(answer.toString());
                    		adapter1.setAnswer(position, answer.toString());
                    		adapter1.notifyDataSetChanged();
                    		answer.delete(0, answer.length());

                        }
                    });

            answerDialog.setNegativeButton("CANCEL", null);
		     
		}
		
		return answerDialog.create();
		
	}
	
	
	
	

}
