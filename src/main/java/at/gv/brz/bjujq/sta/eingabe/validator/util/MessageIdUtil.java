/*
 * Extracts the three-character channel code that follows the domain delimiter in a message ID.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util;

import org.apache.commons.lang.StringUtils;

public final class MessageIdUtil {
    private static final int KENNUNG_KANAL = 3;

    public static String getDomain(final String messageID) {
        int index = StringUtils.indexOf(messageID, Constants.ERV_MESSAGE_MESSAGEID_DOMAIN_DELIMITER);
        // StringUtils.indexOf gives -1 for a null ID or a missing delimiter, which yields null.
        // substring clamps the end, so fewer than three trailing characters give a shorter code.
        if (index != -1) {

            // Read the three-character channel code directly after "@" from MessageID
            return StringUtils.substring(messageID, index + 1, index + 1 + KENNUNG_KANAL);
        }
        return null;
    }

}
