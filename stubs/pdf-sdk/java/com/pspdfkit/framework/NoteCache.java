// Stands in for the PDF SDK: the loaded notes of open documents (the stand-in's documents have none).
package com.pspdfkit.framework;

public class NoteCache {
}
