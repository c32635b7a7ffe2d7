// Stands in for the PDF SDK: options of a save (the stand-in never saves a document).
package com.pspdfkit.document;

public class DocumentSaveOptions {
}
