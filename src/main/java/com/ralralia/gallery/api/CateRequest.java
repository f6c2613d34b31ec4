package com.ralralia.gallery.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET /gallery/categories: the list of online photo categories.
 */
public class CateRequest extends BaseRequest {

    public CateRequest(Context context) {
        super(context);
    }

    @Override
    protected String getPath() {
        return "/gallery/categories";
    }

    @Override
    protected Object parse(JSONObject json) throws JSONException {
        return CateListResult.parse(json);
    }
}
