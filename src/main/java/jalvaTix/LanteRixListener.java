package jalvaTix;

/**
 * This class represents an object that listen to events that occurs during the
 * generation of a RequirementFrame
 * 
 *
 */
public interface LanteRixListener {
	/**
	 * Receives each message produced while a RequirementFrame is being generated.
	 */
	public void newMessage(String message);
}
