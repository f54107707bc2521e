/*
 * Handles the negative button of a yes/no dialog by reporting false to the native side for the
 * dialog's callback id.
 */
package com.selterel.knockdownboxes;

import android.content.DialogInterface;

class NoClickListener implements DialogInterface.OnClickListener {
    final YesNoDialogRunnable owner;
    private final int callbackId;

    NoClickListener(YesNoDialogRunnable owner, int callbackId) {
        this.owner = owner;
        this.callbackId = callbackId;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Holds Natives.lock so this call is serialized with other code that locks it.
        synchronized (Natives.lock) {
            Natives.nativeOnYesNoDialogResult(callbackId, false);
        }
    }
}
