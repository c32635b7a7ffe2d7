// Stands in for the PDF SDK: a generated appearance handed to the native side.
package com.pspdfkit.framework.jni;

import com.pspdfkit.framework.DataProviderAdapter;

public class NativeAPStreamResult {
    private final DataProviderAdapter dataProvider;
    private final NativeAPStreamOrigin origin;

    public NativeAPStreamResult(DataProviderAdapter dataProvider, NativeAPStreamOrigin origin) {
        this.dataProvider = dataProvider;
        this.origin = origin;
    }
}
