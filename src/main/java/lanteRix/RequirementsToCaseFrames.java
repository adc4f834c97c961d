package lanteRix;

import cnlParserUtil.AlphaComparator;

import grammar.GrammarSymbolsException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jalvaTix.LanteRixListener;

import pelreRio.ActionCaseFrame;
import pelreRio.ConditionCaseFrame;
import pelreRio.OrCondition;
import pelreRio.RequirementFrame;

import syntaxTree.Node;
import syntaxTree.NonTerminalNode;
import syntaxTree.TerminalNode;
import syntaxTree.Visitor;

/**
 * 
 * This is RF Generator algorithm. RequirementsToCaseFrames translates a map of
 * syntax trees to a map of requirement frames considering how to identify
 * different requirement frame elements from syntax trees.
 * <p>
 * 
 * @see Visitor
 * 
 */
public final class RequirementsToCaseFrames implements Visitor {

	/**
	 * Node names, terminal types and verb lexemes are matched exactly and case-sensitively.
	 */
	private static final String VBASE = "VBASE";
	private static final String VERB_PHRASE_CONDITION = "VerbPhraseCondition";
	private static final String ASSIGN = "assign";
	private static final String RESET = "reset";
	private static final String ADD = "add";
	private static final String NOT = "NOT";
	private static final String NOUN_PHRASE = "NounPhrase";
	private static final String VARIABLE_STATE = "VariableState";
	private static final String AND_CONDITION = "AndCondition";
	private static final String OR_CONDITION = "OrCondition";
	private static final String VERB_CONDITION = "VerbCondition";
	private static final String COMPARATIVE_TERM = "ComparativeTerm";
	private static final String ACTION_CLAUSE = "ActionClause";
	private static final String CONDITION = "Condition";
	private static final String TO = "to";
	private static final String VERB_COMPLEMENT = "VerbComplement";
	private static final String FROM = "from";
	private static final String PREPOSITIONAL_PHRASE = "PrepositionalPhrase";

	/**
	 * This state belongs to the requirement being translated. translate resets it after each tree,
	 * so an instance handles trees one at a time.
	 */
	private RequirementFrame requirementFrame = new RequirementFrame();
	private String agent = null;
	/**
	 * Position of the newest action frame. It stays -1 until an accepted VBASE verb appears, and
	 * the VariableState action rules only run after that.
	 */
	private int lastIndex = -1;
	/**
	 * The and/or counters are raised on entering AndCondition/OrCondition and lowered on leaving.
	 * They also serve as indexes: with one AndCondition, lastIndexAnd is 0 and conditions holds
	 * one OrCondition at index 0.
	 */
	private int lastIndexAnd = -1;
	private int lastIndexOr = -1;
	private LanteRixListener listener;

	/**
	 * 
	 * Class constructor.
	 * <p>
	 * 
	 * @param listener
	 *            to be notified with execution messages.
	 */
	public RequirementsToCaseFrames(LanteRixListener listener) {
		this.listener = listener;
	}

	/**
	 * Visits a non-terminal node in a syntax tree.
	 * <p>
	 * 
	 * @param nonTerminalNode
	 *            that is visited.
	 * @param args
	 *            list of non-terminal nodes parents of the nonTerminalNode.
	 * @throws GrammarSymbolsException
	 *             if some expected category is not present in a requirement
	 *             frame.
	 */
	public Object visitNonTerminalNode(NonTerminalNode nonTerminalNode,
			Object args) throws GrammarSymbolsException {

		// The counter is raised before execute so the handler of this node sees the index of the
		// entry it creates.
		if (nonTerminalNode.getNodeName().equals(AND_CONDITION)) {
			lastIndexAnd++;
		} else if (nonTerminalNode.getNodeName().equals(OR_CONDITION)) {
			lastIndexOr++;
		}

		// execute runs before this node is pushed, so args then holds only its ancestors, which is
		// what the parent lookups expect.
		execute(nonTerminalNode, args);

		((List<Node>) args).add(nonTerminalNode);

		// A terminal child pushes itself in visitTerminalNode, and this removal pops it again,
		// keeping args an ancestor path. remove drops the first element equal to the child.
		for (Node child : nonTerminalNode.getChildren()) {
			child.visit(this, args);
			((ArrayList<Node>) args).remove(child);
		}

		((List<Node>) args).remove(nonTerminalNode);

		// The counter is restored on exit so later siblings see the enclosing depth.
		if (nonTerminalNode.getNodeName().equals(AND_CONDITION)) {
			lastIndexAnd--;
		} else if (nonTerminalNode.getNodeName().equals(OR_CONDITION)) {
			lastIndexOr--;
		}

		return null;
	}

