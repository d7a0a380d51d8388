/*
 * Compares the office (Dienststelle) carried in the payload's Justiz file reference with the
 * Dienststelle value that Commons reads from the same document, ignoring case. The check runs only
 * when the reference holds a non-blank office, so a missing or whitespace-only value passes.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

public class BR0010 implements ErvMessageValidatorRule {

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {

        ResultImpl result = new ResultImpl();
        Document staDocument = parsedStaMessage.getPayloadPart().getData();

        String dienststelleJustizAktenzeichen = Commons.getAktenzeichenDienststelle(staDocument);

        if (StringUtils.isNotBlank(dienststelleJustizAktenzeichen)) {
            // If this lookup returns null while the reference office is non-blank,
            // equalsIgnoreCase is false and the result becomes ERROR.
            final String dienststelle = Commons.getDienststelle(staDocument);
            if (!StringUtils.equalsIgnoreCase(dienststelleJustizAktenzeichen, dienststelle)) {
                result.setResultKind(ResultKind.ERROR);
            }
        }
        return result;
    }
}
