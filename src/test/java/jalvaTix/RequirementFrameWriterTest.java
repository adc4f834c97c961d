/*
 * Checks that writing a requirement frame gives an XML file whose elements, read back in document
 * order, hold each condition and action field, with every empty field written as a dash. The test
 * builds one frame with one OR group of one condition and one action, writes it into a subfolder
 * of a temporary folder, then flattens the parsed file into one "tag" or "tag=text" line per
 * element.
 */
package jalvaTix;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import pelreRio.ActionCaseFrame;
import pelreRio.ConditionCaseFrame;
import pelreRio.OrCondition;
import pelreRio.RequirementFrame;

public class RequirementFrameWriterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesElementsInOrderWithADashForEmptyFields()
			throws Exception {
		RequirementFrame frame = new RequirementFrame();
		OrCondition orCondition = new OrCondition();
		orCondition.getConditionsCaseFrame().add(
				new ConditionCaseFrame("is", "pressure", "", "5", "less than"));
		frame.getConditions().add(orCondition);
		frame.getActions().add(
				new ActionCaseFrame("controller", "assign", "speed", ""));
		// The test never creates the "frames" folder, so parsing the file afterwards only works if
		// the writer makes it.
		String outputFolder = folder.getRoot() + File.separator + "frames";
		File file = new File(outputFolder, "R1.xml");

		RequirementFrameWriter.writeRequirementFrame(frame, file.getPath(),
				outputFolder);

		// On a Document, getElementsByTagName("*") returns every element, the root included, in
		// document order.
		NodeList elements = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder().parse(file).getElementsByTagName("*");
		StringBuilder written = new StringBuilder();
		for (int i = 0; i < elements.getLength(); i++) {
			Element element = (Element) elements.item(i);
			written.append(element.getTagName());
			// Only elements without child elements get "=text"; for a group such as OrCondition,
			// getTextContent would join the text of all its descendants.
			if (element.getElementsByTagName("*").getLength() == 0) {
				written.append('=').append(element.getTextContent());
			}
			written.append('\n');
		}
		// The two "" arguments, the condition's from value and the action's to value, come back as
		// "-" in ConditionFromValue and ToValue.
		assertEquals("RequirementFrame\nOrCondition\nConditionCaseFrame\n"
				+ "ConditionAction=is\nConditionPatient=pressure\n"
				+ "ConditionFromValue=-\nConditionToValue=5\n"
				+ "ConditionModifier=less than\nActionCaseFrame\n"
				+ "Agent=controller\nAction=assign\nPatient=speed\n"
				+ "ToValue=-\n", written.toString());
	}
}
