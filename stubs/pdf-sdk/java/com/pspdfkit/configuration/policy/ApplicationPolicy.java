// Stands in for the PDF SDK: what the host application allows the viewer to do.
package com.pspdfkit.configuration.policy;

public abstract class ApplicationPolicy {
}
