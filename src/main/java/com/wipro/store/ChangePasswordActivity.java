/*
 * Validates a password change form and hands it to PasswordChangeTask. On a button click the
 * listener checks, in order: that the user id and old password are filled, that the trimmed user
 * id passes f.isAlphanumeric, that a distributor code is saved in default preferences, and that
 * the new password matches its confirmation and differs from the old one. The first check that
 * fails shows a toast and stops.
 */
package com.wipro.store;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mapbox.mapboxsdk.f;
import com.wipro.store.io.sync.PasswordChangeTask;

public class ChangePasswordActivity extends Activity {

    private Button changeButton;
    private EditText userIdField;
    private EditText oldPassField;
    private EditText newPassField;
    private EditText confirmPassField;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.changepassword);
        // Kept so the anonymous listener can build toasts and read preferences.
        this.context = this;

        changeButton = (Button) findViewById(R.id.changePassword_button);
        userIdField = (EditText) findViewById(R.id.userid);
        oldPassField = (EditText) findViewById(R.id.oldpass);
        newPassField = (EditText) findViewById(R.id.newpass);
        confirmPassField = (EditText) findViewById(R.id.confpass);
        changeButton.setOnClickListener(clickListener);
    }

    /**
     * Assigned in the field initializer, so it is already set when onCreate attaches it to the
     * button.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            String userId = userIdField.getText().toString();
            String oldPass = oldPassField.getText().toString();
            String newPass = newPassField.getText().toString();
            String confirmPass = confirmPassField.getText().toString();

            // The emptiness check runs before trimming, so input made only of spaces passes here
            // and reaches the f.isAlphanumeric check as an empty string.
            if (userId.length() == 0 || oldPass.length() == 0) {
                Toast toast = Toast.makeText(context,
                        context.getString(R.string.loginInputsRequired),
                        Toast.LENGTH_LONG);
                toast.show();
                return;
            }

            userId = userId.trim();
            oldPass = oldPass.trim();

            // The user id must pass f.isAlphanumeric, and the message shown when it fails says it must be
            // alphanumeric.
            if(!f.isAlphanumeric(userId)){
                Toast toast = Toast.makeText(context,
                        context.getString(R.string.loginIdIsAlphaNumeric),
                        Toast.LENGTH_LONG);
                toast.show();
                return;
            }
            
            String distributorCode;
            SharedPreferences prefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            // Reads the "DistCode" key from default shared preferences; a missing key gives "" and
            // stops here.
            distributorCode = prefs.getString("DistCode", "");
            if (distributorCode.isEmpty()) {
                Toast.makeText(context, "Distributor Code must be configured", Toast.LENGTH_LONG)
                        .show();
                return;
            }

            // Only the user id and old password are trimmed, so a new password "abc " differs from
            // an old "abc" and passes the next check.
            if (!newPass.equals(confirmPass)) {
                Toast.makeText(context, "Password doesn't match. Please try again.", Toast.LENGTH_LONG).show();
                return;
            } else if (newPass.equals(oldPass)) {
                Toast.makeText(context, 
                        "New Password can't be same as older one. Please try a different password.",
                        Toast.LENGTH_LONG).show();
                return;
            }

            PasswordChangeTask pwChgTask = new PasswordChangeTask(ChangePasswordActivity.this);
            // Arguments go in the order distributor code, user id, old password, new password.
            pwChgTask.execute(distributorCode, userId, oldPass, newPass);
        }
        
    };
}
