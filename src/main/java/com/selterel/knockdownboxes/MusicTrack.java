/*
 * Plays one music asset through a MediaPlayer taken from a pool that all tracks share. play claims
 * a pool slot the first time it is called and reloads the asset into that slot each time. The
 * other controls look the track's slot up again and act only when a slot or player is found.
 */
package com.selterel.knockdownboxes;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.IOException;

public class MusicTrack extends SoundSource {
	AssetFileDescriptor asset;
	
	static final MediaPlayerPool pool = new MediaPlayerPool();
	
	public MusicTrack(Context context, String assetFile) throws IOException {
		super();
		this.asset = context.getAssets().openFd(assetFile);
	}
	
	public void play() {
		FileDescriptor fd = asset.getFileDescriptor();
		int poolIndex = pool.indexOf(this);
		if (poolIndex == -1) {
			poolIndex = pool.acquire(this);
		}
		MediaPlayer mp = pool.getPlayer(poolIndex);
		try {
			// reset returns a reused player to its idle state, which is the only state in which
			// setDataSource is allowed.
			mp.reset();
			// The asset lives inside the APK, so the offset and declared length pick out its bytes
			// within the shared descriptor.
			mp.setDataSource(fd, asset.getStartOffset(), asset.getDeclaredLength());
			// prepare is synchronous and blocks until the track is ready to start.
			mp.prepare();
			pool.setDescriptor(poolIndex, fd);
			mp.start();
		} catch (IllegalArgumentException e) {
			Log.d("Knock Knock", "Unable to play audio queue do to exception: " + e.getMessage());
		} catch (IllegalStateException e) {
			Log.d("Knock Knock", "Unable to play audio queue do to exception: " + e.getMessage());
		} catch (IOException e) {
			Log.d("Knock Knock", "Unable to play audio queue do to exception: " + e.getMessage());
		}
	}
	
	public void setLooping(boolean looping) {
		int poolIndex = pool.indexOf(this);
		MediaPlayer mp = pool.getPlayer(poolIndex);
		if(mp != null) {
			mp.setLooping(looping);
		}
	}
	
	public void stop() {
		int poolIndex = pool.indexOf(this);
		MediaPlayer mp = pool.getPlayer(poolIndex);
		if(mp != null && mp.isPlaying()) {
			mp.stop();
		}
	}
	
	public void pause() {
		int poolIndex = pool.indexOf(this);
		MediaPlayer mp = pool.getPlayer(poolIndex);
		if(mp != null && mp.isPlaying()) {
			mp.pause();
		}
	}

	public void resume() {
		int poolIndex = pool.indexOf(this);
		if(poolIndex != -1) {
			MediaPlayer mp = pool.getPlayer(poolIndex);
			try {
				mp.start();
            } catch (Exception ignored) {}
        }
	}

	@Override
	protected void finalize() throws Throwable {
		asset.close();
		super.finalize();
	}
}
