/*
 * Covers the activity's content with a plain view when it is built, and removes it on the first
 * message 0 this handler receives. The view field is the only record that the splash is still
 * shown, so a null field means it is gone.
 */
package com.beltetec.game.entry;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.beltetec.game.common.ROFLUtils;

/**
 * The splash that covers the game while it loads: a full-screen view of one solid colour over the
 * activity's content. Message 0 takes it away, sent after slashLength ms or early by removeSlash;
 * whichever comes later does nothing.
 */
public class ROFLSlash extends Handler
{
    private View mSlashView;

    /**
     * The no-argument Handler constructor binds to the calling thread's looper and throws where
     * there is none. This must therefore be built on a looper thread such as the main thread,
     * which is also where handleMessage then runs.
     */
    public ROFLSlash(Activity activity, int slashLength)
    {
        mSlashView = new View(activity);
        mSlashView.setBackgroundColor(Color.rgb(0x1E, 0x2A, 0x3A));
        // addContentView puts the view into the content FrameLayout on top of what is already
        // there. That FrameLayout is the parent handleMessage later removes it from.
        activity.addContentView(mSlashView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // For example, a slashLength of 5000 queues message 0 to arrive 5000 ms after
        // construction.
        sendEmptyMessageDelayed(0, slashLength);
        ROFLUtils.debugLog("ROFLSlash is shown for " + slashLength + " ms");
    }

    @Override
    public void handleMessage(Message msg)
    {
        // The null check turns the second of the timed message and the early one into a no-op,
        // because the first has already cleared the field.
        if (msg.what == 0 && mSlashView != null)
        {
            ((ViewGroup) mSlashView.getParent()).removeView(mSlashView);
            // Clearing the field marks the splash as removed, so later messages do nothing.
            mSlashView = null;
            ROFLUtils.debugLog("ROFLSlash is removed");
        }
    }
}
