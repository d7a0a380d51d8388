package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import java.util.Date;

/**
 * Holds the envelope fields shared by message implementations. Both dates are copied on the way in
 * and out, so callers never share a mutable Date with this object.
 */
public abstract class MessageBase {

    /**
     * Time the message was brought into the system.
     */
    private Date einbringungszeitpunkt;

    /**
     * Contains the Erstellungszeitpunkt of the xml message.
     */
    private Date erstellzeitpunkt;

    /**
     * Identifier of the client.
     */
    private String anschriftCode;

    /**
     * This is the unique message ID created by the sender.
     */
    private String messageID;

    /**
     * Identifier for the application that is a common identifier for the
     * sending and the receiving application.
     */
    private String anwendungskennung;
    
    /**
     * Returns a copy, or null when unset; changing the result does not alter the stored time.
     */
    public final Date getEinbringungszeitpunkt() {
        if (einbringungszeitpunkt != null) {
            return new Date(einbringungszeitpunkt.getTime());
        }
        return null;
    }

    /**
     * Stores a copy so later changes to the caller's Date do not reach this object; null clears
     * the value.
     */
    public final void setEinbringungszeitpunkt(final Date einbringungszeitpunktNew) {
        if (einbringungszeitpunktNew != null) {
            einbringungszeitpunkt = new Date(einbringungszeitpunktNew.getTime());
        } else {
            einbringungszeitpunkt = null;
        }
    }

    public Date getErstellzeitpunkt() {
        if (erstellzeitpunkt != null) {
            return new Date(erstellzeitpunkt.getTime());
        }
        return null;
    }

    public void setErstellzeitpunkt(Date erstellzeitpunkt) {
        if (erstellzeitpunkt != null) {
            this.erstellzeitpunkt = new Date(erstellzeitpunkt.getTime());
        } else {
            this.erstellzeitpunkt = null;
        }
    }

    public final String getAnschriftCode() {
        return anschriftCode;
    }

    public final void setAnschriftCode(final String anschriftCodeNew) {
        anschriftCode = anschriftCodeNew;
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getAnwendungskennung() {
        return anwendungskennung;
    }

    public void setAnwendungskennung(String anwendungskennung) {
        this.anwendungskennung = anwendungskennung;
    }
}
