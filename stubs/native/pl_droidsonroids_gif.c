/*
 * Stand-in for android-gif-drawable 1.1.17's native library (libpl_droidsonroids_gif.so, shipped in
 * the AAR for Android ABIs only), which pl.droidsonroids.gif.GifInfoHandle loads. Without it a GIF
 * page in the pager logs UnsatisfiedLinkError and shows a still image. Decoding is handed to the
 * system's giflib (Debian libgif-dev); this file keeps the animation state and composes the frames.
 *
 * Java (static native in GifInfoHandle, the ones GifDrawable calls on its way from opening a file
 * to drawing, starting, stopping and recycling it):
 *   long openFile(String path, boolean justDecodeMetaData)  -> handle; throws GifIOException(code)
 *   long renderFrame(long handle, Bitmap buffer)  draws the next frame into buffer; returns the ms
 *        until the frame after it, or -1 when there is none (one frame, or the last loop ended)
 *   void free(long handle)
 *   int getWidth(long), int getHeight(long), int getNumberOfFrames(long), boolean isOpaque(long)
 *   void saveRemainder(long)  on stop: keeps the ms left of the shown frame
 *   long restoreRemainder(long)  on start: returns them (-1 if none was kept or the animation ended)
 *
 * Build (host, JNI), beside libskinimage.so:
 *   gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *       stubs/native/pl_droidsonroids_gif.c -o target/native/libpl_droidsonroids_gif.so -lgif
 * and put target/native on java.library.path.
 */
#include <jni.h>
#include <gif_lib.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>
#include <time.h>

typedef struct {
    GifFileType *gif;
    uint32_t *canvas;   /* the composed picture, ARGB as Android's Bitmap.setPixels takes it */
    uint32_t *backup;   /* the canvas before a frame disposed "to previous" */
    int frame;          /* index of the frame on the canvas, -1 before the first */
    int loopCount;      /* from the NETSCAPE2.0 block: 0 loops forever */
    int currentLoop;
    long long nextFrameTime; /* ms (monotonic) when the frame after the shown one is due */
    long long remainder;     /* kept by saveRemainder, -1 if none */
} GifInfo;

#define INFO(h) ((GifInfo *) (intptr_t) (h))

static long long now_ms(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static void throw_gif_error(JNIEnv *env, int code) {
    jclass cls = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(I)V");
    (*env)->Throw(env, (jthrowable) (*env)->NewObject(env, cls, init, code));
}

/* the loop count of the NETSCAPE2.0 application block, which giflib keeps with the frame after it */
static int loop_count(GifFileType *gif) {
    for (int i = 0; i < gif->ImageCount; i++) {
        SavedImage *image = &gif->SavedImages[i];
        for (int b = 0; b + 1 < image->ExtensionBlockCount; b++) {
            ExtensionBlock *app = &image->ExtensionBlocks[b], *data = &image->ExtensionBlocks[b + 1];
            if (app->Function == APPLICATION_EXT_FUNC_CODE && app->ByteCount == 11
                    && memcmp(app->Bytes, "NETSCAPE2.0", 11) == 0 && data->ByteCount >= 3 && data->Bytes[0] == 1) {
                return (data->Bytes[1] & 0xFF) | (data->Bytes[2] & 0xFF) << 8;
            }
        }
    }
    return 0;
}

static GraphicsControlBlock control(GifFileType *gif, int index) {
    GraphicsControlBlock gcb = {DISPOSAL_UNSPECIFIED, false, 0, NO_TRANSPARENT_COLOR};
    DGifSavedExtensionToGCB(gif, index, &gcb);
    return gcb;
}

/* fills the frame's rectangle, cut to the canvas, with a colour */
static void fill_rect(GifInfo *info, GifImageDesc *d, uint32_t color) {
    int w = info->gif->SWidth, h = info->gif->SHeight;
    for (int y = d->Top; y < d->Top + d->Height && y < h; y++) {
        for (int x = d->Left; x < d->Left + d->Width && x < w; x++) {
            info->canvas[y * w + x] = color;
        }
    }
}

/* undoes the shown frame as its disposal says, then draws the frame at index over the canvas */
static void compose(GifInfo *info, int index) {
    GifFileType *gif = info->gif;
    int w = gif->SWidth, h = gif->SHeight;
    if (index == 0) {
        memset(info->canvas, 0, (size_t) w * h * 4);
    } else {
        GraphicsControlBlock previous = control(gif, info->frame);
        if (previous.DisposalMode == DISPOSE_BACKGROUND) {
            fill_rect(info, &gif->SavedImages[info->frame].ImageDesc, 0);
        } else if (previous.DisposalMode == DISPOSE_PREVIOUS) {
            memcpy(info->canvas, info->backup, (size_t) w * h * 4);
        }
    }
    GraphicsControlBlock gcb = control(gif, index);
    if (gcb.DisposalMode == DISPOSE_PREVIOUS) {
        memcpy(info->backup, info->canvas, (size_t) w * h * 4);
    }
    SavedImage *image = &gif->SavedImages[index];
    GifImageDesc *d = &image->ImageDesc;
    ColorMapObject *map = d->ColorMap != NULL ? d->ColorMap : gif->SColorMap;
    if (map == NULL) {
        return;
    }
    for (int y = 0; y < d->Height && d->Top + y < h; y++) {
        for (int x = 0; x < d->Width && d->Left + x < w; x++) {
            int c = image->RasterBits[y * d->Width + x];
            if (c == gcb.TransparentColor || c >= map->ColorCount) {
                continue;
            }
            GifColorType rgb = map->Colors[c];
            info->canvas[(d->Top + y) * w + d->Left + x] = 0xFF000000u | rgb.Red << 16 | rgb.Green << 8 | rgb.Blue;
        }
    }
    info->frame = index;
}

/* whether the frame on the canvas is the last one shown: the only frame, or the end of the last loop */
static int is_final(GifInfo *info) {
    int count = info->gif->ImageCount;
    return info->frame == count - 1
            && (count == 1 || (info->loopCount > 0 && info->currentLoop + 1 >= info->loopCount));
}

JNIEXPORT jlong JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_openFile(JNIEnv *env, jclass cls, jstring path, jboolean justDecodeMetaData) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    int error = 0;
    GifFileType *gif = DGifOpenFileName(name, &error);
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (gif == NULL) {
        throw_gif_error(env, error);
        return 0;
    }
    if (DGifSlurp(gif) != GIF_OK || gif->ImageCount == 0 || gif->SWidth <= 0 || gif->SHeight <= 0) {
        error = gif->Error != 0 ? gif->Error : D_GIF_ERR_NO_IMAG_DSCR;
        DGifCloseFile(gif, NULL);
        throw_gif_error(env, error);
        return 0;
    }
    GifInfo *info = calloc(1, sizeof(GifInfo));
    info->gif = gif;
    info->canvas = calloc((size_t) gif->SWidth * gif->SHeight, 4);
    info->backup = calloc((size_t) gif->SWidth * gif->SHeight, 4);
    info->frame = -1;
    info->loopCount = loop_count(gif);
    info->remainder = -1;
    return (jlong) (intptr_t) info;
}

