package com.torrorex.photo.stat;

/** One key/value of a usage-statistics event. */
public class StatParam {
    public final String key;
    public final String value;

    public StatParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public StatParam(String key, int value) {
        this(key, String.valueOf(value));
    }
}
