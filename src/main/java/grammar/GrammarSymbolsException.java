package grammar;

/**
 * Thrown when an expected grammar category is not present while a syntax
 * tree is translated to a requirement frame.
 * 
 */
public class GrammarSymbolsException extends Exception {
}
