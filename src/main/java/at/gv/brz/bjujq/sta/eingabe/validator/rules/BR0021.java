/*
 * Flags ERROR when the Aktenzahl of the payload's Justiz file reference is numerically below the
 * AKTENZAHL_MINVALUE constant while no check character (Prüfzeichen) is filled in.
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

public class BR0021 implements ErvMessageValidatorRule {

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {

        ResultImpl result = new ResultImpl();
        Document staDocument = parsedStaMessage.getPayloadPart().getData();

        String justizAktenzeichenAktenzahl = Commons.getAktenzeichenAktenzahl(staDocument);
        String justizAktenzeichenAktenzeichenPruefzeichen = Commons.getAktenzeichenPruefzeichen(staDocument);

        /**
         * Aktenzeichen.Aktenzahl < 1000000 und At_Aktenzeichen.Prüfzeichen ist nicht gefüllt
         */
        if (StringUtils.isNotBlank(justizAktenzeichenAktenzahl)
            && StringUtils.isBlank(justizAktenzeichenAktenzeichenPruefzeichen) && StringUtils.isNumeric(justizAktenzeichenAktenzahl)
            && (new BigInteger(justizAktenzeichenAktenzahl).compareTo(BigInteger.valueOf(Constants.JUSTIZAKTENZEICHEN_AKTENZAHL_MINVALUE)) < 0)) {

            // Reached only when all four conditions hold, in order: isNotBlank first because
            // isNumeric accepts an empty string, and isNumeric before the BigInteger constructor
            // so non-digit values are skipped instead of throwing. BigInteger takes digit strings
            // of any length without overflow. With a minimum M, an Aktenzahl of M-1 and a blank
            // Prüfzeichen arrive here, while M itself, or any filled Prüfzeichen, does not.
            result.setResultKind(ResultKind.ERROR);
        }

        return result;
    }
}
