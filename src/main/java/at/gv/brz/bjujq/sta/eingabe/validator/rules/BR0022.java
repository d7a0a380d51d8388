/*
 * Flags ERROR when the year of the payload's Justiz file reference lies after the current calendar
 * year; blank or non-numeric years are not checked.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

public class BR0022 implements ErvMessageValidatorRule {

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {

        ResultImpl result = new ResultImpl();
        Document staDocument = parsedStaMessage.getPayloadPart().getData();

        // GregorianCalendar uses the default time zone, so the year boundary is the server's local
        // New Year.
        final GregorianCalendar gregorianCalendar = new GregorianCalendar();
        final int currentYear = gregorianCalendar.get(Calendar.YEAR);

        final String justizAktenzeichenJahr = Commons.getAktenzeichenJahr(staDocument);

        /**
         * Aktenzeichen.Jahr > Aktuelles Jahr
         */
        if (StringUtils.isNotBlank(justizAktenzeichenJahr) && StringUtils.isNumeric(justizAktenzeichenJahr)) {
            // isNumeric rejects signs and other characters, so only plain digit strings are
            // parsed; with current year Y, a reference year of Y+1 is an error and Y passes.
            if (Integer.parseInt(justizAktenzeichenJahr) > currentYear) {
                result.setResultKind(ResultKind.ERROR);
            }
        }

        return result;
    }
}
