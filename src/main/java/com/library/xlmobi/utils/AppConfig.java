/*
 * Gathers device and install facts into public static fields that request code reads, plus helpers
 * for comparing versions and listing installed packages. Before init(Context) runs, the strings
 * hold their initial values and the screen sizes are 0. init overwrites them once, and nothing
 * here refreshes them later.
 */
package com.library.xlmobi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Device and app values sent with the requests. init(Context) fills them once the app starts
 * (NewMainActivity.initData).
 */
public class AppConfig {
    /**
     * Device model, e.g. "SM-G9500".
     */
    public static String ua = "";
    /**
     * versionName of this app.
     */
    public static String version = "";
    /**
     * Id of this install: a UUID made on the first start and kept in SharedPreferences. mid and
     * udid carry the same value.
     */
    public static String deviceId = "";
    public static String mid = "";
    public static String udid = "";
    /**
     * MAC address of wlan0, "" when the device does not tell it.
     */
    public static String mac = "";
    /**
     * Network type: "wifi" or "mobile"; "" when offline.
     */
    public static String nt = "";
    /**
     * Distribution channel of this build.
     */
    public static String channel = "official";
    public static String channelId = "YOUR_CHANNEL_ID";
    public static String channelKey = "YOUR_CHANNEL_KEY";
    /**
     * Pixel sizes taken from the display metrics at init time.
     */
    public static int screenWidth;
    public static int screenHeight;
    private static String packageName = "";

    public static void init(Context context) {
        packageName = context.getPackageName();
        ua = Build.MODEL;
        try {
            // If the lookup throws, the stack trace is printed and version keeps its previous
            // value, which is "" on a first call.
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        SharedPreferences prefs = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        deviceId = prefs.getString("device_id", "");
        // On first start nothing is stored, so a random UUID is made and saved with apply. Later
        // starts read the same value back until the app's data is cleared.
        if (deviceId.equals("")) {
            deviceId = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", deviceId).apply();
        }
        mid = deviceId;
        udid = deviceId;
        mac = readMac();
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // No active network gives "", Wi-Fi gives "wifi", and every other type, such as ethernet,
        // gives "mobile". It is read once, so later network changes are not seen.
        nt = network == null ? "" : network.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private static String readMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // A missing interface and an interface without a hardware address both lead to "".
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                // A colon goes before every byte but the first. %02x prints a byte as two hex
                // digits even when it is negative: bytes 0x02 and -85 give "02:ab".
                sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The bundle id: this app's package name.
     */
    public static String getBid() {
        return packageName;
    }

    /**
     * True when server is a higher dotted version than current: "1.2.10" is newer than "1.2.9".
     * A part that is no number counts as 0, so an empty server version is never newer.
     */
    public static boolean isNewVersion(String current, String server) {
        // split takes a regex, so the dot must be escaped; a bare "." would match every character.
        String[] currentParts = current.split("\\.");
        String[] serverParts = server.split("\\.");
        // Runs to the longer length and reads missing parts as 0. So "1.2" and "1.2.0" are equal
        // (false), while "1.2" against "1.2.1" reaches 0 vs 1 and gives true.
        for (int i = 0; i < Math.max(currentParts.length, serverParts.length); i++) {
            int a = i < currentParts.length ? toNumber(currentParts[i]) : 0;
            int b = i < serverParts.length ? toNumber(serverParts[i]) : 0;
            if (a != b) {
                // The first differing part decides, compared as numbers: "1.10" against server
                // "1.9" compares 10 with 9 and gives false.
                return b > a;
            }
        }
        return false;
    }

    private static int toNumber(String part) {
        try {
            // Trimmed first, so " 3" reads as 3, while text such as "3a" gives 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Package names of the apps installed on the device.
     */
    public static ArrayList<String> getInstalledPackages(Context context) {
        ArrayList<String> names = new ArrayList<>();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            names.add(info.packageName);
        }
        return names;
    }
}
