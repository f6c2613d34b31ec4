package com.torrorex.photo.sticker.net;

import android.content.Context;

import com.torrorex.photo.httplibrary.http.HttpRequest;
import com.torrorex.photo.sticker.model.ResPackageItem;
import com.torrorex.photo.sticker.net.sticker.StickerData;

import org.json.JSONArray;

/**
 * Resource-manager index request of one kind. idsJson ([{"aid":"1"},...], may be "") names the
 * items already on the phone; the reply lists the kind's packages.
 */
public class IndexRequest extends HttpRequest<StickerData> {
    private final String kind;
    private final String idsJson;

    public IndexRequest(Context context, int requestCode, String kind, String idsJson) {
        super(context, requestCode);
        this.kind = kind;
        this.idsJson = idsJson;
    }

    @Override
    public String getUrl() {
        return StoreApi.indexUrl(kind, idsJson);
    }

    @Override
    protected String getCacheKey() {
        return "index_" + kind;
    }

    @Override
    protected StickerData parse(String body) throws Exception {
        StickerData data = new StickerData();
        fill(data, body);
        return data;
    }

    public static void fill(StickerData data, String body) throws Exception {
        data.statusCode = StoreApi.readCode(body);
        JSONArray list = StoreApi.readList(body);
        for (int i = 0; i < list.length(); i++) {
            data.getItems().add(ResPackageItem.fromJson(list.getJSONObject(i)));
        }
    }
}
