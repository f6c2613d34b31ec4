package com.ralralia.gallery.gallery;

import java.io.Serializable;

/**
 * One online photo of a page from the gallery server.
 */
public class PhotoInfo implements Serializable {
    public String url;
    public String name;
}
