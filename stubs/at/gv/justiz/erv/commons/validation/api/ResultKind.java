/*
 * Platzhalter (stand-in) fuer die ERV-Validierungs-API des ERV-Systems, die nicht
 * oeffentlich ist: nur die Mitglieder, die der Validator aufruft.
 */
package at.gv.justiz.erv.commons.validation.api;

/**
 * Das Ergebnis einer Regel: erfuellt oder verletzt.
 */
public enum ResultKind {
	OK,
	ERROR
}
