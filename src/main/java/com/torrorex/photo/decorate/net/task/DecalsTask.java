package com.torrorex.photo.decorate.net.task;

import android.content.Context;

import com.torrorex.photo.httplibrary.http.HttpRequest;
import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.net.StoreApi;

/**
 * Download-count ping sent with every store download (type: frame, decals, bubble, flare).
 * Its code (-1) matches no list request, so the stores ignore its outcome.
 */
public class DecalsTask extends HttpRequest<HttpResponse> {
    public static final int REQUEST_CODE = -1;
    private final int id;
    private final String type;

    public DecalsTask(Context context, int id, String type) {
        super(context, REQUEST_CODE);
        this.id = id;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return StoreApi.pingUrl(id, type);
    }

    @Override
    protected HttpResponse parse(String body) throws Exception {
        HttpResponse response = new HttpResponse();
        response.statusCode = StoreApi.readCode(body);
        return response;
    }
}
