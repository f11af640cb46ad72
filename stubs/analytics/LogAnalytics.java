/*
 * Stand-in for the analytics class that the game's manifest names under beltetec.analytics-class.
 * The analytics service is not rebuilt: this writes what it is given to android.util.Log under the
 * tag "Analytics".
 */
package analytics;

import android.app.Activity;
import android.util.Log;

import com.beltetec.game.common.IAnalytics;

public class LogAnalytics implements IAnalytics {
    private static final String TAG = "Analytics";

    @Override
    public void setActivity(Activity activity) {
        Log.i(TAG, "setActivity " + activity.getClass().getSimpleName());
    }

    @Override
    public void logEvent(String string) {
        Log.i(TAG, "logEvent " + string);
    }

    @Override
    public void setUserProperty(String key, String value) {
        Log.i(TAG, "setUserProperty " + key + "=" + value);
    }
}
