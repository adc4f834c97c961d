/*
 * Keeps a list of condition case frames. RequirementFrameWriter writes all of them, in list order,
 * inside one OR_CONDITION element.
 */
package pelreRio;

import java.util.ArrayList;

/**
 * This class represents an OrCondition of a RequirementFrame
 * 
 *
 */
public final class OrCondition {

	public static final String OR_CONDITION = "OrCondition";

	private ArrayList<ConditionCaseFrame> conditionsCaseFrame;

	public OrCondition() {
		conditionsCaseFrame = new ArrayList<ConditionCaseFrame>();
	}

	/**
	 * Returns the live list, so callers add frames in place.
	 */
	public ArrayList<ConditionCaseFrame> getConditionsCaseFrame() {
		return conditionsCaseFrame;
	}

	public void setConditionsCaseFrame(
			ArrayList<ConditionCaseFrame> conditionsCaseFrame) {
		this.conditionsCaseFrame = conditionsCaseFrame;
	}

	@Override
	public String toString() {
		// Joins the frames' texts directly. An empty list gives "".
		String result = "";
		for (ConditionCaseFrame condition : this.conditionsCaseFrame) {
			result += condition.toString();
		}
		return result;
	}

}
