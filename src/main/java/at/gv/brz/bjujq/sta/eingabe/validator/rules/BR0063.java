/*
 * Checks that every Metadaten element in the XML metadata of ERVBOX and JUSTIZARCHIVREFERENZERVBOX
 * parts holds base64 text whose decoded bytes satisfy the document-metadata schemas.
 * getMetadatenAsBase64 parses the metadata and collects the text of each match, and getMetadaten
 * decodes all entries. validate then runs the schema check on each decoded document. Any exception
 * along this chain, whether from parsing, decoding or schema validation, is caught in
 * validateErvMessage. It reports that part's AnhangID with the exception message and stops at the
 * first failing part.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.brz.bjujq.sta.eingabe.validator.util.SchemaUtils;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Validator;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import lombok.extern.slf4j.Slf4j;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Bei Vorliegen von Metadaten: Inhalt zu "Metadaten" muss base64-enkodiert sein und
 * {@link Constants#schemaResourceDokumentMetadatenFilenames()}
 * muss erfüllt sein
 */

@Slf4j
public class BR0063 implements ErvMessageValidatorRule {

    /**
     * Every matching Metadaten element is collected, so one part may carry several metadata
     * documents, and each must pass.
     */
    private static final String METADATEN_XPATH = "/AnhangMetadatenERVBoxTransfer/DateispezifischeMetadaten/Metadaten";

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {
        ResultImpl result = new ResultImpl();
        for (ParsedMessagePart parsedMessagePart : parsedStaMessage.getMessageParts()) {
            try {
                validate(parsedMessagePart);
            } catch (Exception e) {
                log.warn("Error validating Schema of xml.", e);
                result.setResultKind(ResultKind.ERROR);
                result.setErrorMessageParams(parsedMessagePart.getAnhangID(), e.getMessage());
                // Returning here means parts after the first failure are not checked.
                return result;
            }
        }
        return result;
    }

    public final void validate(ParsedMessagePart parsedMessagePart) throws Exception {
        // Parts of other kinds, and parts without Metadaten elements, leave the result untouched.
        if (parsedMessagePart.getArt() == PartArt.ERVBOX || parsedMessagePart.getArt() == PartArt.JUSTIZARCHIVREFERENZERVBOX) {

            List<byte[]> metadaten = getMetadaten(parsedMessagePart);
            for (byte[] bytes : metadaten) {
                validateSchema(bytes);
            }

        }
    }

    public final List<byte[]> getMetadaten(ParsedMessagePart parsedMessagePart) throws XPathExpressionException, IOException, ParserConfigurationException, SAXException {
        List<String> metadatenAsBase64 = getMetadatenAsBase64(parsedMessagePart);
        // Every entry is decoded before any schema check runs. Invalid base64 throws
        // IllegalArgumentException from here, which validateErvMessage reports like a schema
        // error. The list built by toList() is unmodifiable.
        return metadatenAsBase64.stream().map(this::base64Decode).toList();
    }

    private List<String> getMetadatenAsBase64(ParsedMessagePart pmp) throws IOException, SAXException, ParserConfigurationException, XPathExpressionException {

        ArrayList<String> result = new ArrayList<>();

        // dateispezifischeMetadaten existiert?
        XPath xPath = XPathFactory.newInstance().newXPath();
        // Null or empty metadata yields an empty list, so nothing is decoded or validated.
        if (pmp.getXmlMetaData() != null && pmp.getXmlMetaData().length > 0) {
            try (InputStream inputStream = new ByteArrayInputStream(pmp.getXmlMetaData());) {
                // keine externen Entities oder DTDs laden
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                Document document = factory.newDocumentBuilder().parse(
                        inputStream);
                NodeList nodes = (NodeList) xPath.evaluate(METADATEN_XPATH, document, XPathConstants.NODESET);
                for (int i = 0; i < nodes.getLength(); i++) {
                    Node node = nodes.item(i);
                    // getTextContent concatenates all descendant text, so markup nested inside
                    // Metadaten would merge into the base64 string.
                    result.add(node.getTextContent());
                }
            }
        }
        return (result);
    }


    private byte[] base64Decode(String encoded) {
        // The basic decoder rejects characters outside the base64 alphabet, so trim() tolerates
        // whitespace only before and after the text, not line breaks inside it.
        return Base64.getDecoder().decode(encoded.trim());
    }

    private void validateSchema(byte[] bytes) throws IOException, SAXException {
        // A new validator is built for each decoded document from the filenames that Constants
        // supplies.
        Validator validator = SchemaUtils.instanceOfValidator(Constants.schemaResourceDokumentMetadatenFilenames());
        validator.validate(new StreamSource(new ByteArrayInputStream(bytes)));
    }
}
