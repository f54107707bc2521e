/*
 * Click handler for the close button on the ad curtain; it starts the curtain's fade-out through
 * GameActivity.hideCurtain.
 */
package com.selterel.knockdownboxes;

import android.view.View;

class CloseAdClickListener implements View.OnClickListener {
    final GameActivity activity;

    CloseAdClickListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideCurtain();
    }
}
