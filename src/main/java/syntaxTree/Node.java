package syntaxTree;

import grammar.GrammarSymbolsException;

/**
 * A node of a syntax tree. Nodes are matched by identity (Object.equals).
 * 
 */
public abstract class Node {

	/**
	 * Hands this node to the visitor method that fits its kind.
	 * 
	 * @param visitor
	 *            the visitor that processes this node
	 * @param args
	 *            an argument passed on to the visitor
	 * @return what the visitor returns
	 * @throws GrammarSymbolsException
	 */
	public abstract Object visit(Visitor visitor, Object args)
			throws GrammarSymbolsException;
}
