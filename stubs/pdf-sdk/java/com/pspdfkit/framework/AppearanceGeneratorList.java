// Stands in for the PDF SDK: the registered appearance generators, safe to walk while others register.
package com.pspdfkit.framework;

import java.util.concurrent.CopyOnWriteArrayList;

public class AppearanceGeneratorList<T> extends CopyOnWriteArrayList<T> {
}
