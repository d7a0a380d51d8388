/*
 * Rejects a message whose Vorbringen text is present but whose length falls outside the bounds
 * held in Constants.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import org.apache.commons.lang.StringUtils;
import org.w3c.dom.Document;

/**
 * BR0039 validiert die Länge des Vorbringens.<br>
 * Das Vorbringen darf mindestens 10 und maximal 4000 Zeichen umfassen, oder KEINEN Inhalt haben.
 *
 */
public class BR0039 implements ErvMessageValidatorRule {

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		Document staDocument = parsedStaMessage.getPayloadPart().getData();
		String vorbringen = Commons.getVorbringenValue(staDocument);
		// A missing or blank Vorbringen passes; whitespace-only text also counts as blank under
		// isNotBlank.
		if (StringUtils.isNotBlank(vorbringen)) {
			// Length is counted in UTF-16 chars of the untrimmed value, and both bounds are
			// inclusive, so text of exactly the minimum or maximum length passes.
			if ((vorbringen.length() < Constants.TAG_NAME_VORBRINGEN_MINLENGTH) || (vorbringen.length() > Constants.TAG_NAME_VORBRINGEN_MAXLENGTH)) {
				result.setResultKind(ResultKind.ERROR);
			}
		}

		return result;
	}
}
