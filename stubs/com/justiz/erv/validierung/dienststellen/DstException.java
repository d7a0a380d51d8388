/*
 * Platzhalter (stand-in) fuer die nicht oeffentliche Dienststellen-Pruefung der Justiz:
 * nur die Mitglieder, die der Validator aufruft.
 */
package com.justiz.erv.validierung.dienststellen;

/**
 * Das Aktenzeichen kann nicht geprueft werden.
 */
public class DstException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message die Meldung
	 */
	public DstException(final String message) {
		super(message);
	}
}
