/*
 * Feeds hand-built MotionEvents to the game's TouchGLSurfaceView laid out at 480 × 800 and checks
 * the touch calls the engine gets. touch() moves Robolectric's clock on before each event, so the
 * view's move throttle sees the gap the test means. Positions arrive as fractions of the view's
 * size with y flipped: (240, 200) becomes (0.5, 1 − 200/800 = 0.75). The test pins down which
 * moves are dropped: unchanged ones, those too soon after the last move, and ids of 20 or more.
 */
package com.selterel.knockdownboxes;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {
    private TouchGLSurfaceView view;

    /** Sends an event whose pointers are given as {id, x, y}; the clock, which the throttle reads, moves on by millis first. */
    private void touch(long millis, int action, int... pointers) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        // Each pointer takes three ints, so a trailing incomplete group is ignored.
        int count = pointers.length / 3;
        int[] ids = new int[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = pointers[3 * i];
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = pointers[3 * i + 1];
            coords[i].y = pointers[3 * i + 2];
        }
        long now = SystemClock.uptimeMillis();
        // Down and event times are both now. Pointer ids are given apart from indexes, which lets
        // the test send id 25.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, ids, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void touchesReachTheEngineAsFractionsOfTheView() {
        view = (TouchGLSurfaceView) Robolectric.buildActivity(GameActivity.class).setup().get().glView;
        // Gives the view its size, which the fractions are taken from.
        view.layout(0, 0, 480, 800);
        // Cleared after the activity is built, so only touch calls remain.
        ShadowNatives.reset();

        touch(0, MotionEvent.ACTION_DOWN, 0, 240, 200);
        // Sixteen ms after the down, the move to (240, 400) is sent as a drag to (0.5, 0.5).
        touch(16, MotionEvent.ACTION_MOVE, 0, 240, 400);
        // Unchanged: not sent again.
        touch(16, MotionEvent.ACTION_MOVE, 0, 240, 400);
        // Within 16 ms of the last move: not sent.
        touch(15, MotionEvent.ACTION_MOVE, 0, 480, 800);
        // Pointer index 1 goes down at (480, 800) and is sent as (1.0, 0.0).
        touch(0, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 240, 400, 1, 480, 800);
        // Pointer 1 unchanged since its down, and ids of 20 or more, are not sent on drag.
        touch(16, MotionEvent.ACTION_MOVE, 0, 0, 0, 1, 480, 800, 25, 10, 10);
        // Each up reports its pointer's last sent place: id 1 at (1.0, 0.0), then id 0 at (0.0,
        // 1.0), where the drag had moved it.
        touch(0, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 0, 1, 480, 800);
        touch(0, MotionEvent.ACTION_UP, 0, 0, 0);

        // The move to (480, 800) came 31 ms after the last sent drag yet was dropped, so the
        // throttle gap is counted from the move before it, which sent nothing.
        assertEquals(Arrays.asList(
                "nativeOnTouchDown(0, 0.5, 0.75)",
                "nativeOnTouchDrag(0, 0.5, 0.5)",
                "nativeOnTouchDown(1, 1.0, 0.0)",
                "nativeOnTouchDrag(0, 0.0, 1.0)",
                "nativeOnTouchUp(1, 1.0, 0.0)",
                "nativeOnTouchUp(0, 0.0, 1.0)"), ShadowNatives.calls);
    }
}
