/*
 * Platzhalter (stand-in) fuer die ERV-Validierungs-API des ERV-Systems, die nicht
 * oeffentlich ist: nur die Mitglieder, die der Validator und das Beispiel aufrufen.
 */
package at.gv.justiz.erv.commons.validation.api;

/**
 * Das Ergebnis einer Regel.
 */
public interface Result {

	/**
	 * @return die Id der Regel, wie sie dem Benutzer gezeigt wird
	 */
	String getPublishedId();

	/**
	 * @return erfuellt oder verletzt
	 */
	ResultKind getKind();

	/**
	 * @return die Fehlermeldung einer verletzten Regel
	 */
	String getMessage();
}
