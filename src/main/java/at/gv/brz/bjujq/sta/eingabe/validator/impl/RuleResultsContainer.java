package at.gv.brz.bjujq.sta.eingabe.validator.impl;

/**
 * This Enum is to identify the ResultSubcontainers within a ValidationResult.
 *
 */
public enum RuleResultsContainer {
	/**
	 * The Marker for a blocked rule.
	 */
	BLOCKED,
	/**
	 * The marker for a failed rule.
	 */
	FAILED,
	/**
	 * The marker for a result rule, violated or satisfied.
	 */
	RESULT,
	/**
	 * The marker for a violated rule.
	 */
	VIOLATED,
	/**
	 * The marker for a satisfied rule.
	 */
	SATISFIED;

}
