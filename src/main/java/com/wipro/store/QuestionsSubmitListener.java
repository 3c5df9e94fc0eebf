/*
 * Submit handler for a question list that saves the answers for the store and closes the activity,
 * but only when every question's footer is set.
 */
package com.wipro.store;

import android.view.View;
import android.widget.Toast;

import com.wipro.store.dao.SurveyStore;
import com.wipro.store.entity.Batch;

class QuestionsSubmitListener implements View.OnClickListener {
    final QuestionsListActivity.LoadQuestionsTask holder;

    QuestionsSubmitListener(QuestionsListActivity.LoadQuestionsTask loadQuestionsTask) {
        this.holder = loadQuestionsTask;
    }

    @Override
    public void onClick(View v) {
        int questionsNull = 0;
        int size = this.holder.activity.questions.size();
        // The loop does not stop at the first miss. A toast is queued for each question with a
        // null footer, and any one of them blocks the save.
        for (int j = 0; j < size; j++) {
            if (((Batch) this.holder.activity.questions.get(j)).getFooter() == null) {
                questionsNull = 1;
                Toast.makeText(this.holder.activity.getApplicationContext(), "All questions are mandatory", Toast.LENGTH_LONG).show();
            }
        }
        if (questionsNull == 0) {
            new SurveyStore(this.holder.activity).saveMarketIntelAnswers(this.holder.activity.questions, this.holder.activity.storeCode);
            this.holder.activity.finish();
        }
    }
}
