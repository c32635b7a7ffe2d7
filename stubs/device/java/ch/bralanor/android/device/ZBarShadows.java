package ch.bralanor.android.device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in of the camera library's native part (the device's zbar libraries).
 * Robolectric shadows that skip the zbar AAR's static initializers, which call System.loadLibrary("iconv"/"zbarjni")
 * on Android-only .so files. Use with @Config(shadows = {...}). Shadows of View subclasses must extend ShadowViewGroup.
 */
public class ZBarShadows {
    @Implements(className = "me.dm7.barcodescanner.zbar.ZBarScannerView", isInAndroidSdk = false)
    public static class ShadowZBarScannerView extends ShadowViewGroup {
        @Implementation protected static void __staticInitializer__() { }
    }

    @Implements(className = "net.sourceforge.zbar.ImageScanner", isInAndroidSdk = false)
    public static class ShadowImageScanner {
        @Implementation protected static void __staticInitializer__() { }
    }

    @Implements(className = "net.sourceforge.zbar.Image", isInAndroidSdk = false)
    public static class ShadowImage {
        @Implementation protected static void __staticInitializer__() { }
    }
}
