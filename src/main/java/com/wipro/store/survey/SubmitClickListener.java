/*
 * Submits a survey: copies captured image paths into the matching image questions, then saves all
 * questions for the store and opens the retailer home page if at least one question has an answer.
 */
package com.wipro.store.survey;

import android.view.View;

import com.wipro.store.dao.SurveyStore;

class SubmitClickListener implements View.OnClickListener {

	SubmitClickListener(SurveyQuestionList.LoadQuestionsTask loadQuestionsTask) {
		this.owner = loadQuestionsTask;
	}

	private final SurveyQuestionList.LoadQuestionsTask owner;

	@Override
	public void onClick(View v) {
		// Entry i of positionArray is a question index and entry i of pathList is its image path,
		// so the two lists must stay aligned; an answer of "Image not capture" clears that
		// question's answer instead.
		for (int index = 0; index < this.owner.activity.positionArray.size(); index++) {
			if (this.owner.activity.listAdapter.answers[(Integer) this.owner.activity.positionArray.get(index)]
					.equals("Image not capture")) {
				((SurveyEntity) this.owner.activity.questions.get((Integer) this.owner.activity.positionArray.get(index)))
						.setTextAnswer(null);
			} else{
				((SurveyEntity) this.owner.activity.questions.get((Integer) this.owner.activity.positionArray.get(index)))
						.setTextAnswer((String) this.owner.activity.pathList.get(index));
			}
		}
		// When every answer is null, nothing is saved and the screen stays open.
		boolean f = false;
		for (int i = 0; i < this.owner.activity.questions.size(); i++)
			if (((SurveyEntity) this.owner.activity.questions.get(i)).getTextAnswer() != null)
				f = true;
		if (f) {
			SurveyStore store = new SurveyStore(this.owner.activity);
			store.saveSurveyResponses(this.owner.activity.questions, this.owner.activity.storeCode);
			this.owner.activity.openRetailerHomePage();
		}
	}
}
