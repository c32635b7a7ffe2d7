// Stands in for the PDF SDK: the inspector row previewing a shape annotation.
package com.pspdfkit.ui.inspector.views;

import com.pspdfkit.ui.inspector.PropertyInspectorView;

public interface ShapeAnnotationPreviewInspectorView extends PropertyInspectorView {
}
