/* Stand-in for the ads SDK, which is not rebuilt here: just the members that the app calls. */
package adsinternal;

/** Told of settings changes by the real SDK; the stand-in has none to tell. */
public final class SettingsCallback {
}
