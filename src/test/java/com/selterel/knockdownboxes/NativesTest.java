/*
 * Checks the asset, texture, file, preference and toast helpers of Natives under Robolectric,
 * against the test assets. RecordingGLES20 replaces GLES20's texture-parameter and mipmap calls,
 * so each texture load can be judged by the minifying filter it sets and whether it builds a
 * mipmap chain. load() joins a loader's return value with those recorded calls, so each texture
 * case is checked in one string comparison.
 */
package com.selterel.knockdownboxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;
import android.os.Environment;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativesTest.RecordingGLES20.class)
public class NativesTest {
    /** Robolectric's GLES20, noting the minifying filter set and each mipmap chain built. */
    @Implements(GLES20.class)
    public static class RecordingGLES20 {
        /**
         * Static and shared by all loads; load() clears it before each texture.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected static void glTexParameterf(int target, int name, float value) {
            // Only the minifying filter is noted, cast to int so it reads as the GLES20 constant
            // it was set from.
            if (name == GLES20.GL_TEXTURE_MIN_FILTER) {
                calls.add("min " + (int) value);
            }
        }

        @Implementation
        protected static void glGenerateMipmap(int target) {
            calls.add("mipmap");
        }
    }

    @Test
    public void assetsAreMeasuredFoundAndRead() {
        // Width and height come packed in one int, width in the low 16 bits and height in the
        // high: 64 × 64 gives 64 | 64 << 16 = 4194368. A missing file gives 0.
        assertEquals(64 | (64 << 16), Natives.javaGetTextureDimensionsFromAssets("textures/game/images1.png"));
        assertEquals(0, Natives.javaGetTextureDimensionsFromAssets("missing.png"));
        assertTrue(Natives.javaAssetsFileExists("level.txt"));
        assertFalse(Natives.javaAssetsFileExists("missing.txt"));
        // The whole file comes back as text, trailing newline included.
        assertEquals("boxes: 3\n", Natives.javaLoadFileFromAssets("level.txt"));
        assertNull(Natives.javaLoadFileFromAssets("missing.txt"));
    }

    private static String load(String path) {
        RecordingGLES20.calls.clear();
        // A successful load is expected to return the handle 1 passed in, and a failed one 0, e.g.
        // "1 [min <filter>, mipmap]".
        return Natives.javaLoadTextureFromAssets(1, path) + " " + RecordingGLES20.calls;
    }

    @Test
    public void texturesLoadFromPngWithTheirBranchFiltering() {
        // images1.png is always the PNG, with trilinear mipmaps.
        assertEquals("1 [min " + GLES20.GL_LINEAR_MIPMAP_LINEAR + ", mipmap]", load("textures/game/images1.png"));
        // A .pkm beside it, but no ETC1 here: the PNG, nearest, no mipmaps.
        assertEquals("1 [min " + GLES20.GL_NEAREST + "]", load("textures/crate.png"));
        // This PNG is expected to get GL_LINEAR_MIPMAP_NEAREST and a built mipmap chain.
        assertEquals("1 [min " + GLES20.GL_LINEAR_MIPMAP_NEAREST + ", mipmap]", load("textures/plain.png"));
        // A missing file still sets the filter before failing, but builds no mipmaps and returns
        // 0.
        assertEquals("0 [min " + GLES20.GL_LINEAR_MIPMAP_NEAREST + "]", load("textures/missing.png"));
        assertEquals(0, Natives.javaLoadCompressedTextureFromAssets(1, "textures/missing.pkm"));
    }

    @Test
    public void applicationFilesAreWrittenUnderExternalStorage() {
        assertTrue(Natives.javaCreateApplicationFile("saves/slot1.txt", "score=10"));
        // The relative path lands under external storage in
        // Android/data/com.selterel.knockdownboxes/.
        File written = new File(Environment.getExternalStorageDirectory(), "Android/data/com.selterel.knockdownboxes/saves/slot1.txt");
        assertTrue(written.isFile());
        assertTrue(Natives.javaApplicationFileExists("saves/slot1.txt"));
        assertEquals("score=10", Natives.javaLoadApplicationFile("saves/slot1.txt"));
        // An unwritten file gives false and null rather than an error.
        assertFalse(Natives.javaApplicationFileExists("saves/slot2.txt"));
        assertNull(Natives.javaLoadApplicationFile("saves/slot2.txt"));
    }

    @Test
    public void preferencesComeBackAsSet() {
        // The default passed in comes back until a value is set; after that the stored value wins.
        assertTrue(Natives.javaGetBooleanPreference("sound", true));
        Natives.javaSetBooleanPreference("sound", false);
        assertFalse(Natives.javaGetBooleanPreference("sound", true));
        assertEquals(5, Natives.javaGetIntPreference("level", 5));
        Natives.javaSetIntPreference("level", 12);
        assertEquals(12, Natives.javaGetIntPreference("level", 5));
    }

    @Test
    public void toastsShowOnTheMainThread() {
        // The toast is posted to the main looper, so none is shown until it is idled.
        Natives.javaShortToast("Saved");
        assertEquals(0, ShadowToast.shownToastCount());
        ShadowLooper.idleMainLooper();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        Natives.javaLongToast("Level up");
        ShadowLooper.idleMainLooper();
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
