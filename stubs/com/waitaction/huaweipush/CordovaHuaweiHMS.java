// Stand-in for CordovaHuaweiHMS, the entry of the Huawei push Cordova plugin that hands a tapped
// message on to the app's web layer; neither the plugin nor Cordova is served here. It writes the
// message it is given to the Android log under its own tag, so that a run shows what arrived.
package com.waitaction.huaweipush;

import android.util.Log;

public final class CordovaHuaweiHMS {
    private static final String TAG = "CordovaHuaweiHMS";

    public static void pushMsgReceived(String msg) {
        Log.i(TAG, msg);
    }
}
