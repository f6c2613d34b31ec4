package com.torrorex.photo.decorate.net.request;

import android.content.Context;

import com.torrorex.photo.decorate.model.FrameInfo;
import com.torrorex.photo.decorate.util.FileUtil;
import com.torrorex.photo.sticker.net.StoreApi;
import com.torrorex.photo.sticker.net.StoreListRequest;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * Frame store list of a package, request code 100. A frame counts as downloaded when its folder
 * exists or its id is in the downloaded ids passed in.
 */
public class FrameListRequest extends StoreListRequest<FrameListResponse> {
    private final List<Integer> downloadedIds;

    public FrameListRequest(Context context, int pkg, List<Integer> downloadedIds) {
        super(context, 100, StoreApi.FRAME, pkg);
        this.downloadedIds = downloadedIds;
    }

    @Override
    protected FrameListResponse newResponse() {
        return new FrameListResponse();
    }

    @Override
    protected void addItem(FrameListResponse response, JSONObject json) {
        FrameInfo frame = new FrameInfo();
        frame.id = json.optInt("id");
        frame.name = json.optString("name");
        frame.downloadUrl = json.optString("url");
        frame.thumbUrl = json.optString("thumb");
        frame.total = json.optLong("size");
        File folder = FileUtil.getFrameFolder(context, frame.id);
        frame.path = folder.getAbsolutePath();
        frame.downloaded = folder.isDirectory() || downloadedIds != null && downloadedIds.contains(frame.id);
        response.frames.add(frame);
    }
}
