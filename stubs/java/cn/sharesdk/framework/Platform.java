// Stand-in for the share service's Platform (cn.sharesdk.framework), written from the app's calls:
// the app only receives it in PlatformActionListener callbacks and reads nothing from it.
package cn.sharesdk.framework;

/**
 * Empty here, while the real Platform carries methods such as getName.
 */
public abstract class Platform {
}
