// Stand-in for the WeChat pay sample's constants (net.sourceforge.simcpux), written from the app's
// calls: the app id that WXAPIFactory.createWXAPI is given. A placeholder, no real account.
package net.sourceforge.simcpux;

public final class Constants {
    public static final String APP_ID = "wx_stand_in_app_id";

    private Constants() {
    }
}
