/*
 * Opens DaySummaryTab on click, using the owning SummaryLoadTask's outer activity both as the
 * intent's context and to start it.
 */
package com.wipro.store;

import android.content.Intent;
import android.view.View;

class DaySummaryClickListener implements android.view.View.OnClickListener {
	final BriefDaySummary.SummaryLoadTask task;

	DaySummaryClickListener(BriefDaySummary.SummaryLoadTask summaryloadtask) {
		this.task = summaryloadtask;
	}

	public void onClick(View view) {
		Intent intent = new Intent(task.outer, DaySummaryTab.class);
		task.outer.startActivity(intent);
	}
}