	/**
	 * Visits a terminal node in a syntax tree.
	 * <p>
	 * 
	 * @param terminalNode
	 *            that is visited.
	 * @param args
	 *            list of non-terminal nodes parents of the terminalNode.
	 * @throws GrammarSymbolsException
	 *             if some expected category is not present in a requirement
	 *             frame.
	 */
	public Object visitTerminalNode(TerminalNode terminalNode, Object args)
			throws GrammarSymbolsException {
		// The terminal is pushed after its rule runs and popped by the parent's loop.
		execute(terminalNode, args);
		((List<Node>) args).add(terminalNode);

		return null;
	}

	/**
	 * Translate requirements (syntax trees) to requirements frames.
	 * <p>
	 * 
	 * @param idSyntaxTree
	 *            that maps identifier of the requirement with a syntax tree.
	 * @return a map with requirement frames.
	 * @throws GrammarSymbolsException
	 *             if some expected category is not present in a requirement
	 *             frame.
	 */
	public Map<String, RequirementFrame> translate(
			Map<String, Node> idSyntaxTree) throws GrammarSymbolsException {
		Map<String, RequirementFrame> idRequirementFrame = new HashMap<String, RequirementFrame>();

		Set<String> ids = idSyntaxTree.keySet();
		List<String> idsList = new ArrayList<String>();
		for (String id : ids) {
			idsList.add(id);
		}
		// Ids are sorted with AlphaComparator for translation and messages, but the returned
		// HashMap does not keep this order.
		Collections.sort(idsList, new AlphaComparator());

		Node node;
		String message = null;
		for (String id : idsList) {
			message = "Translating requirement " + id + "...";
			if (listener != null) {
				listener.newMessage(message);
			} else {
				System.out.println(message);
			}

			node = idSyntaxTree.get(id);
			// Each tree starts with an empty ancestor path, and the visit fills requirementFrame.
			node.visit(this, new ArrayList<Node>());
			idRequirementFrame.put(id, requirementFrame);

			// The frame is replaced rather than cleared, so frames already stored are not changed
			// by later trees.
			requirementFrame = new RequirementFrame();
			agent = null;
			// Reset so indexes from one requirement never point into the lists of the next.
			lastIndex = -1;
			lastIndexAnd = -1;
			lastIndexOr = -1;

			message = "done.";
			if (listener != null) {
				listener.newMessage(message);
			} else {
				System.out.println(message);
			}
		}

		return idRequirementFrame;
	}

	/**
	 * Any node that is not a NonTerminalNode is cast to TerminalNode.
	 */
	private void execute(Node node, Object args) {
		if (node instanceof NonTerminalNode) {
			executeNonTerminalNode((NonTerminalNode) node, args);
		} else {
			executeTerminalNode((TerminalNode) node, args);
		}
	}

	private void executeNonTerminalNode(NonTerminalNode nonTerminalNode,
			Object args) {

		if (nonTerminalNode.getNodeName().equals(NOUN_PHRASE)) {
			executeNonTerminalNodeNounPhrase(nonTerminalNode, args);
		} else if (nonTerminalNode.getNodeName().equals(VARIABLE_STATE)) {
			executeNonTerminalNodeVariableState(nonTerminalNode, args);
		} else if (nonTerminalNode.getNodeName().equals(AND_CONDITION)) {
			// Each AndCondition appends one OrCondition. A nested OrCondition then adds a
			// ConditionCaseFrame to the entry at lastIndexAnd, and later rules fill that frame
			// through lastIndexOr.
			requirementFrame.getConditions().add(new OrCondition());
		} else if (nonTerminalNode.getNodeName().equals(OR_CONDITION)) {
			requirementFrame.getConditions().get(lastIndexAnd)
					.getConditionsCaseFrame().add(new ConditionCaseFrame());
		} else if (nonTerminalNode.getNodeName().equals(VERB_CONDITION)) {
			executeNonTerminalNodeVerbCondition(nonTerminalNode, args);
		} else if (nonTerminalNode.getNodeName().equals(COMPARATIVE_TERM)) {
			executeNonTerminalNodeComparativeTerm(nonTerminalNode);
		}
	}

