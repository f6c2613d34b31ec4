/*
 * Stand-in for the native "skinimage" library (libskinimage.so) that
 * me.welvilix.mygirl.face.ImageProcess loads: skin smoothing and whitening
 * of an ARGB pixel buffer, in place.
 *
 * Java: public static native void skinimage(int[] pixels, int w, int h,
 *                                           int mode, int whiten, int smooth);
 *   mode   1 = smooth skin and whiten (the only mode SkinActivity uses);
 *          any other value whitens only
 *   whiten 0..10, strength of the brightening curve (0 = none)
 *   smooth 0..10, strength of the edge-preserving blur on skin (0 = none)
 *
 * Smoothing: a separable box blur (running sums) gives each pixel its local
 * mean; the pixel moves toward that mean in proportion to the smoothing level,
 * to how skin-like its colour is (YCbCr range), and to how close it already is
 * to the mean (edges, eyes and hair differ strongly and stay sharp).
 * Whitening: the logarithmic curve v' = 255*log(1+(b-1)*v/255)/log(b).
 *
 * Build (host, JNI):
 *   gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *       stubs/native/skinimage.c -o target/native/libskinimage.so -lm
 */
#include <jni.h>
#include <math.h>
#include <stdlib.h>
#include <string.h>

static void box_blur(const unsigned char *src, unsigned char *dst, unsigned char *tmp,
                     int w, int h, int r)
{
    int x, y, c;
    /* horizontal pass: src -> tmp */
    for (y = 0; y < h; y++) {
        const unsigned char *row = src + (size_t)y * w * 3;
        unsigned char *out = tmp + (size_t)y * w * 3;
        for (c = 0; c < 3; c++) {
            long sum = 0;
            int count = 0;
            for (x = -r; x <= r; x++) {
                if (x >= 0 && x < w) { sum += row[x * 3 + c]; count++; }
            }
            for (x = 0; x < w; x++) {
                out[x * 3 + c] = (unsigned char)(sum / count);
                int drop = x - r, add = x + r + 1;
                if (drop >= 0) { sum -= row[drop * 3 + c]; count--; }
                if (add < w) { sum += row[add * 3 + c]; count++; }
            }
        }
    }
    /* vertical pass: tmp -> dst */
    for (x = 0; x < w; x++) {
        for (c = 0; c < 3; c++) {
            long sum = 0;
            int count = 0;
            for (y = -r; y <= r; y++) {
                if (y >= 0 && y < h) { sum += tmp[((size_t)y * w + x) * 3 + c]; count++; }
            }
            for (y = 0; y < h; y++) {
                dst[((size_t)y * w + x) * 3 + c] = (unsigned char)(sum / count);
                int drop = y - r, add = y + r + 1;
                if (drop >= 0) { sum -= tmp[((size_t)drop * w + x) * 3 + c]; count--; }
                if (add < h) { sum += tmp[((size_t)add * w + x) * 3 + c]; count++; }
            }
        }
    }
}

/* 0..1, how skin-like an RGB colour is (soft YCbCr box). */
static float skin_weight(int r, int g, int b)
{
    float cb = 128.0f - 0.168736f * r - 0.331264f * g + 0.5f * b;
    float cr = 128.0f + 0.5f * r - 0.418688f * g - 0.081312f * b;
    float wcb, wcr;
    if (cb < 67 || cb > 137 || cr < 123 || cr > 183) return 0.0f;
    wcb = (cb < 77) ? (cb - 67) / 10.0f : (cb > 127) ? (137 - cb) / 10.0f : 1.0f;
    wcr = (cr < 133) ? (cr - 123) / 10.0f : (cr > 173) ? (183 - cr) / 10.0f : 1.0f;
    return wcb * wcr;
}

JNIEXPORT void JNICALL
Java_me_welvilix_mygirl_face_ImageProcess_skinimage(JNIEnv *env, jclass clazz, jintArray pixels,
                                                    jint w, jint h, jint mode, jint whiten, jint smooth)
{
    jint *px;
    size_t n, i;
    unsigned char curve[256];
    int v;
    (void)clazz;
    if (pixels == NULL || w <= 0 || h <= 0) return;
    n = (size_t)w * (size_t)h;
    if ((size_t)(*env)->GetArrayLength(env, pixels) < n) return;
    if (whiten < 0) whiten = 0;
    if (whiten > 10) whiten = 10;
    if (smooth < 0) smooth = 0;
    if (smooth > 10) smooth = 10;

    px = (*env)->GetIntArrayElements(env, pixels, NULL);
    if (px == NULL) return;

    if (mode == 1 && smooth > 0) {
        unsigned char *rgb = malloc(n * 3), *blur = malloc(n * 3), *tmp = malloc(n * 3);
        if (rgb && blur && tmp) {
            int longest = w > h ? w : h;
            int radius = 1 + (smooth * longest) / 1000;
            float strength = smooth / 10.0f;
            /* differences well above sigma are edges and keep their detail */
            float sigma = 12.0f + 2.5f * smooth;
            for (i = 0; i < n; i++) {
                unsigned int p = (unsigned int)px[i];
                rgb[i * 3] = (p >> 16) & 0xff;
                rgb[i * 3 + 1] = (p >> 8) & 0xff;
                rgb[i * 3 + 2] = p & 0xff;
            }
            box_blur(rgb, blur, tmp, w, h, radius);
            for (i = 0; i < n; i++) {
                int r = rgb[i * 3], g = rgb[i * 3 + 1], b = rgb[i * 3 + 2];
                int br = blur[i * 3], bg = blur[i * 3 + 1], bb = blur[i * 3 + 2];
                float skin = skin_weight(r, g, b);
                float d, keep, a;
                if (skin <= 0.0f) continue;
                d = (float)(abs(r - br) + abs(g - bg) + abs(b - bb)) / 3.0f;
                keep = expf(-(d * d) / (2.0f * sigma * sigma));
                a = strength * skin * keep;
                r = (int)(r + (br - r) * a + 0.5f);
                g = (int)(g + (bg - g) * a + 0.5f);
                b = (int)(b + (bb - b) * a + 0.5f);
                px[i] = (jint)(((unsigned int)px[i] & 0xff000000u) | ((unsigned int)r << 16)
                               | ((unsigned int)g << 8) | (unsigned int)b);
            }
        }
        free(rgb);
        free(blur);
        free(tmp);
    }

    if (whiten > 0) {
        double beta = 1.0 + whiten * 0.6;
        for (v = 0; v < 256; v++) {
            double out = 255.0 * log(1.0 + (beta - 1.0) * v / 255.0) / log(beta);
            curve[v] = (unsigned char)(out > 255.0 ? 255 : out + 0.5);
        }
        for (i = 0; i < n; i++) {
            unsigned int p = (unsigned int)px[i];
            px[i] = (jint)((p & 0xff000000u) | ((unsigned int)curve[(p >> 16) & 0xff] << 16)
                           | ((unsigned int)curve[(p >> 8) & 0xff] << 8) | curve[p & 0xff]);
        }
    }

    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}
