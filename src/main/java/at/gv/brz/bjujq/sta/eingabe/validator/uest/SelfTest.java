/*
 * Runs the self-test once and logs the elapsed time in seconds, followed by a success line. A
 * ValidationException is logged and then rethrown unchecked, so main ends abnormally instead of
 * reporting success.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.uest;

import at.gv.justiz.erv.commons.validation.api.ValidationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs {@link SelfTestUnitTest#testSelfTest()} and logs the elapsed time.
 */
@SuppressWarnings("PMD.AtLeastOneConstructor")
public class SelfTest {
    private static final Logger LOG = LoggerFactory.getLogger(SelfTest.class);

    public static void main(String[] args) {
        final SelfTestUnitTest selfTest = new SelfTestUnitTest();
        try {
            final long now = System.currentTimeMillis();
            selfTest.testSelfTest();
            // Dividing milliseconds by a float 1000 keeps the fraction, so 1234 ms is logged as
            // 1.234.
            LOG.info("Time: " + ((System.currentTimeMillis()-now) / 1000.f));
            LOG.info("OK (1 test)");
        } catch (final ValidationException e) {
            LOG.error("An error ocurred!", e);
            throw new RuntimeException(e);
        }

    }

}
