/*
 * Shows a long toast through the application context when posted to a thread with a Looper, such
 * as the UI thread.
 */
package com.selterel.knockdownboxes;

import android.widget.Toast;

class LongToastRunnable implements Runnable {
    private final String message;

    LongToastRunnable(String message) {
        this.message = message;
    }

    public void run() {
        Toast.makeText(KnockdownApp.appContext, message, Toast.LENGTH_LONG).show();
    }
}
