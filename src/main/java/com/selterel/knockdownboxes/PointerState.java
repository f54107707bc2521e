/*
 * Holds the last position sent to the engine for one pointer id.
 */
package com.selterel.knockdownboxes;

class PointerState {
    final TouchGLSurfaceView touchView;

    float lastX, lastY;

    PointerState(TouchGLSurfaceView touchView) {
        this.touchView = touchView;
    }
}
