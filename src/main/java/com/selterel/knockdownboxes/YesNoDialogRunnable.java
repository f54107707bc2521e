/*
 * Builds and shows a yes/no dialog on the current activity. Each button forwards the callback id
 * and the user's choice to the native side.
 */
package com.selterel.knockdownboxes;

import android.app.AlertDialog;

class YesNoDialogRunnable implements Runnable {
    private final String title;
    private final String message;
    private final String positiveLabel;
    private final String negativeLabel;
    private final int callbackId;

    YesNoDialogRunnable(String title, String message, String positiveLabel, String negativeLabel, int callbackId) {
        this.title = title;
        this.message = message;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.callbackId = callbackId;
    }

    /**
     * Showing a dialog touches views, so this must run on the UI thread with
     * KnockdownApp.currentActivity set.
     */
    public void run() {
        AlertDialog alertDialog = new AlertDialog.Builder(KnockdownApp.currentActivity).create();
        // Not cancelable, so the dialog closes only through a button and one result is always
        // reported.
        alertDialog.setCancelable(false);
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, positiveLabel, new YesClickListener(this, callbackId));
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, negativeLabel, new NoClickListener(this, callbackId));
        alertDialog.show();
    }
}
