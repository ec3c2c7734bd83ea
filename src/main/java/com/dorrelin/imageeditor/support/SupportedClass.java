/*
 * Static device and app helpers: a network-presence check, a device-info footer for support
 * emails, and a font loader. getEmailMsg builds its text from getDeviceName, getAppVersion and the
 * OS build values.
 */
package com.dorrelin.imageeditor.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class SupportedClass {

    /**
     * Returns true whenever the system reports an active network, without checking whether that
     * network is actually connected.
     */
    public static boolean checkConnection(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Starts with three blank lines, so the info sits below whatever the user types above it.
     */
    public static String getEmailMsg(Context context) {
        String msg = "\n\n\n" +
                "== Other info ==\n" +
                "Device : " + getDeviceName() + "\n" +
                "App version : " + getAppVersion(context) + "\n" +
                "Device OS : " + Build.VERSION.RELEASE + "\n" +
                "SDK version : " + Build.VERSION.SDK_INT;
        return msg;
    }

    /**
     * This method returns the Device Name
     * NOTE: if Device Name already starts with device manufactured name then showed device name as it is,
     * else manufactured name appended in front of the Device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Case-insensitive prefix test; for example, manufacturer "abc" with model "abc-1" gives
        // "Abc-1", while model "x9" gives "Abc x9".
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * @return converted manufactured name
     */
    private static String capitalize(String s) {
        // Null or empty input gives "", so a missing manufacturer still yields a usable string.
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * @return application's version name
     */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty version string replaces the exception, so the email footer is still built.
            return "";
        }
    }


    /**
     * Every value of typeFace, including ones that match no case, loads the same font file;
     * default falls through into case 1.
     */
    public static Typeface getTypeFace(Context context, int typeFace) {
        Typeface typeface = null;
        switch (typeFace) {

            default:
            case 1:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Regular.ttf");
                break;
            case 2:
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Rubik-Regular.ttf");
                break;
        }
        return typeface;
    }
}
