/*
 * Platzhalter (stand-in) fuer die ERV-Validierungs-API des ERV-Systems, die nicht
 * oeffentlich ist: der Validator nutzt nur den Typ.
 */
package at.gv.justiz.erv.commons.validation.api;

/**
 * Eine Regel, die blockiert sein oder fehlschlagen kann.
 */
public interface Rule {
}
