// Stands in for the PDF SDK: marks a member that shrinking must keep but may rename.
package com.pspdfkit.framework.utilities;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
public @interface KeepAllowObfuscation {
}
