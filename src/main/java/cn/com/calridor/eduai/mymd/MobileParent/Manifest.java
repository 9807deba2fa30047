/*
 * Holds the app's custom permission names for C2D, JPush and Mi push messages, each prefixed with
 * the app package name.
 */
package cn.com.calridor.eduai.mymd.MobileParent;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "cn.com.calridor.eduai.mymd.MobileParent.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE = "cn.com.calridor.eduai.mymd.MobileParent.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE = "cn.com.calridor.eduai.mymd.MobileParent.permission.MIPUSH_RECEIVE";
  }
}
