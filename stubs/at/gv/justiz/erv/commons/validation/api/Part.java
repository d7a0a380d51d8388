/*
 * Platzhalter (stand-in) fuer die ERV-Validierungs-API des ERV-Systems, die nicht
 * oeffentlich ist: nur die Mitglieder, die der Validator aufruft.
 */
package at.gv.justiz.erv.commons.validation.api;

import java.io.IOException;
import java.io.InputStream;

/**
 * Ein Teil (Payload oder Anhang) einer ERV-Nachricht.
 */
public interface Part {

	/**
	 * @return die Art des Teils
	 */
	PartArt getArt();

	/**
	 * @return die innerhalb der Nachricht eindeutige AnhangId
	 */
	String getAnhangId();

	/**
	 * @return die AnhangId des Teils, auf den dieser Teil verweist
	 */
	String getReferenzId();

	/**
	 * @return der Inhalt des Teils
	 * @throws IOException wenn der Inhalt nicht gelesen werden kann
	 */
	InputStream getContent() throws IOException;

	/**
	 * @return die Metadaten des Teils, oder null
	 * @throws IOException wenn die Metadaten nicht gelesen werden koennen
	 */
	InputStream getMetadaten() throws IOException;
}
