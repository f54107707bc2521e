/*
 * Drives the native engine from the GL thread. Each frame calls the engine under Natives.lock and
 * asks for another frame while rendering is enabled, so in RENDERMODE_WHEN_DIRTY it draws
 * continuously until rendering is turned off.
 */
package com.selterel.knockdownboxes;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GameRenderer implements GLSurfaceView.Renderer {
    final BaseGameActivity activity;

    GameRenderer(BaseGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized(Natives.lock) {
            Natives.nativeOnDrawFrame();
        }

        if(activity.renderEnabled) {
            activity.glView.requestRender();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_BLEND);
        // Standard alpha blending: for example, a source alpha of 0.25 keeps 75% of the colour
        // already behind it.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        GLES20.glEnable(GLES20.GL_DITHER);

        Natives.nativeOnSurfaceCreated();
    }
}
