package syntaxTree;

import grammar.GrammarSymbolsException;

import java.util.ArrayList;

/**
 * A syntax tree node named after a grammar symbol, with its children in
 * document order.
 * 
 */
public class NonTerminalNode extends Node {

	private String nodeName;

	private ArrayList<Node> children = new ArrayList<Node>();

	public NonTerminalNode(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getNodeName() {
		return nodeName;
	}

	/**
	 * The live list of children, empty for a node without children.
	 */
	public ArrayList<Node> getChildren() {
		return children;
	}

	/**
	 * Appends a child, terminal or not.
	 */
	public void addNonTerminalNode(Node child) {
		children.add(child);
	}

	@Override
	public Object visit(Visitor visitor, Object args)
			throws GrammarSymbolsException {
		return visitor.visitNonTerminalNode(this, args);
	}
}
