/*
 * Turns the query parameters of the launching Intent's data URI into a JSON payload and passes it
 * to CordovaHuaweiHMS.pushMsgReceived, then closes itself. When no running task has MainActivity
 * as its base activity, it starts MainActivity first and delivers the payload 4000 ms later
 * through a Handler; otherwise it delivers at once. Any exception is printed, and the activity
 * still finishes.
 */
package cn.com.calridor.eduai.hyjy.MobileParent;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.android.hms.agent.common.HMSAgentLog;
import com.waitaction.huaweipush.CordovaHuaweiHMS;

import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class HWPushTranslateActivity extends Activity{

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        // A missing data URI makes getData() null, so the NullPointerException lands in the catch
        // and nothing is delivered.
        Set<String> keys = getIntent().getData().getQueryParameterNames();
        JSONObject msgPayload = new JSONObject();
        for (String key : keys) {
            HMSAgentLog.i(key + ":" + getIntent().getData().getQueryParameter(key));
            // Values are stored as strings; for a repeated parameter getQueryParameter returns
            // only the first value.
            msgPayload.put(key, getIntent().getData().getQueryParameter(key));
        }
        // MainActivity未运行时先启动它，延迟后再分发推送消息
        if(!isActivityRunning(MainActivity.class))
        {
            Intent mainIntent = new Intent(this, MainActivity.class);
            // 已存在的MainActivity移到前台
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            this.startActivityIfNeeded(mainIntent, 0);

            Handler handler = new Handler();
            final Runnable r = new Runnable()
            {
                public void run() 
                {
                	CordovaHuaweiHMS.pushMsgReceived(msgPayload.toString());
                }
            };

            // Fixed wait for MainActivity to come up before the payload is handed over.
            handler.postDelayed(r, 4000);
        }
        else
        {
        	CordovaHuaweiHMS.pushMsgReceived(msgPayload.toString());
        }
        this.overridePendingTransition(0, 0);
        }catch (Exception e) {
        	e.printStackTrace();
		} 
        finish();
    }
	protected Boolean isActivityRunning(Class activityClass)
    {
        ActivityManager activityManager = (ActivityManager)getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks= activityManager.getRunningTasks(Integer.MAX_VALUE);
        for(ActivityManager.RunningTaskInfo task : tasks) 
        {
            // A match counts only when MainActivity is a task's root activity, not merely
            // somewhere in its stack.
            if(activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
            {
                return true;
            }
        }
        return false;
    }


}
