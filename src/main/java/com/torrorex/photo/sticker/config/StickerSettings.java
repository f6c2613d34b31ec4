package com.torrorex.photo.sticker.config;

/**
 * "Something changed" flags shared by the stores and the screens that list their resources.
 * downloadChanged: a store downloaded something (every store sets it; the resource manager
 * refreshes on it). The per-kind flags tell the kind's own screen to reload.
 */
public final class StickerSettings {
    private static volatile boolean downloadChanged;
    private static volatile boolean deleteChanged;
    private static volatile boolean editChanged;
    private static volatile boolean needReload;
    private static volatile boolean frameUpdated;
    private static volatile boolean stickerUpdated;
    private static volatile boolean haloUpdated;
    private static volatile boolean lightDownloaded;
    private static volatile boolean textureUpdated;
    private static volatile boolean facePlusChanged;
    private static volatile boolean ttfChanged;

    private StickerSettings() {
    }

    public static boolean isDownloadChanged() { return downloadChanged; }
    public static void setDownloadChanged(boolean changed) { downloadChanged = changed; }
    public static boolean isDeleteChanged() { return deleteChanged; }
    public static void setDeleteChanged(boolean changed) { deleteChanged = changed; }
    public static boolean isEditChanged() { return editChanged; }
    public static void setEditChanged(boolean changed) { editChanged = changed; }
    /** Decals downloaded: the decals screen reloads its list. */
    public static boolean isNeedReload() { return needReload; }
    public static void setNeedReload(boolean reload) { needReload = reload; }
    public static boolean isFrameUpdated() { return frameUpdated; }
    public static void setFrameUpdated(boolean updated) { frameUpdated = updated; }
    public static boolean isStickerUpdated() { return stickerUpdated; }
    public static void setStickerUpdated(boolean updated) { stickerUpdated = updated; }
    public static boolean isHaloUpdated() { return haloUpdated; }
    public static void setHaloUpdated(boolean updated) { haloUpdated = updated; }
    public static boolean isLightDownloaded() { return lightDownloaded; }
    public static void setLightDownloaded(boolean downloaded) { lightDownloaded = downloaded; }
    public static boolean isTextureUpdated() { return textureUpdated; }
    public static void setTextureUpdated(boolean updated) { textureUpdated = updated; }
    public static boolean isResourceChanged() { return facePlusChanged; }
    /** Face-plus resources downloaded. */
    public static void setResourceChanged(boolean changed) { facePlusChanged = changed; }
    public static boolean isTtfChanged() { return ttfChanged; }
    public static void setTtfChanged(boolean changed) { ttfChanged = changed; }
}
