// Stand-in for the ad service's SDK (com.google.ads), which is not served here: the banner view,
// shown as one plain solid box. A load reports the ad received to the listener later, on the main looper.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class h extends View implements a_2 {
    private final g size;
    private c_2 listener;

    public h(Activity activity, g size, String publisherId) {
        super(activity);
        this.size = size;
        setBackgroundColor(Color.rgb(0x30, 0x60, 0xC0));
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /**
     * Ignores the request and always reports success, unlike the ad service's SDK, whose loads can
     * fail.
     */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(this);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }
}
