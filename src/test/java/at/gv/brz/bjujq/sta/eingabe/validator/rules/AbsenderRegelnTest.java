/*
 * Tests the sender rules: which message id a sender code requires, and whether the payload's
 * Einbringer matches the message's sender code and carries its code and sign.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertErfuellt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertVerletzt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.nachricht;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.payload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefen;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefenPayload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.teil;

import at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten;
import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ValidationException;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import org.junit.jupiter.api.Test;

class AbsenderRegelnTest {

	/**
	 * Unlike pruefenPayload, the test chooses the message's sender code and message id; the
	 * payload is the only part.
	 */
	private static ValidationResult pruefenVon(final String anschriftcode, final String messageId, final String... ersetzungen) throws ValidationException {
		return pruefen(nachricht(anschriftcode, messageId, teil(PartArt.PAYLOAD, payload(ersetzungen), null)));
	}

	@Test
	void zb10000NurMitEfaMessageId() throws Exception {
		// Sets the Einbringer code to the message's sender code, so only the message id differs
		// between the two checks.
		String[] einbringer = {">ZB79001<", ">ZB10000<"};
		assertVerletzt(pruefenVon("ZB10000", Nachrichten.MAIL_ID, einbringer), "STA_0003");
		assertErfuellt(pruefenVon("ZB10000", Constants.ERV_MESSAGE_MESSAGEID_DOMAIN_EFA_ID, einbringer), "STA_0003");
	}

	@Test
	void upNurMitBmiMessageId() throws Exception {
		String[] einbringer = {">ZB79001<", ">UP12345<"};
		assertVerletzt(pruefenVon("UP12345", Nachrichten.MAIL_ID, einbringer), "STA_0004");
		assertErfuellt(pruefenVon("UP12345", Constants.ERV_MESSAGE_MESSAGEID_DOMAIN_BMI_ID, einbringer), "STA_0004");
	}

	@Test
	void einbringerAnschriftcodeGleichDemDerNachricht() throws Exception {
		// An Einbringer code other than the message's ZB79001 breaks STA_0026.
		assertVerletzt(pruefenPayload(">ZB79001<", ">ZB79002<"), "STA_0026");
		// ein Anschriftcode ausserhalb des Einbringers zaehlt nicht
		assertErfuellt(pruefenPayload("<Einbringer>", "<Anschriftcode>ZB79002</Anschriftcode><Einbringer>"), "STA_0026", "STA_0053");
	}

	@Test
	void einbringerCodeUndZeichenNurBeiEfaOptional() throws Exception {
		// Removes both the ZB79001 Anschriftcode element and the EinbringerZeichen element. The
		// same payload violates STA_0053 and STA_0054 with the default message id and satisfies
		// them with Constants.ERV_MESSAGE_MESSAGEID_DOMAIN_EFA_ID.
		String[] ohneCodeUndZeichen = {"<Anschriftcode>ZB79001</Anschriftcode>", "", "<EinbringerZeichen>Z-1</EinbringerZeichen>", ""};
		assertVerletzt(pruefenPayload(ohneCodeUndZeichen), "STA_0053", "STA_0054");
		assertErfuellt(pruefenVon(Nachrichten.ANSCHRIFTCODE, Constants.ERV_MESSAGE_MESSAGEID_DOMAIN_EFA_ID, ohneCodeUndZeichen),
			"STA_0026", "STA_0053", "STA_0054");
	}
}
