package syntaxTree;

import grammar.GrammarSymbolsException;

/**
 * Processes the nodes of a syntax tree, one method for each kind of node.
 * 
 */
public interface Visitor {
	public Object visitNonTerminalNode(NonTerminalNode nonTerminalNode,
			Object args) throws GrammarSymbolsException;

	public Object visitTerminalNode(TerminalNode terminalNode, Object args)
			throws GrammarSymbolsException;
}
