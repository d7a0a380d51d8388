/*
 * Platzhalter (stand-in) fuer die ERV-Validierungs-API des ERV-Systems, die nicht
 * oeffentlich ist: nur die Mitglieder, die der Validator aufruft.
 */
package at.gv.justiz.erv.commons.validation.api;

/**
 * Die Arten von Teilen einer ERV-Nachricht.
 */
public enum PartArt {
	PAYLOAD,
	DOKUMENT,
	ERVBOX,
	JUSTIZARCHIVREFERENZ,
	JUSTIZARCHIVREFERENZERVBOX,
	ARCHIVREFERENZ,
	ZUSATZINFO,
	XMLDOKUMENT,
	JUSTIZVISUALISIERUNGREFERENZ,
	JUSTIZPAYLOAD,
	ENVELOPE,
	METADATEN
}
