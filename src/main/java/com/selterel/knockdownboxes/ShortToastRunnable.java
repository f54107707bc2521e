/*
 * Shows a short toast through the application context when posted to a thread with a Looper, such
 * as the UI thread.
 */
package com.selterel.knockdownboxes;

import android.widget.Toast;

class ShortToastRunnable implements Runnable {
    private final String message;

    ShortToastRunnable(String message) {
        this.message = message;
    }

    public void run() {
        Toast.makeText(KnockdownApp.appContext, message, Toast.LENGTH_SHORT).show();
    }
}