	private void executeNonTerminalNodeNounPhrase(
			NonTerminalNode nonTerminalNode, Object args) {

		// A NounPhrase that is a direct child of an ActionClause ancestor becomes the agent. It is
		// handed only to action frames created after this point.
		List<NonTerminalNode> father = getNonTerminalNodes(((List<Node>) args),
				ACTION_CLAUSE);
		if (father != null) {
			NonTerminalNode equalsTo = getTerminalNodeEqualsToANode(father,
					nonTerminalNode);
			if (equalsTo != null) {
				agent = removeChildrenFromNode(nonTerminalNode);
			}
		}

		// A NounPhrase that is a direct child of a Condition ancestor becomes the patient of the
		// current condition frame.
		father = getNonTerminalNodes(((List<Node>) args),
				CONDITION);
		if (father != null) {
			NonTerminalNode equalsTo = getTerminalNodeEqualsToANode(father,
					nonTerminalNode);
			if (equalsTo != null) {
				String conditionPatient = removeChildrenFromNode(nonTerminalNode);
				requirementFrame
						.getConditions().get(lastIndexAnd)
						.getConditionsCaseFrame().get(lastIndexOr)
						.setPatient(conditionPatient);
			}
		}
	}

	private void executeNonTerminalNodeVariableState(
			NonTerminalNode nonTerminalNode, Object args) {

		List<NonTerminalNode> father = getNonTerminalNodes(
				((List<Node>) args), PREPOSITIONAL_PHRASE);
		// Action rules run only once a verb frame exists: the patient after "to", then the
		// toValue, or for "reset" the patient under a VerbComplement.
		if (lastIndex != -1) {
			// action rule
			if (father != null) {

				NonTerminalNode equalsTo = getTerminalNodeEqualsToANode(father,
						nonTerminalNode);
				// A "to" phrase within a condition belongs to that condition, not to the action.
				if (equalsTo != null && isTerminalAChild(father, TO)
						&& getNonTerminalNodes(((List<Node>) args),
								CONDITION).isEmpty()) {
					String patient = removeChildrenFromNode(nonTerminalNode);
					requirementFrame.getActions().get(
							lastIndex).setPatient(patient);
				}
			}

			// action other than "reset": rule for to value
			if (!requirementFrame.getActions()
					.get(lastIndex).getAction().equals(RESET)) {
				father = getNonTerminalNodes(((List<Node>) args), VERB_COMPLEMENT);
				if (father != null) {
					NonTerminalNode equalsTo = getTerminalNodeEqualsToANode(
							father, nonTerminalNode);
					if (equalsTo != null) {
						String toValue = removeChildrenFromNode(nonTerminalNode);
						requirementFrame.getActions().get(
								lastIndex).setToValue(toValue);
					}
				}
			} else {
				// action="reset" rule for patient
				father = getNonTerminalNodes(((List<Node>) args), VERB_COMPLEMENT);
				if (father != null) {
					NonTerminalNode equalsTo = getTerminalNodeEqualsToANode(
							father, nonTerminalNode);
					if (equalsTo != null) {
						String patient = removeChildrenFromNode(nonTerminalNode);
						requirementFrame.getActions().get(
								lastIndex).setPatient(patient);
					}
				}
			}
		}

		// Needs both condition indexes set and the lexeme "from" among the direct children of the
		// matched parent.
		father = getNonTerminalNodes(((List<Node>) args), PREPOSITIONAL_PHRASE);
		if (father != null && lastIndexAnd != -1 && lastIndexOr != -1) {
			NonTerminalNode equalsTo = getTerminalNodeEqualsToANode(father,
					nonTerminalNode);
			if (equalsTo != null && isTerminalAChild(father, FROM)) {
				String conditionFromValue = removeChildrenFromNode(nonTerminalNode);
				requirementFrame
						.getConditions().get(lastIndexAnd)
						.getConditionsCaseFrame().get(lastIndexOr)
						.setFromValue(conditionFromValue);
			}
		}

		// condition verb complement rule
		father = getNonTerminalNodes(((List<Node>) args), CONDITION);
		// Unlike the rules above, this needs only some Condition ancestor, not a direct-child
		// match. Any VariableState under a Condition therefore overwrites toValue, and the last
		// one visited wins.
		if (father != null && lastIndexAnd != -1 && lastIndexOr != -1) {
			String conditionToValue = removeChildrenFromNode(nonTerminalNode);
			requirementFrame
					.getConditions().get(lastIndexAnd).getConditionsCaseFrame()
					.get(lastIndexOr).setToValue(conditionToValue);
		}
	}

