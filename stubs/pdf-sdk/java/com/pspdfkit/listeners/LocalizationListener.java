// Stands in for the PDF SDK: a hook for the viewer's strings.
package com.pspdfkit.listeners;

public interface LocalizationListener {
}
