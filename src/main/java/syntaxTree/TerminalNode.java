package syntaxTree;

import grammar.GrammarSymbolsException;

/**
 * A syntax tree leaf: a word (lexema) and its word category (type).
 * 
 */
public class TerminalNode extends Node {

	private String lexema;

	private String type;

	public TerminalNode(String lexema, String type) {
		this.lexema = lexema;
		this.type = type;
	}

	public String getLexema() {
		return lexema;
	}

	public String getType() {
		return type;
	}

	@Override
	public Object visit(Visitor visitor, Object args)
			throws GrammarSymbolsException {
		return visitor.visitTerminalNode(this, args);
	}
}
