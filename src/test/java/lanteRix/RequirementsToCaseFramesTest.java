/*
 * Checks the translation from syntax trees to requirement frames, on trees parsed by
 * SyntaxTreeReader so the nodes have the program's shape. translate wraps each tree in a
 * SyntaxTrees root, reads it, keys it R1, R2 and so on, and hands the whole map to one
 * RequirementsToCaseFrames whose listener collects messages in a list. One test covers the action
 * case frame and a rejected verb; the other covers nested AND and OR conditions.
 */
package lanteRix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jalvaTix.SyntaxTreeReader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pelreRio.RequirementFrame;
import syntaxTree.Node;

/**
 * The translation rules, on trees read as the program reads them.
 */
public class RequirementsToCaseFramesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit builds a new test object per test, so this list starts empty in each one.
	 */
	private final List<String> messages = new ArrayList<String>();

	/** Reads each tree and translates them all, as R1, R2, ... */
	private Map<String, RequirementFrame> translate(String... trees)
			throws Exception {
		Map<String, Node> idSyntaxTree = new HashMap<String, Node>();
		for (int i = 0; i < trees.length; i++) {
			File file = folder.newFile();
			// The reader wants exactly one tree under the root, so each tree gets its own wrapper
			// and file.
			Files.writeString(file.toPath(), "<SyntaxTrees>\n" + trees[i]
					+ "</SyntaxTrees>\n");
			// Numbering starts at 1: the first tree is R1.
			idSyntaxTree.put("R" + (i + 1),
					SyntaxTreeReader.readSyntaxTrees(file.getPath()));
		}
		return new RequirementsToCaseFrames(messages::add)
				.translate(idSyntaxTree);
	}

	@Test
	public void actionTakesAgentPatientAndToValueAndOtherVerbsAreRejected()
			throws Exception {
		// "controller add 1 to total" should give patient total and to value 1: the number before
		// "to" is the value, the variable after it the patient. The second tree uses "open", a
		// verb that is not accepted.
		Map<String, RequirementFrame> frames = translate("""
				<ActionClause>
				<NounPhrase>
				<NSING>controller</NSING>
				</NounPhrase>
				<VBASE>add</VBASE>
				<VerbComplement>
				<VariableState>
				<NUMBER>1</NUMBER>
				</VariableState>
				<PrepositionalPhrase>
				<PREP>to</PREP>
				<VariableState>
				<NSING>total</NSING>
				</VariableState>
				</PrepositionalPhrase>
				</VerbComplement>
				</ActionClause>
				""", """
				<ActionClause>
				<NounPhrase>
				<NSING>controller</NSING>
				</NounPhrase>
				<VBASE>open</VBASE>
				</ActionClause>
				""");

		// With no conditions, nothing follows the CONDITION(S) header before ACTION(S).
		assertEquals("CONDITION(S)\nACTION(S)\n"
				+ "ACT: add\nAGT: controller\nPAT: total\nTOV: 1\n",
				frames.get("R1").toString());
		// The rejected tree still gets a frame in the map, only without actions.
		assertTrue(frames.get("R2").getActions().isEmpty());
		assertTrue(messages.contains("Error! non-expected verb found!"));
	}

	@Test
	public void nestedConditionsFillTheirOwnCaseFrames() throws Exception {
		// The AndCondition joins an OrCondition (two conditions, the second inside a nested
		// OrCondition) with a nested AndCondition holding one condition; the action clause has no
		// NounPhrase.
		RequirementFrame frame = translate("""
				<Requirement>
				<ActionClause>
				<VBASE>reset</VBASE>
				<PrepositionalPhrase>
				<PREP>to</PREP>
				<VariableState>
				<NSING>zero</NSING>
				</VariableState>
				</PrepositionalPhrase>
				</ActionClause>
				<AndCondition>
				<OrCondition>
				<Condition>
				<NounPhrase>
				<NSING>level</NSING>
				</NounPhrase>
				<VerbPhraseCondition>
				<VerbCondition>
				<VPRE3RD>changes</VPRE3RD>
				</VerbCondition>
				<PrepositionalPhrase>
				<PREP>from</PREP>
				<VariableState>
				<NUMBER>10</NUMBER>
				</VariableState>
				</PrepositionalPhrase>
				<PrepositionalPhrase>
				<PREP>to</PREP>
				<VariableState>
				<NUMBER>20</NUMBER>
				</VariableState>
				</PrepositionalPhrase>
				</VerbPhraseCondition>
				</Condition>
				<OR>or</OR>
				<OrCondition>
				<Condition>
				<NounPhrase>
				<NSING>pressure</NSING>
				</NounPhrase>
				<VerbPhraseCondition>
				<VerbCondition>
				<VTOBE_PRE3>is</VTOBE_PRE3>
				</VerbCondition>
				<ComparativeTerm>
				<COMP>less</COMP>
				<CONJ>than</CONJ>
				</ComparativeTerm>
				<VariableState>
				<NUMBER>5</NUMBER>
				</VariableState>
				</VerbPhraseCondition>
				</Condition>
				</OrCondition>
				</OrCondition>
				<AND>and</AND>
				<AndCondition>
				<OrCondition>
				<Condition>
				<NounPhrase>
				<NSING>valve</NSING>
				</NounPhrase>
				<VerbPhraseCondition>
				<VerbCondition>
				<VTOBE_PRE3>is</VTOBE_PRE3>
				</VerbCondition>
				<NOT>not</NOT>
				<VariableState>
				<ADJ>open</ADJ>
				</VariableState>
				</VerbPhraseCondition>
				</Condition>
				</OrCondition>
				</AndCondition>
				</AndCondition>
				</Requirement>
				""").get("R1");

		// Without a NounPhrase the agent stays null, printed "null", while the missing to value
		// prints empty.
		assertEquals("ACT: reset\nAGT: null\nPAT: zero\nTOV: \n",
				frame.getActions().get(0).toString());
		// One entry per OrCondition under the AND chain; the nested OrCondition's condition joins
		// its parent's entry instead of adding a third.
		assertEquals(2, frame.getConditions().size());
		// "changes from 10 to 20" fills from and to values; "is less than 5" makes 5 the to value
		// and joins COMP and CONJ into the modifier "less than".
		assertEquals("CAC: changes\nCPT: level\nCFV: 10\nCTV: 20\nCMD: \n"
				+ "CAC: is\nCPT: pressure\nCFV: \nCTV: 5\nCMD: less than\n",
				frame.getConditions().get(0).toString());
		// In "is not open" the NOT word becomes the modifier and the adjective the to value.
		assertEquals("CAC: is\nCPT: valve\nCFV: \nCTV: open\nCMD: not\n",
				frame.getConditions().get(1).toString());
	}
}
