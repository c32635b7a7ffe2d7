// Stands in for the PDF SDK: the viewer's shared resources (not Android's).
package com.pspdfkit.framework;

public class Resources {
}
