/*
 * Connects the native game engine to Android. It loads the native libraries, declares the engine's
 * entry points, and provides static java* helpers that the engine calls for textures, files,
 * preferences, sound, music, dialogs, toasts and ads. Sounds and music are kept in lists, and
 * their indexes are the ids handed back to native code. Helpers that need an activity skip their
 * work while none is resumed, except javaShowAd, which reports the ad as closed instead. The
 * texture loaders issue GL calls, so they must run on the thread that owns the current GL context.
 */
package com.selterel.knockdownboxes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Natives {
	static {
		// Runs once when the class loads; stlport_shared is loaded first so that it is already
		// present when natives loads.
		System.loadLibrary("stlport_shared");
		System.loadLibrary("natives");
	}

    public native static void nativeOnAdClosed();

	public native static void nativeOnSurfaceCreated();
	public native static void nativeOnDrawFrame();
	public native static void nativeOnPause();
	public native static void nativeOnResume();
	public native static void nativeOnTouchDown(int pid, float x, float y);
	public native static void nativeOnTouchDrag(int pid, float x, float y);
	public native static void nativeOnTouchUp(int pid, float x, float y);
	
	public native static boolean nativeOnMenuPressed();
	public native static boolean nativeOnBackPressed();

	public native static void nativeOnYesNoDialogResult(int callback, boolean result);

    public native static void nativeSetGameMode(int mode);

	private static SharedPreferences preferences;
	
	/**
	 * Held around most native calls from the UI thread and the GL render thread, so that those
	 * calls run one at a time.
	 */
	public static Object lock = new Object();
	
	/**
	 * An object's index in these lists is the id that the load helpers return and that the play,
	 * pause, stop and resume helpers take back.
	 */
	private static ArrayList<MusicTrack> musicPlayers = new ArrayList<MusicTrack>();
	private static ArrayList<SoundEffect> soundPlayers = new ArrayList<SoundEffect>();
	
	public static int javaGetTextureDimensionsFromAssets(String filename) {
        Point point = new Point();
        // For example, a 512x256 image is returned as 512 | (256 << 16) = 16777728; a width above
        // 65535 would spill into the height bits.
        AssetUtils.readImageSize(KnockdownApp.appContext, filename, point);

		// Width in the low 16 bits, height in the high 16 bits
		return point.x | (point.y << 16); 
	}

	public static boolean javaAssetsFileExists(String filename) {
		return AssetUtils.assetExists(KnockdownApp.appContext, filename);
	}
	
	public static boolean javaApplicationFileExists(String filename) {
        return AssetUtils.externalFileExists(KnockdownApp.appContext, filename);
	}
	
	public static String javaLoadApplicationFile(String filename) {
		return AssetUtils.readExternalText(KnockdownApp.appContext, filename);
	}
	
	public static boolean javaCreateApplicationFile(String filename, String content) {
		return AssetUtils.writeTextFile(KnockdownApp.appContext, filename, content);
	}
	
	public static void javaDisplayFps(float value) {
		// Skipped when no activity is resumed.
		BaseGameActivity knockdownBoxesActivity = (BaseGameActivity)KnockdownApp.currentActivity;
		
		if(knockdownBoxesActivity != null) {
			knockdownBoxesActivity.runOnUiThread(new LabelUpdater(knockdownBoxesActivity, value));
		}
	}

    public static void javaBrowseUrl(String url, String subject) {
        Activity currentActivity = KnockdownApp.currentActivity;
        if(currentActivity != null) {
            AssetUtils.openUrl(currentActivity, url, subject);
        }
    }

	public static void javaExit() {
		// Ends the whole process at once, without the usual activity shutdown.
		System.exit(0);
	}

    public static void javaMuteSounds(boolean mute) {
        SoundEffect.setGlobalMute(mute);
    }

    public static void javaShowAd() {
        // Only GameActivity has a curtain; in any other case the engine is told straight away that
        // the ad closed.
        if (KnockdownApp.currentActivity instanceof GameActivity) {
            GameActivity activity = (GameActivity) KnockdownApp.currentActivity;
            activity.runOnUiThread(new ShowAdCurtainRunnable(activity));
        } else {
            synchronized(Natives.lock) {
                Natives.nativeOnAdClosed();
            }
        }
    }

	public static int javaLoadTextureFromAssets(int id, String assetsPath) {
		boolean mipmaps = false;
		
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

		// This is the same path with its last three characters replaced, so textures/menu/bg.png
		// becomes textures/menu/bg.pkm. The path must end in a three-letter extension.
		String etc1 = assetsPath.substring(0, assetsPath.length() - 3) + "pkm";
		
		// This one atlas always uses trilinear mipmapping and never tries an ETC1 version.
		if(assetsPath.equals("textures/game/images1.png")) {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			mipmaps = true;
		} else if (AssetUtils.assetExists(KnockdownApp.appContext, etc1)) {
			// A successful ETC1 upload ends here; otherwise the PNG is loaded with nearest
			// filtering and no mipmaps.
			if(ETC1Util.isETC1Supported() && javaLoadCompressedTextureFromAssets(id, etc1) == 1) {
				return 1;
			}
			
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		} else {
			// Textures without an ETC1 file get mipmaps with linear filtering.
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			mipmaps = true;
		}
		
		Bitmap bitmap = null;
		try {
			bitmap = AssetUtils.loadBitmap(KnockdownApp.appContext, assetsPath);
		} catch(Throwable t) {
			t.printStackTrace();
		}

		int returnVal = 0;
		if (bitmap != null) {
			int error = GLES20.glGetError();
			// Clears older errors so that the check after the upload sees only the upload's own
			// result.
			while ( error != GLES20.GL_NO_ERROR ) {
				Log.w("Java", "Gl error before texImage2D: " + error);
				error = GLES20.glGetError();
			}
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			// The pixels now live in the GL texture, so the bitmap's memory is freed at once.
			bitmap.recycle();

			// Mipmaps are generated only after a clean upload. The method returns 1 on success and
			// 0 when the bitmap failed to load or GL reported an error.
			if (GLES20.glGetError() == GLES20.GL_NO_ERROR) {
                if(mipmaps) {
				    GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                }
				returnVal = 1;
			}
		} else {
			Log.e("Java", "Couldn't load texture " + assetsPath);
		}
		
		return returnVal;
	}
	
	/**
	 * Uploads an ETC1 file into the texture that javaLoadTextureFromAssets has already bound, with
	 * linear filtering. It logs and clears any pending GL errors, then returns 1 once loadTexture
	 * completes without throwing. It returns 0 if opening or loading throws, and the stream is
	 * closed in both cases.
	 */
	public static int javaLoadCompressedTextureFromAssets(int id, String assetsPath) {
		
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		
		int returnVal = 0;
		InputStream inputStream = null;
		try {				
			inputStream = KnockdownApp.appContext.getAssets().open(assetsPath);
			ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_BYTE, inputStream);
			int error = GLES20.glGetError();
			while ( error != GLES20.GL_NO_ERROR ) {
				Log.w("Java", "Gl error (before or at) loading ETC1 texture: " + error);
				error = GLES20.glGetError();
			}
			returnVal = 1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {}
			}
		}
		
		return returnVal;
	}
	
	public static String javaLoadFileFromAssets(String filename) {
        return AssetUtils.readAssetText(KnockdownApp.appContext, filename);
	}
	
	public static void javaShortToast(String text) {
		// Posting to the main looper lets the engine call this from any thread, since a toast must
		// be shown from a looper thread.
		new Handler(KnockdownApp.appContext.getMainLooper()).post(new ShortToastRunnable(text));
	}
	
	public static void javaLongToast(String text) {
		new Handler(KnockdownApp.appContext.getMainLooper()).post(new LongToastRunnable(text));
	}
	
	public static void javaYesNoDialog(int callback, String title, String message, String yesLabel, String noLabel) {
		Activity activity = KnockdownApp.currentActivity;
		
		// currentActivity is null while paused, so no dialog is shown then.
		if(activity != null) {
			activity.runOnUiThread(new YesNoDialogRunnable(title, message, yesLabel, noLabel, callback));
		}
	}
	
	public static boolean javaGetBooleanPreference(String id, boolean defaultVal) {
		// The preferences are fetched on first use and then reused by all four preference helpers.
		if(preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(KnockdownApp.appContext);
		}
		return preferences.getBoolean(id, defaultVal);
	}
	
	public static int javaGetIntPreference(String id, int defaultVal) {
		if(preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(KnockdownApp.appContext);
		}
		return preferences.getInt(id, defaultVal);
	}
	
	public static void javaSetBooleanPreference(String id, boolean val) {
		if(preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(KnockdownApp.appContext);
		}
		Editor edit = preferences.edit();
		edit.putBoolean(id, val);
		// commit writes to storage synchronously before it returns.
		edit.commit();
	}
	
	public static void javaSetIntPreference(String id, int val) {
		if(preferences == null) {
			preferences = PreferenceManager.getDefaultSharedPreferences(KnockdownApp.appContext);
		}
		Editor edit = preferences.edit();
		edit.putInt(id, val);
		edit.commit();
	}
	
	public static int javaLoadSoundFromAssets(String name) {
		try {
			SoundEffect soundEffect = new SoundEffect(KnockdownApp.appContext, name);
			soundPlayers.add(soundEffect);
			// Ids are handed out in load order, so the third sound loaded gets 2. A result of -1
			// means the constructor threw and nothing was added.
			return soundPlayers.size() - 1;
		} catch(Exception e) {
			return -1;
		}
	}
	
	public static int javaLoadMusicFromAssets(String name) {
		try {
			MusicTrack musicTrack = new MusicTrack(KnockdownApp.appContext, name);
			musicPlayers.add(musicTrack);
			return musicPlayers.size() - 1;
		} catch(Exception e) {
			return -1;
		}
	}
	
	/**
	 * For example, volume 0.8 with balance 0.5 gives left 0.8 * min(1, 0.5) = 0.4 and right 0.8 *
	 * min(1, 1.5) = 0.8.
	 */
	public static void javaPlaySound(int sourceId, float volume, float balance, float pitch) {
		// sourceId must be an id returned earlier by javaLoadSoundFromAssets; -1 or any other
		// out-of-range id makes get throw.
		SoundEffect effect = soundPlayers.get(sourceId);
		// Balance -1 is the left side only, 0 both sides at the volume, 1 the right side only.
		effect.play(pitch, volume * Math.min(1f, 1f - balance), volume * Math.min(1f, 1f + balance));
	}
	
	public static void javaSoundSetLooping(int sourceId, boolean on) {
		SoundEffect effect = soundPlayers.get(sourceId);
		effect.playLooping(on);
	}
	

	public static void javaPauseSound(int sourceId) {
		SoundEffect effect = soundPlayers.get(sourceId);
		effect.pause();
	}
	
	public static void javaStopSound(int sourceId) {
		SoundEffect effect = soundPlayers.get(sourceId);
		effect.stop();
	}
	
	public static void javaResumeSound(int sourceId) {
		SoundEffect effect = soundPlayers.get(sourceId);
		effect.resume();
	}
	
	public static void javaPlayMusic(int trackId) {
		// Music ids follow the same rule as sound ids: each is an index into musicPlayers returned
		// by javaLoadMusicFromAssets.
		MusicTrack track = musicPlayers.get(trackId);
		track.play();
	}
	
	public static void javaMusicSetLooping(int trackId, boolean on) {
		MusicTrack track = musicPlayers.get(trackId);
		track.setLooping(on);
	}
	
	public static void javaPauseMusic(int trackId) {
		MusicTrack track = musicPlayers.get(trackId);
		track.pause();
	}
	
	public static void javaStopMusic(int trackId) {
		MusicTrack track = musicPlayers.get(trackId);
		track.stop();
	}
	
	public static void javaResumeMusic(int trackId) {
		MusicTrack track = musicPlayers.get(trackId);
		track.resume();
	}	
}
