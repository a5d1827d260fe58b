/*
 * Stand-in for the PHP tooling's (PDT) FakeField (not served by any registry): only the members the plug-ins call.
 */
package org.eclipse.php.internal.core.typeinference;

public class FakeField {
}
