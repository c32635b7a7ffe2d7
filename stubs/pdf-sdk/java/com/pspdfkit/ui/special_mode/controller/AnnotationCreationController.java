// Stands in for the PDF SDK: controls annotation creation (a mode the stand-in never enters).
package com.pspdfkit.ui.special_mode.controller;

public interface AnnotationCreationController {
}
