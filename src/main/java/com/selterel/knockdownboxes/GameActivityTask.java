package com.selterel.knockdownboxes;

/**
 * Wraps activity.showAdCurtain() as a Runnable so it can be posted to another thread.
 */
class GameActivityTask implements Runnable {
    private final GameActivity activity;

    GameActivityTask(GameActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.showAdCurtain();
    }
}
