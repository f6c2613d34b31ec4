package com.ralralia.photo.background;

import java.util.List;

/**
 * A group of background textures (the screen's "group_id" / "group_name").
 */
public class TextureGroup {
    public String id;
    public String name;
    public List<TextureItem> textures;
}
