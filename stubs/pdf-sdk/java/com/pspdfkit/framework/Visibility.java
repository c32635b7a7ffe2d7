// Stands in for the PDF SDK: the viewer's storage (the stand-in stores nothing).
package com.pspdfkit.framework;

public class Visibility {
}
