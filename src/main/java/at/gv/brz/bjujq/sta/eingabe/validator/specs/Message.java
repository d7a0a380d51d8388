package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import java.util.Date;

/**
 * Read-only view of the envelope data of a message; ParsedMessage adds the parts and their
 * content.
 */
public interface Message {

    /**
     * Return the time as Date object for message ingestion times to the erv system.
     *
     * @return as Date object for message ingestion times to the erv system.
     */
    Date getEinbringungszeitpunkt();

    /**
     * Returns the identifier of the client.
     *
     * @return identifier of the client
     */
    String getAnschriftCode();

    /**
     * Returns the unique message ID created by the sender.
     *
     * @return unique message ID created by the sender
     */
    String getMessageID();

    /**
     * Returns the identifier for the application that is a common identifier for
     * the sending and the receiving application.
     *
     * @return identifier for the application
     */
    String getAnwendungskennung();

}
