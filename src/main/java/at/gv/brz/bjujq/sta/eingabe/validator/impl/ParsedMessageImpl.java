package at.gv.brz.bjujq.sta.eingabe.validator.impl;

import at.gv.brz.bjujq.sta.eingabe.validator.specs.MessageBase;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements expanded STA Message.
 *
 */
public class ParsedMessageImpl extends MessageBase implements ParsedMessage {

	/**
	 * Payload of this Message.
	 */
	private ParsedMessagePart payloadPart;
	/**
	 * Attachements of this Message.
	 */
	private List<ParsedMessagePart> messageParts = new ArrayList<ParsedMessagePart>();

	/*
	 * (non-Javadoc)
	 * @see at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage#getPayloadPart()
	 */
	@Override
	public final ParsedMessagePart getPayloadPart() {
		// The payload is held apart from the attachments in messageParts.
		return payloadPart;
	}

	/**
	 * @param payloadPartNew the payloadPart to set
	 */
	public final void setPayloadPart(final ParsedMessagePart payloadPartNew) {
		this.payloadPart = payloadPartNew;
	}

	/* (non-Javadoc)
	 * @see at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessage#getMessageParts()
	 */
	@Override
	public final List<ParsedMessagePart> getMessageParts() {
		// Returns the live list. The setter stores the given list itself, not a copy, and accepts
		// null, in which case this returns null.
		return messageParts;
	}

	/**
	 * @param messagePartsNew the messageParts to set
	 */
	public final void setMessageParts(final List<ParsedMessagePart> messagePartsNew) {
		this.messageParts = messagePartsNew;
	}
}
