/*
 * Requires that an IBAN given without a BIC belongs to SEPA, as decided by IBAN.isSepa. When a BIC
 * is present, SEPA membership is not checked here, and a missing IBAN passes.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.IBAN;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

/**
 * BR0045 validiert Bankkonten ohne BIC.<br>
 * Wenn keine BIC angegeben wurde, muss die IBAN Teil der SEPA sein.<br>
 * Grundlage ist:
 * internationaleBankverbindungIBAN
 *
 *
 */
public class BR0045 implements ErvMessageValidatorRule {

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		Document staDocument = parsedStaMessage.getPayloadPart().getData();
		String ibanValue = Commons.getIBAN(staDocument);
		String bicValue = Commons.getBIC(staDocument);

		// A whitespace-only BIC counts as absent under isBlank, so it triggers the SEPA check just
		// as an empty one does.
		if (StringUtils.isBlank(bicValue) && StringUtils.isNotBlank(ibanValue)) {
			final IBAN iban = IBAN.valueOf(ibanValue);
			if (!iban.isSepa()) {
				result.setResultKind(ResultKind.ERROR);
			}
		}
		return result;
	}
}
