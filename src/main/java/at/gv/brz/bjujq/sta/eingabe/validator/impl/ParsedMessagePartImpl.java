package at.gv.brz.bjujq.sta.eingabe.validator.impl;

import at.gv.brz.bjujq.sta.eingabe.validator.specs.MessagePartBase;
import at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart;

import org.w3c.dom.Document;

/**
 * This class implements a MessagePart, which is alrady parsed.
 *
 */
public class ParsedMessagePartImpl extends MessagePartBase implements ParsedMessagePart {


	/**
	 * The parsed Data payload.
	 */
	private Document data = null;

	/**
	 * The payload as xml in a byte array.
	 */
	private byte[] xmlData;

	/**
	 * The parsed meta data payload.
	 */
	private Document metaData = null;

	/**
	 * The meta data payload as xml in a byte array.
	 */
	private byte[] xmlMetaData;



	/*
	 * (non-Javadoc)
	 * @see at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart#getData()
	 */
	@Override
	public final Document getData() {
		// Returned as-is, unlike the byte arrays, so callers share and can modify the same
		// Document.
		return data;
	}

	/**
	 * @param dataNew the data to set
	 */
	public final void setData(final Document dataNew) {
		this.data = dataNew;
	}

	/*
	 * (non-Javadoc)
	 * @see at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart#getXmlData()
	 */
	@Override
	public final byte[] getXmlData() {
		if (xmlData == null) {
			return null;
		}

		// A new copy on every call, so changes to the returned array never reach the stored bytes.
		// This costs one full copy per call for large payloads.
		return xmlData.clone();
	}

	/**
	 * @param theXmlData the xmlData to set
	 */
	public final void setXmlData(final byte[] theXmlData) {
		if (theXmlData == null) {
			this.xmlData = null;
		} else {
			// Copied so that later changes to the caller's array do not affect this part.
			this.xmlData = theXmlData.clone();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart#getMetaData()
	 */
	@Override
	public final Document getMetaData() {
		return metaData;
	}

	/**
	 * @param dataNew the meta data to set
	 */
	public final void setMetaData(final Document dataNew) {
		this.metaData = dataNew;
	}

	/*
	 * (non-Javadoc)
	 * @see at.gv.brz.bjujq.sta.eingabe.validator.specs.ParsedMessagePart#getXmlMetaData()
	 */
	@Override
	public final byte[] getXmlMetaData() {
		if (xmlMetaData == null) {
			return null;
		}

		// Same copy rules as getXmlData.
		return xmlMetaData.clone();
	}

	/**
	 * @param theXmlData the xmlMetaData to set
	 */
	public final void setXmlMetaData(final byte[] theXmlData) {
		if (theXmlData == null) {
			this.xmlMetaData = null;
		} else {
			this.xmlMetaData = theXmlData.clone();
		}
	}

}
