// Stand-in for the game's native engine (libstlport_shared and libnatives), which is not in this
// repository and not rebuilt: a Robolectric shadow of Natives that notes each native call with its
// arguments, in order. Back answers true (the default back handling runs), menu false.
package com.selterel.knockdownboxes;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

@Implements(Natives.class)
public class ShadowNatives {
    /** Each call as name(arguments), e.g. "nativeOnTouchDown(0, 0.5, 0.75)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private static void note(String name, Object... arguments) {
        calls.add(name + Stream.of(arguments).map(String::valueOf).collect(Collectors.joining(", ", "(", ")")));
    }

    /** Robolectric keeps this list from test to test: each test clears it first. */
    public static void reset() {
        calls.clear();
    }

    @Implementation
    protected static void nativeOnAdClosed() {
        note("nativeOnAdClosed");
    }

    @Implementation
    protected static void nativeOnSurfaceCreated() {
        note("nativeOnSurfaceCreated");
    }

    @Implementation
    protected static void nativeOnDrawFrame() {
        note("nativeOnDrawFrame");
    }

    @Implementation
    protected static void nativeOnPause() {
        note("nativeOnPause");
    }

    @Implementation
    protected static void nativeOnResume() {
        note("nativeOnResume");
    }

    @Implementation
    protected static void nativeOnTouchDown(int pid, float x, float y) {
        note("nativeOnTouchDown", pid, x, y);
    }

    @Implementation
    protected static void nativeOnTouchDrag(int pid, float x, float y) {
        note("nativeOnTouchDrag", pid, x, y);
    }

    @Implementation
    protected static void nativeOnTouchUp(int pid, float x, float y) {
        note("nativeOnTouchUp", pid, x, y);
    }

    @Implementation
    protected static boolean nativeOnMenuPressed() {
        note("nativeOnMenuPressed");
        return false;
    }

    @Implementation
    protected static boolean nativeOnBackPressed() {
        note("nativeOnBackPressed");
        return true;
    }

    @Implementation
    protected static void nativeOnYesNoDialogResult(int callback, boolean result) {
        note("nativeOnYesNoDialogResult", callback, result);
    }

    @Implementation
    protected static void nativeSetGameMode(int mode) {
        note("nativeSetGameMode", mode);
    }
}
