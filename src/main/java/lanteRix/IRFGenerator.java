/*
 * Contract for requirement-frame generators: optionally set a listener to receive progress
 * messages, then call execute with the argument list.
 */
package lanteRix;

import grammar.GrammarSymbolsException;

import java.io.IOException;

import javax.xml.stream.XMLStreamException;

import jalvaTix.LanteRixListener;

public interface IRFGenerator {
	public void setLanteRixListener(LanteRixListener listener);

	public void execute(String[] args) throws GrammarSymbolsException,
			IOException, XMLStreamException;
}
