/*
 * Lists Batch entries as question and answer rows, keeping an answers array that runs parallel to
 * the items. setItems must be called before the adapter is displayed, because getCount and getView
 * read both the items and that array. setItems seeds each answer with the Batch footer. Callers
 * read and change answers by position through getAnswer and setAnswer, and getView shows whatever
 * the array currently holds.
 */
package com.wipro.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wipro.store.R;
import com.wipro.store.entity.Batch;

import java.util.ArrayList;

public class QuestionAdapter extends BaseAdapter {
	LayoutInflater inflater;
	ArrayList<Batch> items;
	/**
	 * answers[i] belongs to items.get(i). setItems rebuilds the array, so answers set earlier are
	 * lost when the items are replaced.
	 */
	String[] answers;
	
	static class QuestionViewHolder {
		TextView questionView;
		TextView answerView;
		
	}
	public QuestionAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	
	public String getAnswer(int position) {
		return answers[position];
	}
	
	public void setAnswer(int position,String answer) {
		answers[position]=answer;
	}
	
	public void setItems(ArrayList<Batch> items) {
		this.items=items;
		answers = new String[this.items.size()];
		for(int i=0;i<items.size();i++) {
			answers[i]=items.get(i).getFooter();
		}

	}
	@Override
	public int getCount() {
	
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		// Returns the position itself rather than the Batch at that position.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
	
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		QuestionViewHolder holder;
		// Row views are looked up once and cached in the row's tag, and recycled rows reuse them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.questionanswer, null);
			holder = new QuestionViewHolder();

			holder.questionView = (TextView) convertView.findViewById(R.id.Qn);
			holder.answerView = (TextView) convertView.findViewById(R.id.Ans);
			convertView.setTag(holder);
		} else {

			holder = (QuestionViewHolder) convertView.getTag();
		}
		Batch batch = items.get(position);
		
		holder.questionView.setText(batch.getHeader());
		// A limit of 4 gives the answer view a height of 120 pixels, since setHeight takes pixels.
		if(batch.getLimit()==4){
			holder.answerView.setHeight(120);
		}
		// Shows the current value held in answers.
		holder.answerView.setText(answers[position]);
		
		return convertView;

	}


}
