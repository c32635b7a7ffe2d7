// Stands in for the PDF SDK: what a link does when it is tapped.
package com.pspdfkit.annotations.actions;

public abstract class Action {
}
