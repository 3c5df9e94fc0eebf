/*
 * Loads the store's survey questions on a background thread and then builds the list.
 * listAdapter.answers holds the text shown in each row, questions hold the text answers, and
 * pathList holds the image answers. Tapping a row opens a choice, multi-choice or free-text
 * dialog, or opens the camera for an image row, and onActivityResult records the photo. Saved
 * instance state keeps the pending photo, the image answers and the shown answers, so a recreated
 * activity restores them once loading finishes.
 */
package com.wipro.store.survey;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.wipro.store.R;
import com.wipro.store.RetailerHomePage;
import com.wipro.store.dao.SurveyStore;
import com.wipro.store.entity.StoreInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The retailer's survey questions with their answers. Choice and text questions are answered in a
 * dialog, image questions with a photo; Submit (SubmitClickListener) stores the answers as the
 * store's survey responses and returns to the retailer home.
 */
public class SurveyQuestionList extends Activity {

	/**
	 * Null until LoadQuestionsTask finishes; the row and Submit listeners are attached only after
	 * that.
	 */
	ArrayList<SurveyEntity> questions;
	SurveyAnswerAdapter listAdapter;
	/** Positions of the image questions and the answer of each (photo path, or MediaStore id from R on), index for index. */
	List<Integer> positionArray = new ArrayList<Integer>();
	List<String> pathList = new ArrayList<String>();
	String storeCode;
	/**
	 * Index into positionArray and pathList of the image question being photographed. It is set
	 * before the camera starts and read when the result returns.
	 */
	private int imageIndex;
	private String photoPath;
	/**
	 * Shown answers restored from saved state, applied to text questions once the questions load.
	 */
	private String[] savedAnswers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The caller must pass STORE_INFO; without it, info is null and the next line throws.
		StoreInfo info = getIntent().getParcelableExtra("STORE_INFO");
		storeCode = info.getStoreCode();
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
			imageIndex = savedInstanceState.getInt("imageIndex");
			savedAnswers = savedInstanceState.getStringArray("answers");
			// positionArray is not saved because onPostExecute rebuilds it from the question
			// types.
			ArrayList<String> paths = savedInstanceState.getStringArrayList("pathList");
			if (paths != null) {
				pathList.addAll(paths);
			}
		}
		new LoadQuestionsTask().execute();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
		outState.putInt("imageIndex", imageIndex);
		outState.putStringArrayList("pathList", new ArrayList<String>(pathList));
		// When the questions have not loaded yet, the earlier saved answers are passed on, so a
		// second recreation does not lose them.
		outState.putStringArray("answers", listAdapter != null ? listAdapter.answers : savedAnswers);
	}

	class LoadQuestionsTask extends AsyncTask<Void, Void, ArrayList<SurveyEntity>> {

		final SurveyQuestionList activity = SurveyQuestionList.this;

		@Override
		protected ArrayList<SurveyEntity> doInBackground(Void... params) {
			// Responses are saved under the store code, so earlier answers are found by it too.
			return new SurveyStore(activity).getSurveyQuestions(storeCode, 1);
		}

		@Override
		protected void onPostExecute(ArrayList<SurveyEntity> result) {
			questions = result;
			setContentView(R.layout.questionlist);
			((TextView) findViewById(R.id.pageTitle)).setText("Survey");
			listAdapter = new SurveyAnswerAdapter(activity);
			listAdapter.entities = questions;
			listAdapter.answers = new String[questions.size()];
			for (int i = 0; i < questions.size(); i++) {
				// Example: for types [TEXT, IMAGE, IMAGE] with no saved state, positionArray
				// becomes [1, 2] and pathList becomes [null, null], so rows show "", "Image not
				// capture", "Image not capture". After a restore, pathList already holds two
				// entries, so no null slot is added and the saved answers stay.
				if ("IMAGE".equalsIgnoreCase(questions.get(i).getType())) {
					positionArray.add(i);
					if (pathList.size() < positionArray.size()) {
						pathList.add(null);
					}
					listAdapter.answers[i] = pathList.get(positionArray.size() - 1) == null ? "Image not capture" : "Image captured";
				} else {
					// Saved answers apply only when their count matches the questions. An
					// unanswered row was saved as "" and turns back into null here.
					if (savedAnswers != null && savedAnswers.length == questions.size()) {
						questions.get(i).setTextAnswer(savedAnswers[i].isEmpty() ? null : savedAnswers[i]);
					}
					listAdapter.answers[i] = questions.get(i).getTextAnswer() == null ? "" : questions.get(i).getTextAnswer();
				}
			}
			ListView listView = (ListView) findViewById(R.id.questionListView);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(answerClickListener);
			((Button) findViewById(R.id.okButton02)).setOnClickListener(new SubmitClickListener(this));
		}
	}

	private AdapterView.OnItemClickListener answerClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position is the list row, and indexOf converts it to the image index used by
			// pathList.
			if (positionArray.contains(position)) {
				captureImage(positionArray.indexOf(position));
			} else {
				showAnswerDialog(position);
			}
		}
	};

	private void showAnswerDialog(final int position) {
		SurveyEntity question = questions.get(position);
		final String[] choices = question.getChoices();
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(question.getTitle());
		// A multi-choice question joins its checked choices on OK, e.g. A and C checked gives "A,
		// C", and none checked gives null. Any other question with choices is set as soon as one
		// is tapped. A question without choices gets a text box prefilled with the current answer,
		// where blank text after trimming becomes null.
		if (choices != null && choices.length > 0 && "MULTIPLE_CHOICE".equalsIgnoreCase(question.getType())) {
			// Starts all false, so an earlier multi-choice answer is not shown as checked.
			final boolean[] checked = new boolean[choices.length];
			builder.setMultiChoiceItems(choices, checked, new DialogInterface.OnMultiChoiceClickListener() {
				public void onClick(DialogInterface dialog, int which, boolean isChecked) {
					checked[which] = isChecked;
				}
			}).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					StringBuilder answer = new StringBuilder();
					for (int i = 0; i < choices.length; i++) {
						if (checked[i]) {
							answer.append(answer.length() > 0 ? ", " : "").append(choices[i]);
						}
					}
					setAnswer(position, answer.length() > 0 ? answer.toString() : null);
				}
			});
		} else if (choices != null && choices.length > 0) {
			builder.setItems(choices, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					setAnswer(position, choices[which]);
				}
			});
		} else {
			final EditText editText = new EditText(this);
			editText.setText(question.getTextAnswer());
			builder.setView(editText).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String answer = editText.getText().toString().trim();
					setAnswer(position, answer.isEmpty() ? null : answer);
				}
			});
		}
		// CANCEL leaves the current answer unchanged.
		builder.setNegativeButton("CANCEL", null).show();
	}

	/**
	 * Keeps the question's answer and the row's shown text in step; a null answer shows as "".
	 */
	private void setAnswer(int position, String answer) {
		questions.get(position).setTextAnswer(answer);
		listAdapter.answers[position] = answer == null ? "" : answer;
		listAdapter.notifyDataSetChanged();
	}

	private void captureImage(int index) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) != null) {
			File folder = new File(Environment.getExternalStorageDirectory() + "/wipro_survey_images");
			folder.mkdir();
			// The file name depends only on store code and question id, so retaking a photo
			// overwrites the same file.
			File photo = new File(folder, storeCode + "_" + questions.get(positionArray.get(index)).getQuestionId() + ".jpg");
			// Stored before the camera starts, and saved with instance state, because the activity
			// can be recreated while the camera is open.
			imageIndex = index;
			photoPath = photo.getAbsolutePath();
			Uri uri = FileProvider.getUriForFile(this, "com.wipro.store.provider", photo);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture, or one that wrote no file, leaves the previous answer.
		if (requestCode == 1 && resultCode == RESULT_OK && photoPath != null && new File(photoPath).exists()) {
			// From Android 11 (R) the upload (SurveyResponseWSHandler) reads an image answer as a MediaStore image id.
			String answer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? saveToGallery() : photoPath;
			// If saveToGallery fails, null is stored, which replaces any earlier answer and shows
			// "Image not capture".
			pathList.set(imageIndex, answer);
			// The result can arrive before a recreated activity has loaded its questions; the
			// answer then waits in pathList, and onPostExecute shows it.
			if (listAdapter != null) {
				listAdapter.answers[positionArray.get(imageIndex)] = answer == null ? "Image not capture" : "Image captured";
				listAdapter.notifyDataSetChanged();
			}
		}
	}

	/** Puts the photo into MediaStore images, as DayStartCaptureImage does; returns the new row's id, null if it fails. */
	private String saveToGallery() {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, new File(photoPath).getName());
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		if (uri == null) {
			return null;
		}
		try (OutputStream stream = getContentResolver().openOutputStream(uri)) {
			// The whole photo is read into memory, then written to the new MediaStore row.
			stream.write(Files.readAllBytes(new File(photoPath).toPath()));
			return String.valueOf(ContentUris.parseId(uri));
		} catch (IOException e) {
			// On a write failure the inserted row is removed, so no empty image entry remains.
			getContentResolver().delete(uri, null, null);
			return null;
		}
	}

	void openRetailerHomePage() {
		Intent intent = new Intent(this, RetailerHomePage.class);
		// CLEAR_TOP brings an existing RetailerHomePage forward and closes the activities above
		// it, including this one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("STORE_INFO", (Parcelable) getIntent().getParcelableExtra("STORE_INFO"));
		startActivity(intent);
	}
}
