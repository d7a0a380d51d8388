package at.gv.brz.bjujq.sta.eingabe.validator.impl;

import at.gv.justiz.erv.commons.validation.api.Part;
import at.gv.justiz.erv.commons.validation.api.PartArt;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * This class implements a MessagePart.
 *
 */
public class ErvMessagePartImpl implements Part {

	private PartArt partArt;
	private String anhangId;
	private String referenzId;
	private String contentType;
	private byte[] content;
	private byte[] metadaten;
	/**
	 * Stays 0 if setReihung is never called.
	 */
	private int reihung = 0;

	/**
	 * Default Setter.
	 * @param partArt .
	 */
	public void setArt(final PartArt partArt) {
		this.partArt = partArt;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Part#getArt()
	 */
	@Override
	public PartArt getArt() {
		return partArt;
	}

	/**
	 * Default Setter.
	 * @param anhangId .
	 */
	public void setAnhangId(final String anhangId) {
		this.anhangId = anhangId;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Part#getAnhangId()
	 */
	@Override
	public String getAnhangId() {
		return anhangId;
	}

	/**
	 * Default Setter.
	 * @param referenzId .
	 */
	public void setReferenzId(final String referenzId) {
		this.referenzId = referenzId;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Part#getReferenzId()
	 */
	@Override
	public String getReferenzId() {
		return referenzId;
	}

	/**
	 * Default Setter.
	 * @param contentType .
	 */
	public void setContentType(final String contentType) {
		this.contentType = contentType;
	}

	/**
	 * Default Getter.
	 * @return the content type
	 */
	public String getContentType() {
		return contentType;
	}

	/**
	 * Default Setter.
	 * @param reihung .
	 */
	public void setReihung(final int reihung) {
		this.reihung = reihung;
	}

	/**
	 * Default Getter.
	 * @return the position of this part
	 */
	public int getReihung() {
		return reihung;
	}

	/**
	 * Default Setter.
	 * @param content .
	 */
	public void setContent(final byte[] content) {
		this.content = content;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Part#getContent()
	 */
	@Override
	public InputStream getContent() throws IOException {
		// Each call returns a fresh stream over the same array, so the content can be read more
		// than once. setContent must have been called first, because a null array makes the stream
		// constructor throw a NullPointerException.
		return new ByteArrayInputStream(content);
	}

	/**
	 * Default Setter.
	 * @param metadaten .
	 */
	public void setMetadaten(final byte[] metadaten) {
		this.metadaten = metadaten;
	}

	/* (non-Javadoc)
	 * @see at.gv.justiz.erv.commons.validation.api.Part#getMetadaten()
	 */
	@Override
	public InputStream getMetadaten() throws IOException {
		// Returns null rather than an empty stream when no metadata was set, so callers must check
		// for null.
		return metadaten != null ? new ByteArrayInputStream(metadaten) : null;
	}

	/**
	 * Get Content as String if available.
	 * @return the content, or "&lt;empty&gt;" if it is empty
	 */
	public String getContentAsString() {
		// Decodes with the platform default charset and needs content to be set. A zero-length
		// array gives "<empty>".
		String result = new String(content);

		if (result.isEmpty()) {
			return "<empty>";
		}

		return result;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		ReflectionToStringBuilder builder = new ReflectionToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

		// The raw byte array is left out and re-added below as decoded text, so log output is
		// readable.
		builder.setExcludeFieldNames(new String[]{ "inputStream", "content" });
		builder.append("content", getContentAsString());

		return builder.toString();
	}
}
