package jalvaTix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.xml.stream.XMLEventFactory;
import javax.xml.stream.XMLEventWriter;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Characters;
import javax.xml.stream.events.XMLEvent;

import pelreRio.ActionCaseFrame;
import pelreRio.ConditionCaseFrame;
import pelreRio.OrCondition;
import pelreRio.RequirementFrame;

/**
 * This class is responsible for creating XML Files that represents
 * RequirementFrame objects, creating a representation in the disk of a given
 * Requirement Frame.
 * 
 */
public final class RequirementFrameWriter {

	private RequirementFrameWriter() {

	}

	/**
	 * 
	 * Creates the XML file with the RequirementFrame represented by the given
	 * RequirementFrame object
	 * 
	 * @param rf
	 *            The RequirementFrame to be writen
	 * @param fileName
	 *            The name that the RequirementFrame will recebe when saved to
	 *            disk
	 * @param outputFolder
	 *            The folder in the disk to which the file will be saved
	 * @throws IOException
	 * @throws XMLStreamException
	 */
	public static void writeRequirementFrame(RequirementFrame rf,
			String fileName, String outputFolder) throws IOException,
			XMLStreamException {

		/* Creates the output folder */
		File directory = new File(outputFolder);
		// Only the folder is created here; the stream below opens fileName exactly as given, so
		// fileName must already include the folder for the file to be placed inside it.
		directory.mkdirs();

		/* Opens the output stream */
		OutputStream os = new FileOutputStream(fileName);

		/* Builds an XMLEventWriter */
		XMLOutputFactory out = XMLOutputFactory.newInstance();
		XMLEventWriter ew = out.createXMLEventWriter(os);
		XMLEventFactory ef = XMLEventFactory.newInstance();
		// A DTD event is written out as its raw text, so this one event is reused to put line
		// breaks between elements.
		XMLEvent end = ef.createDTD("\n");

		/* Stars the XML File */
		// The XML declaration has to be the first event, before the root element.
		ew.add(ef.createStartDocument());
		ew.add(end);

		/* Creates the RequirementFrame root node */
		ew.add(ef.createStartElement("", "", RequirementFrame.REQUIREMENT_FRAME));
		ew.add(end);

		/* Writes each OrCondition, with its ConditionCaseFrames */
		for (OrCondition orCondition : rf.getConditions()) {
			// Each OrCondition becomes one element that wraps its ConditionCaseFrame elements, in
			// list order.
			ew.add(ef.createStartElement("", "", OrCondition.OR_CONDITION));
			ew.add(end);
			for (ConditionCaseFrame c : orCondition.getConditionsCaseFrame()) {
				ew.add(ef.createStartElement("", "",
						ConditionCaseFrame.CONDITION));
				ew.add(end);
				// Children are always written in this order: action, patient, from value, to
				// value, modifier.
				createNode(ew, ConditionCaseFrame.CAC, c.getAction());
				createNode(ew, ConditionCaseFrame.CPT, c.getPatient());
				createNode(ew, ConditionCaseFrame.CFV, c.getFromValue());
				createNode(ew, ConditionCaseFrame.CTV, c.getToValue());
				createNode(ew, ConditionCaseFrame.CMD, c.getModifier());

				ew.add(ef.createEndElement("", "",
						ConditionCaseFrame.CONDITION));
				ew.add(end);
			}
			ew.add(ef
					.createEndElement("", "", OrCondition.OR_CONDITION));
			ew.add(end);
		}

		/* Writes each ActionCaseFrame */
		for (ActionCaseFrame action : rf.getActions()) {
			ew.add(ef.createStartElement("", "", ActionCaseFrame.ACTION));
			ew.add(end);
			// Action children are written as agent, action, patient, to value, which is the
			// argument order of the four-argument constructor.
			createNode(ew, ActionCaseFrame.AGT, action.getAgent());
			createNode(ew, ActionCaseFrame.ACT, action.getAction());
			createNode(ew, ActionCaseFrame.PAT, action.getPatient());
			createNode(ew, ActionCaseFrame.TOV, action.getToValue());
			ew.add(ef.createEndElement("", "", ActionCaseFrame.ACTION));
			ew.add(end);
		}

		/* Ends the XML File */
		ew.add(end);
		// The root element is never closed explicitly; the writer may close it when the document
		// ends, or not, depending on the StAX implementation.
		ew.add(ef.createEndDocument());

		// The event writer is closed first so that buffered events reach the stream before the
		// stream itself is closed.
		ew.close();
		if (os != null) {
			os.close();
		}
	}

	/**
	 * 
	 * Creates an XML Node from the given parameters, and adds it to the
	 * underline EventWriter
	 * 
	 * @param eventWriter
	 *            The XMLEventWriter that is writing the XML file
	 * @param name
	 *            The name of the XML node being written
	 * @param value
	 *            The value, the XML node content
	 * @throws XMLStreamException
	 */
	private static void createNode(XMLEventWriter eventWriter, String name,
			String value) throws XMLStreamException {

		// Writes one line: a tab, the element, then a newline. For example, a null agent becomes a
		// tab, then <Agent>-</Agent>, then a newline.
		XMLEventFactory ef = XMLEventFactory.newInstance();
		XMLEvent end = ef.createDTD("\n");
		XMLEvent tab = ef.createDTD("\t");

		eventWriter.add(tab);
		eventWriter.add(ef.createStartElement("", "", name));
		Characters characters;
		// Null and empty values are both written as "-", so the two cannot be told apart in the
		// file.
		if (value != null && !"".equals(value)) {
			characters = ef.createCharacters(value);
		} else {
			characters = ef.createCharacters("-");
		}
		eventWriter.add(characters);
		eventWriter.add(ef.createEndElement("", "", name));
		eventWriter.add(end);
	}

}
