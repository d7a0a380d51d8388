/*
 * Rejects a message whose BIC country code differs from the IBAN country code, compared ignoring
 * case. The comparison runs only when a BIC is present. Without a BIC the rule passes, whatever
 * the IBAN holds.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.bic.BIC;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.IBAN;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

/**
 * BR0044 validiert das Bankkonto.<br>
 * Wenn eine BIC angegeben ist, muss ihr Ländercode mit dem der IBAN übereinstimmen.<br>
 * Grundlage sind internationaleBankverbindungIBAN und internationaleBankverbindungBIC.
 *
 *
 */
public class BR0044 implements ErvMessageValidatorRule {

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		Document staDocument = parsedStaMessage.getPayloadPart().getData();
		String ibanValue = Commons.getIBAN(staDocument);
		String bicValue = Commons.getBIC(staDocument);

		if (StringUtils.isNotBlank(bicValue)) {
			final String bicCountryCode = BIC.valueOf(bicValue).getCountryCode();
			final String ibanCountryCode = IBAN.valueOf(ibanValue).getCountryCode();
			// equalsIgnoreCase treats two nulls as equal and a single null as unequal, so a
			// country code missing on just one side yields ERROR.
			if (!StringUtils.equalsIgnoreCase(bicCountryCode, ibanCountryCode)) {
				result.setResultKind(ResultKind.ERROR);
			}
		}
		return result;
	}
}
