/*
 * Bundles a context, a list, a bundle and a screen callback into one object. The constructor sets
 * each field once, and none can be reassigned afterwards.
 */
package app.screen;

import android.content.Context;
import android.os.Bundle;

import app.callback.ScreenCallback;

import java.util.List;

public class ScreenState {
    private final Context context;
    private final List list;
    private final Bundle bundle;
    private final ScreenCallback callback;
    
    public ScreenState(Context context, List list, Bundle bundle, ScreenCallback callback) {
        this.context = context;
        this.list = list;
        this.bundle = bundle;
        this.callback = callback;
    }
}