JNIEXPORT jlong JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_renderFrame(JNIEnv *env, jclass cls, jlong handle, jobject bitmap) {
    GifInfo *info = INFO(handle);
    GifFileType *gif = info->gif;
    if (is_final(info)) {
        return -1;
    }
    int next = info->frame + 1;
    if (next >= gif->ImageCount) {
        info->currentLoop++;
        next = 0;
    }
    compose(info, next);

    int w = gif->SWidth, h = gif->SHeight;
    jintArray pixels = (*env)->NewIntArray(env, w * h);
    (*env)->SetIntArrayRegion(env, pixels, 0, w * h, (const jint *) info->canvas);
    jclass bitmapClass = (*env)->GetObjectClass(env, bitmap);
    jmethodID setPixels = (*env)->GetMethodID(env, bitmapClass, "setPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bitmap, setPixels, pixels, 0, w, 0, 0, w, h);
    (*env)->DeleteLocalRef(env, pixels);

    if (is_final(info)) {
        info->nextFrameTime = -1;
        return -1;
    }
    /* delays are in 1/100 s; GIFs that give none are shown at 10 frames a second */
    int delay = control(gif, next).DelayTime * 10;
    if (delay <= 0) {
        delay = 100;
    }
    info->nextFrameTime = now_ms() + delay;
    return delay;
}

JNIEXPORT void JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_free(JNIEnv *env, jclass cls, jlong handle) {
    GifInfo *info = INFO(handle);
    if (info == NULL) {
        return;
    }
    DGifCloseFile(info->gif, NULL);
    free(info->canvas);
    free(info->backup);
    free(info);
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getWidth(JNIEnv *env, jclass cls, jlong handle) {
    return INFO(handle)->gif->SWidth;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getHeight(JNIEnv *env, jclass cls, jlong handle) {
    return INFO(handle)->gif->SHeight;
}

JNIEXPORT jint JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_getNumberOfFrames(JNIEnv *env, jclass cls, jlong handle) {
    return INFO(handle)->gif->ImageCount;
}

/* opaque when the first frame covers the canvas and no frame has a transparent colour */
JNIEXPORT jboolean JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_isOpaque(JNIEnv *env, jclass cls, jlong handle) {
    GifFileType *gif = INFO(handle)->gif;
    GifImageDesc *first = &gif->SavedImages[0].ImageDesc;
    if (first->Left != 0 || first->Top != 0 || first->Width < gif->SWidth || first->Height < gif->SHeight) {
        return JNI_FALSE;
    }
    for (int i = 0; i < gif->ImageCount; i++) {
        if (control(gif, i).TransparentColor != NO_TRANSPARENT_COLOR) {
            return JNI_FALSE;
        }
    }
    return JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_saveRemainder(JNIEnv *env, jclass cls, jlong handle) {
    GifInfo *info = INFO(handle);
    if (info->nextFrameTime < 0) {
        info->remainder = -1;
        return;
    }
    long long left = info->nextFrameTime - now_ms();
    info->remainder = left > 0 ? left : 0;
}

JNIEXPORT jlong JNICALL
Java_pl_droidsonroids_gif_GifInfoHandle_restoreRemainder(JNIEnv *env, jclass cls, jlong handle) {
    GifInfo *info = INFO(handle);
    long long left = info->remainder;
    if (left < 0) {
        return -1;
    }
    info->remainder = -1;
    info->nextFrameTime = now_ms() + left;
    return left;
}
