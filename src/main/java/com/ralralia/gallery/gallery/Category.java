package com.ralralia.gallery.gallery;

import java.io.Serializable;

/**
 * An online photo category from the gallery server. Passed to the detail page as the "cate"
 * argument.
 */
public class Category implements Serializable {
    public int id;
    public String title;
    /** Number of photos the server has in it. */
    public int count;
    /** Url of a photo shown as the category cover (may be null). */
    public String coverUrl;
}
