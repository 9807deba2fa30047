package cn.com.calridor.eduai.hyjy.MobileParent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HWPushTranslateActivityTest.RecordingShadowActivity.class)
public class HWPushTranslateActivityTest {

    /** Records startActivityIfNeeded as a started activity, which Robolectric does not. */
    @Implements(Activity.class)
    public static class RecordingShadowActivity extends ShadowActivity {
        /**
         * Hands the call to startActivity so the shadow records the intent and
         * getNextStartedActivity can return it. Returning true reports that a start happened.
         */
        @Implementation
        protected boolean startActivityIfNeeded(Intent intent, int requestCode) {
            realActivity.startActivity(intent);
            return true;
        }
    }

    /**
     * Both query parameters from the tapped URI, type=notice and id=42, as one JSON object in URI
     * order.
     */
    private static final String PAYLOAD = "{\"type\":\"notice\",\"id\":\"42\"}";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Only create() runs, so the assertions see the effects of onCreate alone.
     */
    private HWPushTranslateActivity tap(Intent intent) {
        return Robolectric.buildActivity(HWPushTranslateActivity.class, intent).create().get();
    }

    private HWPushTranslateActivity tapNotification() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mobileparent://hwpush?type=notice&id=42"));
        // Fails early if the manifest's intent filter stops routing this URI to
        // HWPushTranslateActivity.
        assertEquals(HWPushTranslateActivity.class.getName(),
                context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return tap(intent);
    }

    private static List<String> logged(String tag) {
        // Returns message texts in the order they were logged.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).toList();
    }

    private static List<String> received() {
        return logged("CordovaHuaweiHMS");
    }

    @Test
    public void startsMainActivityAndDispatchesAfterDelayWhenItIsNotRunning() {
        HWPushTranslateActivity activity = tapNotification();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The flags must match exactly, so any extra flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, started.getFlags());
        // One HMSAgent line per query parameter, written as name:value.
        assertEquals(List.of("type:notice", "id:42"), logged("HMSAgent"));
        assertTrue(activity.isFinishing());

        // Nothing arrives after 3999 ms, but one more millisecond delivers it, which pins the
        // delay at exactly 4000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        assertEquals(List.of(), received());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(PAYLOAD), received());
    }

    @Test
    public void dispatchesAtOnceWhenMainActivityIsBaseOfATask() {
        // Without this fake task list the shadow ActivityManager reports no running tasks.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(context, MainActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));

        HWPushTranslateActivity activity = tapNotification();

        assertEquals(List.of(PAYLOAD), received());
        // MainActivity is already running, so nothing new is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void intentWithoutUriDispatchesNothingAndFinishes() {
        // An intent with no data URI.
        HWPushTranslateActivity activity = tap(new Intent(Intent.ACTION_VIEW));

        // Idling past the 4000 ms delay shows that no delayed dispatch was scheduled either.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(), received());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
