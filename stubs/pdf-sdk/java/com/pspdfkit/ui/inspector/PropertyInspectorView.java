// Stands in for the PDF SDK: one row of a property inspector.
package com.pspdfkit.ui.inspector;

import android.view.View;

public interface PropertyInspectorView {
    View getView();
}
