/*
 * Validates the full Aktenzeichen (Dienststelle, Geschäftsabteilung, Gattung, Aktenzahl, Jahr,
 * Prüfzeichen) through the shared DstEingabe instance whenever a Prüfzeichen is present. A
 * rejected Aktenzeichen yields ERROR. A DstException during the check also yields ERROR and is
 * logged as a warning. Without a Prüfzeichen the rule passes without calling DstEingabe.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import com.justiz.erv.validierung.dienststellen.DstEingabe;
import com.justiz.erv.validierung.dienststellen.DstException;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

/**
 * BR0055 validiert das Aktenzeichen über DstEingabe.<br>
 * Wenn ein Prüfzeichen gesetzt ist, muss das Aktenzeichen gültig sein.<br>
 * Ein Fehler bei der Prüfung gilt ebenfalls als Fehler.
 *
 *
 */
public class BR0055 implements ErvMessageValidatorRule {

	private static final Logger LOG = LoggerFactory.getLogger(BR0055.class);

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		Document staDocument = parsedStaMessage.getPayloadPart().getData();
		// All six parts are read up front but used only when a Prüfzeichen exists. The other five
		// are passed exactly as read, blank or not.
		String dienststelle = Commons.getAktenzeichenDienststelle(staDocument);
		String geschaeftsabteilung = Commons.getAktenzeichenGeschaeftsabteilung(staDocument);
		String gattungsZeichen = Commons.getAktenzeichenGattung(staDocument);
		String aktenzahl = Commons.getAktenzeichenAktenzahl(staDocument);
		String jahr = Commons.getAktenzeichenJahr(staDocument);
		String pruefzeichen = Commons.getAktenzeichenPruefzeichen(staDocument);

		try {
			if (StringUtils.isNotBlank(pruefzeichen)) {
				if (!DstEingabe.instance().aktenzeichenIsValid(dienststelle, geschaeftsabteilung, gattungsZeichen, aktenzahl, jahr, pruefzeichen)) {
					result.setResultKind(ResultKind.ERROR);
				}
			}
		} catch (DstException e) {
			LOG.warn("Error validating VJ-Aktenzeichens", e);
			result.setResultKind(ResultKind.ERROR);
		}		
		return result;
	}
}
