/*
 * Holds the status, count and key that myPraser reads from a JSON string. getKeys and setKeys work
 * on sessionkey, which is filled from the key "key".
 */
package com.wipro.store.jacksonEntities;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseEntity  {

    String status;
    int count;
    String sessionkey;

    public String getKeys() {
        return sessionkey;
    }

    public void setKeys(String keys) {
        this.sessionkey = keys;
    }

    public int getCount() {
        return count;
    }

    public String getStatus() {
        return status;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Reads "count" first. optString gives "" for a missing key, so parseInt throws
     * NumberFormatException, which this catch does not handle, and status and key are left unset.
     * Invalid JSON only prints a stack trace.
     */
    public void myPraser(String res){
        try {
            JSONObject object = new JSONObject(res);
            count=Integer.parseInt(object.optString("count").toString());
            status=object.optString("status").toString();
            sessionkey=object.optString("key").toString();
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


}
