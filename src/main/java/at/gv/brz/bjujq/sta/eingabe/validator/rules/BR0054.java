/*
 * Requires a non-blank einbringerZeichen in the payload unless Commons.isMessageIdEFA classifies
 * the message ID as EFA. For an EFA message any value passes, including none.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

/**
 * BR0054 validiert das Zeichen des Einbringers.<br>
 * Außer bei EFA-Nachrichten muss das Zeichen ausgefüllt sein.<p>
 * Grundlage ist das Element:<br/>
 * einbringerZeichen
 *
 *
 */
public class BR0054 implements ErvMessageValidatorRule {
	
	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		Document staDocument = parsedStaMessage.getPayloadPart().getData();
		String einbringerZeichen = Commons.getEinbringerZeichen(staDocument);
		// The blank test runs first, so the message ID is examined only when the Zeichen is
		// missing; whitespace-only values count as missing.
		if (StringUtils.isBlank(einbringerZeichen) && !Commons.isMessageIdEFA(parsedStaMessage.getMessageID())) {
			result.setResultKind(ResultKind.ERROR);
		}
		
		return result;
	}
}
