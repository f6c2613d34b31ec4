package com.torrorex.photo.media;

import java.util.ArrayList;
import java.util.List;

/**
 * A collage template: its foreground image and the grids (photo slots) cut in it.
 */
public class Template {

    public int templateId;
    /** the foreground image (asset or file path) */
    public String imagePath;
    public List<TemplateGrid> grids = new ArrayList<TemplateGrid>();

    public Template() {
    }

    public Template(int templateId, String imagePath) {
        this.templateId = templateId;
        this.imagePath = imagePath;
    }
}
