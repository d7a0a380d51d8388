/*
 * Marks the message as an error when the payload holds a non-blank BIC that the BIC class judges
 * invalid. A blank or missing BIC passes, and whitespace-only text counts as blank.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.bic.BIC;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;

/**
 * BR0041 validiert die BIC.<br>
 * Wenn eine BIC gesetzt ist, muss sie gültig sein.<br>
 * Grundlage ist: internationaleBankverbindungBIC.
 *
 *
 */
public class BR0041 implements ErvMessageValidatorRule {

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		String bicValue = Commons.getBIC(parsedStaMessage.getPayloadPart().getData());
		if (StringUtils.isNotBlank(bicValue)) {
			// The verdict comes entirely from BIC.isValid; this rule adds no format checks of its
			// own.
			final BIC bic = BIC.valueOf(bicValue);
			if (!bic.isValid()) {
				result.setResultKind(ResultKind.ERROR);
			}
		}
		return result;
	}
}
