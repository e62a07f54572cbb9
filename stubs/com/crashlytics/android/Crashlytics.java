/*
 * Stand-in for the Crashlytics kit, which is not served here: a kit that Fabric is started with.
 */
package com.crashlytics.android;

/**
 * Unlike the real kit, this reports no crashes.
 */
public class Crashlytics {
}
