/* A plain stand-in for the ads SDK, which is not rebuilt. */
package adsinternal;

/** Told of settings changes by the real SDK; the stand-in has none to tell. */
public final class SettingsCallback {
}
