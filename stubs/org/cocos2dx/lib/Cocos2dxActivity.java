// Stand-in for the Cocos2d-x engine's activity: it shows the GL view and runs game-thread tasks.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the view here, while the engine's onCreate also loads and starts the engine.
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();

    /** There is no GL thread without the engine: the task runs on the UI thread. */
    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
