// Stands in for the PDF SDK: the user's last used annotation tools and styles; the stand-in has no annotation tools.
package com.pspdfkit.framework;

import android.content.Context;

public class AnnotationPreferences {
    public AnnotationPreferences(Context context) {
    }
}
