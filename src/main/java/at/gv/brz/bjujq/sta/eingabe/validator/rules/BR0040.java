/*
 * Marks the message as an error when the payload holds a non-blank IBAN that the IBAN class judges
 * invalid. A blank or missing IBAN passes, and whitespace-only text counts as blank.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.IBAN;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;

/**
 * BR0040 validiert die IBAN.<br>
 * Wenn eine IBAN gesetzt ist, muss sie g&uuml;ltig sein.<br>
 * Grundlage ist: internationaleBankverbindungIBAN.
 *
 *
 */
public class BR0040 implements ErvMessageValidatorRule {

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		String ibanValue = Commons.getIBAN(parsedStaMessage.getPayloadPart().getData());
		if (StringUtils.isNotBlank(ibanValue)) {
			// The verdict comes entirely from IBAN.isValid; this rule adds no format checks of its
			// own.
			final IBAN iban = IBAN.valueOf(ibanValue);
			if (!iban.isValid()) {
				result.setResultKind(ResultKind.ERROR);
			}
		}
		return result;
	}
}
