package com.ralralia.gallery.api;

/**
 * The gallery server's refusal of a request: HTTP status and its message.
 */
public class ErrorResult {
    public final int code;
    public final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
