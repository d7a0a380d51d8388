package at.gv.brz.bjujq.sta.eingabe.validator.impl;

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
	private final Set<at.gv.justiz.erv.commons.validation.api.Rule> blockedRules = new HashSet<at.gv.justiz.erv.commons.validation.api.Rule>();

	/**
	 * The map of the Rules that failed with its corresponding Exceptions.
	 */
	private final Map<at.gv.justiz.erv.commons.validation.api.Rule, Exception> failedRules = new HashMap<at.gv.justiz.erv.commons.validation.api.Rule, Exception>();

	/**
	 * The set of rules satisfied.
	 */
	private final Set<at.gv.justiz.erv.commons.validation.api.Result> satisfiedRules = new HashSet<at.gv.justiz.erv.commons.validation.api.Result>();

	/**
	 * The set of rules violated.
	 */
	private final Set<at.gv.justiz.erv.commons.validation.api.Result> violatedRules = new HashSet<at.gv.justiz.erv.commons.validation.api.Result>();

	/**
	 * @return the failed rules with their exceptions
	 */
	public Map<at.gv.justiz.erv.commons.validation.api.Rule, Exception> getFailedRules() {
		return failedRules;
	}

	/**
	 * @return the blocked rules
	 */
	public Set<at.gv.justiz.erv.commons.validation.api.Rule> getBlockedRules() {
		return blockedRules;
	}

	/**
	 * @return the satisfied and the violated results combined
	 */
	public Collection<at.gv.justiz.erv.commons.validation.api.Result> getResults() {
		List<at.gv.justiz.erv.commons.validation.api.Result> combinedResults = new ArrayList<at.gv.justiz.erv.commons.validation.api.Result>(satisfiedRules);
		combinedResults.addAll(violatedRules);

		return combinedResults;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.ValidationResult#getSatisfiedRules()
	 */
	@Override
	public Set<at.gv.justiz.erv.commons.validation.api.Result> getSatisfiedRules() {
		return satisfiedRules;
	}

	/**
	 * @return the violated rules
	 */
	public Set<at.gv.justiz.erv.commons.validation.api.Result> getViolatedRules() {
		return violatedRules;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.ValidationResult#isOk()
	 */
	@Override
	public boolean isOk() {
		return violatedRules.isEmpty() && failedRules.isEmpty();
	}


}
