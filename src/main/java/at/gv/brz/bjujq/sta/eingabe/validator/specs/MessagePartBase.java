package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import at.gv.justiz.erv.commons.validation.api.PartArt;

/**
 * Mutable holder for the part fields. The accessors for art are final, so subclasses cannot change
 * how the kind is stored. No value is checked.
 */
public abstract class MessagePartBase {

    /**
     * Kind of part. See {@code at.gv.justiz.erv.commons.validation.api.PartArt}
     * for details.
     */
    private PartArt art;

    /**
     * The attachment ID is the unique identifier within one message.
     */
    private String anhangID;

    /**
     * This is the reference to the payload part.
     */
    private String referenzAnhangID;

    public final PartArt getArt() {
        return art;
    }

    public final void setArt(final PartArt artNew) {
        art = artNew;
    }

    public String getAnhangID() {
        return anhangID;
    }

    public void setAnhangID(String anhangID) {
        this.anhangID = anhangID;
    }

    public String getReferenzAnhangID() {
        return referenzAnhangID;
    }

    public void setReferenzAnhangID(String referenzAnhangID) {
        this.referenzAnhangID = referenzAnhangID;
    }

}
