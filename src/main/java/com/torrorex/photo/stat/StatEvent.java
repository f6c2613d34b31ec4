package com.torrorex.photo.stat;

import android.content.Context;

import com.ralralia.photo.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

/** A usage-statistics event: key/value parameters, logged through Analytics when sent. */
public class StatEvent {
    private final Context context;
    private final List<StatParam> params = new ArrayList<>();

    public StatEvent(Context context) {
        this.context = context;
    }

    public StatEvent add(StatParam param) {
        params.add(param);
        return this;
    }

    public List<StatParam> getParams() {
        return params;
    }

    public void send() {
        StringBuilder text = new StringBuilder("stat");
        for (StatParam param : params) {
            text.append(' ').append(param.key).append('=').append(param.value);
        }
        Analytics.onEvent(context, text.toString());
    }
}
