/*
 * Holds the GameActivity given at construction, and each run() calls that activity's
 * showAdCurtain() on whichever thread runs it.
 */
package com.selterel.knockdownboxes;

/**
 * Wraps activity.showAdCurtain() as a Runnable so it can be posted to another thread.
 */
class ShowAdCurtainRunnable implements Runnable {
    private final GameActivity activity;

    ShowAdCurtainRunnable(GameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showAdCurtain();
    }
}
