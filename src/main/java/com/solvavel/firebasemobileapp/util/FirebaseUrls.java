/*
 * Classifies URL strings by comparing them with fixed Google account, Firebase console and
 * Firebase home addresses, using exact matches or prefixes. Only isGoogleAccountsUrl accepts null;
 * the other checks dereference the string.
 */
package com.solvavel.firebasemobileapp.util;

public class FirebaseUrls {

    public static boolean isKnownUrl(String url) {
        // Short-circuits left to right, so a null url throws at the first startsWith.
        return hasGoogleAccountsPrefix(url) || isConsoleUrl(url) || equalsFirebaseHomeUrl(url);
    }

    private static boolean hasGoogleAccountsPrefix(String url) {
        return url.startsWith("https://accounts.google.com/");
    }

    public static String getConsoleUrl() {
        return "https://console.firebase.google.com/";
    }

    public static boolean isConsoleUrl(String url) {
        // An exact match, so a longer console address with a project path after the slash returns
        // false.
        return url.equals("https://console.firebase.google.com/");
    }

    private static boolean equalsFirebaseHomeUrl(String url) {
        return url.equals("https://firebase.google.com/");
    }

    public static boolean isGoogleAccountsUrl(String url) {
        // Unlike hasGoogleAccountsPrefix, a null url yields false instead of throwing.
        return url != null && url.startsWith("https://accounts.google.com/");
    }

    public static boolean isGoogleLogoutUrl(String url) {
        // The prefix test also accepts the exact string, so any longer form, for example one with
        // a trailing slash, matches too.
        return url.equals("https://accounts.google.com/Logout?continue=https://firebase.google.com") ||
                url.startsWith("https://accounts.google.com/Logout?continue=https://firebase.google.com");
    }

    public static boolean isFirebaseHomeUrl(String url){
        return url.equals("https://firebase.google.com/");
    }
}
