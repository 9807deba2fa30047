/*
 * An empty Activity that adds nothing to Android's Activity class.
 */
package cn.com.calridor.eduai.hyjy.MobileParent;

import android.app.Activity;

public class MainActivity extends Activity{
}
