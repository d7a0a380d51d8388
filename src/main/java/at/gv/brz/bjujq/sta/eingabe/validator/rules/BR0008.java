/*
 * Validates the payload XML document against the schema set named by
 * Constants.schemaResourceStaEingabeFilenames, getting a validator from SchemaUtils on every call.
 * Any exception, from building the validator or from validation itself, is logged and turned into
 * an ERROR whose message parameter is the exception text.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ErvMessageValidatorRule;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.brz.bjujq.sta.eingabe.validator.util.SchemaUtils;
import at.gv.justiz.erv.commons.validation.api.ResultKind;

import javax.xml.transform.dom.DOMSource;
import javax.xml.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

public class BR0008 implements ErvMessageValidatorRule {

    private static final Logger LOG = LoggerFactory.getLogger(BR0008.class);

    @Override
    public final ResultImpl validateErvMessage(ParsedMessage parsedStaMessage) {

        ResultImpl result = new ResultImpl();
        Document document = parsedStaMessage.getPayloadPart().getData();

        // Because Exception is caught broadly, a problem loading the schemas is reported exactly
        // like invalid payload content.
        try {
            Validator validator = SchemaUtils
                .instanceOfValidator(Constants.schemaResourceStaEingabeFilenames());
            validator.validate(new DOMSource(document));
        } catch (Exception e) {
            LOG.warn("Error validating Schema of xml.", e);
            result.setResultKind(ResultKind.ERROR);
            result.setErrorMessageParams(e.getMessage());
        }
        return result;
    }

}
