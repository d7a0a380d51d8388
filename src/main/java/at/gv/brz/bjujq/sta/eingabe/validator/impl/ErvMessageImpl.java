package at.gv.brz.bjujq.sta.eingabe.validator.impl;

import at.gv.justiz.erv.commons.validation.api.Message;
import at.gv.justiz.erv.commons.validation.api.Part;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This class implements STA Message.
 *
 */
public class ErvMessageImpl implements Message {

	/**
	 * Setters keep the caller's Date objects without copying, so changing such a Date later also
	 * changes this message.
	 */
	private Date einbringungszeitpunkt;
	private Date erstellzeitpunkt;
	private String messageId;
	private String anwendungsKennung;
	private String anschriftcode;
	/**
	 * The list starts empty and has no setter, so getParts never returns null. It hands out this
	 * live list, so callers that modify it modify the message.
	 */
	private List parts = new ArrayList();

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Message#getEinbringungszeitpunkt()
	 */
	@Override
	public Date getEinbringungszeitpunkt() {
		return einbringungszeitpunkt;
	}

	/**
	 * Default Setter.
	 * @param einbringungszeitpunkt .
	 */
	public void setEinbringungszeitpunkt(final Date einbringungszeitpunkt) {
		this.einbringungszeitpunkt = einbringungszeitpunkt;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Message#getErstellzeitpunkt()
	 */
	@Override
	public Date getErstellzeitpunkt() {
		return erstellzeitpunkt;
	}

	/**
	 * Default Setter.
	 * @param erstellzeitpunkt .
	 */
	public void setErstellzeitpunkt(final Date erstellzeitpunkt) {
		this.erstellzeitpunkt = erstellzeitpunkt;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Message#getMessageId()
	 */
	@Override
	public String getMessageId() {
		return messageId;
	}

	/**
	 * Default Setter.
	 * @param messageId .
	 */
	public void setMessageId(final String messageId) {
		this.messageId = messageId;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Message#getAnwendungsKennung()
	 */
	@Override
	public String getAnwendungsKennung() {
		return anwendungsKennung;
	}

	/**
	 * Default Setter.
	 * @param anwendungsKennung .
	 */
	public void setAnwendungsKennung(final String anwendungsKennung) {
		this.anwendungsKennung = anwendungsKennung;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Message#getAnschriftcode()
	 */
	@Override
	public String getAnschriftcode() {
		return anschriftcode;
	}

	/**
	 * Default Setter.
	 * @param anschriftcode .
	 */
	public void setAnschriftcode(final String anschriftcode) {
		this.anschriftcode = anschriftcode;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Message#getParts()
	 */
	@Override
	public List getParts() {
		return parts;
	}

	/**
	 * Add a message part.
	 * @param part the part to add
	 */
	public void addPart(final Part part) {
		// There is no null check, so a null part is stored as-is. Parts keep the order in which
		// they were added.
		parts.add(part);
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Prints every field, including each part through its own toString.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.MULTI_LINE_STYLE);
	}

}
