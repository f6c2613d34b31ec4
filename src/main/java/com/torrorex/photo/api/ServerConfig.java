package com.torrorex.photo.api;

/**
 * Addresses of the servers the app talks to (update check and APK, usage statistics, recommend
 * list, share QR code). They all hang off one base address, the system property "photo.server"
 * (set by the local server when it starts), by default http://127.0.0.1:8765.
 */
public class ServerConfig {

    public static final String PROPERTY = "photo.server";
    public static final String DEFAULT_BASE = "http://127.0.0.1:8765";

    public static String getBaseUrl() {
        String base = System.getProperty(PROPERTY, DEFAULT_BASE);
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base;
    }

    public static String getUpdateUrl() {
        return getBaseUrl() + "/update/check";
    }

    public static String getRecommendUrl() {
        return getBaseUrl() + "/api/recommendList.php";
    }

    public static String getStatisticsUrl() {
        return getBaseUrl() + "/stats/upload";
    }

    public static String getQrCodeUrl() {
        return getBaseUrl() + "/qrcode";
    }
}
