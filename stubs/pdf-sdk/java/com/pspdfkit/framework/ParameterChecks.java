// Stands in for the PDF SDK: argument checks.
package com.pspdfkit.framework;

public final class ParameterChecks {
    private ParameterChecks() {
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " may not be null.");
        }
    }
}
