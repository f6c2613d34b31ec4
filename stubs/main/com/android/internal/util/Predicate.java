// Stand-in for the framework's hidden com.android.internal.util.Predicate, which Android 8 (API 26)
// removed: Fresco 0.9.0's image pipeline (ImagePipelineFactory, used by Fresco.initialize) refers
// to it, and fails with NoClassDefFoundError without it. Same shape as the removed interface.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
