/*
 * Tests the checks made before any rule runs. Malformed messages give INIT_0001, while forbidden
 * part kinds, the payload count and missing Dokument metadata each give their own STA code.
 * Unparsable XML gives STA_0008 or STA_0032. Each case asserts that the code is reported and that
 * the satisfied set is empty.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util;

import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertVerletzt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.dokumentMetadaten;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.mitPayload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.nachricht;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.payload;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefen;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.teil;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessageImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessagePartImpl;
import at.gv.justiz.erv.commons.validation.api.Message;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.ValidationException;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class MessageConverterTest {

	/**
	 * An empty satisfied set shows the message was rejected before any rule could run.
	 */
	private static void assertKeineRegelGelaufen(final Message nachricht, final String id) throws ValidationException {
		ValidationResult ergebnis = pruefen(nachricht);
		assertVerletzt(ergebnis, id);
		assertTrue(ergebnis.getSatisfiedRules().isEmpty());
	}

	@Test
	void ungueltigeEingabeGibtInit0001() throws Exception {
		// Rejected inputs here are null, a foreign Anwendungskennung, a null message id, a null
		// parts list and a parts list holding a non-part object.
		assertKeineRegelGelaufen(null, "INIT_0001");

		ErvMessageImpl falscheKennung = mitPayload(payload());
		falscheKennung.setAnwendungsKennung("ZVV");
		assertKeineRegelGelaufen(falscheKennung, "INIT_0001");

		assertKeineRegelGelaufen(nachricht(Nachrichten.ANSCHRIFTCODE, null, teil(PartArt.PAYLOAD, payload(), null)), "INIT_0001");

		// Overrides the raw-typed getParts to return null, which the builders cannot produce.
		ErvMessageImpl ohneTeile = new ErvMessageImpl() {
			@Override
			public List getParts() {
				return null;
			}
		};
		ohneTeile.setAnwendungsKennung("STA");
		ohneTeile.setMessageId(Nachrichten.MAIL_ID);
		assertKeineRegelGelaufen(ohneTeile, "INIT_0001");

		ErvMessageImpl fremderTeil = mitPayload(payload());
		// The raw List accepts a String, so the parts list holds an element of the wrong type.
		fremderTeil.getParts().add("kein Part");
		assertKeineRegelGelaufen(fremderTeil, "INIT_0001");
	}

	@Test
	void unvollstaendigerTeilGibtInit0001() throws Exception {
		// Built by hand because teil always sets content; here only the kind and the metadata are
		// set.
		ErvMessagePartImpl ohneDaten = new ErvMessagePartImpl();
		ohneDaten.setArt(PartArt.DOKUMENT);
		ohneDaten.setMetadaten(dokumentMetadaten("1").getBytes());
		assertKeineRegelGelaufen(mitPayload(payload(), ohneDaten), "INIT_0001");

		ErvMessageImpl ohneArt = mitPayload(payload());
		((ErvMessagePartImpl) ohneArt.getParts().get(0)).setArt(null);
		assertKeineRegelGelaufen(ohneArt, "INIT_0001");

		// nachricht always assigns an AnhangId, so the id is cleared afterwards to test the
		// missing case.
		ErvMessageImpl ohneAnhangId = mitPayload(payload());
		((ErvMessagePartImpl) ohneAnhangId.getParts().get(0)).setAnhangId(null);
		assertKeineRegelGelaufen(ohneAnhangId, "INIT_0001");
	}

	@ParameterizedTest
	@CsvSource({"ARCHIVREFERENZ,STA_0002", "ZUSATZINFO,STA_0037", "XMLDOKUMENT,STA_0036", "JUSTIZVISUALISIERUNGREFERENZ,STA_0056",
		"JUSTIZPAYLOAD,STA_0057", "ENVELOPE,STA_0058", "METADATEN,STA_0061"})
	void verboteneTeilartGibtIhrenCode(final PartArt art, final String id) throws Exception {
		assertKeineRegelGelaufen(mitPayload(payload(), teil(art, "<x/>", null)), id);
	}

	@Test
	void nichtGenauEinPayloadGibtSta0001() throws Exception {
		assertKeineRegelGelaufen(mitPayload(payload(), teil(PartArt.PAYLOAD, payload(), null)), "STA_0001");
		// A second payload, or no payload at all, both give STA_0001.
		assertKeineRegelGelaufen(nachricht(Nachrichten.ANSCHRIFTCODE, Nachrichten.MAIL_ID,
			teil(PartArt.DOKUMENT, "PDF", dokumentMetadaten("1"))), "STA_0001");
	}

	@Test
	void dokumentOhneMetadatenGibtSta0038() throws Exception {
		assertKeineRegelGelaufen(mitPayload(payload(), teil(PartArt.DOKUMENT, "PDF", null)), "STA_0038");
		// An empty string sets zero-length metadata instead of none, and it is rejected the same
		// way as null.
		assertKeineRegelGelaufen(mitPayload(payload(), teil(PartArt.JUSTIZARCHIVREFERENZ, "PDF", "")), "STA_0038");
	}

	@Test
	void nichtLesbaresXmlGibtSta0008UndSta0032() throws Exception {
		// Dropping the closing root tag makes the payload unparsable; an unclosed ERVBoxReferenz
		// does the same for attachment content.
		assertKeineRegelGelaufen(mitPayload(payload("</StaEingabe>", "")), "STA_0008");
		assertKeineRegelGelaufen(mitPayload(payload(), teil(PartArt.ERVBOX, "<ERVBoxReferenz>", null)), "STA_0032");
	}
}
