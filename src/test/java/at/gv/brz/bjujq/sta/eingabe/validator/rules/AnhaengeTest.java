/*
 * Tests the attachment rules: Dokument and archive-reference parts with DokumentMetadaten, ERVBox
 * parts with base64-encoded per-file metadata, Reihung values that must not repeat across all of
 * them, and the schema and BemerkungTransferID of the ERVBox content. Every message keeps the
 * unchanged example payload as its first part, so any violation comes from the attachments.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.ERVBOX_INHALT;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertVerletzt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.dokumentMetadaten;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.ervBoxMetadaten;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.ervBoxMetadatenRoh;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.ervBoxReferenz;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.justizarchivreferenzErvBox;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.mitPayload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.payload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefen;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.teil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessagePartImpl;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ValidationException;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import org.junit.jupiter.api.Test;

class AnhaengeTest {

	/**
	 * Dokument part whose content is just the text PDF and whose metadata carries the given
	 * Reihung.
	 */
	private static ErvMessagePartImpl dokument(final String reihung) {
		return teil(PartArt.DOKUMENT, "PDF", dokumentMetadaten(reihung));
	}

	private static ErvMessagePartImpl ervBox(final String inhalt, final String metadaten) {
		return teil(PartArt.ERVBOX, ervBoxReferenz(inhalt), metadaten);
	}

	/**
	 * Fixes the Contenttype to application/pdf; tests that need another type build the part
	 * directly.
	 */
	private static ErvMessagePartImpl justizarchivreferenzErvBoxTeil(final String inhalt, final String metadaten) {
		return teil(PartArt.JUSTIZARCHIVREFERENZERVBOX, justizarchivreferenzErvBox("application/pdf", inhalt), metadaten);
	}

	private static ValidationResult pruefenMit(final ErvMessagePartImpl... anhaenge) throws ValidationException {
		return pruefen(mitPayload(payload(), anhaenge));
	}

	@Test
	void alleAnhangsartenMitIhrenMetadatenSindOk() throws Exception {
		// Reihung values 1 to 5 are spread over a Dokument, a Justizarchivreferenz, two ERVBox
		// files and one archive-referenced ERVBox file, so none repeats.
		ValidationResult ergebnis = pruefenMit(dokument("1"), teil(PartArt.JUSTIZARCHIVREFERENZ, "Referenz", dokumentMetadaten("2")),
			ervBox(ERVBOX_INHALT, ervBoxMetadaten(dokumentMetadaten("3"), dokumentMetadaten("4"))),
			justizarchivreferenzErvBoxTeil(ERVBOX_INHALT, ervBoxMetadaten(dokumentMetadaten("5"))));

		assertTrue(ergebnis.isOk());
		// 35 equals the 34 satisfied plus one violated rule counted in ErsteValidierungTest.
		assertEquals(35, ergebnis.getSatisfiedRules().size());
	}

	@Test
	void dokumentMetadatenNachSchema() throws Exception {
		assertVerletzt(pruefenMit(teil(PartArt.DOKUMENT, "PDF", dokumentMetadaten("1").replace("Reihung", "Position"))), "STA_0032");
	}

	@Test
	void reihungenEindeutigUeberDokumenteUndErvBoxen() throws Exception {
		assertVerletzt(pruefenMit(dokument("1"), dokument("1")), "STA_0034");
		// Reihung 2 appears once as Dokument metadata and once base64-encoded inside ERVBox
		// metadata, so the uniqueness check spans both kinds.
		assertVerletzt(pruefenMit(dokument("2"), ervBox(ERVBOX_INHALT, ervBoxMetadaten(dokumentMetadaten("2")))), "STA_0034");
	}

	@Test
	void bemerkungTransferIdDruckbarHoechstens100ZeichenEinzeilig() throws Exception {
		// A blank text, 101 characters and a line break each violate STA_0059, for plain and
		// archive-referenced ERVBoxes alike.
		assertVerletzt(pruefenMit(ervBox("<TransferID>T1</TransferID><BemerkungTransferID> </BemerkungTransferID>", null)), "STA_0059");
		assertVerletzt(pruefenMit(ervBox("<TransferID>T1</TransferID><BemerkungTransferID>" + "a".repeat(101) + "</BemerkungTransferID>", null)),
			"STA_0059");
		assertVerletzt(pruefenMit(justizarchivreferenzErvBoxTeil("<TransferID>T1</TransferID><BemerkungTransferID>a\nb</BemerkungTransferID>",
			null)), "STA_0059");
	}

	@Test
	void ervBoxAnhaengeNachSchema() throws Exception {
		// Content without a TransferID, and a reference whose Contenttype element is renamed, both
		// fail STA_0060.
		assertVerletzt(pruefenMit(ervBox("<BemerkungTransferID>Beilage</BemerkungTransferID>", null)), "STA_0060");
		assertVerletzt(pruefenMit(teil(PartArt.JUSTIZARCHIVREFERENZERVBOX,
			justizarchivreferenzErvBox("application/pdf", ERVBOX_INHALT).replace("Contenttype", "Typ"), null)), "STA_0060");
	}

	@Test
	void ervBoxBrauchtBemerkungOderDateispezifischeMetadaten() throws Exception {
		String ohneBemerkung = "<TransferID>T1</TransferID>";
		// ervBoxMetadaten() with no arguments gives an empty wrapper, which is treated as missing
		// file metadata, the same as null.
		assertVerletzt(pruefenMit(ervBox(ohneBemerkung, ervBoxMetadaten())), "STA_0062");
		assertVerletzt(pruefenMit(justizarchivreferenzErvBoxTeil(ohneBemerkung, null)), "STA_0062");
		assertTrue(pruefenMit(ervBox(ohneBemerkung, ervBoxMetadaten(dokumentMetadaten("1")))).isOk());
	}

	@Test
	void metadatenBase64KodierteDokumentMetadaten() throws Exception {
		// Text that is not base64, and valid base64 of a DokumentMetadaten without Reihung, both
		// violate STA_0063.
		assertVerletzt(pruefenMit(ervBox(ERVBOX_INHALT, ervBoxMetadatenRoh("@@@"))), "STA_0063");
		assertVerletzt(pruefenMit(ervBox(ERVBOX_INHALT, ervBoxMetadaten("<DokumentMetadaten/>"))), "STA_0063");
	}
}
