package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import at.gv.justiz.erv.commons.validation.api.PartArt;

/**
 * Metadata of one message part. Attachment IDs identify parts within a single message, and the
 * reference points at the payload part.
 */
public interface MessagePart {

    /**
     * Returns the kind of part represented by this object's instance.
     *
     * @return the kind of part represented by this object's instance
     */
    PartArt getArt();

    /**
     * Returns the attachment ID for this object's instance. The attachment ID is
     * the unique identifier within one message.
     *
     * @return the attachment ID for this object's instance
     */
    String getAnhangID();

    /**
     * Returns the reference to the payload part.
     *
     * @return the reference to the payload part
     */
    String getReferenzAnhangID();

}
