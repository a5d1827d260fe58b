package com.weldevex.php.debug.core.launch;

/**
 * The options of a debug URL that {@link URLGenerator} builds.
 */
public class URLLaunchConfiguration {
	private boolean breakAtFirstLine;

	public boolean isBreakAtFirstLine() {
		return breakAtFirstLine;
	}

	public void setBreakAtFirstLine(boolean breakAtFirstLine) {
		this.breakAtFirstLine = breakAtFirstLine;
	}
}
