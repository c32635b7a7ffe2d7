// Stands in for the PDF SDK: how annotations are shown in lists; the stand-in's have no icons or colours of their own.
package com.pspdfkit.framework;

import android.content.Context;
import android.text.TextUtils;

import com.pspdfkit.R;
import com.pspdfkit.annotations.Annotation;

public final class AnnotationUtils {
    private AnnotationUtils() {
    }

    /** The annotation's text, else the name of its kind. */
    public static String getAnnotationTitle(Context context, Annotation annotation) {
        String contents = annotation.getContents();
        return TextUtils.isEmpty(contents) ? annotation.getClass().getSimpleName() : contents;
    }

    /** A drawable resource id, or null for none. */
    public static Integer getAnnotationIcon(Annotation annotation) {
        return null;
    }

    /** 0: no colour of its own. */
    public static int getAnnotationColor(Annotation annotation) {
        return 0;
    }

    /** The string resource naming a note icon: every icon is named a note. */
    public static int getIconTitleResource(String icon) {
        return R.string.pspdf__annotation_type_note;
    }
}
