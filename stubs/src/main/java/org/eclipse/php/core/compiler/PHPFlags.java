/* Stand-in for PDT's PHPFlags (not served by any registry): the modifier bits of the compiler AST's
 * declarations (bits 0-9; higher bits are free for indexing visitors) and their tests. */
package org.eclipse.php.core.compiler;

public class PHPFlags {

	public static final int AccPublic = 1;
	public static final int AccPrivate = 1 << 1;
	public static final int AccProtected = 1 << 2;
	public static final int AccStatic = 1 << 3;
	public static final int AccFinal = 1 << 4;
	public static final int AccAbstract = 1 << 5;
	public static final int AccInterface = 1 << 6;
	public static final int AccConstant = 1 << 7;
	public static final int AccNameSpace = 1 << 8;
	public static final int AccTrait = 1 << 9;

	public static boolean isPublic(int flags) {
		return (flags & AccPublic) != 0;
	}

	public static boolean isPrivate(int flags) {
		return (flags & AccPrivate) != 0;
	}

	public static boolean isProtected(int flags) {
		return (flags & AccProtected) != 0;
	}

	public static boolean isAbstract(int flags) {
		return (flags & AccAbstract) != 0;
	}

	public static boolean isConstant(int flags) {
		return (flags & AccConstant) != 0;
	}

	public static boolean isNamespace(int flags) {
		return (flags & AccNameSpace) != 0;
	}

	/** A class: a type that is no interface, trait or namespace. */
	public static boolean isClass(int flags) {
		return (flags & (AccInterface | AccTrait | AccNameSpace)) == 0;
	}
}
