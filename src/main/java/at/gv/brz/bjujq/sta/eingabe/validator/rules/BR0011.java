/*
 * Flags ERROR when the business department (Geschäftsabteilung) of the payload's Justiz file
 * reference equals the GESCHAEFTSABTEILUNG_999 constant, compared as text.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;

public class BR0011 implements ErvMessageValidatorRule {

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {

        ResultImpl result = new ResultImpl();
        String geschaeftsAbteilungJustizaktenzeichen = Commons
            .getAktenzeichenGeschaeftsabteilung(parsedStaMessage.getPayloadPart().getData());
        if (StringUtils.isNotBlank(geschaeftsAbteilungJustizaktenzeichen)) {
            // The constant is turned into its String form and compared without trimming, so a
            // value with surrounding whitespace does not match and passes; blank values never
            // reach this comparison.
            if (StringUtils.equalsIgnoreCase(geschaeftsAbteilungJustizaktenzeichen, String.valueOf(Constants.JUSTIZAKTENZEICHEN_GESCHAEFTSABTEILUNG_999))) {
                result.setResultKind(ResultKind.ERROR);
            }
        }
        return result;
    }
}
