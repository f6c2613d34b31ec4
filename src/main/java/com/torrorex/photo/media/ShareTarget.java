package com.torrorex.photo.media;

import android.graphics.drawable.Drawable;

/**
 * An activity that can take a share intent: its component, icon and label.
 */
public class ShareTarget {

    public String packageName;
    public String className;
    public Drawable icon;
    public String label;

    public ShareTarget() {
    }

    public ShareTarget(String packageName, String className, Drawable icon, String label) {
        this.packageName = packageName;
        this.className = className;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public String toString() {
        return packageName + "/" + className;
    }
}
