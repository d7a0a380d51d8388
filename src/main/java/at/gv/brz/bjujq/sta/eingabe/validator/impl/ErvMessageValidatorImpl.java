package at.gv.brz.bjujq.sta.eingabe.validator.impl;

import at.gv.brz.bjujq.sta.eingabe.ErvMessageValidator;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.MessageConverter;
import at.gv.justiz.erv.commons.validation.api.Message;
import at.gv.justiz.erv.commons.validation.api.ResultKind;
import at.gv.justiz.erv.commons.validation.api.ValidationException;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All STA-Eingabe-System rules have to be registered in the active.rules resource
 * of this validator package.
 *
 */
public class ErvMessageValidatorImpl implements ErvMessageValidator {

	private static final Logger LOG = LoggerFactory.getLogger(ErvMessageValidatorImpl.class);

	private static final String RULE_PACKAGE = "at.gv.brz.bjujq.sta.eingabe.validator.rules";

	/**
	 * Null when any listed rule class could not be found. In that case every validation reports
	 * only INIT_0000.
	 */
	private final ArrayList<Class<?>> ruleRegister;

	// We print the system properties to see
	// what Java version we have been started with
	static {
		LOG.debug("Output system properties:");
		final Properties p = System.getProperties();
		final Enumeration<Object> keys = p.keys();
		while (keys.hasMoreElements()) {
			final String key = (String) keys.nextElement();
			final String value = (String) p.get(key);
			LOG.debug(key + ": " + value);
		}
	}

	/**
	 * This class is the initial entry point for processing STA Eingaben from ERV.
	 * When using it as a shared object the initializing
	 * from the rule list will happen just once.
	 */
	public ErvMessageValidatorImpl() {
		super();
		final long time = System.currentTimeMillis();
		LOG.debug("Initializing StaEingabenValidator Rules");
		// The rule file is read and resolved only here, so reusing one instance avoids reloading
		// it for each message.
		ruleRegister = this.getRuleClasses(this.getActiveRuleList());
		LOG.debug("Initializing took " + (System.currentTimeMillis() - time) + "ms");
	}

	/**
	 * Public Interface of the Eingabe Validator.
	 *
	 * @param ervMessage the ERV message to validate
	 * @return the validation result with the satisfied and violated rules
	 * @throws ValidationException .
	 */
	@Override
	public final ValidationResult validateErvMessage(Message ervMessage) throws ValidationException {
		long time = System.currentTimeMillis();

		LOG.debug("Start validation of staEingabe");

		final ValidationResultImpl validationResultImpl = new ValidationResultImpl();

		try {

			// With no usable rules, no conversion is done and the result holds a single INIT_0000
			// violation.
			if (ruleRegister != null && !ruleRegister.isEmpty()) {
				// The converter adds its own violations to the same result, and the check below
				// relies on that.
				final ParsedMessage parsedMessage = new MessageConverter().convertMessage(ervMessage, validationResultImpl);

				// Only run STA Business Rules, if the conversion reported no violation.
				if (validationResultImpl.getViolatedRules().isEmpty()) {
					// Rules run in rule-file order, and each rule gets a new instance for every
					// message.
					for (Class<?> rule : ruleRegister) {
						reflectRuleClass(rule, parsedMessage, validationResultImpl);
					}
				}

			} else {
				validationResultImpl.getViolatedRules().add(new ResultImpl("INIT_0000", ResultKind.ERROR, "No rules registered!"));
			}

			LOG.debug("Finished Validation of STaEingabe  in " + (System.currentTimeMillis() - time) + "ms");

			return validationResultImpl;
		} catch (Exception e) {
			// The partial result goes with the exception, so violations collected before the
			// failure still reach the caller.
			throw new ValidationException(e, validationResultImpl);
		}
	}

