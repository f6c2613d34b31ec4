/*
 * Stand-in for svg-android (com.larvalabs.svgandroid), which is not served here: only the members
 * the app calls.
 */
package com.larvalabs.svgandroid;

/** Thrown when an SVG document cannot be read. */
public class SVGParseException extends RuntimeException {

    public SVGParseException(String message) {
        super(message);
    }

    public SVGParseException(Throwable cause) {
        super(cause);
    }
}
