// Stands in for the PDF SDK: the cache of rendered pages shared by all documents.
package com.pspdfkit.framework;

import com.pspdfkit.framework.jni.NativePageCache;

public class PageCache {
    public final NativePageCache nativePageCache;

    public PageCache(NativePageCache nativePageCache) {
        this.nativePageCache = nativePageCache;
    }
}
