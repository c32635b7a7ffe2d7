// Stands in for the PDF SDK: the inspector row previewing a free-text annotation.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.ui.inspector.PropertyInspectorView;

public interface FreeTextAnnotationPreviewInspectorView extends PropertyInspectorView {
}
