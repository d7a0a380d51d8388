package at.gv.brz.bjujq.sta.eingabe;

import at.gv.justiz.erv.commons.validation.api.Message;
import at.gv.justiz.erv.commons.validation.api.ValidationException;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

/**
 * This interface is the API for validating ERV messages.
 */
public interface ErvMessageValidator {

	/**
	 * validate an erv message.
	 * 
	 * @param ervMessage the message to validate
	 * @return the validation result
	 * @throws ValidationException in case of a processing error 
	 */
	ValidationResult validateErvMessage(Message ervMessage) throws ValidationException;
}
