/*
 * Long-click listener that reports every long click as handled, so no other long-click behaviour
 * runs.
 */
package com.wipro.store;

import android.view.View;

class ConsumeLongClickListener implements android.view.View.OnLongClickListener {
    ConsumeLongClickListener() { }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
