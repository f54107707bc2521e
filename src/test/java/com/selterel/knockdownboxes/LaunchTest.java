/*
 * Launches the game the way the manifest's launcher intent does, through StartGame.launch. It
 * checks the resulting screen, the engine calls and the analytics session, and after a second of
 * main-looper time, the ready interstitial and the banner inside adLayout. gameModePending is set
 * first, so the launch sends nativeSetGameMode(2) before nativeOnResume. A second activity built
 * later sends only nativeOnResume.
 */
package com.selterel.knockdownboxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.google.ads.h;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsTheGameAndSetsUpAds() throws Exception {
        ShadowNatives.reset();
        KnockdownApp.gameModePending = true;
        GameActivity activity = (GameActivity) StartGame.launch();

        assertTrue(RuntimeEnvironment.getApplication() instanceof KnockdownApp);
        ViewGroup root = activity.findViewById(R.id.rootLayout);
        assertTrue(root.getChildAt(0) instanceof TouchGLSurfaceView);
        // When-dirty mode draws only on request, so frames keep coming only while the renderer
        // keeps asking for them.
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, activity.glView.getRenderMode());
        assertEquals(Arrays.asList("nativeSetGameMode(2)", "nativeOnResume()"), ShadowNatives.calls);
        assertTrue(com.a.a.r.sessions.contains(activity));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(activity.adReady);
        ViewGroup adLayout = activity.findViewById(R.id.adLayout);
        assertTrue(adLayout.getChildAt(0) instanceof h);

        // Game mode 2 is sent once.
        ShadowNatives.reset();
        Robolectric.buildActivity(GameActivity.class).setup();
        assertEquals(Arrays.asList("nativeOnResume()"), ShadowNatives.calls);
    }
}
