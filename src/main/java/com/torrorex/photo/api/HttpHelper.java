package com.torrorex.photo.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls of the app, with the headers and time-outs the update download uses.
 */
public class HttpHelper {

    private static final int TIMEOUT = 10000;

    private static HttpURLConnection open(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setRequestProperty("Accept-Encoding", "identity");
        connection.setRequestProperty("User-Agent", "PacificHttpClient");
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /** The body of a GET as text, or null when the server is unreachable or answers an error. */
    public static String get(String address) {
        HttpURLConnection connection = null;
        try {
            connection = open(address);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(connection.getInputStream());
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** POSTs a JSON body; the answer as text, or null on failure. */
    public static String postJson(String address, String json) {
        HttpURLConnection connection = null;
        try {
            connection = open(address);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(connection.getInputStream());
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Saves a GET's body into target (through a temporary file, so a failed download leaves an
     * older copy untouched). True when the whole body arrived.
     */
    public static boolean download(String address, File target) {
        HttpURLConnection connection = null;
        File temp = new File(target.getPath() + ".part");
        try {
            connection = open(address);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long expected = connection.getContentLength();
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp);
            long total = 0;
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            } finally {
                in.close();
                out.close();
            }
            if (total == 0 || (expected > 0 && total != expected)) {
                temp.delete();
                return false;
            }
            return temp.renameTo(target) || (target.delete() && temp.renameTo(target));
        } catch (IOException e) {
            temp.delete();
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
