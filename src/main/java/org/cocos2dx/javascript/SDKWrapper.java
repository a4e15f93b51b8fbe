/*
 * Keeps one shared SDKWrapper, built when the class loads, that holds the latest context and GL
 * view it is handed. Both init and setGLSurfaceView overwrite the context, so whichever is called
 * last decides it. Every lifecycle hook returns without doing anything, whatever order the
 * activity calls them in.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The one place that SDKs hook into the activity: it holds the activity and its GL view and hears
 * every lifecycle event. No SDK is wrapped in it yet, so the events need no work.
 */
public class SDKWrapper {
    /**
     * Created eagerly, so getInstance never returns null and needs no locking.
     */
    private static final SDKWrapper instance = new SDKWrapper();

    private Context context;
    private GLSurfaceView glSurfaceView;

    public static SDKWrapper getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        this.glSurfaceView = view;
        this.context = context;
    }

    public void onResume() {}

    public void onDestroy() {}

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void onNewIntent(Intent intent) {}

    public void onRestart() {}

    public void onStop() {}

    public void onBackPressed() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onStart() {}
}
