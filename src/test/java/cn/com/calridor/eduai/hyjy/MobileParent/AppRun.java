package cn.com.calridor.eduai.hyjy.MobileParent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as its host would: mvn -q test -Dtest=AppRun -Duri='mobileparent://hwpush?...'
 * The launcher opens the app, then the given URI is tapped as a push notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    private final PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();

    @Test
    public void run() throws Exception {
        // Echoes Android log lines to stdout, so a run shows what each stub received.
        ShadowLog.stream = System.out;
        start(packageManager.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        // The uri system property must be set, and some activity must handle that URI.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("uri"))));
        // Runs queued main-looper work, such as the 4000 ms delayed dispatch, within five seconds
        // of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void start(Intent intent) throws Exception {
        // Resolves through the manifest as the system would; an intent no activity handles gives
        // null and fails here.
        String name = packageManager.resolveActivity(intent, 0).activityInfo.name;
        Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
    }
}
