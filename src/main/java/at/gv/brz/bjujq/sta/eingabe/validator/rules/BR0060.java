/*
 * Validates the XML of each ERVBOX and JUSTIZARCHIVREFERENZERVBOX part against XSD resources
 * fetched through SchemaUtils, while parts of other kinds pass unchecked. A validation or read
 * failure marks the result as ERROR and records the part's AnhangID with the parser message.
 * Validation then continues with the next part.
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

import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Validator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class BR0060 implements ErvMessageValidatorRule {

	private static final Logger LOG = LoggerFactory.getLogger(BR0060.class);

	@Override
	public final ResultImpl validateErvMessage(final ParsedMessage ervMessage) {

		ResultImpl retVal = new ResultImpl();
		if (ervMessage.getMessageParts() != null) {

			for (ParsedMessagePart pmp : ervMessage.getMessageParts()) {

				// The stream is opened for every part, but only the two reference kinds are
				// validated.
				try (ByteArrayInputStream input = new ByteArrayInputStream(pmp.getXmlData())) {
					if (pmp.getArt() == PartArt.JUSTIZARCHIVREFERENZERVBOX) {
						// Archive-reference parts need three schema resources together, while
						// plain ERVBOX parts are checked against the ERVBoxReferenz schema alone.
						Validator validator = SchemaUtils.instanceOfValidator(new String[]{Constants.SCHEMA_RESOURCE_ERVBOXREFERENZ_FILENAME, Constants.SCHEMA_RESOURCE_ARCHIVREFERENZ_FILENAME, Constants.SCHEMA_RESOURCE_JUSTIZARCHIVREFERENZERVBOX_FILENAME});
						StreamSource s = new StreamSource(input);
						validator.validate(s);
					} else if (pmp.getArt() == PartArt.ERVBOX) {
						Validator validator = SchemaUtils.instanceOfValidator(new String[]{Constants.SCHEMA_RESOURCE_ERVBOXREFERENZ_FILENAME});
						StreamSource s = new StreamSource(input);
						validator.validate(s);
					}
				} catch (SAXException | IOException e) {
					// The catch is inside the loop, so every part is validated and each failing
					// one adds its AnhangID and the parser message to the result.
					LOG.error("Error validating Schema of xml.", e);
					retVal.setResultKind(ResultKind.ERROR);
					retVal.setErrorMessageParams(pmp.getAnhangID(), e.getMessage());
				}
			}

		}

		return retVal;
	}

}
