// Stand-in for HMSAgentLog, the log helper of Huawei's HMSAgent, which no registry serves:
// it writes each line to the Android log at info level.
package com.huawei.android.hms.agent.common;

import android.util.Log;

public final class HMSAgentLog {
    private static final String TAG = "HMSAgent";

    public static void i(String log) {
        Log.i(TAG, log);
    }
}
