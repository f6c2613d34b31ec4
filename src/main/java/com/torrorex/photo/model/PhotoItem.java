package com.torrorex.photo.model;

import java.io.Serializable;

/**
 * A picture of the private album as listed by the privacy file manager.
 */
public class PhotoItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String path;
    public String name;
    public boolean selected;

    public PhotoItem() {
    }
}
