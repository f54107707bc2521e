package com.selterel.knockdownboxes;

/**
 * Writes value into hud.fpsView. That touches a view, so run it on the UI thread.
 */
class LabelUpdater implements Runnable {
    private final BaseGameActivity hud;
    private final float value;

    LabelUpdater(BaseGameActivity hud, float value) {
        this.hud = hud;
        this.value = value;
    }

    public void run() {
        hud.fpsView.setText(Float.toString(value));
    }
}
