/*
 * Stand-in for the Cocos2d-x engine's activity (no registry serves the engine). There is no GL
 * view and no GL thread here: it is a plain Activity that remembers itself as the running one.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }

    // Runs the task at once on the calling thread.
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
