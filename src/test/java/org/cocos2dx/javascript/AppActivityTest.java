package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's calls into AppActivity, launched as Android launches it. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void launchShowsTheGameAndLoadsTheAds() {
        AppActivity activity = PlaySession.launch(null).get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(content.getChildAt(1) instanceof MaxAdView);
        assertEquals(View.INVISIBLE, content.getChildAt(1).getVisibility());
        assertTrue(AppActivity.checkMopubRewardVideo());
    }
}
