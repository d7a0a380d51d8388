/*
 * Tests the validator entry point. A normal run reports every active rule, and a rule list that
 * names a missing or abstract class yields INIT_0000. pruefenMitRegeln swaps the thread's context
 * class loader to serve a custom rule list and restores it afterwards.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.uest;

import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertVerletzt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.ids;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.mitPayload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.payload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefen;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefenPayload;
import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ErsteValidierungTest {

	@Test
	void validiertAlleAktivenRegelnMitIdUndMeldung() throws Exception {
		ValidationResult ergebnis = pruefenPayload("<typ:Geschaeftsabteilung>12<", "<typ:Geschaeftsabteilung>999<");

		assertEquals(34, ergebnis.getSatisfiedRules().size());
		assertTrue(ids(ergebnis.getSatisfiedRules()).containsAll(Set.of("STA_0003", "STA_0008", "STA_0063")));
		assertEquals(Set.of("STA_0011"), ids(ergebnis.getViolatedRules()));
		assertVerletzt(ergebnis, "STA_0011");
	}

	private static ValidationResult pruefenMitRegeln(final String regeln) throws Exception {
		Thread thread = Thread.currentThread();
		ClassLoader vorher = thread.getContextClassLoader();
		// Answers any resource whose name ends in active.rules with the given text. This takes
		// effect only if the rule list is read through the thread's context class loader.
		thread.setContextClassLoader(new ClassLoader(vorher) {
			@Override
			public InputStream getResourceAsStream(final String name) {
				return name.endsWith("active.rules") ? new ByteArrayInputStream(regeln.getBytes()) : super.getResourceAsStream(name);
			}
		});
		try {
			return pruefen(mitPayload(payload()));
		} finally {
			thread.setContextClassLoader(vorher);
		}
	}

	@Test
	void fehlendeRegelklasseGibtInit0000() throws Exception {
		// A comment line and two class names. With one class missing no rule runs at all, not even
		// BR0003.
		ValidationResult ergebnis = pruefenMitRegeln("# Test\nBR0003\nBR9999\n");

		assertVerletzt(ergebnis, "INIT_0000");
		assertTrue(ergebnis.getSatisfiedRules().isEmpty());
	}

	@Test
	void nichtInstanziierbareRegelklasseGibtInit0000() throws Exception {
		// Unlike a missing class, a class that cannot be instantiated still lets BR0003 run and
		// satisfy STA_0003.
		ValidationResult ergebnis = pruefenMitRegeln("BR0003\nBRAbstractGattungDienststelle\n");

		assertVerletzt(ergebnis, "INIT_0000");
		assertEquals(Set.of("STA_0003"), ids(ergebnis.getSatisfiedRules()));
	}

	@Test
	void selbsttestIstOk() {
		assertDoesNotThrow(() -> new SelfTestUnitTest().testSelfTest());
	}
}
