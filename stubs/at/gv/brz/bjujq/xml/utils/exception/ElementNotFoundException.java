/*
 * Platzhalter (stand-in) fuer die nicht oeffentliche XML-Bibliothek at.gv.brz.bjujq.xml.utils:
 * nur die Mitglieder, die der Validator aufruft.
 */
package at.gv.brz.bjujq.xml.utils.exception;

import org.w3c.dom.Document;

/**
 * Ein gesuchtes Element fehlt im Dokument.
 */
public class ElementNotFoundException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * @param document das durchsuchte Dokument
	 * @param message  die Meldung
	 */
	public ElementNotFoundException(final Document document, final String message) {
		super(message);
	}
}
