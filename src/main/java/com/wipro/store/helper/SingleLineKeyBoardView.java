/*
 * Shows a keyboard loaded from an XML layout and turns its key presses into edits of one attached
 * text field, limited to six characters. Key 10 is passed to the hosting context as a count event,
 * key 11 deletes the last character, and any other code is appended as its decimal digits.
 * setTargetField must be called before the first key press.
 */
package com.wipro.store.helper;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

import com.wipro.store.R;

/**
 * Custom keyboard view
 *
 */
public class SingleLineKeyBoardView extends KeyboardView implements
		KeyboardView.OnKeyboardActionListener {

	private EditText targetField;
	private CountListener listener;

	public SingleLineKeyBoardView(Context context) {
		this(context, null);
	}

	public SingleLineKeyBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context that creates this view must implement CountListener, or construction fails
		// with ClassCastException.
		listener = (CountListener) context;
		setOnKeyboardActionListener(this);
		setKeyboard(new Keyboard(context, R.xml.singlelinekeyboard));
	}

	public void setTargetField(EditText targetField) {
		this.targetField = targetField;
	}

	public void onPress(int primaryCode) {
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		Log.d("SingleLineKeyBoardView", "onKey " + primaryCode + " "
				+ keyCodes[0]);

		String text = targetField.getText().toString();

		if (primaryCode == 10) {
			listener.onCount(primaryCode);

		} else if (primaryCode == 11) {
			// An empty field stays empty instead of throwing on substring.
			String bufferText = (text.isEmpty()) ? text : text.substring(0,
					text.length() - 1);
			targetField.setText(bufferText);
			targetField.setSelection(bufferText.length());
		} else {
			// Example: with 123456 already entered, a further digit is ignored; with 123, pressing
			// 4 gives 1234 and moves the cursor to position 4.
			if (text.length() >= 6) {
				return;
			}
			targetField.setText(text + primaryCode);
			targetField.setSelection(text.length() + 1);
		}
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void onText(CharSequence text) {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}

}
