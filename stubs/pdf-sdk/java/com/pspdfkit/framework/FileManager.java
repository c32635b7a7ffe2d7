// Stands in for the PDF SDK: the viewer's temporary files (the stand-in makes none).
package com.pspdfkit.framework;

public class FileManager {
}