	private void reflectRuleClass(Class<?> rule, ParsedMessage staMessage,
		ValidationResultImpl validationResultImpl) {
		// Instantiate the rule and execute it:
		try {
			// Each rule needs an accessible no-argument constructor. Otherwise the reflection
			// exceptions below turn into an INIT_0000 violation.
			Object ruleInstance = rule.getDeclaredConstructor().newInstance();

			if (ruleInstance instanceof ErvMessageValidatorRule) {
				ErvMessageValidatorRule validatorRule = (ErvMessageValidatorRule) ruleInstance;
				ResultImpl resultImpl = validatorRule.validateErvMessage(staMessage);

				// Retrieve rule id from Broken Rule Id.
				String ruleId = StringUtils.replace(rule.getSimpleName(), "BR", "STA_");

				// A rule that returns null adds nothing to either set.
				if (resultImpl != null) {
					// Example: class BR0815 gets the id STA_0815, which is used as both the
					// published and the internal id.
					resultImpl.setPublisherId(ruleId);
					resultImpl.setInternalId(ruleId);

					// Create Result Statistics:
					if (resultImpl.getKind() == ResultKind.ERROR) {
						// Rebuilt here because the message was built in the constructor from the
						// publisher id as it was then, before it was replaced with the rule id.
						resultImpl.addErrorMessage();
						validationResultImpl.getViolatedRules().add(resultImpl);

						LOG.debug("Rule [" + ruleId + "] led to the following error [" + resultImpl + "]!");
					} else {
						// Every kind other than ERROR counts as satisfied.
						validationResultImpl.getSatisfiedRules().add(resultImpl);

						LOG.debug("Rule [" + ruleId + "] executed with positive validiation.");
					}
				}

			} else {
				// A listed class that does not implement ErvMessageValidatorRule is reported as an
				// INIT_0000 violation instead of being run.
				LOG.error("Could not find Validation Method in Rule " + rule.getSimpleName());
				validationResultImpl.getViolatedRules().add(new ResultImpl("INIT_0000", ResultKind.ERROR, "Could not find Validation Method in Rule " + rule.getSimpleName()));
			}
		} catch (IllegalArgumentException | IllegalAccessException | InstantiationException
			| NoSuchMethodException | InvocationTargetException e) {
			// Only these exceptions are caught per rule. Any other runtime exception from a rule
			// ends the whole validation through the caller's catch.
			LOG.error("Failed to invoke validation method of rule " + rule.getSimpleName(), e);
			validationResultImpl.getViolatedRules().add(new ResultImpl("INIT_0000", ResultKind.ERROR, "Failed to invoke validation method of rule " + rule.getSimpleName()));
		}
	}

	/**
	 * Resolve the active rule names to classes in the rule package.
	 *
	 * @return ArrayList with the rule classes, or null if a rule class could not be found.
	 */
	private ArrayList<Class<?>> getRuleClasses(List<String> activeRules) {

		ArrayList<Class<?>> classes = new ArrayList<Class<?>>();

		for (String rule : activeRules) {
			try {
				Class<?> c = Class.forName(RULE_PACKAGE + "." + rule);
				if (c.getMethods().length > 0) {
					classes.add(c);
					LOG.debug("Register Rule: " + c.getSimpleName());
				}
			} catch (ClassNotFoundException e) {
				LOG.error("Error finding rule classes", e);
				// A single missing class discards all rules, not only that one.
				classes = null;
				break;
			}
		}

		return classes;

	}

	/**
	 * Read the active rule names from the rule file, skipping empty lines and comments.
	 *
	 * @return ArrayList with rule class names as String objects.
	 */
	private ArrayList<String> getActiveRuleList() {

		ArrayList<String> activeRules = new ArrayList<String>();

		// Lines are compared untrimmed, so leading or trailing whitespace becomes part of the
		// class name. That fails the lookup and drops all rules.
		try (InputStream fis = Thread.currentThread().getContextClassLoader().getResourceAsStream("at/gv/brz/bjujq/sta/eingabe/validator/active.rules");
			DataInputStream in = new DataInputStream(fis);
			BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
			String activatedRuleName;
			while ((activatedRuleName = br.readLine()) != null) {
				if (!activatedRuleName.isEmpty() && !activatedRuleName.startsWith("#")) {
					activeRules.add(activatedRuleName);
				}
			}
		} catch (IOException e) {
			// Whatever was read before the error is kept, and an empty list leads to INIT_0000 on
			// every validation.
			LOG.error("Error reading active rule file list", e);
		}

		return activeRules;
	}

}
