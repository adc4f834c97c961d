/*
 * Runs the generator end to end on work directories holding a SyntaxTrees folder of id.xml files
 * and checks the frames written under RequirementFrames. The command-line run prints its messages
 * to System.out, which each test captures; the embedded run from getInstance sends them to a
 * listener instead and is expected to print nothing. It also checks that a missing tree file is
 * reported by its path and gets no frame, and that R2 is translated before R10, the reverse of
 * plain string order.
 */
package lanteRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The two ways to run the generator: the command line and the embedded use.
 */
public class LanteRixTest {

	/** "The controller shall reset counter." */
	private static final String RESET_TREE = """
			<SyntaxTrees>
			<ActionClause>
			<NounPhrase>
			<NSING>controller</NSING>
			</NounPhrase>
			<SHALL>shall</SHALL>
			<VBASE>reset</VBASE>
			<VerbComplement>
			<VariableState>
			<NSING>counter</NSING>
			</VariableState>
			</VerbComplement>
			</ActionClause>
			</SyntaxTrees>
			""";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private PrintStream systemOut;

	/**
	 * A fresh buffer per test with autoflush on, so printed lines reach it at once; restoreOut
	 * puts the real stream back so later tests print normally.
	 */
	@Before
	public void captureOut() {
		systemOut = System.out;
		System.setOut(new PrintStream(out, true));
	}

	@After
	public void restoreOut() {
		System.setOut(systemOut);
	}

	/**
	 * Writes the same tree as id.xml for each id, in the SyntaxTrees folder that
	 * Properties.stOutputDirectory names inside the work directory.
	 */
	private File workDirectory(String... ids) throws Exception {
		File directory = folder.newFolder();
		Path trees = Files.createDirectories(directory.toPath().resolve(
				"SyntaxTrees"));
		for (String id : ids) {
			Files.writeString(trees.resolve(id + ".xml"), RESET_TREE);
		}
		return directory;
	}

	@Test
	public void commandLineWritesAFrameForEachIdAndReportsAMissingFile()
			throws Exception {
		File directory = workDirectory("R2");
		// R1 is a project example file, resolved against the current working directory, so the
		// test must run from the project root.
		Files.copy(Paths.get("example", "SyntaxTrees", "R1.xml"), directory
				.toPath().resolve("SyntaxTrees").resolve("R1.xml"));

		// The work directory comes first, then the requirement ids.
		LanteRix.main(new String[] { directory.getPath(), "R1", "R2" });

		String r1 = Files.readString(directory.toPath().resolve(
				"RequirementFrames").resolve("R1.xml"));
		assertTrue(r1, r1.contains("<ConditionAction>is</ConditionAction>\n"
				+ "\t<ConditionPatient>the temperature</ConditionPatient>\n"
				+ "\t<ConditionFromValue>-</ConditionFromValue>\n"
				+ "\t<ConditionToValue>30</ConditionToValue>\n"
				+ "\t<ConditionModifier>not greater than</ConditionModifier>"));
		assertTrue(r1, r1.contains("<Agent>the controller</Agent>\n"
				+ "\t<Action>assign</Action>\n"
				+ "\t<Patient>speed</Patient>\n"
				+ "\t<ToValue>5</ToValue>"));
		String r2 = Files.readString(directory.toPath().resolve(
				"RequirementFrames").resolve("R2.xml"));
		// The reset tree has no condition, so no OrCondition element is expected; with no "to"
		// phrase its ToValue is a dash.
		assertFalse(r2, r2.contains("OrCondition"));
		assertTrue(r2, r2.contains("<Agent>controller</Agent>\n"
				+ "\t<Action>reset</Action>\n"
				+ "\t<Patient>counter</Patient>\n"
				+ "\t<ToValue>-</ToValue>"));

		// Clearing the buffer leaves only the second run's output to check.
		out.reset();
		LanteRix.main(new String[] { directory.getPath(), "R9" });

		assertTrue(out.toString(), out.toString().contains(
				"SyntaxTrees" + File.separator + "R9.xml"));
		// The missing tree is reported, and no frame file is made for it.
		assertFalse(new File(directory, "RequirementFrames/R9.xml").exists());
	}

	@Test
	public void embeddedGeneratorSendsEveryMessageToTheListener()
			throws Exception {
		File directory = workDirectory("R10", "R2");
		List<String> messages = new ArrayList<String>();
		IRFGenerator generator = LanteRix.getInstance();
		generator.setLanteRixListener(messages::add);

		generator.execute(new String[] { directory.getPath(), "R10", "R2" });

		assertEquals("", out.toString());
		assertTrue(messages.contains("Number of syntax tree files found: 2"));
		// indexOf gives -1 when a message is absent, so r2 >= 0 proves the R2 line exists and the
		// comparison fails if R10's line is missing.
		int r2 = messages.indexOf("Translating requirement R2...");
		assertTrue(messages.toString(), r2 >= 0
				&& r2 < messages.indexOf("Translating requirement R10..."));
		assertTrue(new File(directory, "RequirementFrames/R10.xml").isFile());
	}
}
