package com.ralralia.photo.module.select;

import java.util.ArrayList;

/**
 * The photos picked on a select screen (file paths, in picking order) and how many it takes.
 */
public class SelectionManager {
    private static SelectionManager instance;

    private int minCount = 1;
    private int maxCount = 1;
    private final ArrayList<String> selected = new ArrayList<String>();

    public static synchronized SelectionManager getInstance() {
        if (instance == null) {
            instance = new SelectionManager();
        }
        return instance;
    }

    /** How many photos the screen takes, e.g. 1 to 9 for a collage; also empties the picks. */
    public void setCountRange(int min, int max) {
        minCount = Math.max(0, min);
        maxCount = Math.max(minCount, max);
        selected.clear();
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /** Adds a pick; false (nothing added) when the maximum is reached. */
    public boolean add(String path) {
        if (selected.size() >= maxCount) {
            return false;
        }
        selected.add(path);
        return true;
    }

    /** Takes out the last pick of this path. */
    public boolean remove(String path) {
        int index = selected.lastIndexOf(path);
        if (index < 0) {
            return false;
        }
        selected.remove(index);
        return true;
    }

    public void removeAt(int index) {
        if (index >= 0 && index < selected.size()) {
            selected.remove(index);
        }
    }

    public boolean contains(String path) {
        return selected.contains(path);
    }

    public int getCount() {
        return selected.size();
    }

    /** A copy of the picks. */
    public ArrayList<String> getSelected() {
        return new ArrayList<String>(selected);
    }

    public boolean isEnough() {
        return selected.size() >= minCount && selected.size() <= maxCount;
    }

    public void clear() {
        selected.clear();
    }
}
