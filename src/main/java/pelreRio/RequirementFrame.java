/*
 * Gathers a requirement's OrConditions and ActionCaseFrames in two lists that start empty.
 * RequirementFrameWriter writes all conditions before all actions under one REQUIREMENT_FRAME
 * root, and toString keeps the same order.
 */
package pelreRio;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * This class represents a RequirementFrame of a Semantic Requirement
 * 
 *
 */
public final class RequirementFrame {
	public static final String REQUIREMENT_FRAME = "RequirementFrame";
	public static final String CONDITIONS = "Conditions";

	private List<ActionCaseFrame> actions;
	private List<OrCondition> conditions;

	public RequirementFrame() {
		actions = new ArrayList<ActionCaseFrame>();
		conditions = new ArrayList<OrCondition>();
	}

	/**
	 * Returns the live list, so callers fill it in place.
	 */
	public List<ActionCaseFrame> getActions() {
		return actions;
	}

	public void setActions(List<ActionCaseFrame> actions) {
		this.actions = actions;
	}

	public List<OrCondition> getConditions() {
		return this.conditions;
	}

	public void setConditions(List<OrCondition> conditions) {
		this.conditions = conditions;
	}

	@Override
	public String toString() {
		// Both headers appear even when a list is empty, e.g. a new frame gives
		// "CONDITION(S)\nACTION(S)\n".
		String result = "CONDITION(S)\n";
		for (OrCondition cd : this.conditions) {
			result += cd.toString();
		}

		result += "ACTION(S)\n";
		for (ActionCaseFrame act : this.actions) {
			result += act.toString();
		}
		return result;
	}
}
