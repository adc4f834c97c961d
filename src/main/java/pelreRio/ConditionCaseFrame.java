/*
 * Holds one condition of a requirement as five strings: action, patient, from-value, to-value and
 * modifier. RequirementFrameWriter writes each instance as a CONDITION element inside its
 * OrCondition. The children carry the other constants as names and follow the field order, with
 * "-" for null or empty values.
 */
package pelreRio;

/**
 * 
 * This class represents a ConditionCaseFrame of a RequirementFrame
 * 
 *
 */
public final class ConditionCaseFrame {
	private String action;
	private String patient;
	private String fromValue;
	private String toValue;
	private String modifier;

	public static final String CONDITION = "ConditionCaseFrame";
	public static final String CAC = "ConditionAction";
	public static final String CPT = "ConditionPatient";
	public static final String CFV = "ConditionFromValue";
	public static final String CTV = "ConditionToValue";
	public static final String CMD = "ConditionModifier";

	/**
	 * All fields start empty, so an unset field prints as an empty label and is written as "-".
	 */
	public ConditionCaseFrame() {
		this.action = "";
		this.patient = "";
		this.fromValue = "";
		this.toValue = "";
		this.modifier = "";
	}

	/**
	 * Stores each argument as given, null included. The parameter order matches both the field
	 * order and the XML child order.
	 */
	public ConditionCaseFrame(String action, String patient, String fromValue,
			String toValue, String modifier) {
		this.action = action;
		this.patient = patient;
		this.fromValue = fromValue;
		this.toValue = toValue;
		this.modifier = modifier;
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

	public String getFromValue() {
		return fromValue;
	}

	public void setFromValue(String fromValue) {
		this.fromValue = fromValue;
	}

	public String getToValue() {
		return toValue;
	}

	public void setToValue(String toValue) {
		this.toValue = toValue;
	}

	public String getModifier() {
		return modifier;
	}

	public void setModifier(String modifier) {
		this.modifier = modifier;
	}

	@Override
	public String toString() {
		// Builds five labelled lines, each ending in a newline, so OrCondition can join several
		// frames with no separator.
		return "CAC: " + this.getAction() + "\n" + "CPT: "
				+ this.getPatient() + "\n" + "CFV: " + this.getFromValue()
				+ "\n" + "CTV: " + this.getToValue() + "\n" + "CMD: "
				+ this.getModifier() + "\n";
	}
}
