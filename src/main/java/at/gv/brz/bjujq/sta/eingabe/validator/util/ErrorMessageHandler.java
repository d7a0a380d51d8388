/*
 * Looks up message texts by code in a properties resource from the context class loader and fills
 * numbered placeholders with the given parameters. The properties are loaded on the first
 * getMessage call and kept in a static field. If loading throws IOException, the field stays null,
 * an empty string is returned, and the next call tries again.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ErrorMessageHandler {
    private static Properties errorMessages;
    private static final Logger LOG = LoggerFactory.getLogger(ErrorMessageHandler.class);

    private ErrorMessageHandler() {
    }

    private static void init() {
        LOG.debug("Initializing Error Message Handler");
        InputStream fis = null;
        try {
            Properties messages = new Properties();
            fis = Thread.currentThread().getContextClassLoader().getResourceAsStream("at/gv/brz/bjujq/sta/eingabe/validator/ErrorMessages.properties");
            messages.load(fis);
            // Assigned only after a successful load, so a failed read leaves errorMessages null
            // and a later call retries init.
            errorMessages = messages;
        } catch (IOException e) {
            LOG.error("Failed to load error messages.", e);
        } finally {
            IOUtils.closeQuietly(fis);
        }
    }

    public static String getMessage(String code, String... params) {
        if (errorMessages == null) {
            init();
        }

        if (errorMessages != null) {
            String msg = errorMessages.getProperty(code);

            // Example: template "Feld {0} fehlt" with params ("X") gives "Feld X fehlt"; a null
            // parameter removes its placeholder.
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (params[i] != null) {
                        msg = msg.replace("{" + i + "}", params[i]);
                    } else {
                        msg = msg.replace("{" + i + "}", "");
                    }
                }
            }
            return msg;
        } else {
            return "";
        }
    }
}