	private void executeNonTerminalNodeVerbCondition(
			NonTerminalNode nonTerminalNode, Object args) {
		// condition action verb rule
		List<NonTerminalNode> father = getNonTerminalNodes(((List<Node>) args),
				CONDITION);
		if (father != null) {
			// The whole VerbCondition text becomes the condition action.
			String conditionAction = removeChildrenFromNode(nonTerminalNode);
			requirementFrame
					.getConditions().get(lastIndexAnd).getConditionsCaseFrame()
					.get(lastIndexOr).setAction(conditionAction);
		}
	}

	private void executeNonTerminalNodeComparativeTerm(
			NonTerminalNode nonTerminalNode) {
		// condition comparative term rule
		String conditionModifier = requirementFrame
				.getConditions().get(lastIndexAnd).getConditionsCaseFrame()
				.get(lastIndexOr).getModifier();
		// Modifiers accumulate: an existing "not" plus a term "greater than" gives "not greater
		// than".
		if (conditionModifier != null && !conditionModifier.isEmpty()) {
			conditionModifier = conditionModifier + " "
					+ removeChildrenFromNode(nonTerminalNode);
		} else {
			conditionModifier = removeChildrenFromNode(nonTerminalNode);
		}
		requirementFrame.getConditions()
				.get(lastIndexAnd).getConditionsCaseFrame()
				.get(lastIndexOr).setModifier(conditionModifier);
	}

	private void executeTerminalNode(TerminalNode terminalNode, Object args) {
		// A VBASE terminal starts a new action frame carrying the current agent. Only "assign",
		// "reset" and "add" are accepted. Any other verb only produces a message and leaves
		// lastIndex unchanged.
		if (terminalNode.getType().equals(VBASE)) {

			String action = removeChildrenFromNode(terminalNode);

			if (action.equals(ASSIGN) || action.equals(RESET)
					|| action.equals(ADD)) {
				ActionCaseFrame actionCF = new ActionCaseFrame(
						action, agent);
				requirementFrame.getActions().add(actionCF);
				lastIndex = lastIndex(requirementFrame.getActions());
			} else {
				String message = "Error! non-expected verb found!";
				if (listener != null) {
					listener.newMessage(message);
				} else {
					System.out.println(message);
				}
			}
		} else if (terminalNode.getType().equals(NOT)) {
			List<NonTerminalNode> father = getNonTerminalNodes(
					((List<Node>) args), VERB_PHRASE_CONDITION);
			if (father != null) {
				NonTerminalNode equalsTo = getTerminalNodeEqualsToANode(father,
						terminalNode);
				// A NOT directly under a VerbPhraseCondition sets the modifier, replacing any
				// earlier value.
				if (equalsTo != null) {
					// condition "NOT" rule
					String conditionModifier = removeChildrenFromNode(terminalNode);
					requirementFrame
							.getConditions().get(lastIndexAnd)
							.getConditionsCaseFrame().get(lastIndexOr)
							.setModifier(conditionModifier);
				}
			}
		}
	}

	/**
	 * Search the last index of a list.
	 * <p>
	 * 
	 * @param list
	 *            in which the index must be searched.
	 * @return the last index of a given list.
	 */
	public int lastIndex(List list) {
		// Returns size - 1, so three actions give 2 and an empty list gives -1.
		if (list.size() - 1 < 0) {
			return -1;
		}
		return list.size() - 1;
	}

	/**
	 * Search a list of non terminals from a node list.
	 * <p>
	 * 
	 * @param nodes
	 *            in which the non terminals must be searched.
	 * @param nonTerminal
	 *            that represents the name of the non terminals searched.
	 * @return a List with non terminal nodes from a node list and an argument
	 *         name.
	 */
	public List<NonTerminalNode> getNonTerminalNodes(List<Node> nodes,
			String nonTerminal) {
		// Never returns null. An empty list makes the match helpers find nothing.
		List<NonTerminalNode> nonTerminals = new ArrayList<NonTerminalNode>();
		for (Node node : nodes) {
			if (node instanceof NonTerminalNode) {
				NonTerminalNode nonTerminalNode = (NonTerminalNode) node;
				if (nonTerminalNode.getNodeName().equals(nonTerminal)) {
					nonTerminals.add(nonTerminalNode);
				}
			}
		}

		return nonTerminals;
	}

