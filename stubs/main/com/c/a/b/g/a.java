// Stand-in for the obfuscated Universal Image Loader name com.c.a.b.g.a
// (ImageLoaderConfiguration.Builder of UIL 1.9.5). Only the called members, each handing on:
// b(int) threadPoolSize, a(int) threadPriority, a() denyCacheImageMultipleSizesInMemory,
// a(w, h) memoryCacheExtraOptions, a(MemoryCache) memoryCache, c(int) memoryCacheSize,
// d(int) memoryCacheSizePercentage, b(DiskCache) diskCache, b(FileNameGenerator)
// diskCacheFileNameGenerator, f(int) diskCacheSize, h(int) diskCacheFileCount,
// a(ImageDownloader) imageDownloader, a(g) tasksProcessingOrder, b() writeDebugLogs, c() build.
package com.c.a.b.g;

import android.content.Context;

import com.c.a.b.a.g;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class a {
    private final ImageLoaderConfiguration.Builder builder;

    public a(Context context) {
        builder = new ImageLoaderConfiguration.Builder(context);
    }

    public a b(int threadPoolSize) {
        builder.threadPoolSize(threadPoolSize);
        return this;
    }

    public a a(int threadPriority) {
        builder.threadPriority(threadPriority);
        return this;
    }

    public a a() {
        builder.denyCacheImageMultipleSizesInMemory();
        return this;
    }

    public a a(int maxImageWidth, int maxImageHeight) {
        builder.memoryCacheExtraOptions(maxImageWidth, maxImageHeight);
        return this;
    }

    public a a(MemoryCache memoryCache) {
        builder.memoryCache(memoryCache);
        return this;
    }

    public a c(int memoryCacheSize) {
        builder.memoryCacheSize(memoryCacheSize);
        return this;
    }

    public a d(int percentage) {
        builder.memoryCacheSizePercentage(percentage);
        return this;
    }

    public a b(DiskCache diskCache) {
        builder.diskCache(diskCache);
        return this;
    }

    public a b(FileNameGenerator generator) {
        builder.diskCacheFileNameGenerator(generator);
        return this;
    }

    public a f(int maxCacheSize) {
        builder.diskCacheSize(maxCacheSize);
        return this;
    }

    public a h(int maxFileCount) {
        builder.diskCacheFileCount(maxFileCount);
        return this;
    }

    public a a(ImageDownloader downloader) {
        builder.imageDownloader(downloader);
        return this;
    }

    public a a(g order) {
        builder.tasksProcessingOrder(order.a());
        return this;
    }

    public a b() {
        builder.writeDebugLogs();
        return this;
    }

    public ImageLoaderConfiguration c() {
        return builder.build();
    }
}
