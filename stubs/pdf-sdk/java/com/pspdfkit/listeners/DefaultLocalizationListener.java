// Stands in for the PDF SDK: the viewer's own strings, unchanged.
package com.pspdfkit.listeners;

public class DefaultLocalizationListener implements LocalizationListener {
}
