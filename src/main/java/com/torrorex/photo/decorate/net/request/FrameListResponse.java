package com.torrorex.photo.decorate.net.request;

import com.torrorex.photo.decorate.model.FrameInfo;
import com.torrorex.photo.httplibrary.http.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/** Frame store list. */
public class FrameListResponse extends HttpResponse {
    public List<FrameInfo> frames = new ArrayList<>();
}
