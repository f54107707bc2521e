/*
 * Hosts the OpenGL game view and passes lifecycle, back and menu events to the native engine,
 * holding Natives.lock around each of those native calls. It publishes itself as
 * KnockdownApp.currentActivity between onResume and onPause, so Natives callbacks reach the UI
 * only while it is in front. As an ad listener it tracks whether its interstitial is ready, and in
 * onStop it calls a() on the interstitial only when that flag is set.
 */
package com.selterel.knockdownboxes;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.d_2;
import com.google.ads.e_2;
import com.google.ads.j;

public class BaseGameActivity extends Activity implements c_2 {
	GLSurfaceView glView;

    public TextView fpsView;
	boolean renderEnabled = true;

    j interstitial;
    boolean adReady = false;

    @Override
	public void a(a_2 ad) {
        // The one-argument callback sets adReady and the two-argument callback clears it; both act
        // only for the interstitial.
        if(ad == interstitial) {
            adReady = true;
        }
	}

	@Override
	public void a(a_2 ad, e_2 code) {
        if(ad == interstitial) {
            adReady = false;
        }
	}

    public void setRenderEnabled(boolean enabled) {
        renderEnabled = enabled;
        // The view renders only when asked, and GameRenderer asks again only while renderEnabled
        // is set. Re-enabling must therefore request one frame to restart the loop.
        if(renderEnabled) {
            glView.requestRender();
        }
    }

	@Override
	public void b(a_2 ad) {

	}

	@Override
	public void c(a_2 ad) {

	}

	@Override
	public void d(a_2 ad) {

	}

    @Override
    public void onBackPressed() {
        synchronized(Natives.lock) {
            // Back finishes the activity in the default way only if the engine returns true.
            if(Natives.nativeOnBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Stored first, because the Natives helpers read appContext.
		KnockdownApp.appContext = getApplicationContext();
		setContentView(R.layout.main);
		
		fpsView = findViewById(R.id.fpsView);
		glView = new TouchGLSurfaceView(this, this);
        glView.setEGLContextClientVersion(2);
		// false asks for no depth buffer; GameRenderer also turns depth testing off.
		glView.setEGLConfigChooser(false);
		
		glView.setRenderer(new GameRenderer(this));
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);		
		
		ViewGroup rootGroup = findViewById(R.id.rootLayout);
		// Index 0 makes the GL view draw first, beneath the layout's other children.
		rootGroup.addView(glView, 0);
		
		interstitial = new j(this, "YOUR_ADMOB_PUBLISHER_ID");
		interstitial.a(new d_2());
		interstitial.a(this);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			synchronized(Natives.lock) {
				if(Natives.nativeOnMenuPressed()) {
					return true;
				}
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		KnockdownApp.currentActivity = null;
		super.onPause();
		// The GL thread stops before the engine pauses, and starts again after it resumes.
		glView.onPause();
		synchronized(Natives.lock) {
			Natives.nativeOnPause();
		}
	}

	@Override
	protected void onResume() {
		KnockdownApp.currentActivity = this;
		super.onResume();
		synchronized(Natives.lock) {
			Natives.nativeOnResume();
		}
		glView.onResume();
	}

    @Override
    protected void onStart() {
        super.onStart();
        com.a.a.r.a(this, "YOUR_ANALYTICS_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        com.a.a.r.a(this);
        if(adReady) {
            interstitial.a();
        }
    }
}
