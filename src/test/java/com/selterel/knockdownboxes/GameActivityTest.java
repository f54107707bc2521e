/*
 * Drives GameActivity through Robolectric and checks, through ShadowNatives.calls, which engine
 * calls each step sends. The tests cover the GameRenderer frame loop, key and lifecycle
 * forwarding, the black ad curtain, the interstitial shown at stop, the fps label, yes/no dialogs
 * and the browse fallback. Each test starts from a freshly set-up activity and an empty call list,
 * so the calls made while launching are not in the expectations. Several tests put an anonymous
 * GLSurfaceView subclass into activity.glView to count or record what the activity asks of its
 * view. The h and j ad classes post their load callbacks to the main looper, so ad tests idle it
 * before expecting a loaded ad.
 */
package com.selterel.knockdownboxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.ads.e_2;
import com.google.ads.j;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // Cleared after setup, so the nativeOnResume sent by launching is not counted.
        ShadowNatives.reset();
    }

    /**
     * A bare key-down event, reused wherever a test presses menu.
     */
    private static final KeyEvent MENU = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);

    @Test
    public void frameLoopRequestsTheNextFrameOnlyWhileRenderingIsEnabled() {
        // An array, so the anonymous subclass can change the count from inside requestRender.
        int[] requests = {0};
        activity.glView = new GLSurfaceView(activity) {
            @Override
            public void requestRender() {
                requests[0]++;
            }
        };
        // The renderer is driven by hand with null GL arguments; one frame while rendering is on
        // is expected to request exactly one more.
        GameRenderer renderer = new GameRenderer(activity);
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 480, 800);
        renderer.onDrawFrame(null);
        assertEquals(1, requests[0]);

        activity.setRenderEnabled(false);
        // With rendering off, the frame still reaches the engine (the second nativeOnDrawFrame)
        // but asks for no next frame, so the count stays 1.
        renderer.onDrawFrame(null);
        assertEquals(1, requests[0]);
        // Enabling asks for a frame to restart the loop.
        activity.setRenderEnabled(true);
        assertEquals(2, requests[0]);
        assertEquals(Arrays.asList("nativeOnSurfaceCreated()", "nativeOnDrawFrame()", "nativeOnDrawFrame()"), ShadowNatives.calls);
    }

    @Test
    public void keysAndLifecycleReachTheEngine() {
        activity.glView = new GLSurfaceView(activity) {
            @Override
            public void onPause() {
                ShadowNatives.calls.add("glView.onPause()");
            }

            @Override
            public void onResume() {
                ShadowNatives.calls.add("glView.onResume()");
            }
        };
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, MENU);
        // Pausing clears KnockdownApp.currentActivity and resuming sets it back. The expected
        // order has glView.onPause before nativeOnPause, and nativeOnResume before
        // glView.onResume.
        controller.pause();
        assertNull(KnockdownApp.currentActivity);
        controller.resume();
        assertSame(activity, KnockdownApp.currentActivity);
        // The engine stand-in answers back with true: the activity's own back handling runs.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("nativeOnMenuPressed()", "glView.onPause()", "nativeOnPause()", "nativeOnResume()", "glView.onResume()", "nativeOnBackPressed()"), ShadowNatives.calls);
    }

    @Test
    public void adCurtainStopsRenderingUntilClosed() {
        // No banner yet: the engine is told at once.
        Natives.javaShowAd();
        assertEquals(Collections.singletonList("nativeOnAdClosed()"), ShadowNatives.calls);
        ShadowNatives.reset();

        // Runs a second of main-looper time, so the banner set-up and its posted ad-received
        // callback finish before the curtain is asked for.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View curtain = activity.findViewById(R.id.blackCurtain);
        // With a banner loaded, the curtain is shown and rendering stops, and the engine hears
        // nothing until the curtain closes.
        Natives.javaShowAd();
        assertEquals(View.VISIBLE, curtain.getVisibility());
        assertFalse(activity.renderEnabled);

        // While it is up, menu is swallowed and back hides it, neither reaching the engine.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_MENU, MENU));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Hiding finishes only as main-looper work runs. After it, the curtain is gone, rendering
        // is back on and nativeOnAdClosed has been sent exactly once.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, curtain.getVisibility());
        assertTrue(activity.renderEnabled);
        assertEquals(Collections.singletonList("nativeOnAdClosed()"), ShadowNatives.calls);

        // The close button does the same, and a new banner is requested.
        ShadowNatives.reset();
        Natives.javaShowAd();
        // Cleared by hand, so isAdLoaded() can be true below only if closing asked for a new
        // banner and that request's posted callback ran during the idle.
        activity.adManager.adLoaded = false;
        activity.findViewById(R.id.closeAdButton).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, curtain.getVisibility());
        assertTrue(activity.adManager.isAdLoaded());
        assertEquals(Collections.singletonList("nativeOnAdClosed()"), ShadowNatives.calls);

        // Outside a resumed GameActivity the engine is told at once.
        controller.pause();
        ShadowNatives.reset();
        // After pause the activity no longer takes the curtain path, so the engine gets
        // nativeOnAdClosed at once and the curtain stays gone.
        Natives.javaShowAd();
        assertEquals(View.GONE, curtain.getVisibility());
        assertEquals(Collections.singletonList("nativeOnAdClosed()"), ShadowNatives.calls);
    }

    @Test
    public void interstitialIsShownOnStopOnlyWhenItsOwnAdWasReceived() {
        // Lets the interstitial's posted load callback run, which sets adReady.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.adReady);
        // Another ad's callbacks change nothing.
        j other = new j(activity, "other");
        activity.a(other, e_2.NO_FILL);
        assertTrue(activity.adReady);
        // Only a failure of the activity's own interstitial clears adReady; a later received
        // callback from the other ad does not set it back.
        activity.a(activity.interstitial, e_2.NO_FILL);
        assertFalse(activity.adReady);
        activity.a(other);
        assertFalse(activity.adReady);

        assertTrue(com.a.a.r.sessions.contains(activity));
        // Stopping ends the analytics session, and does not show the interstitial because adReady
        // was cleared.
        controller.pause().stop();
        assertFalse(activity.interstitial.shown);
        assertFalse(com.a.a.r.sessions.contains(activity));

        // A fresh activity whose interstitial loaded is expected to show it when stopped; j sets
        // shown only for a loaded ad.
        ActivityController<GameActivity> second = Robolectric.buildActivity(GameActivity.class).setup();
        ShadowLooper.idleMainLooper();
        second.pause().stop();
        assertTrue(second.get().interstitial.shown);
    }

    @Test
    public void fpsLabelShowsTheValueUnlessPaused() {
        TextView fps = activity.findViewById(R.id.fpsView);
        // The value is shown as plain float text, 59.5 as "59.5".
        Natives.javaDisplayFps(59.5f);
        assertEquals("59.5", fps.getText().toString());
        controller.pause();
        // While paused, the label keeps its last value.
        Natives.javaDisplayFps(30f);
        assertEquals("59.5", fps.getText().toString());
    }

    @Test
    public void yesNoDialogReportsTheAnswerWithItsCallback() {
        // The callback id, 7 here, comes back unchanged with the answer: true for the positive
        // button, false for the negative one.
        Natives.javaYesNoDialog(7, "Quit?", "Leave the game.", "Yes", "No");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave the game.", shadowOf(dialog).getMessage().toString());
        // Not cancelable, so only a button can answer it.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Natives.javaYesNoDialog(8, "Quit?", "Leave the game.", "Yes", "No");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs any posted work, so both answers are in the list before the pause adds
        // nativeOnPause.
        ShadowLooper.idleMainLooper();
        // None while paused.
        controller.pause();
        // Asked while paused, callback 9 is expected to report nothing.
        Natives.javaYesNoDialog(9, "Quit?", "Leave the game.", "Yes", "No");
        assertEquals(Arrays.asList("nativeOnYesNoDialogResult(7, true)", "nativeOnYesNoDialogResult(8, false)", "nativeOnPause()"), ShadowNatives.calls);
    }

    @Test
    public void browseFallsBackToTheMarketAddressWhenNothingTakesTheWebAddress() {
        // Robolectric checks no activities by default, so the started web intent counts as handled
        // and no fallback happens.
        Natives.javaBrowseUrl("http://example.com/boxes", "market://details?id=boxes");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("http://example.com/boxes"), web.getData());

        // With checking on, an intent nothing resolves cannot start. The ResolveInfo below makes
        // only the market intent resolvable, so the web address fails and the market one is
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=boxes"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new android.content.pm.ActivityInfo();
        store.activityInfo.packageName = "store";
        store.activityInfo.name = "Store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        Natives.javaBrowseUrl("http://example.com/boxes", "market://details?id=boxes");
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}
