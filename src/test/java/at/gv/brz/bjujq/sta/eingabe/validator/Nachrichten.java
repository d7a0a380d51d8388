/*
 * Test helpers that build messages around the example payload, run them through ErsteValidierung
 * and check the result by published rule id. payload loads example/staeingabe.xml and applies text
 * replacements. teil and nachricht wrap strings into parts and into a message with numbered
 * attachment ids. The assertion helpers look ids up in the satisfied and violated rule sets. The
 * remaining builders produce the XML snippets that attachment parts carry as content or metadata.
 */
package at.gv.brz.bjujq.sta.eingabe.validator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessageImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessagePartImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.uest.ErsteValidierung;
import at.gv.justiz.erv.commons.validation.api.Message;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.Result;
import at.gv.justiz.erv.commons.validation.api.ValidationException;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang.StringUtils;

/**
 * Baut Testnachrichten aus dem Beispiel-Payload und prueft sie ueber {@link ErsteValidierung}.
 */
public final class Nachrichten {

	/**
	 * Default message id used by mitPayload and pruefenPayload; tests that vary the sender code or
	 * the id call nachricht directly.
	 */
	public static final String MAIL_ID = "mid://20170426.44143813E3.ZB10000.STA@mail.example";
	public static final String ANSCHRIFTCODE = "ZB79001";
	/**
	 * Smallest ERVBox content with both a TransferID and a BemerkungTransferID, which the
	 * attachment tests use as a passing baseline.
	 */
	public static final String ERVBOX_INHALT = "<TransferID>T1</TransferID><BemerkungTransferID>Beilage</BemerkungTransferID>";

	private Nachrichten() {
	}

