/*
 * Checks that no Reihung value occurs twice across the parts of a message. Parts of kind DOKUMENT
 * or JUSTIZARCHIVREFERENZ contribute the single Reihung element of their metadata. Parts of kind
 * ERVBOX or JUSTIZARCHIVREFERENZERVBOX contribute one Reihung per metadata block that BR0063
 * returns, and other kinds are skipped. Each part is schema-checked before its values are read,
 * and the first failed check ends the rule without marking an error. All parts feed one set, so a
 * repeat is caught both within one box and between parts.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Commons;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.brz.bjujq.xml.utils.XMLUtils;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPathExpressionException;

import org.xml.sax.SAXException;

/**
 * BR0034 validiert die Eindeutigkeit der Reihungen.<br>
 * BR0034: Die Reihungen aller Dokumente und ERV-Boxen einer Nachricht müssen EINDEUTIG sein.
 *
 *
 */
public class BR0034 implements ErvMessageValidatorRule {

	@Override
	public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		// Shared by all parts, and add returning false signals a repeat. Example: a document with
		// Reihung 1 followed by a box with Reihungen 2 and 1 fails when the second 1 is added.
		Set<String> reihungenFound = new HashSet<>();
		for (ParsedMessagePart parsedMessagePart : parsedStaMessage.getMessageParts()) {
			if (!isSchemaValid(parsedMessagePart)) {
				// Ungültige Metadaten: Reihungen werden nicht weiter geprüft
				return result;
			}
			Collection<String> reihungen;
			if ((parsedMessagePart.getArt() == PartArt.DOKUMENT) || (parsedMessagePart.getArt() == PartArt.JUSTIZARCHIVREFERENZ)) {
				reihungen = getReihungenFromDokument(parsedMessagePart);
			} else if ((parsedMessagePart.getArt() == PartArt.ERVBOX) || (parsedMessagePart.getArt() == PartArt.JUSTIZARCHIVREFERENZERVBOX)) {
				reihungen = getReihungenFromErvBox(parsedMessagePart);
			} else {
				// Parts of other kinds carry no Reihung; they neither add values nor stop the
				// loop.
				continue;
			}
			for (String reihung : reihungen) {
				if (!reihungenFound.add(reihung)) {
					// Reihung bereits vorhanden
					result.setResultKind(ResultKind.ERROR);
					// Stops at the first repeat, so parts after it are not examined.
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * Returns true for kinds this rule does not read. An IOException while loading the document
	 * schemas is rethrown unchecked instead of being counted as invalid metadata.
	 */
	private static boolean isSchemaValid(ParsedMessagePart parsedMessagePart) {
		try {
			if ((parsedMessagePart.getArt() == PartArt.DOKUMENT) || (parsedMessagePart.getArt() == PartArt.JUSTIZARCHIVREFERENZ)) {
				return (XMLUtils.validateXml(parsedMessagePart.getMetaData(), Constants.schemaResourceDokumentMetadatenFilenames()));
			} else if ((parsedMessagePart.getArt() == PartArt.ERVBOX) || (parsedMessagePart.getArt() == PartArt.JUSTIZARCHIVREFERENZERVBOX)) {
				return isErvBoxSchemaValid(parsedMessagePart);
			} else {
				return true;
			}
		} catch (IOException e) {
			throw new RuntimeException("Schema resources not found!", e);
		}
	}

	/**
	 * Any exception from BR0063.validate, checked or unchecked, counts as schema-invalid.
	 */
	private static boolean isErvBoxSchemaValid(ParsedMessagePart parsedMessagePart) {
		try {
			new BR0063().validate(parsedMessagePart);
			return true;
		}
		catch (Exception e) {
			return false;
		}
	}

	private static Collection<String> getReihungenFromDokument(ParsedMessagePart parsedMessagePart) {
		return Collections.singletonList(Commons.getElementValue(parsedMessagePart.getMetaData(), Constants.TAG_NAME_DOKUMENTMETADATEN, Constants.TAG_NAME_DOKUMENTMETADATEN_REIHUNG));
	}

	/**
	 * If extraction or XPath evaluation fails, the box contributes no values instead of failing
	 * the rule.
	 */
	private Collection<String> getReihungenFromErvBox(ParsedMessagePart parsedMessagePart) {
		try {
			return new BR0063().getMetadaten(parsedMessagePart).stream().map(b -> XMLUtils.extractTagValueForXPath(b, "/DokumentMetadaten/Reihung")).toList();
		} catch (XPathExpressionException | IOException | ParserConfigurationException | SAXException e) {
			return Collections.emptyList();
		}
	}
}
