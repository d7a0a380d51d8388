/*
 * Parameterized tests of which Gattung may appear with which Dienststelle code.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertVerletzt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefenPayload;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class GattungDienststelleTest {

	/**
	 * Replaces every >037< value, so all Dienststelle entries in the payload change together, and
	 * replaces the Gattung St.
	 */
	private static String[] ersetzungen(final String gattung, final String dienststelle) {
		return new String[] {">037<", ">" + dienststelle + "<", "<typ:Gattung>St<", "<typ:Gattung>" + gattung + "<"};
	}

	/**
	 * Each row gives a Gattung, a Dienststelle and the rule id that pairing must violate.
	 */
	@ParameterizedTest
	@CsvSource({"BAZ,020,STA_0012", "ST,039,STA_0019", "UT,039,STA_0020", "GN,037,STA_0047", "GS,037,STA_0048",
		"GW,037,STA_0049", "HST,039,STA_0050", "NST,039,STA_0051", "OSTA,037,STA_0052"})
	void gattungNichtBeiDieserDienststelle(final String gattung, final String dienststelle, final String id) throws Exception {
		assertVerletzt(pruefenPayload(ersetzungen(gattung, dienststelle)), id);
	}

	@ParameterizedTest
	@CsvSource({"baz,037", "UT,020", "GN,039", "GS,039", "GW,039", "HST,038", "NST,457", "OSTA,817", "XY,039"})
	void gattungBeiEinerIhrerDienststellen(final String gattung, final String dienststelle) throws Exception {
		assertTrue(pruefenPayload(ersetzungen(gattung, dienststelle)).isOk());
	}
}