	/**
	 * Search if a terminal is a child of a non terminal nodes list.
	 * <p>
	 * 
	 * @param nonTerminalNodes
	 *            which descendant are searched.
	 * @param terminal
	 *            that must be searched.
	 * @return true if the terminal is a child of a non terminal nodes list,
	 *         otherwise return false.
	 */
	public boolean isTerminalAChild(List<NonTerminalNode> nonTerminalNodes,
			String terminal) {
		// Only direct terminal children are checked, and they are compared by lexeme, not type.
		for (NonTerminalNode nonTerminalNode : nonTerminalNodes) {
			for (Node child : nonTerminalNode.getChildren()) {
				if (child instanceof TerminalNode) {
					TerminalNode terminalNode = (TerminalNode) child;
					if (terminalNode.getLexema().equals(terminal)) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Search a terminal node that is equals to a node from a non terminal nodes
	 * list.
	 * <p>
	 * 
	 * @param nonTerminalNodes
	 *            in which the terminal node must be searched.
	 * @param childToCompare
	 *            is the node that the terminal must be equal.
	 * @return a non terminal node that is equals to the childToCompare node, or
	 *         null if no one is find.
	 */
	public NonTerminalNode getTerminalNodeEqualsToANode(
			List<NonTerminalNode> nonTerminalNodes, Node childToCompare) {
		for (NonTerminalNode nonTerminalNode : nonTerminalNodes) {
			for (Node child : nonTerminalNode.getChildren()) {
				// Checks only direct children, using Node.equals, and returns the parent, not the
				// child.
				if (child.equals(childToCompare)) {
					return nonTerminalNode;
				}
			}
		}
		return null;
	}

	/**
	 * Search and remove text from children of a node that is not a valuable
	 * information.
	 * <p>
	 * 
	 * @param node
	 *            which content must be searched.
	 * @return node text without useless information.
	 */
	public String removeChildrenFromNode(Node node) {
		// With no exclusions this yields the full text of the subtree.
		return removeChildrenFromNode(node, new ArrayList<String>(),
				new ArrayList<String>());
	}

	/**
	 * Search and remove text from children of a node that is not a valuable
	 * information.
	 * <p>
	 * 
	 * @param node
	 *            which content must be searched.
	 * @param nonTerminalsToExclude
	 *            is a list of non terminal nodes names that do not must be
	 *            considered.
	 * @param terminalsToExclude
	 *            is a list of terminals types that do not must be considered.
	 * @return node text without useless information.
	 */
	public String removeChildrenFromNode(Node node,
			List<String> nonTerminalsToExclude, List<String> terminalsToExclude) {
		StringBuffer text = new StringBuffer();

		if (node instanceof NonTerminalNode) {
			NonTerminalNode nonTerminal = (NonTerminalNode) node;
			ArrayList<Node> children = nonTerminal.getChildren();

			for (String item : nonTerminalsToExclude) {
				if (nonTerminal.getNodeName().equals(item)) {
					// An excluded nonterminal contributes "" for its whole subtree.
					return "";
				}
			}
			for (int i = 0; i < children.size(); i++) {
				if (i != 0 && text.length() != 0)
					text.append(" ");
				String childText = removeChildrenFromNode(children.get(i),
						nonTerminalsToExclude, terminalsToExclude);

				// An empty child text drops the separator appended just before it, so "a", "", "b"
				// gives "a b" rather than a double space.
				if (childText.equals("") && text.lastIndexOf(" ") != -1) {
					text.deleteCharAt(text.lastIndexOf(" "));
				} else {
					text.append(childText);
				}
			}

		} else {
			// Excluded terminal types give "". Any other terminal gives its lexeme.
			TerminalNode terminal = (TerminalNode) node;
			for (String item : terminalsToExclude) {
				if (terminal.getType().equals(item)) {
					return "";
				}
			}

			return terminal.getLexema();
		}

		return text.toString();
	}
}
