/*
 * Tests the Vorbringen rules: its length limits, and that a payload without a Vorbringen needs a
 * PDF attachment, either as a Dokument part or as an archive-referenced ERVBox with
 * application/pdf.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.ERVBOX_INHALT;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertErfuellt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertVerletzt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.dokumentMetadaten;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.ervBoxMetadaten;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.justizarchivreferenzErvBox;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.mitPayload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.payload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefen;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefenPayload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.teil;

import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class VorbringenTest {

	/**
	 * Paragraph of the example payload's Vorbringen; it is replaced to set the length, or removed
	 * together with its element.
	 */
	private static final String VORBRINGEN = "<p>Ich bringe hiermit eine Sachverhaltsdarstellung ein.</p>";

	@ParameterizedTest
	@CsvSource({"9,true", "10,false", "4000,false", "4001,true"})
	void vorbringenMit10Bis4000Zeichen(final int laenge, final boolean verletzt) throws Exception {
		ValidationResult ergebnis = pruefenPayload(VORBRINGEN, "<p>" + "a".repeat(laenge) + "</p>");
		if (verletzt) {
			assertVerletzt(ergebnis, "STA_0039");
		} else {
			assertErfuellt(ergebnis, "STA_0039");
		}
	}

	@Test
	void ohneVorbringenBrauchtEsEinDokumentOderPdfUeberDieErvBox() throws Exception {
		// Three pairs remove the opening tag, the paragraph and the closing tag, leaving no
		// Vorbringen element.
		String ohneVorbringen = payload("<Vorbringen>", "", VORBRINGEN, "", "</Vorbringen>", "");
		// One metadata string serves both ERVBox variants, so only the Contenttype differs between
		// them.
		String metadaten = ervBoxMetadaten(dokumentMetadaten("1"));

		assertVerletzt(pruefen(mitPayload(ohneVorbringen)), "STA_0031");
		// An ERVBox reference with Contenttype text/plain does not count, while the same part with
		// application/pdf does.
		assertVerletzt(pruefen(mitPayload(ohneVorbringen,
			teil(PartArt.JUSTIZARCHIVREFERENZERVBOX, justizarchivreferenzErvBox("text/plain", ERVBOX_INHALT), metadaten))), "STA_0031");
		assertErfuellt(pruefen(mitPayload(ohneVorbringen,
			teil(PartArt.JUSTIZARCHIVREFERENZERVBOX, justizarchivreferenzErvBox("application/pdf", ERVBOX_INHALT), metadaten))), "STA_0031");
		assertErfuellt(pruefen(mitPayload(ohneVorbringen, teil(PartArt.DOKUMENT, "PDF", dokumentMetadaten("1")))), "STA_0031");
	}
}
