/*
 * Rejects an Aktenzeichen whose Aktenzahl is all digits and not below
 * JUSTIZAKTENZEICHEN_AKTENZAHL_MINVALUE, but only when a Prüfzeichen is also present.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import java.math.BigInteger;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

/**
 * BR0046 validiert das Aktenzeichen.<br>
 * Wenn Aktenzahl und Prüfzeichen gesetzt sind, darf eine numerische Aktenzahl nicht &ge;1000000 sein.
 *
 *
 */
public class BR0046 implements ErvMessageValidatorRule {

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		Document staDocument = parsedStaMessage.getPayloadPart().getData();
		String justizAktenzeichenAktenzahl = Commons.getAktenzeichenAktenzahl(staDocument);
		String justizAktenzeichenAktenzeichenPruefzeichen = Commons.getAktenzeichenPruefzeichen(staDocument);
		// The conditions are evaluated left to right and stop at the first false one. BigInteger
		// is therefore built only after isNumeric has passed on a non-blank value, and BigInteger
		// handles digit strings of any length without overflow. A non-numeric Aktenzahl or a
		// missing Prüfzeichen always passes.
		if (StringUtils.isNotBlank(justizAktenzeichenAktenzahl) && StringUtils.isNotBlank(justizAktenzeichenAktenzeichenPruefzeichen)
			&& StringUtils.isNumeric(justizAktenzeichenAktenzahl) &&  new BigInteger(justizAktenzeichenAktenzahl).compareTo(BigInteger.valueOf(Constants.JUSTIZAKTENZEICHEN_AKTENZAHL_MINVALUE)) >= 0) {
			result.setResultKind(ResultKind.ERROR);
		}

		return result;
	}
}
