/*
 * Turns an incoming ERV Message into a ParsedMessage for the STA input validator and records each
 * rule violation in the caller's ValidationResultImpl. convertMessage drives the flow. inputValid
 * checks the raw message, and only if no violation exists does the method copy the header, drop
 * forbidden part arts, then build and schema-parse each remaining part through XmlDocumentParser.
 * Last, it checks the payload count and the document metadata. These later steps add violations
 * but still return the parsed message, so callers must inspect the result instead of relying on a
 * null return.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ParsedMessageImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ParsedMessagePartImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ValidationResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart;
import at.gv.justiz.erv.commons.validation.api.Message;
import at.gv.justiz.erv.commons.validation.api.Part;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

public class MessageConverter {
    /**
     * Rule code for structural input problems, each carrying a free-text description.
     */
    public static final String INIT_0001 = "INIT_0001";
    /**
     * One parser per converter, shared by every part it converts.
     */
    private final XmlDocumentParser documentParser;

    public MessageConverter() {
        this.documentParser = new XmlDocumentParser();
    }

    /**
     * Returns the parts whose art is permitted, in input order. A null parts list yields an empty
     * list, and non-Part entries are reported as STA_0036 and skipped.
     */
    public final List<Part> extractValidMessageParts(Message ervMessage, ValidationResultImpl validationResultImpl) {
        List<Part > validErvMessageParts = new ArrayList<>();
        if (ervMessage.getParts() != null) {
            for (Object ervMessagePart : ervMessage.getParts()) {
                if (ervMessagePart instanceof Part part) {
                    PartArt partArt = part.getArt();
                    validatePartArt(validationResultImpl, validErvMessageParts, part, partArt);
                } else {
                    validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0036", ResultKind.ERROR));
                }
            }
        }
        return validErvMessageParts;
    }

    /**
     * Each forbidden art maps to an STA error code and its part is dropped. Any other art,
     * including null, is kept; extractMessageParts later reports arts outside its own allowed set.
     */
    private static void validatePartArt(ValidationResultImpl validationResultImpl, List<Part> validErvMessageParts, Part part, PartArt partArt) {
        if (partArt == PartArt.ARCHIVREFERENZ) {
            validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0002", ResultKind.ERROR)); // not allowed!
        } else if (partArt == PartArt.ZUSATZINFO) {
            validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0037", ResultKind.ERROR));
        } else if (partArt == PartArt.XMLDOKUMENT) {
            validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0036", ResultKind.ERROR));
        } else if (partArt == PartArt.JUSTIZVISUALISIERUNGREFERENZ) {
            validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0056", ResultKind.ERROR));
        } else if (partArt == PartArt.JUSTIZPAYLOAD) {
            validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0057", ResultKind.ERROR));
        } else if (partArt == PartArt.ENVELOPE) {
            validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0058", ResultKind.ERROR));
        } else if (partArt == PartArt.METADATEN) {
            validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0061", ResultKind.ERROR));
        } else {
            validErvMessageParts.add(part);
        }
    }

    public final ParsedMessageImpl extractParsedMessageHeader(Message ervMessage) {
        ParsedMessageImpl parsedMessage = new ParsedMessageImpl();
        parsedMessage.setAnschriftCode(ervMessage.getAnschriftcode());

        if (ervMessage.getEinbringungszeitpunkt() != null) {
            // Dates are copied into new Date objects, so the parsed message does not share these
            // mutable instances with the input message.
            parsedMessage.setEinbringungszeitpunkt(new Date(ervMessage.getEinbringungszeitpunkt().getTime()));
        }

        if (ervMessage.getErstellzeitpunkt() != null) {
            parsedMessage.setErstellzeitpunkt(new Date(ervMessage.getErstellzeitpunkt().getTime()));
        }
        parsedMessage.setMessageID(ervMessage.getMessageId());
        parsedMessage.setAnwendungskennung(ervMessage.getAnwendungsKennung());
        return parsedMessage;
    }

    public final ParsedMessage convertMessage(Message ervMessage, ValidationResultImpl validationResultImpl) {
        // if input is not valid -> return null
        if (!inputValid(ervMessage, validationResultImpl)) {
            // Returns null only when inputValid found violations; violations already held in
            // validationResultImpl before the call also count.
            return null;
        }

        ParsedMessageImpl parsedMessage = extractParsedMessageHeader(ervMessage);
        // Forbidden arts are recorded and removed here, so the payload count below only sees
        // permitted parts.
        List<Part> validErvMessageParts = extractValidMessageParts(ervMessage, validationResultImpl);

        int anzPayload = extractMessageParts(validationResultImpl, parsedMessage, validErvMessageParts);

        // Exactly one PAYLOAD part is required. For example, two payload parts give anzPayload 2
        // and STA_0001, and the payload part kept is the last one processed.
        if (parsedMessage.getPayloadPart() == null || (anzPayload != 1)) {
            validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0001", ResultKind.ERROR));
        }

        // A single STA_0038 is added no matter how many document parts lack metadata.
        if (!checkDokumentAnhaengeWithMetadaten(parsedMessage)) {
            validationResultImpl.getViolatedRules().add(new ResultImpl("STA_0038", ResultKind.ERROR, "Ungueltige Anzahl Document Metadaten Pair"));
        }

        return parsedMessage;
    }

    /**
     * Builds a ParsedMessagePartImpl for each valid part and returns how many were PAYLOAD. A
     * payload part is parsed from its content stream and set as the message's payload part, but it
     * is not added to the message parts list. Other parts go through buildMessageParts, which
     * stores their bytes and adds them to that list, and are then parsed.
     */
    private int extractMessageParts(ValidationResultImpl validationResultImpl, ParsedMessageImpl parsedMessage, List<Part> validErvMessageParts) {
        // build message parts
        int anzPayload = 0;

        for (Part validErvMessagePart : validErvMessageParts) {
            ParsedMessagePartImpl parsedMessagePart = new ParsedMessagePartImpl();
            parsedMessagePart.setArt(validErvMessagePart.getArt());
            // Empty IDs are skipped, which leaves the parsed part's ID unset instead of empty.
            if (StringUtils.isNotEmpty(validErvMessagePart.getAnhangId())) {
                parsedMessagePart.setAnhangID(validErvMessagePart.getAnhangId());
            }
            if (StringUtils.isNotEmpty(validErvMessagePart.getReferenzId())) {
                parsedMessagePart.setReferenzAnhangID(validErvMessagePart.getReferenzId());
            }

            // xml document
            if (validErvMessagePart.getArt() == PartArt.PAYLOAD) {
                parsedMessagePart = documentParser.parseXmlData(parsedMessagePart, validErvMessagePart, validationResultImpl, "STA_0008");
                parsedMessage.setPayloadPart(parsedMessagePart);
                anzPayload++;
            } else {
                // An art outside these four is reported but still built and parsed, so processing
                // continues and more violations can be collected.
                if(!Arrays.asList(PartArt.ERVBOX, PartArt.DOKUMENT, PartArt.JUSTIZARCHIVREFERENZERVBOX, PartArt.JUSTIZARCHIVREFERENZ).contains(validErvMessagePart.getArt())) {
                    validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "PartArt " + validErvMessagePart.getArt() + " is not allowed."));
                }
                try {
                    // Order matters: parseXmlData reads the bytes that buildMessageParts stores,
                    // so it must run afterwards. If reading a stream throws, the part is not
                    // parsed.
                    buildMessageParts(parsedMessage, parsedMessagePart, validErvMessagePart);
                    // parseXmlData returns the same parsedMessagePart it was given, so the return
                    // value can be ignored.
                    documentParser.parseXmlData(parsedMessagePart, validErvMessagePart, validationResultImpl, "STA_0032");
                } catch (IOException e) {
                    validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "Data of PartArt." + validErvMessagePart.getArt() + "  is null."));
                }
            }
        }
        return anzPayload;
    }

    private static void buildMessageParts(ParsedMessageImpl parsedMessage, ParsedMessagePartImpl parsedMessagePart, Part part) throws IOException {
        if (part.getContent() != null) {
            // Both streams are read to the end here; a missing content or metadata stream leaves
            // the matching bytes null.
            parsedMessagePart.setXmlData(IOUtils.toByteArray(part.getContent()));
        }
        if (part.getMetadaten() != null) {
            parsedMessagePart.setXmlMetaData(IOUtils.toByteArray(part.getMetadaten()));
        }
        // The part is added even when both streams were null, so it is still covered by the
        // metadata check.
        parsedMessage.getMessageParts().add(parsedMessagePart);
    }

    /**
     * Prüft ob Document und Metadatenpart zusammen kommen.
     *
     * @param parsedMessage as ParsedMessage
     * @return boolean
     */
    private boolean checkDokumentAnhaengeWithMetadaten(ParsedMessage parsedMessage) {
        // für jeden Anhang vom Typ DOKUMENT oder JUSTIZARCHIVREFERENZ muss eine Metadatendatei übergeben werden.
        for (ParsedMessagePart anhang : parsedMessage.getMessageParts()) {
            // Returns false at the first document or archive reference part whose metadata is null
            // or zero bytes long; other arts are not checked.
            if (anhang.getArt() == PartArt.DOKUMENT || anhang.getArt() == PartArt.JUSTIZARCHIVREFERENZ) {
                if (anhang.getXmlMetaData() == null || anhang.getXmlMetaData().length == 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Every check runs, so all input problems are collected in one pass; the result is true only
     * if the violation list is empty afterwards.
     */
    private boolean inputValid(Message ervMessage, ValidationResultImpl validationResultImpl) {
        if (ervMessage == null) {
            validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "Input is null."));
        } else {
            // StringUtils.equals handles null, so a missing Anwendungskennung is reported here
            // instead of throwing.
            if (!StringUtils.equals(ervMessage.getAnwendungsKennung(), "STA")) {
                validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "Anwendungskennung muss 'STA' sein."));

            }
            if (ervMessage.getMessageId() == null) {
                validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "MessageID is null"));
            }
            if (ervMessage.getParts() == null) {
                validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "No message parts attached."));
            } else {
                validateMessageParts(ervMessage, validationResultImpl);
            }
        }
        return validationResultImpl.getViolatedRules().isEmpty();
    }

    private static void validateMessageParts(Message ervMessage, ValidationResultImpl validationResultImpl) {
        // Each entry is checked for content, art and AnhangId independently, so one part can add
        // up to three violations.
        for (Object part : ervMessage.getParts()) {
            if (part instanceof Part p) {
                validateContent(validationResultImpl, p);
                if (p.getArt() == null) {
                    validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "Art of part is null."));
                }
                if (p.getAnhangId() == null) {
                    validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "AnhangId of part is null."));
                }
            } else {
                validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "Unknown part type."));
            }
        }
    }

    private static void validateContent(ValidationResultImpl validationResultImpl, Part p) {
        // reading the content may itself fail; treat that like missing data
        try {
            if (p.getContent() == null) {
                validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "Data of a part is null."));
            }
        } catch (Exception e) {
            validationResultImpl.getViolatedRules().add(new ResultImpl(INIT_0001, ResultKind.ERROR, "Data of a part is null."));
        }
    }
}
