/*
 * Platzhalter (stand-in) fuer die ERV-Validierungs-API des ERV-Systems, die nicht
 * oeffentlich ist: nur die Mitglieder, die der Validator aufruft.
 */
package at.gv.justiz.erv.commons.validation.api;

import java.util.Date;
import java.util.List;

/**
 * Eine ERV-Nachricht, wie sie das ERV-System dem Validator uebergibt.
 */
public interface Message {

	/**
	 * @return Zeitpunkt der Einbringung in das ERV-System
	 */
	Date getEinbringungszeitpunkt();

	/**
	 * @return Zeitpunkt der Erstellung der Nachricht
	 */
	Date getErstellzeitpunkt();

	/**
	 * @return die eindeutige MessageID des Absenders
	 */
	String getMessageId();

	/**
	 * @return die Anwendungskennung, z.B. STA
	 */
	String getAnwendungsKennung();

	/**
	 * @return der Anschriftcode des Absenders
	 */
	String getAnschriftcode();

	/**
	 * @return die Teile der Nachricht, jeder ein {@link Part}
	 */
	List getParts();
}
