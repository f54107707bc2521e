// Stand-in for the analytics service's SDK (com.a.a), which is not served here: it keeps the open
// sessions in memory and sends nothing.
package com.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class r {
    /** The contexts whose session is open. */
    public static final List<Context> sessions = new ArrayList<>();

    /** Opens a session. */
    public static void a(Context context, String apiKey) {
        sessions.add(context);
    }

    /** Ends the session. */
    public static void a(Context context) {
        sessions.remove(context);
    }
}