	/**
	 * @param ersetzungen Paare aus gesuchtem und neuem Text
	 * @return example/staeingabe.xml mit den Ersetzungen
	 */
	public static String payload(final String... ersetzungen) {
		try (InputStream in = Nachrichten.class.getClassLoader().getResourceAsStream("example/staeingabe.xml")) {
			String payload = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// Arguments are read as (search, replacement) pairs in order, so a later pair sees the
			// text produced by earlier ones. An odd count throws ArrayIndexOutOfBoundsException on
			// the unpaired last search text.
			for (int i = 0; i < ersetzungen.length; i += 2) {
				// A missing search text fails the test at once, so a typo or a changed example
				// file cannot turn a replacement into a silent no-op.
				if (!payload.contains(ersetzungen[i])) {
					throw new IllegalArgumentException("Nicht im Payload: " + ersetzungen[i]);
				}
				// String.replace swaps every occurrence: the pair ">ZB79001<", ">ZB10000<" changes
				// each element holding that value.
				payload = payload.replace(ersetzungen[i], ersetzungen[i + 1]);
			}
			return payload;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static ErvMessagePartImpl teil(final PartArt art, final String inhalt, final String metadaten) {
		ErvMessagePartImpl teil = new ErvMessagePartImpl();
		teil.setArt(art);
		teil.setContent(inhalt.getBytes(StandardCharsets.UTF_8));
		// A null metadaten leaves the metadata unset, while an empty string sets a zero-length
		// array; MessageConverterTest relies on the difference.
		if (metadaten != null) {
			teil.setMetadaten(metadaten.getBytes(StandardCharsets.UTF_8));
		}
		return teil;
	}

	public static ErvMessageImpl nachricht(final String anschriftcode, final String messageId, final ErvMessagePartImpl... teile) {
		ErvMessageImpl nachricht = new ErvMessageImpl();
		nachricht.setAnwendungsKennung("STA");
		nachricht.setAnschriftcode(anschriftcode);
		nachricht.setMessageId(messageId);
		for (ErvMessagePartImpl teil : teile) {
			// Ids are numbered from one in the order parts are added: a payload plus two
			// attachments get AnhangID_1, AnhangID_2 and AnhangID_3.
			teil.setAnhangId("AnhangID_" + (nachricht.getParts().size() + 1));
			nachricht.addPart(teil);
		}
		return nachricht;
	}

	/**
	 * @return eine Nachricht von {@link #ANSCHRIFTCODE} mit dem Payload und den Anhaengen
	 */
	public static ErvMessageImpl mitPayload(final String payload, final ErvMessagePartImpl... anhaenge) {
		// The payload always comes first and so always gets AnhangID_1; attachments follow in
		// argument order.
		return nachricht(ANSCHRIFTCODE, MAIL_ID, Stream.concat(Stream.of(teil(PartArt.PAYLOAD, payload, null)), Stream.of(anhaenge))
			.toArray(ErvMessagePartImpl[]::new));
	}

	public static ValidationResult pruefen(final Message nachricht) throws ValidationException {
		return ErsteValidierung.validate(nachricht);
	}

	/**
	 * @return das Ergebnis fuer den Beispiel-Payload mit den Ersetzungen
	 */
	public static ValidationResult pruefenPayload(final String... ersetzungen) throws ValidationException {
		return pruefen(mitPayload(payload(ersetzungen)));
	}

	public static Set<String> ids(final Set<Result> ergebnisse) {
		return ergebnisse.stream().map(Result::getPublishedId).collect(Collectors.toSet());
	}

	/**
	 * Jede Regel ist mit einer Meldung verletzt.
	 */
	public static void assertVerletzt(final ValidationResult ergebnis, final String... ids) {
		// Fails whenever the result is ok, even if no ids are given.
		assertFalse(ergebnis.isOk());
		for (String id : ids) {
			// Needs a violated entry with that id and a non-blank message; the failure text lists
			// every violated id.
			assertTrue(ergebnis.getViolatedRules().stream()
				.anyMatch(r -> id.equals(r.getPublishedId()) && StringUtils.isNotBlank(r.getMessage())), id + " nicht verletzt: " + ids(ergebnis.getViolatedRules()));
		}
	}

	/**
	 * Checks only membership in the satisfied rules, not that the whole result is ok; with no ids
	 * it passes. The failure text shows the violated ids.
	 */
	public static void assertErfuellt(final ValidationResult ergebnis, final String... ids) {
		for (String id : ids) {
			assertTrue(ids(ergebnis.getSatisfiedRules()).contains(id), id + " nicht erfuellt: " + ids(ergebnis.getViolatedRules()));
		}
	}

	public static String dokumentMetadaten(final String reihung) {
		return "<DokumentMetadaten xmlns=\"ns://staeingabe.justiz.gv.at/DokumentMetadaten/V1_0\"><Reihung>" + reihung + "</Reihung></DokumentMetadaten>";
	}

	public static String ervBoxReferenz(final String inhalt) {
		return "<ERVBoxReferenz xmlns=\"ns://erv.justiz.gv.at/ERVBoxReferenz/V1_0\">" + inhalt + "</ERVBoxReferenz>";
	}

	public static String justizarchivreferenzErvBox(final String contenttype, final String ervBoxInhalt) {
		return "<JustizarchivreferenzERVBoxTransfer xmlns=\"ns://erv.justiz.gv.at/JustizarchivreferenzERVBox/V1_0\"><JustizarchivreferenzERVBox>"
			+ "<Justizarchivreferenz xmlns=\"ns://erv.justiz.gv.at/Archivreferenz/V1_0\"><Contenttype>" + contenttype + "</Contenttype></Justizarchivreferenz>"
			+ "</JustizarchivreferenzERVBox>" + ervBoxReferenz(ervBoxInhalt) + "</JustizarchivreferenzERVBoxTransfer>";
	}

	/**
	 * @param metadaten je Datei der Text des Elements Metadaten
	 */
	public static String ervBoxMetadatenRoh(final String... metadaten) {
		// Each argument becomes one DateispezifischeMetadaten entry. With no arguments the wrapper
		// stays empty, which AnhaengeTest uses as an ERVBox without file metadata.
		return Stream.of(metadaten).map(m -> "<DateispezifischeMetadaten><Metadaten>" + m + "</Metadaten></DateispezifischeMetadaten>")
			.collect(Collectors.joining("", "<AnhangMetadatenERVBoxTransfer xmlns=\"ns://erv.justiz.gv.at/AnhangMetadatenERVBox/V1_0\">",
				"</AnhangMetadatenERVBoxTransfer>"));
	}

	/**
	 * @param dokumentMetadaten je Datei die DokumentMetadaten, die base64-kodiert werden
	 */
	public static String ervBoxMetadaten(final String... dokumentMetadaten) {
		// Each string is UTF-8 encoded and then base64 encoded before wrapping, so two arguments
		// give two Metadaten entries.
		return ervBoxMetadatenRoh(Stream.of(dokumentMetadaten)
			.map(d -> Base64.getEncoder().encodeToString(d.getBytes(StandardCharsets.UTF_8))).toArray(String[]::new));
	}
}
