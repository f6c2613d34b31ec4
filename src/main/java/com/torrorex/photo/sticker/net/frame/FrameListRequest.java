package com.torrorex.photo.sticker.net.frame;

import android.content.Context;

import com.torrorex.photo.sticker.model.Frame;
import com.torrorex.photo.sticker.net.StoreApi;
import com.torrorex.photo.sticker.net.StoreListRequest;

import org.json.JSONObject;

import java.io.File;

/** Font (ttf) store list of a package, request code 800; fonts come as raw files. */
public class FrameListRequest extends StoreListRequest<FrameListResponse> {
    public FrameListRequest(Context context, int pkg) {
        super(context, 800, StoreApi.TTF, pkg);
    }

    @Override
    protected FrameListResponse newResponse() {
        return new FrameListResponse();
    }

    @Override
    protected void addItem(FrameListResponse response, JSONObject json) {
        Frame frame = Frame.fromJson(json);
        File font = StoreApi.findFont(context, frame.getId());
        if (font != null) {
            frame.setLocalPath(font.getAbsolutePath());
            frame.setDownloaded(true);
        }
        response.list.add(frame);
    }
}
