/*
 * Dialog fragment for changing the quantity of one order line. Its arguments must carry PRD_NAME,
 * which is shown as the label, and POSITION, the row index handed back to the host. The hosting
 * activity must implement QuantityListener. Pressing the keyboard's Done action sends the typed
 * text, while the button sends "0", and either path then dismisses the dialog.
 */
package com.wipro.store;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class ModifyOrderFragment extends DialogFragment implements TextView.OnEditorActionListener, View.OnClickListener {

    /**
     * Implemented by the host activity; the quantity arrives as raw text without parsing, so the
     * receiver has to validate it.
     */
    public interface QuantityListener {
        void applyQuantity(String quantity, int position);
    }

    private EditText quantityInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.modifyorderdialog, container);
        // getArguments must not be null here, or reading PRD_NAME throws NullPointerException.
        Bundle parameter = getArguments();
        TextView textViewProdName = view.findViewById(R.id.labelProdName);
        textViewProdName.setText(parameter.getString("PRD_NAME"));
        quantityInput = view.findViewById(R.id.editTextNewQty);
        quantityInput.setOnEditorActionListener(this);
        Button btnOK = view.findViewById(R.id.buttonDelOrder);
        btnOK.setOnClickListener(this);
        getDialog().setTitle("Modify Order item");
        return view;
    }

    @Override
    public void onClick(View view) {
        // The cast throws ClassCastException if the host activity does not implement
        // QuantityListener.
        QuantityListener activity = (QuantityListener) getActivity();
        activity.applyQuantity("0", getArguments().getInt("POSITION"));

       dismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            QuantityListener activity = (QuantityListener) getActivity();
            activity.applyQuantity(quantityInput.getText().toString(), getArguments().getInt("POSITION"));
            dismiss();
            return true;
        }
        // Returning false leaves every other editor action to the default handling.
        return false;
    }
}
