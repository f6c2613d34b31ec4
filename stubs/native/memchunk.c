/*
 * Stand-in for Fresco 0.9.0's native "memchunk" library (libmemchunk.so, shipped in the
 * imagepipeline AAR for Android only), which com.facebook.imagepipeline.memory.NativeMemoryChunk
 * loads: the off-heap byte buffers that hold encoded images before they are decoded. Without it
 * no picture reaches a Fresco view in the host (UnsatisfiedLinkError: no memchunk).
 *
 * Java (all private static native in NativeMemoryChunk):
 *   long nativeAllocate(int size)                      -> address of size bytes (0 on failure)
 *   void nativeFree(long address)
 *   void nativeCopyToByteArray(long address, byte[] array, int offset, int count)
 *        copies count bytes at address into array[offset..]
 *   void nativeCopyFromByteArray(long address, byte[] array, int offset, int count)
 *        copies array[offset..offset+count) to address
 *   void nativeMemcpy(long dst, long src, int count)
 *   byte nativeReadByte(long address)
 * (NativeMemoryChunk checks bounds before calling these.)
 *
 * Build (host, JNI), beside libskinimage.so:
 *   gcc -shared -fPIC -O2 -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *       stubs/native/memchunk.c -o target/native/libmemchunk.so
 * and put target/native on java.library.path.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>
#include <stdint.h>

#define ADDR(a) ((void *) (intptr_t) (a))

JNIEXPORT jlong JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeAllocate(JNIEnv *env, jclass cls, jint size)
{
    void *p = malloc(size > 0 ? (size_t) size : 1);
    if (p == NULL) {
        jclass oom = (*env)->FindClass(env, "java/lang/OutOfMemoryError");
        if (oom != NULL) {
            (*env)->ThrowNew(env, oom, "could not allocate native memory chunk");
        }
        return 0;
    }
    return (jlong) (intptr_t) p;
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeFree(JNIEnv *env, jclass cls, jlong address)
{
    free(ADDR(address));
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyToByteArray(JNIEnv *env, jclass cls,
        jlong address, jbyteArray array, jint offset, jint count)
{
    (*env)->SetByteArrayRegion(env, array, offset, count, (const jbyte *) ADDR(address));
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeCopyFromByteArray(JNIEnv *env, jclass cls,
        jlong address, jbyteArray array, jint offset, jint count)
{
    (*env)->GetByteArrayRegion(env, array, offset, count, (jbyte *) ADDR(address));
}

JNIEXPORT void JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeMemcpy(JNIEnv *env, jclass cls,
        jlong dst, jlong src, jint count)
{
    memmove(ADDR(dst), ADDR(src), (size_t) count);
}

JNIEXPORT jbyte JNICALL
Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_nativeReadByte(JNIEnv *env, jclass cls, jlong address)
{
    return *((jbyte *) ADDR(address));
}
