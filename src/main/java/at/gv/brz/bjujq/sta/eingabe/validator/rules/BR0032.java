/*
 * Validates the metadata document of every DOKUMENT and JUSTIZARCHIVREFERENZ part against the
 * document-metadata schema set; other part types are ignored. Every qualifying part is checked
 * even after a failure, and each failure is logged, sets ERROR and passes that part's Anhang ID to
 * setErrorMessageParams.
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

import java.util.List;

import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

public class BR0032 implements ErvMessageValidatorRule {

    private static final Logger LOG = LoggerFactory.getLogger(BR0032.class);

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {

        ResultImpl result = new ResultImpl();

        // get all message parts.
        List<ParsedMessagePart> messageParts = parsedStaMessage.getMessageParts();

        // validate the metadaten of all DOKUMENT and JUSTIZARCHIVREFERENZ parts
        for (ParsedMessagePart parsedMessagePart : messageParts) {
            if ((parsedMessagePart.getArt() == PartArt.DOKUMENT)
                    || (parsedMessagePart.getArt() == PartArt.JUSTIZARCHIVREFERENZ)) {

                // Metadata can be null for a part of these types; whatever the validator does with
                // it is handled by the catch below.
                Document document = parsedMessagePart.getMetaData();

                try {

                    // A new validator is obtained from SchemaUtils for each part rather than
                    // reused across the loop.
                    Validator validator = SchemaUtils
                            .instanceOfValidator(Constants.schemaResourceDokumentMetadatenFilenames());
                    validator.validate(new DOMSource(document));

                } catch (Exception e) {
                    // Any exception, including failure to build the validator, counts as a failure
                    // of this part, and the loop continues with the next one.
                    LOG.warn("Error validating Schema of xml.", e);
                    result.setResultKind(ResultKind.ERROR);
                    result.setErrorMessageParams(parsedMessagePart.getAnhangID());
                }
            }
        }
        // With no DOKUMENT or JUSTIZARCHIVREFERENZ parts, or an empty part list, the untouched
        // default result is returned.
        return result;
    }
}
