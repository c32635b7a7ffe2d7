// Stands in for the PDF SDK: the inspector row previewing an ink annotation.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.ui.inspector.PropertyInspectorView;

public interface InkAnnotationPreviewInspectorView extends PropertyInspectorView {
}
