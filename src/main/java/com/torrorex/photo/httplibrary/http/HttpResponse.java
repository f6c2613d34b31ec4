package com.torrorex.photo.httplibrary.http;

/**
 * Parsed reply of an HttpRequest. statusCode is the "code" the store server puts in its JSON
 * body (200 = OK); subclasses carry the parsed list.
 */
public class HttpResponse {
    public int statusCode;
    public String body;
}
