package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import java.util.List;

/**
 * Exists out of two parts: (1) The meta data of the message (2) One or many
 * parts (creating the content of the message).
 */
public interface ParsedMessage extends Message {
    List<ParsedMessagePart> getMessageParts();
    /**
     * Gives direct access to the part that carries the payload, without searching the list of all
     * parts.
     */
    ParsedMessagePart getPayloadPart();
}
