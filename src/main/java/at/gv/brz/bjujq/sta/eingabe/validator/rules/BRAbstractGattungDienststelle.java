/*
 * Template for rules that tie an Aktenzeichen kind to allowed offices: a subclass names the
 * expected Gattung through getExpectedGattung. The rule reads Gattung and Dienststelle from the
 * payload document. It marks ERROR only when the Gattung matches and Commons rejects the
 * Dienststelle for it.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

public abstract class BRAbstractGattungDienststelle implements ErvMessageValidatorRule {

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {

        ResultImpl result = new ResultImpl();
        Document staDocument = parsedStaMessage.getPayloadPart().getData();

        String justizAktenzeichenGattung = Commons.getAktenzeichenGattung(staDocument);
        String justizAktenzeichenDienststelle = Commons.getAktenzeichenDienststelle(staDocument);

        // equalsIgnoreCase is null-safe, so a missing Gattung never matches a non-null expected
        // value. Example: "abc" matches "ABC", while null matches only null.
        if (StringUtils.equalsIgnoreCase(justizAktenzeichenGattung, getExpectedGattung())
                && !Commons.validDienststelleForGattung(justizAktenzeichenGattung, justizAktenzeichenDienststelle)) {
            // Only the kind is set, with no message parameters.
            result.setResultKind(ResultKind.ERROR);
        }
        return result;
    }

    public abstract String getExpectedGattung();

}
