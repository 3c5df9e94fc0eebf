/*
 * Holds the request settings for the retailer sequence endpoint: the upload path and a baseUrl
 * made of DistCode and UserCode. The constructor reads both preferences, applies the same slash
 * and space handling as the download handlers, and keeps the results in fields. execute always
 * returns 0.
 */
package com.wipro.store.io.sync.handler;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.support.util.json.JsonSupport;

import com.wipro.store.io.sync.ServiceResponseHandler;

public class RetailerSequenceGeneratorWSHandler extends ServiceResponseHandler
{
    /**
     * Both fields keep the processed values, so userCode may already contain "%20" and distCode
     * hyphens instead of slashes.
     */
    String userCode;
    String distCode;

    public RetailerSequenceGeneratorWSHandler(final Context context) {
        this.userCode = "";
        this.distCode = "";
        this.context = context;
        this.handlerName = RetailerSequenceGeneratorWSHandler.class.getName();
        url = "/upload/generateRetailerSequence";
        final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.distCode = defaultSharedPreferences.getString("DistCode", "");
        if (this.distCode.contains("/")) {
            this.distCode = this.distCode.replace("/", "-");
        }
        this.userCode = defaultSharedPreferences.getString("UserCode", "");
        boolean hasWhitespace = false;
        // The scan stops on the pass after the first whitespace character; tabs set the flag too,
        // but only spaces are replaced, so "SR 01" becomes "SR%2001".
        for (int i = 0; i < this.userCode.length(); ++i) {
            if (hasWhitespace) {
                break;
            }
            if (Character.isWhitespace(this.userCode.charAt(i))) {
                hasWhitespace = true;
            }
        }
        // Spaces in the user code are encoded for the URL path
        if (hasWhitespace) {
            this.userCode = this.userCode.replace(" ", "%20");
        }
        // With DistCode "AB/12" and UserCode "SR 01" the appended pieces are "/", "AB-12", "/" and
        // "SR%2001".
        this.baseUrl = JsonSupport.newBuilder("/").append(this.distCode).append("/").append(this.userCode).toString();
    }

    @Override
    protected int execute() {
        return 0;
    }
}
