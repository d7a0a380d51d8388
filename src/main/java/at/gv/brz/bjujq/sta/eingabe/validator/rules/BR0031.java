/*
 * When the payload carries no Vorbringen text, the message must bring its content another way: a
 * DOKUMENT or JUSTIZARCHIVREFERENZ part with parsed metadata, or a PDF referenced through an ERV
 * box. validateErvMessage scans the parts for the first case, then calls
 * containsAtLeastOnePdfViaErvBox. That method first asks pdfViaErvBoxCheckNotPossible whether no
 * ERV-box reference part is both schema-valid and has a non-blank root reference, and if so
 * returns true so the message passes. Otherwise it looks for an ERV-box part whose content type is
 * the PDF type and whose XML metadata holds the file-specific metadata node; an exception during
 * these checks becomes ERROR.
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

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class BR0031 implements ErvMessageValidatorRule {

    private static final Logger LOG = LoggerFactory.getLogger(BR0031.class);
    /**
     * Compared with equals, so a different case or an added parameter such as a charset does not
     * count as PDF.
     */
    private static final String APPLICATION_PDF = "application/pdf";
    /**
     * Absolute path evaluated as a boolean, true when at least one such node exists under that
     * root element.
     */
    private static final String DATEISPEZIFISCHE_METADATEN = "/AnhangMetadatenERVBoxTransfer/DateispezifischeMetadaten";

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {

        ResultImpl result = new ResultImpl();
        Document staDocument = parsedStaMessage.getPayloadPart().getData();

        String vorbringenValue = Commons.getVorbringenValue(staDocument);

        // isEmpty rather than isBlank, so a whitespace-only Vorbringen counts as present and skips
        // the whole check.
        if (StringUtils.isEmpty(vorbringenValue)) {

            // get all message parts.
            List<ParsedMessagePart> messageParts = parsedStaMessage.getMessageParts();

            // The loop stops at the first qualifying part; a part of the right type whose
            // getMetaData is null does not count.
            boolean vorbringenAnhangExists = false;
            for (ParsedMessagePart parsedMessagePart : messageParts) {
                // a DOKUMENT or JUSTIZARCHIVREFERENZ part with metadaten counts as Vorbringen Anhang
                if ((parsedMessagePart.getArt() == PartArt.DOKUMENT) || (parsedMessagePart.getArt() == PartArt.JUSTIZARCHIVREFERENZ)) {
                    Document metadaten = parsedMessagePart.getMetaData();
                    if (metadaten != null) {
                        vorbringenAnhangExists = true;
                        break;
                    }
                }
            }

            try {
                // Short-circuit: the ERV-box checks, which build schemas and parse XML, run only
                // when no metadata-bearing part was found.
                if (!vorbringenAnhangExists && !containsAtLeastOnePdfViaErvBox(messageParts)) {
                    result.setResultKind(ResultKind.ERROR);
                }
            } catch (Exception e) {
                LOG.error("Unexpected error: ", e);
                result.setResultKind(ResultKind.ERROR);
                result.setErrorMessageParams(e.getMessage());
            }

        }
        return result;
    }

    private boolean containsAtLeastOnePdfViaErvBox(List<ParsedMessagePart> parsedMessageParts) {

        // With an empty list the waiver is skipped and the loop below finds nothing, so the result
        // is false. A non-empty list that holds no ERV-box part at all makes noneMatch true and
        // returns true here.
        if (!(parsedMessageParts.isEmpty())) {
            if (pdfViaErvBoxCheckNotPossible(parsedMessageParts)) {
                return true;
            }
        }

        for (ParsedMessagePart parsedMessagePart : parsedMessageParts) {

            if (parsedMessagePart.getArt().equals(PartArt.JUSTIZARCHIVREFERENZERVBOX)) {

                // The content type is read from the part's data under the Justizarchivreferenz
                // parent tag.
                String contentType = XMLUtils
                    .extractTagValueForGivenParentTag(parsedMessagePart.getData(), Constants.TAG_NAME_JUSTIZARCHIVREFERENZ, Constants.TAG_NAME_CONTENTTYPE);

                // Both conditions must hold on the same part; the first such part ends the search.
                if (APPLICATION_PDF.equals(contentType) && dateispezifischeMetadatenExists(parsedMessagePart)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean dateispezifischeMetadatenExists(ParsedMessagePart pmp) {

        XPath xPath = XPathFactory.newInstance().newXPath();
        // Null or empty metadata bytes mean there is nothing to parse, so the answer is false.
        if ((pmp.getXmlMetaData() == null) || (pmp.getXmlMetaData().length <= 0)) {
            return false;
        }

        try (InputStream inputStream = new ByteArrayInputStream(pmp.getXmlMetaData())) {

            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // With DOCTYPE declarations disallowed, metadata containing a DTD fails parsing with a
            // SAXException, which is caught below and yields false.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document doc = documentBuilderFactory.newDocumentBuilder().parse(inputStream);

            // XPathConstants.BOOLEAN makes evaluate return a Boolean, which is unboxed as the
            // result.
            return (Boolean) xPath.evaluate(DATEISPEZIFISCHE_METADATEN, doc, XPathConstants.BOOLEAN);

        } catch (IOException | XPathExpressionException | SAXException | ParserConfigurationException e) {

            LOG.error("Error checking dateispezifischeMetadaten exists.", e);
            return false;
        }
    }

    /**
     * True when no ERV-box part passes both tests; isValidSchema runs first and builds its schemas
     * anew for each part it tests.
     */
    private boolean pdfViaErvBoxCheckNotPossible(List<ParsedMessagePart> parsedMessageParts) {

        return parsedMessageParts.stream()
            .filter(parsedMessagePart -> parsedMessagePart.getArt().equals(PartArt.JUSTIZARCHIVREFERENZERVBOX)).noneMatch(
                parsedMessagePart -> isValidSchema(parsedMessagePart)
                    && containsRootJustizarchivreferenzERVBoxTransfer(parsedMessagePart));
    }

    /**
     * Reads the ERV-box reference value under its transfer parent tag; null or whitespace counts
     * as absent.
     */
    private boolean containsRootJustizarchivreferenzERVBoxTransfer(ParsedMessagePart parsedMessagePart) {
        final String justizarchivreferenzERVBox = XMLUtils
            .extractTagValueForGivenParentTag(parsedMessagePart.getData(), Constants.ERVBOX_REF_TAG_NAME_JUSTIZARCHIVREFERENZERVBOXTRANSFER, Constants.ERVBOX_REF_TAG_NAME_JUSTIZARCHIVREFERENZERVBOX);
        return StringUtils.isNotBlank(justizarchivreferenzERVBox);
    }

    /**
     * Builds one Schema from the three sources in array order on every call and validates the
     * part's data; validation failures and loading problems surface as SAXException or IOException
     * and yield false.
     */
    private static boolean isValidSchema(ParsedMessagePart parsedMessagePart) {

        try {
            SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            StreamSource archivreferenzSource = BR0031.loadSchema(Constants.SCHEMA_RESOURCE_ARCHIVREFERENZ_FILENAME);
            StreamSource ervBoxSchema = BR0031.loadSchema(Constants.SCHEMA_RESOURCE_ERVBOXREFERENZ_FILENAME);
            StreamSource schemaSource = BR0031.loadSchema(Constants.SCHEMA_RESOURCE_JUSTIZARCHIVREFERENZERVBOX_FILENAME);
            Source[] schemata = { archivreferenzSource, ervBoxSchema, schemaSource };
            Schema schema = schemaFactory.newSchema(schemata);

            javax.xml.validation.Validator validator = schema.newValidator();
            validator.validate(new DOMSource(parsedMessagePart.getData()));
            return true;
        } catch (SAXException | IOException e) {
            LOG.error("Error validating Schema of xml.", e);
            return false;
        }

    }

    private static StreamSource loadSchema(String schemaResource) {

        // Resources are loaded through the thread's context class loader; getResourceAsStream
        // returns null when a resource is not found there.
        return new StreamSource(Thread.currentThread().getContextClassLoader().getResourceAsStream(schemaResource));
    }

}
