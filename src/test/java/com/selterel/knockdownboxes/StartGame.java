/*
 * Holds launch(), also used by LaunchTest, which builds whatever activity the manifest names as
 * launcher from the package's launch intent. It also holds a start test that launches the game,
 * advances the main looper by one second, then prints the view tree under rootLayout and every
 * call ShadowNatives recorded. print walks the tree depth-first and indents each level two more
 * spaces, so nesting reads from the indentation.
 */
package com.selterel.knockdownboxes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The start: launches the game as a phone does, runs it past the banner's one-second set-up, and
 * prints the screen's views and the calls that reached the engine stand-in.
 * Run it with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    /** The application is up; the manifest's launcher activity goes through create, start and resume. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // the next line would then throw a NullPointerException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loaded by name, so launch() follows whatever the manifest names. asSubclass throws
        // ClassCastException if that class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on, so the activity gets the launch intent a phone would give it.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private static void print(View view, String indent) {
        // A view with an id shows its resource entry name, e.g. " #rootLayout"; one without shows
        // nothing.
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Views that are invisible or gone are both marked hidden.
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + " " + view.getWidth() + "x" + view.getHeight() + shown);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() throws Exception {
        // Cleared before launching, so the printed calls include those made by launch itself.
        ShadowNatives.reset();
        Activity activity = launch();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        System.out.println("Application " + RuntimeEnvironment.getApplication().getClass().getSimpleName()
                + ", activity " + activity.getClass().getSimpleName() + ", screen:");
        print(activity.findViewById(R.id.rootLayout), "  ");
        System.out.println("Calls that reached the engine:");
        for (String call : ShadowNatives.calls) {
            System.out.println("  " + call);
        }
    }
}
