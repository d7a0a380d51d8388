/*
 * Tests the IBAN and BIC value types and IBANUtil directly: parsing, validity and its error kind,
 * SEPA membership, the Austrian bank code and account split, and IBAN/BIC compatibility. AT is the
 * reference Austrian IBAN, parsed from the grouped printed form.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.bic.BIC;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.Compatibility;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.IBAN;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.IBANError;
import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban.IBANUtil;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class IbanBicTest {

	private static final IBAN AT = IBAN.valueOf("AT61 1904 3002 3457 3201");

	@Test
	void oesterreichischeIban() {
		assertTrue(AT.isValid());
		assertNull(AT.getError());
		assertTrue(AT.isSepa());
		assertEquals("AT61 1904 3002 3457 3201", IBAN.valueOf("AT611904300234573201").toStringPrinted());
		assertTrue(IBANUtil.isAustrian(AT));
		// The 16-digit BBAN 1904300234573201 splits into the 5-digit bank code 19043 and the
		// 11-digit account 00234573201, returned without leading zeros.
		assertEquals(19043, IBANUtil.bankleitzahl(AT));
		assertEquals(234573201L, IBANUtil.kontonummer(AT));
		// Building from the two parts recomputes the check digits 61 and gives an IBAN equal to
		// the parsed one.
		assertEquals(IBAN.valueOf("AT611904300234573201"), IBANUtil.newAustrianIBAN(19043, 234573201L));
	}

	@ParameterizedTest
	@CsvSource({"'',EMPTY", "1T611904300234573201,MALFORMED_COUNTRY_CODE", "ATX11904300234573201,MALFORMED_CHECK_DIGITS",
		"AT621904300234573201,CHECK_DIGIT_MISMATCH", "AT0919043002345732,BBAN_TOO_SHORT", "AT11190430023457320123,BBAN_TOO_LONG",
		"AT9119043002345732AB,MALFORMED_BBAN"})
	void ungueltigeIbanNenntIhrenFehler(final String iban, final IBANError fehler) {
		assertFalse(IBAN.valueOf(iban).isValid());
		assertEquals(fehler, IBAN.valueOf(iban).getError());
	}

	@Test
	void landOhneBbanFormatUndNichtSepaLand() {
		// A country without a known BBAN format still gives a valid IBAN, but not a SEPA one.
		IBAN unbekannt = IBAN.valueOf("ZZ8212345678");
		assertTrue(unbekannt.isValid());
		assertFalse(unbekannt.isSepa());
		assertFalse(IBAN.valueOf("TR330006100519786457841326").isSepa());
	}

	@Test
	void ibanUndBicPassen() {
		assertEquals(Compatibility.OK_COUNTRY_CODE_MATCH, AT.compatible(BIC.valueOf("BKAUATWW")));
		assertEquals(Compatibility.ERR_COUNTRY_CODE_MISMATCH, AT.compatible(BIC.valueOf("DEUTDEFF500")));
		// A FR IBAN with a BIC of country code GP counts as a match.
		assertEquals(Compatibility.OK_COUNTRY_CODE_MATCH, IBAN.valueOf("FR1420041010050500013M02606").compatible(BIC.valueOf("BNPAGPGP")));
		// A null BIC is optional for the SEPA IBAN AT but missing for the non-SEPA TR IBAN.
		assertEquals(Compatibility.OK_BIC_OPTIONAL, AT.compatible(null));
		assertEquals(Compatibility.ERR_BIC_MISSING, IBAN.valueOf("TR330006100519786457841326").compatible(null));
		assertEquals(Compatibility.ERR_BIC_EMPTY, IBAN.valueOf("TR330006100519786457841326").compatible(BIC.valueOf("")));
		assertEquals(Compatibility.ERR_BIC_INVALID, AT.compatible(BIC.valueOf("BKAUAT")));
		// An invalid IBAN is reported as such even with a valid BIC.
		assertEquals(Compatibility.ERR_IBAN_INVALID, IBAN.valueOf("AT621904300234573201").compatible(BIC.valueOf("BKAUATWW")));
		assertEquals(Compatibility.ERR_IBAN_EMPTY, IBAN.valueOf(null).compatible(BIC.valueOf("BKAUATWW")));
	}

	@Test
	void nurOesterreichischeIbanHatBankleitzahl() {
		assertThrows(IllegalArgumentException.class, () -> IBANUtil.bankleitzahl(IBAN.valueOf("TR330006100519786457841326")));
		// A bank code over 5 digits or an account over 11 digits is rejected, matching the BBAN
		// split.
		assertThrows(IllegalArgumentException.class, () -> IBANUtil.newAustrianIBAN(100000, 1L));
		assertThrows(IllegalArgumentException.class, () -> IBANUtil.newAustrianIBAN(1, 100000000000L));
	}

	@ParameterizedTest
	@CsvSource({"BKAUATWW,true,AT", "DEUTDEFF500,true,DE", "BKAUAT1W,false,AT", "BKAUATWO,false,AT", "bkauatww,false,at", "BKAUATWW50,false,AT"})
	void bicNachStandard(final String bic, final boolean gueltig, final String land) {
		assertEquals(gueltig, BIC.valueOf(bic).isValid());
		assertEquals(land, BIC.valueOf(bic).getCountryCode());
	}
}
