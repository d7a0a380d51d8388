/*
 * Requires each ERVBOX or JUSTIZARCHIVREFERENZERVBOX part to carry either a BemerkungTransferID in
 * its XML data or a DateispezifischeMetadaten element in its XML metadata.
 * bemerkungTransferIdExists picks the path that matches the part's kind, and
 * dateispezifischeMetadatenExists looks in the metadata. Each lookup parses its byte array with a
 * factory from newDocumentBuilderFactory and evaluates an XPath as a boolean. A part lacking both
 * elements is reported by AnhangID. A part whose XML cannot be parsed is reported the same way and
 * stops the run.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import lombok.extern.slf4j.Slf4j;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Bei ERVBOX und JUSTIZARCHIVREFERENZERVBOX MUSS BemerkungTransferID oder DateispezifischeMetadaten existieren
 */
@Slf4j
public class BR0062 implements ErvMessageValidatorRule {

	/**
	 * Looked up in the part's metadata bytes, while both BemerkungTransferID paths are looked up
	 * in the part's main XML data.
	 */
	private static final String DATEISPEZIFISCHE_METADATEN = "/AnhangMetadatenERVBoxTransfer/DateispezifischeMetadaten";
	private static final String ERVBOX_BEMERKUNG_TRANSFER_ID = "/ERVBoxReferenz/BemerkungTransferID";
	private static final String JUSTIZARCHIVREFERENZERVBOX_BEMERKUNG_TRANSFER_ID = "/JustizarchivreferenzERVBoxTransfer/ERVBoxReferenz/BemerkungTransferID";


	@Override
    public ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
		ResultImpl result = new ResultImpl();
		if (parsedStaMessage.getMessageParts() != null) {

			for (ParsedMessagePart pmp : parsedStaMessage.getMessageParts()) {
				try {
					// Parts of every other kind are never reported by this rule.
					if (pmp.getArt() == PartArt.JUSTIZARCHIVREFERENZERVBOX || pmp.getArt() == PartArt.ERVBOX) {
						 // The && short-circuits, so the metadata is parsed only when
						 // BemerkungTransferID is absent. Example: an ERVBOX part without
						 // BemerkungTransferID and with empty metadata gives false and false, so
						 // the part is reported.
						 if (!bemerkungTransferIdExists(pmp) && !dateispezifischeMetadatenExists(pmp)) {
							 result.setResultKind(ResultKind.ERROR);
							 result.setErrorMessageParams(pmp.getAnhangID());
						 }
					}
				} catch (XPathExpressionException | IOException | ParserConfigurationException | SAXException e ) {
					// Unlike a missing element, unreadable XML ends validation at once with the
					// failing part's AnhangID, and later parts are not examined.
					log.error("Error validating Schema of XML.", e);
					result.setResultKind(ResultKind.ERROR);
					result.setErrorMessageParams(pmp.getAnhangID());
					return result;

				}

			}

		}
		return result;
	}

	/**
	 * Liefert eine DocumentBuilderFactory, die keine externen Entities oder DTDs lädt.
	 */
	private static DocumentBuilderFactory newDocumentBuilderFactory() throws ParserConfigurationException {
		// A default factory is not namespace aware, so the unprefixed paths match plain element
		// names.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory;
	}

	private boolean dateispezifischeMetadatenExists(ParsedMessagePart pmp) throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

		// dateispezifischeMetadaten existiert?
		XPath xPath = XPathFactory.newInstance().newXPath();
		// Null or empty metadata counts as absent instead of reaching the parser, where it would
		// throw.
		if (pmp.getXmlMetaData() != null && pmp.getXmlMetaData().length > 0) {
			try (InputStream inputStream = new ByteArrayInputStream(pmp.getXmlMetaData());) {
				Document document = newDocumentBuilderFactory().newDocumentBuilder().parse(
					inputStream);
				return (boolean) xPath.evaluate(DATEISPEZIFISCHE_METADATEN, document, XPathConstants.BOOLEAN);
			}
		}
		return false;
	}

	private boolean bemerkungTransferIdExists(ParsedMessagePart pmp) throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {
    	// Any kind other than JUSTIZARCHIVREFERENZERVBOX takes the ERVBOX path, which is correct
    	// here because the caller passes only the two reference kinds.
    	if (pmp.getArt() == PartArt.JUSTIZARCHIVREFERENZERVBOX) {
    		return justizarchivreferenzErvBoxBemerkungTransferIdExists(pmp);
		}
    	return ervBoxBemerkungTransferIdExists(pmp);
	}

	/**
	 * Prüft, ob {@link #ERVBOX_BEMERKUNG_TRANSFER_ID} in pmp.getXmlData  existiert.
	 */
	private boolean ervBoxBemerkungTransferIdExists(ParsedMessagePart pmp) throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

		XPath xPath = XPathFactory.newInstance().newXPath();
		// Null or empty XML data counts as a missing BemerkungTransferID, which lets the metadata
		// decide.
		if (pmp.getXmlData() != null && pmp.getXmlData().length > 0) {
			try (InputStream inputStream = new ByteArrayInputStream(pmp.getXmlData());) {
				Document document = newDocumentBuilderFactory().newDocumentBuilder().parse(
						inputStream);
				return (boolean) xPath.evaluate(ERVBOX_BEMERKUNG_TRANSFER_ID, document, XPathConstants.BOOLEAN);
			}
		}
		return false;
	}

	/**
	 * Prüft, ob {@link #JUSTIZARCHIVREFERENZERVBOX_BEMERKUNG_TRANSFER_ID} in pmp.getXmlData existiert.
	 */
	private boolean justizarchivreferenzErvBoxBemerkungTransferIdExists(ParsedMessagePart pmp) throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {
		// BemerkungTransferID existiert?

		XPath xPath = XPathFactory.newInstance().newXPath();
		// Same null and empty handling as the ERVBOX variant; only the path differs, because the
		// ERVBoxReferenz element sits one level deeper here.
		if (pmp.getXmlData() != null && pmp.getXmlData().length > 0) {
			try (InputStream inputStream = new ByteArrayInputStream(pmp.getXmlData());) {
				Document document = newDocumentBuilderFactory().newDocumentBuilder().parse(
						inputStream);
				return (boolean) xPath.evaluate(JUSTIZARCHIVREFERENZERVBOX_BEMERKUNG_TRANSFER_ID, document, XPathConstants.BOOLEAN);
			}
		}
		return false;
	}


}
