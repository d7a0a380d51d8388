/*
 * Checks that a message whose address code equals the ZB10000 constant, ignoring case, carries a
 * message ID that Commons classifies as EFA; otherwise the result becomes ERROR.
 * validateErvMessage only reads the two header values and hands them to validateAnschriftcode,
 * which is package-visible so it can be called directly with plain strings.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;

public class BR0003 implements ErvMessageValidatorRule {

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {

        String anschriftCode = parsedStaMessage.getAnschriftCode();
        String messageID = parsedStaMessage.getMessageID();

        return validateAnschriftcode(anschriftCode, messageID);
    }

    /**
     * A fresh ResultImpl is returned unchanged when the code does not match; a null address code
     * never equals the constant, so such messages pass.
     */
    ResultImpl validateAnschriftcode(String anschriftCode, String messageID) {
        ResultImpl result = new ResultImpl();
        if (StringUtils.equalsIgnoreCase(anschriftCode, Constants.ERV_MESSAGE_ANSCHRIFTCODE_ZB10000)) {
            if (!Commons.isMessageIdEFA(messageID)) {
                result.setResultKind(ResultKind.ERROR);
            }
        }
        return result;
    }
}
