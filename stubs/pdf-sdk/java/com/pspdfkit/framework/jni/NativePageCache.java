// Stands in for the PDF SDK: the native cache of rendered pages; the stand-in's blank pages need no cache.
package com.pspdfkit.framework.jni;

public class NativePageCache {
    private final int sizeBytes;

    private NativePageCache(int sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public static NativePageCache create(int sizeBytes) {
        return new NativePageCache(sizeBytes);
    }

    public void clear() {
    }
}
