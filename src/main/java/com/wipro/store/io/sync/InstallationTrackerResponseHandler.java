/*
 * Keeps the given context for the base handler; its execute step does no work and always returns
 * zero.
 */
package com.wipro.store.io.sync;

import android.content.Context;

public class InstallationTrackerResponseHandler extends ServiceResponseHandler {

    public InstallationTrackerResponseHandler(Context context) {
        this.context = context;
    }
    @Override
    protected int execute() {
        return 0;
    }


}
