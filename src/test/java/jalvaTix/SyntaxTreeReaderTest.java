/*
 * Checks how the reader turns a syntax tree file into nodes: the element under the root becomes
 * the returned tree, elements with child elements become NonTerminalNode named after their tag,
 * and text-only elements become TerminalNode with the tag as type and the text as lexema. A root
 * holding two trees is expected to give null.
 */
package jalvaTix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import syntaxTree.NonTerminalNode;
import syntaxTree.TerminalNode;

public class SyntaxTreeReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The reader takes a path, so each XML text goes into a fresh temporary file first.
	 */
	private String write(String xml) throws Exception {
		File file = folder.newFile();
		Files.writeString(file.toPath(), xml);
		return file.getPath();
	}

	@Test
	public void readsTerminalAndNonTerminalNodesInDocumentOrder()
			throws Exception {
		NonTerminalNode requirement = (NonTerminalNode) SyntaxTreeReader
				.readSyntaxTrees(write("""
						<SyntaxTrees>
						<Requirement>
						<NounPhrase>
						<DETER>the</DETER><NSING>  speed
						</NSING>
						</NounPhrase>
						<SHALL>shall</SHALL>
						</Requirement>
						</SyntaxTrees>
						"""));

		assertEquals("Requirement", requirement.getNodeName());
		// The whitespace between elements must yield no nodes, or this count would be larger than
		// two.
		assertEquals(2, requirement.getChildren().size());
		NonTerminalNode nounPhrase = (NonTerminalNode) requirement
				.getChildren().get(0);
		assertEquals("NounPhrase", nounPhrase.getNodeName());
		TerminalNode determiner = (TerminalNode) nounPhrase.getChildren()
				.get(0);
		TerminalNode noun = (TerminalNode) nounPhrase.getChildren().get(1);
		TerminalNode shall = (TerminalNode) requirement.getChildren().get(1);
		// The NSING text is "  speed" plus a line break, yet the expected lexema is "speed", so
		// the reader trims it; one joined string checks order, types and words in a single
		// assertion.
		assertEquals("DETER the NSING speed SHALL shall",
				determiner.getType() + " " + determiner.getLexema() + " "
						+ noun.getType() + " " + noun.getLexema() + " "
						+ shall.getType() + " " + shall.getLexema());
	}

	@Test
	public void aRootWithTwoTreesGivesNull() throws Exception {
		// Two trees under the root give null, not an exception.
		assertNull(SyntaxTreeReader.readSyntaxTrees(write("""
				<SyntaxTrees>
				<Requirement>
				</Requirement>
				<Requirement>
				</Requirement>
				</SyntaxTrees>
				""")));
	}
}
