/*
 * Checks, under Robolectric, how the Natives audio bridge drives Android sound. Sound effects go
 * through a SoundPool, whose plays, pauses, resumes and stops the RecordingSoundPool shadow writes
 * down as text. Music goes through the MediaPlayer objects kept in MusicTrack.pool. The effect
 * test sets the music stream to level 3 and expects each play's side volumes to be scaled by that
 * level's share of the maximum, split by pan, and dropped while muted. The music test reads
 * players by index from the pool size seen at its start, so players left in the static pool by
 * other tests do not shift the indexes.
 */
package com.selterel.knockdownboxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioTest.RecordingSoundPool.class)
public class AudioTest {
    /** Robolectric's SoundPool, noting plays (side volumes, loop, rate) and what is done to stream 7. */
    @Implements(SoundPool.class)
    public static class RecordingSoundPool extends ShadowSoundPool {
        /**
         * Static, so it outlives every SoundPool instance and every test; the effect test clears
         * it before its first call.
         */
        static final List<String> calls = new ArrayList<>();

        @Implementation
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
            calls.add("play(" + left + ", " + right + ", " + loop + ", " + rate + ")");
            // Every play gets stream 7. So the expected pause(7), resume(7) and stop(7) show that
            // these calls act on the stream the effect's last play returned, not on the sound id.
            return 7;
        }

        @Implementation
        protected void pause(int streamId) {
            calls.add("pause(" + streamId + ")");
        }

        @Implementation
        protected void resume(int streamId) {
            calls.add("resume(" + streamId + ")");
        }

        @Implementation
        protected void stop(int streamId) {
            calls.add("stop(" + streamId + ")");
        }
    }

    @Test
    public void soundEffectsPlayWithPitchAndSideVolumes() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        // media is the share of full volume that level 3 gives; with a maximum of 15, for example,
        // it is 0.2, and a play at volume 0.5 then expects 0.1 per side.
        float media = 3f / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        RecordingSoundPool.calls.clear();

        // A missing asset is expected to give -1 rather than throw.
        assertEquals(-1, Natives.javaLoadSoundFromAssets("missing.ogg"));
        int sound = Natives.javaLoadSoundFromAssets("sound.ogg");
        assertTrue(sound >= 0);
        // Pan -1, 0 and 1 at volume 0.5 expect (half, 0), (half, half) and (0, half); the rate is
        // passed through as is: 1.5, 1.0 and 0.5.
        Natives.javaPlaySound(sound, 0.5f, -1f, 1.5f);
        Natives.javaPlaySound(sound, 0.5f, 0f, 1f);
        Natives.javaPlaySound(sound, 0.5f, 1f, 0.5f);
        // Called with the sound id; the recorded pause, resume and stop name stream 7.
        Natives.javaPauseSound(sound);
        Natives.javaResumeSound(sound);
        Natives.javaStopSound(sound);
        Natives.javaMuteSounds(true);
        // Muted, this half-volume play is expected to leave no entry in the list.
        Natives.javaPlaySound(sound, 0.5f, 0f, 1f);
        // Looping ignores the mute only when told to, and so do the effect's later plays.
        Natives.javaSoundSetLooping(sound, false);
        Natives.javaSoundSetLooping(sound, true);
        Natives.javaPlaySound(sound, 1f, 0f, 1f);
        Natives.javaMuteSounds(false);

        float half = media * 0.5f;
        // Only calls that reach the pool add an entry: the missing load and the muted play add
        // none, and the looping part adds the last two, both at full media volume.
        assertEquals(Arrays.asList(
                "play(" + half + ", 0.0, 0, 1.5)",
                "play(" + half + ", " + half + ", 0, 1.0)",
                "play(0.0, " + half + ", 0, 0.5)",
                "pause(7)", "resume(7)", "stop(7)",
                "play(" + media + ", " + media + ", -1, 1.0)",
                "play(" + media + ", " + media + ", 0, 1.0)"), RecordingSoundPool.calls);
    }

    /**
     * Counts from the pool size taken when the test began; the assert fails before the array is
     * read at a slot the pool has not filled.
     */
    private static MediaPlayer player(int countBefore, int index) {
        assertTrue(MusicTrack.pool.count > countBefore + index);
        return MusicTrack.pool.players[countBefore + index];
    }

    private static State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    @Test
    public void musicPlaysThroughPooledPlayers() {
        // Gives every data source a 1000 ms length and no preparation delay, so Robolectric's
        // MediaPlayer shadow can prepare and start the asset.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        int before = MusicTrack.pool.count;

        assertEquals(-1, Natives.javaLoadMusicFromAssets("missing.ogg"));
        // Three loads of one asset give three handles. Loading alone takes no player: after three
        // plays the pool has grown by only two.
        int first = Natives.javaLoadMusicFromAssets("sound.ogg");
        int second = Natives.javaLoadMusicFromAssets("sound.ogg");
        int third = Natives.javaLoadMusicFromAssets("sound.ogg");

        Natives.javaPlayMusic(first);
        MediaPlayer one = player(before, 0);
        assertEquals(State.STARTED, state(one));
        Natives.javaMusicSetLooping(first, true);
        assertTrue(one.isLooping());
        Natives.javaPauseMusic(first);
        assertEquals(State.PAUSED, state(one));
        Natives.javaResumeMusic(first);
        assertEquals(State.STARTED, state(one));

        // All players busy: a new one.
        Natives.javaPlayMusic(second);
        // Index 1 is a new player because player one is still started.
        MediaPlayer two = player(before, 1);
        assertNotSame(one, two);
        assertEquals(State.STARTED, state(two));

        // A stopped player is free again.
        Natives.javaStopMusic(first);
        assertEquals(State.STOPPED, state(one));
        // third finds player one stopped and reuses it, so the count stays at before + 2.
        Natives.javaPlayMusic(third);
        assertEquals(before + 2, MusicTrack.pool.count);
        assertEquals(State.STARTED, state(one));
    }
}
