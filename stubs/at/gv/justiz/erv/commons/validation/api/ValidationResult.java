/*
 * Platzhalter (stand-in) fuer die ERV-Validierungs-API des ERV-Systems, die nicht
 * oeffentlich ist: nur die Mitglieder, die der Validator und das Beispiel aufrufen.
 */
package at.gv.justiz.erv.commons.validation.api;

import java.util.Set;

/**
 * Das Ergebnis der Validierung einer Nachricht.
 */
public interface ValidationResult {

	/**
	 * @return die erfuellten Regeln
	 */
	Set<Result> getSatisfiedRules();

	/**
	 * @return die verletzten Regeln
	 */
	Set<Result> getViolatedRules();

	/**
	 * @return true, wenn keine Regel verletzt wurde
	 */
	boolean isOk();
}
