/*
 * Maps a raw console line to the Command that will handle it, using prefix tests on the first
 * argument; null, empty or unmatched input yields an ErrorCommand.
 */
package org.weldevex.php.framework.ui.commands;

import org.weldevex.php.framework.session.Command;

public class CommandFactory {
	
	public static Command getCommand(String... arguments) {
		if (arguments == null || arguments.length == 0)
			return new ErrorCommand(null);
		String input = arguments[0];
		// The longer "zf create ..." prefixes are tested before plain "zf" because they also start
		// with "zf": "zf create controller Index" reaches ZendToolCreateControllerCommand, while
		// "zf show version" falls through to ZendToolCommand.
		if (input.startsWith(ZendToolCreateProjectCommand.ZF_CREATE_PROJECT))
			return new ZendToolCreateProjectCommand(arguments);
		if (input.startsWith(ZendToolCreateControllerCommand.ZF_CREATE_CONTROLLER))
			return new ZendToolCreateControllerCommand(arguments);
		if (input.startsWith(ZendToolCommand.ZF))
			return new ZendToolCommand(arguments);
		if (input.startsWith(ChangeDirectoryCommand.ZF_CHANGE_DIR))
			return new ChangeDirectoryCommand(arguments);
		if (input.startsWith(PrintCurrentDirectoryCommand.ZF_PRINT_DIR))
			return new PrintCurrentDirectoryCommand(arguments);
		return new ErrorCommand(arguments);
	}

}
