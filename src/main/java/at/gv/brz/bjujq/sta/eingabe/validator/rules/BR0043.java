/*
 * Rejects a payload IBAN that is Austrian and whose BBAN, read as a number, lies in the inclusive
 * range from INTERNATIONALEBANKVERBINDUNG_BBAN_MIN to INTERNATIONALEBANKVERBINDUNG_BBAN_MAX.
 * Unlike BR0042, it applies whatever the Kontotyp is. Blank IBANs, non-Austrian IBANs and BBANs
 * with non-digit characters pass.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.IBAN;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.IBANUtil;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

/**
 * BR0043 validiert das Bankkonto.<br>
 * Die BBAN eines österreichischen Bankkontos darf nicht im konfigurierten Bereich liegen.<br>
 * Grundlage ist: internationaleBankverbindungIBAN.
 *
 *
 */
public class BR0043 implements ErvMessageValidatorRule {

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		Document staDocument = parsedStaMessage.getPayloadPart().getData();
		String ibanValue = Commons.getIBAN(staDocument);
		if (StringUtils.isNotBlank(ibanValue)) {
			final IBAN iban = IBAN.valueOf(ibanValue);
			if (IBANUtil.isAustrian(iban)) {
				String bbanValue = iban.getBBAN();
				// Only digit-only BBANs reach Long.valueOf, so letters are never parsed as a
				// number.
				if (StringUtils.isNumeric(bbanValue)) {
					Long bban = Long.valueOf(bbanValue);
					// Both ends are inclusive, so a BBAN equal to MIN or to MAX is an error.
					if (bban >= Constants.INTERNATIONALEBANKVERBINDUNG_BBAN_MIN && bban <= Constants.INTERNATIONALEBANKVERBINDUNG_BBAN_MAX) {
						result.setResultKind(ResultKind.ERROR);
					}
				}
			}
		}
		return result;
	}
}
