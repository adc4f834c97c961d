package lanteRix;

import grammar.GrammarSymbolsException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.XMLStreamException;

import properties.Properties;

import jalvaTix.LanteRixListener;
import jalvaTix.RequirementFrameWriter;
import jalvaTix.SyntaxTreeReader;

import pelreRio.RequirementFrame;

import syntaxTree.Node;

/**
 * This is the main RF Generator class. It execute the RF Generation algorithm
 * from syntax trees to requirement frames.
 * <p>
 * This class implements singleton pattern, so it does not have any public
 * constructors. User must use static public method getInstance() instead.
 * <p>
 * 
 * @see IRFGenerator
 */
public final class LanteRix implements IRFGenerator {

	/**
	 * Created on first use by getInstance. main builds its own instance, so it never shares this
	 * one.
	 */
	private static IRFGenerator instance = null;

	private String directory = "";

	private String inputFolder = Properties.stOutputDirectory;

	public static final String OUTPUT_FOLDER = File.separator
			+ "RequirementFrames" + File.separator;

	private List<String> requirementIdsToTranslate;

	/**
	 * These maps are fields. execute clears the trees first, so a second execute on the same
	 * instance translates only its own ids.
	 */
	private Map<String, Node> idSyntaxTree = new HashMap<String, Node>();

	private Map<String, RequirementFrame> idRequirementFrame = new HashMap<String, RequirementFrame>();

	private LanteRixListener listener;

	private LanteRix() {
	}

	/**
	 * This is the way to get a LanteRix instance, because this class uses a
	 * singleton design pattern.
	 * <p>
	 * 
	 * @return the LanteRix instance.
	 */
	public static IRFGenerator getInstance() {

		if (instance == null) {
			instance = new LanteRix();
		}

		return instance;
	}

	/**
	 * Sets an arguments LanteRixListener to this LanteRix.
	 * <p>
	 * 
	 * @param listener
	 *            is the argument LanteRixListener that want to be set.
	 */
	public void setLanteRixListener(LanteRixListener listener) {
		this.listener = listener;
	}

	/**
	 * If a listener was added to LanteRix, this method notifies the message
	 * to the listener. If not, the message is printed in screen.
	 * <p>
	 * 
	 * @param message
	 *            is the message that to be notified.
	 */
	public void notifyListener(String message) {
		if (listener != null) {
			listener.newMessage(message);
		} else {
			System.out.println(message);
		}
	}

	/**
	 * Gives the directory where requirement frame files are generated.
	 * <p>
	 * 
	 * @return output folder name.
	 */
	public String getOutputFolder() {
		// With directory "/work" and a "/" separator this gives "/work/RequirementFrames/".
		return directory + OUTPUT_FOLDER;
	}

	/**
	 * Main program of RF Generator.
	 * <p>
	 * 
	 * @param args
	 *            is a list of arguments.
	 */
	public static void main(String[] args) {
		LanteRix generator = new LanteRix();
		try {
			generator.execute(args);
		} catch (IOException | GrammarSymbolsException | XMLStreamException e) {
			generator.notifyListener(e.getMessage());
		}
	}

	/**
	 * Converts each syntax tree to their respective requirement frame.
	 * <p>
	 * 
	 * @param args
	 *            is a list of arguments.
	 * @throws GrammarSymbolsException
	 *             if some expected category is not present in a requirement
	 *             frame.
	 * @throws IOException
	 *             if some read file from disk have problems.
	 * @throws XMLStreamException
	 *             if some read file from disk is not a well formed XML File.
	 */
	public void execute(String[] args) throws GrammarSymbolsException,
			IOException, XMLStreamException {

		GregorianCalendar start = new GregorianCalendar();

		// Must run first because it sets directory and the id list used below. args needs at least
		// one element, or args[0] throws ArrayIndexOutOfBoundsException.
		readArguments(args);

		// reads syntax trees from files
		idSyntaxTree.clear();
		Node node = null;
		String syntaxTreeFileName = "";
		for (String syntaxTreeFile : requirementIdsToTranslate) {
			// With directory "/work" and id "R1" this reads "/work" + inputFolder + "R1.xml", so
			// inputFolder must carry its own separators.
			syntaxTreeFileName = directory + inputFolder + syntaxTreeFile
					+ ".xml";
			node = SyntaxTreeReader.readSyntaxTrees(syntaxTreeFileName);
			idSyntaxTree.put(syntaxTreeFile, node);
		}

		// This counts requested ids, not distinct ones. A repeated id is read twice, and the later
		// tree replaces the earlier one in the map.
		notifyListener("Number of syntax tree files found: "
				+ requirementIdsToTranslate.size());

		// translate to requirement frames
		RequirementsToCaseFrames reqToCF = new RequirementsToCaseFrames(
				listener);
		// Translation goes in AlphaComparator order of ids, while writing below follows HashMap
		// key order.
		idRequirementFrame = reqToCF.translate(idSyntaxTree);

		// writes requirement frames to files
		Set<String> ids = idRequirementFrame.keySet();
		RequirementFrame rf = null;
		String fileName = "";
		notifyListener("Writing requirement frame files...");
		for (String id : ids) {
			rf = idRequirementFrame.get(id);
			// OUTPUT_FOLDER ends in a separator, so the file becomes
			// directory/RequirementFrames/id.xml.
			fileName = directory + OUTPUT_FOLDER + id;
			RequirementFrameWriter.writeRequirementFrame(rf, fileName + ".xml",
					this.getOutputFolder());
		}
		notifyListener("done.");

		GregorianCalendar end = new GregorianCalendar();

		// Elapsed wall-clock milliseconds, covering reading, translating and writing.
		notifyListener("Time to identify requirement frames: "
				+ (end.getTimeInMillis() - start.getTimeInMillis()));
	}

	private void readArguments(String[] args) {
		int index = 0;
		// The first argument is the work directory and every later one is a requirement id, so a
		// single argument gives an empty id list.
		this.directory = args[index++];

		notifyListener("---------------------------------------------");
		notifyListener("RF Generator arguments:");
		notifyListener("Work Directory: " + directory);
		notifyListener("Input folder: " + directory + inputFolder);
		notifyListener("Output folder:  " + directory + OUTPUT_FOLDER);
		notifyListener("Requirements to translate: ");
		requirementIdsToTranslate = new ArrayList<String>();
		for (int i = index; i < args.length; i++) {
			requirementIdsToTranslate.add(args[i]);
			notifyListener(args[i] + " ");
		}
		notifyListener("");
		notifyListener("---------------------------------------------");
	}
}
