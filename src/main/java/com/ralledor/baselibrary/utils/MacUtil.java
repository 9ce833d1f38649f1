package com.ralledor.baselibrary.utils;

import android.content.Context;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device-id fallbacks.
 */
public class MacUtil {

    /**
     * The wlan0 hardware address as "AA:BB:..", or "" when it can't be read.
     */
    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(ni.getName())) continue;
                byte[] mac = ni.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * A UUID built from the build properties: the same on every run of one device model and build.
     */
    public static String getUniquePsuedoID() {
        String dev = Build.BOARD + Build.BRAND + Build.DEVICE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return new UUID(dev.hashCode(), String.valueOf(Build.FINGERPRINT).hashCode()).toString();
    }
}
