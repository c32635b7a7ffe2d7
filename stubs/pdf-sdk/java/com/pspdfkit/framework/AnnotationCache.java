// Stands in for the PDF SDK: the loaded annotations of open documents (the stand-in's documents have none).
package com.pspdfkit.framework;

public class AnnotationCache {
}
