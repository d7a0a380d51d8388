/*
 * Rejects an Austrian IBAN whose BBAN falls into either of two number ranges, but only when the
 * Kontotyp equals the Einziehungskonto constant, compared ignoring case. validateErvMessage checks
 * the Kontotyp, validateIBAN narrows to Austrian IBANs with a digit-only BBAN, and isBBanInRange
 * applies the two ranges. The result passed through these methods is only ever set to ERROR, never
 * reset.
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
 * BR0042 validiert das Bankkonto.<br>
 * Wenn der Kontotyp "Einziehungskonto" lautet und die IBAN österreichisch ist,
 * darf die BBAN nicht in einem der beiden konfigurierten Bereiche liegen.<br>
 * Grundlage ist: internationaleBankverbindungIBAN, <br>
 * wenn:<br>
 * internationaleBankverbindungKontotyp -
 * "Einziehungskonto".
 *
 *
 */
public class BR0042 implements ErvMessageValidatorRule {

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		Document staDocument = parsedStaMessage.getPayloadPart().getData();
		String kontoTyp = Commons.getKontoTyp(staDocument);
		// Any other Kontotyp, or none at all, skips the IBAN check entirely.
		if (StringUtils.isNotBlank(kontoTyp) && StringUtils.equalsIgnoreCase(Constants.INTERNATIONALEBANKVERBINDUNG_KONTOTYP_EINZIEHUNGSKONTO, kontoTyp)) {
			validateIBAN(result, Commons.getIBAN(staDocument));
		}

		return result;
	}

	private void validateIBAN(ResultImpl result, String ibanValue) {
		if (StringUtils.isNotBlank(ibanValue)) {
			final IBAN iban = IBAN.valueOf(ibanValue);
			if (IBANUtil.isAustrian(iban)) {
				String bbanValue = iban.getBBAN();
				// The digit-only check guards Long.valueOf, so a BBAN containing letters is
				// skipped rather than parsed.
				if (StringUtils.isNumeric(bbanValue)) {
					Long bban = Long.valueOf(bbanValue);
					if (isBBanInRange(bban)) {
						result.setResultKind(ResultKind.ERROR);
					}
				}
			}
		}
	}

	/**
	 * Each range is inclusive at both ends, so a BBAN equal to MIN1, MAX1, MIN2 or MAX2 counts as
	 * in range. A BBAN matching either range is enough for ERROR.
	 */
	private boolean isBBanInRange(Long bban) {
		return (bban >= Constants.INTERNATIONALEBANKVERBINDUNG_KONTOTYP_EINZIEHUNGSKONTO_BBAN_MIN1
				&& bban <= Constants.INTERNATIONALEBANKVERBINDUNG_KONTOTYP_EINZIEHUNGSKONTO_BBAN_MAX1)
			|| (bban >= Constants.INTERNATIONALEBANKVERBINDUNG_KONTOTYP_EINZIEHUNGSKONTO_BBAN_MIN2
				&& bban <= Constants.INTERNATIONALEBANKVERBINDUNG_KONTOTYP_EINZIEHUNGSKONTO_BBAN_MAX2);
	}
}
