/*
 * Parses the XML bytes of a message part into DOM documents and validates each against W3C XML
 * Schema files chosen by the part's PartArt. parseXmlData is the entry point. For a PAYLOAD part
 * it reads the content stream itself; for every other art it uses the data and metadata bytes
 * already stored on the ParsedMessagePartImpl, so those must be set beforehand. Each failure is
 * recorded as a violated rule under the caller's error code instead of being thrown, and the part
 * object passed in is returned.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ParsedMessagePartImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ValidationResultImpl;
import at.gv.justiz.erv.commons.validation.api.Part;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XmlDocumentParser {
    private static final Logger LOG = LoggerFactory.getLogger(XmlDocumentParser.class.getPackage().getName());

    /**
     * Results are written onto parsedMessagePartImpl: setData holds the parsed content document
     * and setMetaData the parsed metadata document. Arts without a branch below leave the part
     * unchanged.
     */
    public ParsedMessagePartImpl parseXmlData(ParsedMessagePartImpl parsedMessagePartImpl, Part part, ValidationResultImpl validationResultImpl, String errorCode) {
        try {
            if (part.getArt() == PartArt.PAYLOAD) {
                if (part.getContent() != null) {
                    // The bytes are kept so the raw payload can be stored next to its parsed form.
                    // If parseXml throws, setXmlData is not reached.
                    byte[] contentXmlData = IOUtils.toByteArray(part.getContent());
                    parsedMessagePartImpl.setData(parseXml(contentXmlData, Constants.schemaResourceStaEingabeFilenames()));
                    parsedMessagePartImpl.setXmlData(contentXmlData);
                }
                else {
                    validationResultImpl.getViolatedRules().add(new ResultImpl(errorCode, ResultKind.ERROR, "Data is null."));
                }
            }
            else if (part.getArt() == PartArt.DOKUMENT) {
                // For DOKUMENT only the metadata is parsed; the document content itself is not
                // checked against a schema.
                if (parsedMessagePartImpl.getXmlMetaData() != null) {
                    parsedMessagePartImpl.setMetaData(parseXml(parsedMessagePartImpl.getXmlMetaData(), Constants.schemaResourceDokumentMetadatenFilenames()));
                }
            }
            else if (part.getArt() == PartArt.JUSTIZARCHIVREFERENZ) {
                if (parsedMessagePartImpl.getXmlMetaData() != null) {
                    parsedMessagePartImpl.setMetaData(parseXml(parsedMessagePartImpl.getXmlMetaData(), Constants.schemaResourceDokumentMetadatenFilenames()));
                }
            }
            else if (part.getArt() == PartArt.JUSTIZARCHIVREFERENZERVBOX) {
                if (parsedMessagePartImpl.getXmlMetaData() != null) {
                    // JUSTIZARCHIVREFERENZERVBOX and ERVBOX are handled the same way: metadata
                    // against the ERV box metadata schemas, data against the ERV box schemas.
                    parsedMessagePartImpl.setMetaData(parseXml(parsedMessagePartImpl.getXmlMetaData(), Constants.schemaResourceErvBoxMetadatenFilenames()));
                }

                if (parsedMessagePartImpl.getXmlData() != null) {
                    parsedMessagePartImpl.setData(parseXml(parsedMessagePartImpl.getXmlData(), Constants.schemaResourceErvBoxFilenames()));
                }
            }
            else if (part.getArt() == PartArt.ERVBOX) {
                if (parsedMessagePartImpl.getXmlMetaData() != null) {
                    parsedMessagePartImpl.setMetaData(parseXml(parsedMessagePartImpl.getXmlMetaData(), Constants.schemaResourceErvBoxMetadatenFilenames()));
                }
                if (parsedMessagePartImpl.getXmlData() != null) {
                    parsedMessagePartImpl.setData(parseXml(parsedMessagePartImpl.getXmlData(), Constants.schemaResourceErvBoxFilenames()));
                }
            }

        }
        catch (IOException e) {
            // An IOException here comes from reading the content stream or from parsing; both are
            // reported with the same fixed text.
            LOG.error("Data is null");
            validationResultImpl.getViolatedRules().add(new ResultImpl(errorCode, ResultKind.ERROR, "Data is null"));
        }
        catch (Exception e) {
            // Any other failure, including SAXException from schema validation and
            // ParserConfigurationException from an unrecognised parser feature, is reported with
            // the exception's own message as the rule text.
            LOG.error("Error parsing xml", e);
            validationResultImpl.getViolatedRules().add(new ResultImpl(errorCode, ResultKind.ERROR, e.getMessage()));
        }

        return parsedMessagePartImpl;
    }

    /**
     * A new factory and Schema are built on each call, so the schema files are read from the
     * classpath each time. Because the schema is set on the factory, the document is validated
     * while it is built.
     */
    private Document parseXml(byte[] xmlDocument, String[] schemaFilenames) throws IOException, SAXException, ParserConfigurationException {
        DocumentBuilderFactory documentFactory = SchemaUtils.instanceDocumentBuilderFactory();
        SchemaFactory schemaFact = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

        // Namespace awareness is needed for XML Schema validation. setValidating(false) turns off
        // DTD validation only; the Schema set below still applies.
        documentFactory.setNamespaceAware(true);
        documentFactory.setValidating(false);
        // the parsed content comes from outside; do not resolve external entities or DTDs
        documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        // This feature is specific to the Apache Xerces parser; a parser that does not recognise
        // it makes setFeature throw ParserConfigurationException.
        documentFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        documentFactory.setExpandEntityReferences(false);

        InputSource documentInputSource = new InputSource(new ByteArrayInputStream(xmlDocument));

        List<Source> schemaSources = new ArrayList<>();
        for (String schemaFilename : schemaFilenames) {
            Source source = new StreamSource(Thread.currentThread().getContextClassLoader().getResourceAsStream(schemaFilename));
            schemaSources.add(source);
        }

        // The sources are compiled into one Schema in the order of schemaFilenames.
        Schema s = schemaFact.newSchema(schemaSources.toArray(new Source[0]));
        documentFactory.setSchema(s);
        DocumentBuilder builder = documentFactory.newDocumentBuilder();
        return builder.parse(documentInputSource);
    }
}
