/*
 * List adapter that shows each survey question's title next to the answer string at the same
 * position, reusing row views through a holder kept in the view tag.
 */
package com.wipro.store.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wipro.store.R;

import java.util.ArrayList;

public class SurveyAnswerAdapter extends BaseAdapter {

	LayoutInflater inflater;
	ArrayList<SurveyEntity> entities;
	/**
	 * answers is indexed by list position and needs at least as many entries as entities; both are
	 * set from outside, and getCount throws while entities is still null.
	 */
	String[] answers;

	public SurveyAnswerAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.entities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the entity at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder as a tag, so findViewById runs only when a row
		// is first inflated.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.questionanswer, null);
			holder = new ViewHolder();
			holder.questionView = ((TextView) convertView.findViewById(R.id.Qn));
			holder.answerView = ((TextView) convertView.findViewById(R.id.Ans));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		SurveyEntity entity = this.entities.get(position);
		holder.questionView.setText(entity.getTitle());
		holder.answerView.setTextColor(-16777216);
		holder.answerView.setText(this.answers[position]);
		return convertView;
	}

	static class ViewHolder {
		TextView questionView;
		TextView answerView;
	}
}
