/*
 * Checks the BemerkungTransferID of every ERVBOX and JUSTIZARCHIVREFERENZERVBOX part against three
 * rules: it must hold a printable character, be at most 100 characters long and contain no line
 * feed. For each such part, bemerkungTransferIdExists first parses the part's XML to test whether
 * the element is there at all, and a part without it passes. Only when the element is present is
 * its value read through XMLUtils and passed to validateBemerkungsTransfID. That method marks the
 * shared result as ERROR for every rule the value breaks.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart;
import at.gv.brz.bjujq.xml.utils.XMLUtils;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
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
  Bei Vorliegen von ERVBoxReferenz muss BemerkungTransferID korrekt und
  konsistent sein wenn ein Feld BemerkungTransferID existiert:
  1. mindestens ein druckbares Zeichen muss vorhanden sein
  2. maximale Länge 100
  3. darf keinen Zeilenumbruch enthalten</br>
  Die dazugehörige PartArt ist entweder ERVBOX oder JUSTIZARCHIVREFERENZERVBOX
 */
@Slf4j
public class BR0059 implements ErvMessageValidatorRule {

    /**
     * Absolute paths without namespace prefixes; the parser below is not namespace aware, so they
     * match element names exactly as written in the part's XML.
     */
    private static final String ERVBOX_BEMERKUNG_TRANSFER_ID = "/ERVBoxReferenz/BemerkungTransferID";
    private static final String JUSTIZARCHIVREFERENZERVBOX_BEMERKUNG_TRANSFER_ID = "/JustizarchivreferenzERVBoxTransfer/ERVBoxReferenz/BemerkungTransferID";

    /**
     * The limit is compared with the untrimmed value, so surrounding blanks count toward it.
     */
    private static final int MAX_LENGTH_100 = 100;

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage ervMessage) {

        // One result object is threaded through validateBemerkungsTransfID for all parts, so an
        // error in any part leaves the whole message marked ERROR.
        ResultImpl retVal = new ResultImpl();
        if (ervMessage.getMessageParts() != null) {
            // The try encloses the whole loop: the first part whose XML cannot be read ends the
            // loop, and the parts after it are not checked.
            try {
                for (ParsedMessagePart pmp : ervMessage.getMessageParts()) {
                    if (pmp.getArt() == PartArt.JUSTIZARCHIVREFERENZERVBOX) {
                        if (!bemerkungTransferIdExists(JUSTIZARCHIVREFERENZERVBOX_BEMERKUNG_TRANSFER_ID, pmp.getXmlData())) {
                            // An absent BemerkungTransferID is allowed, so the part is skipped; an
                            // empty element counts as present and then fails the
                            // printable-character rule.
                            continue;
                        }
                        String bemerkungTransferID = XMLUtils.extractTagValueForXPath(pmp.getXmlData(), JUSTIZARCHIVREFERENZERVBOX_BEMERKUNG_TRANSFER_ID);
                        retVal = validateBemerkungsTransfID(bemerkungTransferID, retVal);
                    } else if (pmp.getArt() == PartArt.ERVBOX) {
                        if (!bemerkungTransferIdExists(ERVBOX_BEMERKUNG_TRANSFER_ID, pmp.getXmlData())) {
                            continue;
                        }
                        String bemerkungTransferID = XMLUtils.extractTagValueForXPath(pmp.getXmlData(), ERVBOX_BEMERKUNG_TRANSFER_ID);
                        retVal = validateBemerkungsTransfID(bemerkungTransferID, retVal);
                    }
                }
            } catch (Exception e) {
                // Parser, XPath and any other exception end up here, including the
                // NullPointerException that ByteArrayInputStream throws for a part without XML
                // bytes; the exception text becomes the error parameter.
                log.error("Error reading BemerkungTransferId.", e);
                retVal.setResultKind(ResultKind.ERROR);
                retVal.setErrorMessageParams(e.getMessage());
            }
        }
        return retVal;
    }

    private static boolean bemerkungTransferIdExists(final String xPathPath, byte[] xmlData) throws XPathExpressionException, ParserConfigurationException, SAXException,
        IOException {
        // Each call builds a fresh factory and DOM, so a part that has the element is parsed here
        // and then read again by XMLUtils for its value.
        try (ByteArrayInputStream stream = new ByteArrayInputStream(xmlData)) {
            XPath xPath = XPathFactory.newInstance().newXPath();
            DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
            df.setNamespaceAware(false);
            // keine externen Entities oder DTDs laden
            df.setFeature("http://xml.org/sax/features/external-general-entities", false);
            df.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            df.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            DocumentBuilder db = df.newDocumentBuilder();
            // Evaluating a node path as BOOLEAN yields true when at least one node matches and
            // false when none does.
            Document document = db.parse(stream);
            // wenn es nicht vorhanden ist, ist es ok
            return (boolean) xPath.evaluate(xPathPath, document, XPathConstants.BOOLEAN);
        }

    }

    private ResultImpl validateBemerkungsTransfID(String bemerkungTransferID, ResultImpl retVal) {
        // trim() strips every character up to U+0020, so a value of three spaces and a tab becomes
        // empty and fails the printable-character rule.
        if ((bemerkungTransferID == null) || bemerkungTransferID.trim().isEmpty()) {
            String errMessage = "kein druckbares Zeichen gefunden";
            log.warn("Error field bemerkung: {}", errMessage);
            retVal.setResultKind(ResultKind.ERROR);
            retVal.setErrorMessageParams(errMessage);
        } else {
            // Length is taken before trimming: 98 letters with two leading spaces is 100 and
            // passes, while 101 characters fail.
            if (bemerkungTransferID.length() > MAX_LENGTH_100) {
                String errMessage = "mehr als " + "[" + MAX_LENGTH_100 + "]" + " Zeichen";
                log.warn("Error field bemerkung:  {}", errMessage);
                retVal.setResultKind(ResultKind.ERROR);
                retVal.setErrorMessageParams(errMessage);
            }

            // Runs independently of the length check, so a 120-character value with a line feed
            // fails both, and the line-break message is set last. Only the line feed character is
            // tested.
            if (bemerkungTransferID.contains("\n")) {
                String errMessage = "Zeilenumbruch enthalten";
                log.warn("Error field bemerkung:  {}", errMessage);
                retVal.setResultKind(ResultKind.ERROR);
                retVal.setErrorMessageParams(errMessage);
            }
        }
        return retVal;
    }
}
