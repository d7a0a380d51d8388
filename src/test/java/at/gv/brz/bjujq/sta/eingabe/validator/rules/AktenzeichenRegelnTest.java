/*
 * Tests the rules on the payload's Aktenzeichen: its Dienststelle, its Geschaeftsabteilung,
 * Aktenzahl size against the Pruefzeichen, its year and the Pruefzeichen check.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertErfuellt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertVerletzt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefenPayload;

import java.time.Year;

import org.junit.jupiter.api.Test;

class AktenzeichenRegelnTest {

	/**
	 * Pruefzeichen element of the example payload; replacing it with an empty string removes it.
	 */
	private static final String PRUEFZEICHEN = "<typ:Pruefzeichen>x</typ:Pruefzeichen>";

	@Test
	void dienststelleDesAktenzeichensGleichDerDerEingabe() throws Exception {
		assertVerletzt(pruefenPayload("<Dienststelle>037<", "<Dienststelle>038<"), "STA_0010");
	}

	@Test
	void geschaeftsabteilung999NichtErlaubt() throws Exception {
		assertVerletzt(pruefenPayload("<typ:Geschaeftsabteilung>12<", "<typ:Geschaeftsabteilung>999<"), "STA_0011");
	}

	@Test
	void kleineAktenzahlNurMitPruefzeichenGrosseNurOhne() throws Exception {
		assertVerletzt(pruefenPayload(PRUEFZEICHEN, ""), "STA_0021");
		assertVerletzt(pruefenPayload(">123<", ">1000000<"), "STA_0046");
		// Together the cases put the size border between 999999 and 1000000: 123 and 999999 need
		// the Pruefzeichen, and 1000000 must go without it.
		assertErfuellt(pruefenPayload(PRUEFZEICHEN, "", ">123<", ">1000000<"), "STA_0021", "STA_0046", "STA_0055");
		assertErfuellt(pruefenPayload(">123<", ">999999<"), "STA_0021", "STA_0046");
	}

	@Test
	void jahrNichtInDerZukunft() throws Exception {
		// Read from the system clock on each run, so the case holds in any year; the payload must
		// still contain the text 2024 for the replacement to work.
		int jahr = Year.now().getValue();
		assertVerletzt(pruefenPayload(">2024<", ">" + (jahr + 1) + "<"), "STA_0022");
		assertErfuellt(pruefenPayload(">2024<", ">" + jahr + "<"), "STA_0022");
	}

	@Test
	void aktenzeichenMitPruefzeichenWirdGeprueft() throws Exception {
		assertVerletzt(pruefenPayload(PRUEFZEICHEN, "<typ:Pruefzeichen>7</typ:Pruefzeichen>"), "STA_0055");
		assertVerletzt(pruefenPayload("<typ:Gattung>St<", "<typ:Gattung><"), "STA_0055");
	}
}
