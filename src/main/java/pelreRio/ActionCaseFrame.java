/*
 * Holds one action of a requirement as four strings: agent, action, patient and to-value.
 * RequirementFrameWriter writes each instance as an ACTION element. Its child elements carry the
 * other constants as names and come in the order agent, action, patient, to-value, with "-"
 * written for null or empty values.
 */
package pelreRio;

/**
 * This class represents an ActionCaseFrame.
 * 
 */
public final class ActionCaseFrame {
	private String action;
	private String patient;
	private String toValue;
	private String agent;

	public static final String ACTION = "ActionCaseFrame";
	public static final String ACT = "Action";
	public static final String AGT = "Agent";
	public static final String PAT = "Patient";
	public static final String TOV = "ToValue";

	/**
	 * Creates a new default ActionCaseFrame (with all fields empty)
	 */
	public ActionCaseFrame() {
		// Fields start empty rather than null, so toString prints a bare label for each unset
		// field.
		this.action = "";
		this.patient = "";
		this.toValue = "";
		this.agent = "";
	}

	/**
	 * The argument order is action, then agent. The four-argument constructor takes agent first,
	 * so swapping them silently misfiles both values.
	 */
	public ActionCaseFrame(String action, String agent) {
		this.action = action;
		this.patient = "";
		this.toValue = "";
		this.agent = agent;
	}

	/**
	 * Stores each argument as given, null included. The writer turns null into "-", but toString
	 * prints it as "null".
	 */
	public ActionCaseFrame(String agent, String action, String patient,
			String toValue) {
		this.action = action;
		this.patient = patient;
		this.toValue = toValue;
		this.agent = agent;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getPatient() {
		return patient;
	}

	public void setPatient(String patient) {
		this.patient = patient;
	}

	public String getToValue() {
		return toValue;
	}

	public void setToValue(String toValue) {
		this.toValue = toValue;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	@Override
	public String toString() {
		// Gives one labelled line per field, each ending in a newline, e.g. "ACT: open\nAGT:
		// user\nPAT: \nTOV: \n".
		return "ACT: " + this.getAction() + "\n" + "AGT: "
				+ this.getAgent() + "\n" + "PAT: " + this.getPatient() + "\n"
				+ "TOV: " + this.getToValue() + "\n";
	}
}
