package properties;

import java.io.File;

/**
 * Settings shared by the parts of the program.
 * 
 */
public final class Properties {

	/**
	 * The folder, inside the work directory, that holds the syntax tree files
	 * (id.xml). It carries its own separators.
	 */
	public static String stOutputDirectory = File.separator + "SyntaxTrees"
			+ File.separator;

	private Properties() {

	}
}
