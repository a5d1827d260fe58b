/* Stand-in for PDT's core Logger (not served by any registry). */
package org.eclipse.php.internal.core;

public class Logger {
	public static void logException(Throwable e) {
		PHPCorePlugin.log(e);
	}
}
