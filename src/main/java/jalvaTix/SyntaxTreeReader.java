package jalvaTix;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

import syntaxTree.Node;
import syntaxTree.NonTerminalNode;
import syntaxTree.TerminalNode;

/**
 * 
 * This class is responsible for reading an XML Document that represents one or
 * more Syntax Trees and build Syntax Tree objects (Node) from that file
 * 
 * 
 */
public final class SyntaxTreeReader {

	/**
	 * The string list that represents all types of Terminal Nodes
	 */
	private static List<String> terminalSymbols;

	/**
	 * Only static methods are used, so no instances are created.
	 */
	private SyntaxTreeReader() {

	}

	/**
	 * This method read the 1st Syntax Tree present in a XML file
	 * 
	 * @param syntaxTreeFileName
	 *            The path to the file that contains the XML representation of
	 *            the syntax tree
	 * 
	 * @return The root Node of the Syntax Tree read from XML
	 * @throws XMLStreamException
	 * @throws IOException
	 * 
	 */
	public static Node readSyntaxTrees(String syntaxTreeFileName)
			throws IOException, XMLStreamException {

		/* The Syntax Tree found in the XML, if there is exactly one */
		Node node = null;

		/* First we load the list of Terminal Symbols */
		terminalSymbols = new ArrayList<String>();
		// Elements with one of these names are read as TerminalNodes, and the text inside them
		// becomes the node value. Any other element name becomes a NonTerminalNode. The list is
		// static and rebuilt on every call, and readSyntaxTreeNode depends on it being filled
		// first.
		terminalSymbols.add("NUMBER");
		terminalSymbols.add("ADJ");
		terminalSymbols.add("ADV");
		terminalSymbols.add("AND");
		terminalSymbols.add("COMP");
		terminalSymbols.add("CONJ");
		terminalSymbols.add("DETER");
		terminalSymbols.add("NOT");
		terminalSymbols.add("NPLUR");
		terminalSymbols.add("NSING");
		terminalSymbols.add("OR");
		terminalSymbols.add("PREP");
		terminalSymbols.add("SHALL");
		terminalSymbols.add("TIME_UNIT");
		terminalSymbols.add("VBASE");
		terminalSymbols.add("VPRE3RD");
		terminalSymbols.add("VTOBE_PRE3");
		terminalSymbols.add("VTOBE_PRE");
		terminalSymbols.add("VTOBE_PAST3");
		terminalSymbols.add("VPAST");
		terminalSymbols.add("WHEN");
		terminalSymbols.add("BEFORE");
		terminalSymbols.add("COLON");
		terminalSymbols.add("BRACKETS");
		terminalSymbols.add("COMMA");

		XMLInputFactory inputFactory = XMLInputFactory.newInstance();
		/* External entities are not resolved */
		inputFactory.setProperty(
				XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		// External entities are off, so entity references that point outside the file are not
		// loaded.
		InputStream in = null;

		/*
		 * To keep track of the current node start tag being processed and its
		 * attributes
		 */
		StartElement startElement = null;
		XMLEventReader eventReader = null;
		XMLEvent event = null;
		NonTerminalNode nodeSyntaxTrees = null;

		/* Opens the input */
		in = new FileInputStream(syntaxTreeFileName);
		try {
			/*
			 * Builds a new event reader and reads the next event in the XML file
			 * (the 1st node in the file)
			 */
			eventReader = inputFactory.createXMLEventReader(in);
			// This is usually the start-document event; readSyntaxTreeNode skips non-start events
			// until the first element.
			event = eventReader.nextEvent();

			/* Recursively reads the XML Syntax Trees from the XML file */
			nodeSyntaxTrees = (NonTerminalNode) readSyntaxTreeNode(eventReader,
					event, startElement);
			// The root element wraps the trees, and its name must not be a terminal symbol or the cast
			// fails. A tree is returned only when the root has exactly one child; with zero or several
			// children the result is null.
			if (nodeSyntaxTrees.getChildren() != null
					&& nodeSyntaxTrees.getChildren().size() == 1) {
				node = nodeSyntaxTrees.getChildren().get(0);
			}
		} finally {
			in.close();
		}
		return node;
	}

	/**
	 * This method creates a Syntax Tree Node from a XMLEvent event, constructing
	 * from it either a Terminal or NonTerminal Node according to its type
	 * 
	 * @param eventReader
	 *            the XML Event Reader reading the XML File
	 * @param event
	 *            The next XML Event (start or end of an XML Node)
	 * @param startElement
	 *            The start element of the XML Event
	 * 
	 * @return The Node object built from the given XML data, or null if the
	 *         document ends before the node is complete
	 * @throws XMLStreamException
	 */
	private static Node readSyntaxTreeNode(XMLEventReader eventReader,
			XMLEvent event, StartElement startElement)
			throws XMLStreamException {
		// The first start element seen creates this node. Every later start element before the
		// matching end element is read as a child.
		Node node = null;

		/*
		 * Retrieves e returns an Syntax Tree node as long as the XML Document or
		 * the current node has more data
		 */
		while (eventReader.hasNext()) {

			/* When the XML Node is Start Element, we process it */
			if (event.isStartElement()) {
				// Reassigning the parameter only changes the local copy; the caller's value is not
				// affected.
				startElement = event.asStartElement();
				String name = event.asStartElement().getName().getLocalPart();

				/*
				 * if the current node already exists, this element is one of
				 * its children: reads it recursively and adds it
				 */
				if (node != null) {
					((NonTerminalNode) node).addNonTerminalNode(readSyntaxTreeNode(
							eventReader, event, startElement));

					/*
					 * otherwise, creates the current node, either terminal or
					 * non-terminal according to its name
					 */
				} else {
					if (terminalSymbols.contains(name)) {
						// A terminal element must contain text directly, because the next event is
						// read as characters. The text is trimmed, so surrounding whitespace is
						// dropped.
						event = eventReader.nextEvent();
						node = new TerminalNode(event.asCharacters().getData()
								.trim(), name);
					} else {
						node = new NonTerminalNode(startElement.getName()
								.getLocalPart().trim());
					}
				}

				/* if it is an end element, the node is complete, return it */
			} else if (event.isEndElement()) {
				// The event after the end element is left for the caller to read.
				return node;
			}
			event = eventReader.nextEvent();
		}
		// Reached only when the document ends before the end element of this node.
		return null;
	}

}
