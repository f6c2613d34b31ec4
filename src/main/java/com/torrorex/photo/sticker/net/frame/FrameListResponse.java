package com.torrorex.photo.sticker.net.frame;

import com.torrorex.photo.httplibrary.http.HttpResponse;
import com.torrorex.photo.sticker.model.Frame;

import java.util.ArrayList;
import java.util.List;

/** Font (ttf) store list. */
public class FrameListResponse extends HttpResponse {
    public List<Frame> list = new ArrayList<>();
}
