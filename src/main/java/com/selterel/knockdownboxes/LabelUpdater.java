package com.selterel.knockdownboxes;

/**
 * Writes value into activity.fpsView. That touches a view, so run it on the UI thread.
 */
class LabelUpdater implements Runnable {
    private final BaseGameActivity activity;
    private final float value;

    LabelUpdater(BaseGameActivity activity, float value) {
        this.activity = activity;
        this.value = value;
    }

    public void run() {
        activity.fpsView.setText(Float.toString(value));
    }
}
