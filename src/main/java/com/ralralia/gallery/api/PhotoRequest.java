package com.ralralia.gallery.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET /gallery/photos?cate=ID&page=N&size=S: one page of a category's photos (pages from 1).
 */
public class PhotoRequest extends BaseRequest {
    public static final int PAGE_SIZE = 30;

    private final int cateId;
    private final int page;

    public PhotoRequest(Context context, int cateId, int page) {
        super(context);
        this.cateId = cateId;
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    @Override
    protected String getPath() {
        return "/gallery/photos?cate=" + cateId + "&page=" + page + "&size=" + PAGE_SIZE;
    }

    @Override
    protected Object parse(JSONObject json) throws JSONException {
        return PhotoListResult.parse(json);
    }
}
