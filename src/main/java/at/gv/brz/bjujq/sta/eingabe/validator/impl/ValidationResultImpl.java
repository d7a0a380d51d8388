package at.gv.brz.bjujq.sta.eingabe.validator.impl;

import at.gv.justiz.erv.commons.validation.api.Result;
import at.gv.justiz.erv.commons.validation.api.Rule;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class implements the ValidationResult returned by the services.
 *
 */
public class ValidationResultImpl implements ValidationResult {

	/**
	 * The set of blocked Rules.
	 */
	private final Set<Rule> blockedRules = new HashSet<Rule>();

	/**
	 * The map of the Rules that failed with its corresponding Exceptions.
	 */
	private final Map<Rule, Exception> failedRules = new HashMap<Rule, Exception>();

	/**
	 * The set of rules satisfied.
	 */
	private final Set<Result> satisfiedRules = new HashSet<Result>();

	/**
	 * The set of rules violated.
	 */
	private final Set<Result> violatedRules = new HashSet<Result>();

	/**
	 * @return the failed rules with their exceptions
	 */
	public Map<Rule, Exception> getFailedRules() {
		// All getters return the live collections, and the validator fills them through these
		// getters.
		return failedRules;
	}

	/**
	 * @return the blocked rules
	 */
	public Set<Rule> getBlockedRules() {
		return blockedRules;
	}

	/**
	 * @return the satisfied and the violated results combined
	 */
	public Collection<Result> getResults() {
		// A new list on each call: satisfied results first, then violated ones. Within each group
		// the order follows HashSet iteration, not insertion order.
		List<Result> combinedResults = new ArrayList<Result>(satisfiedRules);
		combinedResults.addAll(violatedRules);

		return combinedResults;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.ValidationResult#getSatisfiedRules()
	 */
	@Override
	public Set<Result> getSatisfiedRules() {
		return satisfiedRules;
	}

	/**
	 * @return the violated rules
	 */
	public Set<Result> getViolatedRules() {
		// ResultImpl does not override equals or hashCode, so two results with the same id are
		// both kept.
		return violatedRules;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.ValidationResult#isOk()
	 */
	@Override
	public boolean isOk() {
		// Blocked and satisfied rules do not affect the outcome.
		return violatedRules.isEmpty() && failedRules.isEmpty();
	}


}
