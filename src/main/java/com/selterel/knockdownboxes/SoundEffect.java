/*
 * Plays short sounds through one SoundPool shared by all instances. The first constructor creates
 * it with room for 8 streams on the music stream. Playback volume is scaled by the device's
 * current music volume.
 */
package com.selterel.knockdownboxes;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;

public class SoundEffect extends SoundSource {
    private static boolean muted = false;
    private static SoundPool soundPool;
    private static AudioManager audioManager;
    private int streamId;
    private int soundId;
    /**
     * Cleared by playLooping(true), after which this instance's play calls ignore the global mute
     * too.
     */
    private boolean gated = true;

    public SoundEffect(Context context, String path) throws IOException {
        if (soundPool == null) {
            soundPool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }

        AssetFileDescriptor assetFD = context.getAssets().openFd(path);
        // Loading happens asynchronously inside SoundPool.
        soundId = soundPool.load(assetFD, 1);
        assetFD.close();
    }

    public static void setGlobalMute(boolean muted) {
        SoundEffect.muted = muted;
    }

    public void stop() {
        // Acts only on the stream from the latest play or playLooping call.
        soundPool.stop(streamId);
    }

    public void play(float pitch, float leftVolume, float rightVolume) {
        // A muted call starts nothing and leaves streamId pointing at the previous stream.
        if (muted && gated) {
            // Don't play if muted
        } else {
            float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Turns the music volume into a ratio, for example 5 of 15 becomes 0.33, which then
            // scales each channel.
            volume /= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            streamId = soundPool.play(soundId, volume * leftVolume, volume * rightVolume, 1, 0, pitch);
        }
    }

    public void pause() {
        soundPool.pause(streamId);
    }

    /**
     * Sets the gate for later calls as well, so passing true also lets subsequent play calls sound
     * while muted.
     */
    public void playLooping(boolean ignoreMute) {
        gated = !ignoreMute;
        if (muted && gated) {
            return;
        }
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume /= audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Loop -1 repeats until stopped, at rate 1.0.
        streamId = soundPool.play(soundId, volume, volume, 1, -1, 1.0f);
    }

    public void resume() {
        soundPool.resume(streamId);
    }
}
