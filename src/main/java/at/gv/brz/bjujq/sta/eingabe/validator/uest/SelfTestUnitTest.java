/*
 * Builds one message with fixed metadata and a single payload part read from a classpath resource,
 * then runs it through ErsteValidierung.validate. The result must be non-null and ok, and it must
 * list exactly 35 satisfied rules. Small local assertion helpers throw RuntimeException on
 * failure, so the check works without a test framework.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.uest;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessageImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessagePartImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.justiz.erv.commons.validation.api.Message;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ValidationException;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import java.io.InputStream;
import java.util.Date;

import org.apache.commons.io.IOUtils;

public class SelfTestUnitTest {

    public final void testSelfTest() throws ValidationException {
        final ValidationResult result = ErsteValidierung.validate(constructErvMessage());

        assertNotNull(result);
        assertTrue(result.isOk());
        // The expected count must match the number of rules the sample message satisfies, so a
        // change to the rule set changes this figure.
        assertEquals(35, result.getSatisfiedRules().size());
    }

    private Message constructErvMessage() {

        ErvMessageImpl ervMessage = new ErvMessageImpl();

        // The ingestion time is the moment the message is built.
        ervMessage.setEinbringungszeitpunkt(new Date());
        ervMessage.setMessageId("mid://20170426.44143813E3.ZB10000.STA@mail.example");
        ervMessage.setAnwendungsKennung("STA");
        ervMessage.setAnschriftcode(Constants.ERV_MESSAGE_ANSCHRIFTCODE_ZB79001);

        // add payload
        ervMessage = composeAndAddPayload("example/staeingabe.xml", ervMessage);

        return ervMessage;
    }

    private ErvMessageImpl composeAndAddPayload(final String filename, final ErvMessageImpl ervMessage) {
        final ErvMessagePartImpl payloadPart = new ErvMessagePartImpl();

        final byte[] content = getFileContent(filename);
        payloadPart.setContent(content);

        payloadPart.setArt(PartArt.PAYLOAD);
        // The ID is the prefix plus the current part count plus one. Because the message has no
        // parts yet, the payload gets suffix 1.
        payloadPart.setAnhangId(Constants.ERV_MESSAGE_ANHANG_ID_PREFIX + (ervMessage.getParts().size() + 1));

        ervMessage.addPart(payloadPart);
        return ervMessage;
    }


    /**
     * The file is resolved by the context class loader. Any exception while reading, including for
     * a missing resource, is wrapped in a RuntimeException that names the file.
     */
    private byte[] getFileContent(final String filename) {
        InputStream is = null;
        try {
            is = Thread.currentThread().getContextClassLoader().getResourceAsStream(filename);
            return IOUtils.toByteArray(is);
        } catch (final Exception e) {
            throw new RuntimeException("Error reading file with name: " + filename + "!", e);
        } finally {
            // closeQuietly ignores a null stream and any error raised while closing.
            IOUtils.closeQuietly(is);
        }
    }

    private void assertNotNull(final Object param) {
        if (param == null) {
            throw new RuntimeException("Result should not be null!");
        }
    }

    private void assertTrue(final boolean param) {
        if (!param) {
            throw new RuntimeException("Assertion to true evaluated to false!");
        }
    }

    private void assertEquals(final int expected, final int actual) {
        if (expected != actual) {
            throw new RuntimeException("Assertion to equals for expected value [" + expected + "] and actual value [" + actual + "] evaluated to false!");
        }
    }
}
