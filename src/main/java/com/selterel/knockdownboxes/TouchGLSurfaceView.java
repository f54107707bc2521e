/*
 * Turns touch events into native down, drag and up calls keyed by pointer id. Positions are sent
 * as fractions of the view's size, with y measured from the bottom. Move events are thinned to at
 * most one every 16 ms, and a pointer's drag is sent only if it has moved since the last position
 * sent. PointerState records that position for ids below 20.
 */
package com.selterel.knockdownboxes;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class TouchGLSurfaceView extends GLSurfaceView {
    final BaseGameActivity activity;

    private PointerState pointers[];
    private long lastMoveTime;

    public TouchGLSurfaceView(BaseGameActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    private void dispatchTouch(int eventType, int pid, float x, float y) {
        synchronized(Natives.lock) {
            int width = getWidth(), height = getHeight();
            // For example, in an 800x480 view a touch at (200, 120) gives xf = 0.25 and yf = (480
            // - 120) / 480 = 0.75.
            float xf = x / width, yf = (height - y) / height;
            // Event codes: 0 is down, 1 is drag and 2 is up.
            switch(eventType) {
                case 0:
                    Natives.nativeOnTouchDown(pid, xf, yf);
                    break;
                case 1:
                    Natives.nativeOnTouchDrag(pid, xf, yf);
                    break;
                case 2:
                    Natives.nativeOnTouchUp(pid, xf, yf);
                    break;
            }
            // The position sent is kept, so a drag to the same place is not sent again.
            if(pid < pointers.length) {
                pointers[pid].lastX = x;
                pointers[pid].lastY = y;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created on the first touch with 20 slots, so ids of 20 or more are never tracked.
        if(pointers == null) {
            pointers = new PointerState[20];
            for(int i = 0; i < pointers.length; i++) {
                pointers[i] = new PointerState(this);
            }
        }
        int action = event.getAction();
        long eventTime = System.currentTimeMillis();
        if((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            // Moves that arrive within 16 ms of the last accepted one are dropped but still
            // reported as handled.
            if(eventTime - lastMoveTime < 16) {
                return true; // Ignore
            }
            lastMoveTime = eventTime;
        }

        switch(action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                int len = event.getPointerCount();
                for(int i = 0; i < len; i++) {
                    float xPos = event.getX(i);
                    float yPos = event.getY(i);
                    int id = event.getPointerId(i);
                    if((id < 20) && ((pointers[id].lastX != xPos) || (pointers[id].lastY != yPos))) {
                        dispatchTouch(1, id, xPos, yPos);
                    }
                }

                break;
            }
            case MotionEvent.ACTION_UP:
                // For the first pointer down and the last pointer up, index 0 is the only pointer.
                dispatchTouch(2, event.getPointerId(0), event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_DOWN:
                dispatchTouch(0, event.getPointerId(0), event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // The pointer's index sits in the upper bits of the action; for example, action
                // 0x0105 is POINTER_DOWN for index 1.
                int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                dispatchTouch(2, event.getPointerId(index), event.getX(index), event.getY(index));
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                dispatchTouch(0, event.getPointerId(index), event.getX(index), event.getY(index));
                break;
            }
        }
        return true;
    }
}
