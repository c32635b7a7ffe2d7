// Stands in for the PDF SDK: the policy in force when the application sets none.
package com.pspdfkit.configuration.policy;

public class DefaultApplicationPolicy extends ApplicationPolicy {
}
