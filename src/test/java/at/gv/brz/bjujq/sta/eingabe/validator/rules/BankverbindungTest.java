/*
 * Tests the bank-account rules on the payload's IBAN and BIC: validity, blocked account ranges, a
 * matching country, and the SEPA requirement when the BIC is absent.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertErfuellt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertVerletzt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefenPayload;

import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.IBANUtil;

import org.junit.jupiter.api.Test;

class BankverbindungTest {

	private static final String IBAN = "<IBAN>AT611904300234573201</IBAN>";
	private static final String BIC = "<BIC>BKAUATWW</BIC>";

	/**
	 * Builds an Austrian IBAN with computed check digits from a bank code and an account number,
	 * so the range tests need no hand-made IBANs.
	 */
	private static String iban(final int bankleitzahl, final long kontonummer) {
		return "<IBAN>" + IBANUtil.newAustrianIBAN(bankleitzahl, kontonummer) + "</IBAN>";
	}

	@Test
	void ibanUndBicMuessenGueltigSein() throws Exception {
		assertVerletzt(pruefenPayload(IBAN, "<IBAN>AT621904300234573201</IBAN>"), "STA_0040");
		assertVerletzt(pruefenPayload(BIC, "<BIC>BKAU1TWW</BIC>"), "STA_0041");
	}

	@Test
	void einziehungskontoNichtInDenBeidenBereichen() throws Exception {
		assertVerletzt(pruefenPayload(IBAN, iban(60000, 5450002L)), "STA_0042");
		assertVerletzt(pruefenPayload(IBAN, iban(1000, 5480357L)), "STA_0042");
		assertErfuellt(pruefenPayload(IBAN, iban(60000, 5450001L)), "STA_0042");
		// Renaming Einziehungskonto to Auszahlungskonto, in both the opening and closing tags,
		// lets the same account pass, so the range check applies only to Einziehungskonto.
		assertErfuellt(pruefenPayload(IBAN, iban(60000, 5450002L), "Einziehungskonto", "Auszahlungskonto"), "STA_0042");
	}

	@Test
	void kontoNichtImGesperrtenBereich() throws Exception {
		assertVerletzt(pruefenPayload(IBAN, iban(60000, 4000000L)), "STA_0043");
		// With bank code 60000, account 4000000 lies in the blocked range and 5000000 does not.
		assertErfuellt(pruefenPayload(IBAN, iban(60000, 5000000L)), "STA_0043");
	}

	@Test
	void bicLandGleichIbanLand() throws Exception {
		assertVerletzt(pruefenPayload(BIC, "<BIC>DEUTDEFF</BIC>"), "STA_0044");
	}

	@Test
	void ohneBicNurSepaIban() throws Exception {
		// The TR IBAN is not SEPA, so dropping the BIC fails; the Austrian IBAN without a BIC
		// passes.
		assertVerletzt(pruefenPayload(BIC, "", IBAN, "<IBAN>TR330006100519786457841326</IBAN>"), "STA_0045");
		assertErfuellt(pruefenPayload(BIC, ""), "STA_0045");
	}
}
