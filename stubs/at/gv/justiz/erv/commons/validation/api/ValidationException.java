/*
 * Platzhalter (stand-in) fuer die ERV-Validierungs-API des ERV-Systems, die nicht
 * oeffentlich ist: nur die Mitglieder, die der Validator aufruft.
 */
package at.gv.justiz.erv.commons.validation.api;

/**
 * Ein Fehler bei der Verarbeitung einer Nachricht.
 */
public class ValidationException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param cause            die Ursache
	 * @param validationResult das bis dahin gesammelte Ergebnis (der Platzhalter behaelt nur die Ursache)
	 */
	public ValidationException(final Exception cause, final ValidationResult validationResult) {
		super(cause);
	}
}
