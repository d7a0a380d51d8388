/*
 * Beispiel (stand-in) fuer das ERV-System, das den Validator laedt: es baut die Nachricht
 * aus Dateien, ruft ErsteValidierung.validate und gibt das Ergebnis aus.
 */
package at.gv.justiz.erv.beispiel;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessageImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.impl.ErvMessagePartImpl;
import at.gv.brz.bjujq.sta.eingabe.validator.uest.ErsteValidierung;
import at.gv.justiz.erv.commons.validation.api.PartArt;
import at.gv.justiz.erv.commons.validation.api.Result;
import at.gv.justiz.erv.commons.validation.api.ValidationException;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Date;
import java.util.Set;

/**
 * Aufruf: {@code ErvSystemBeispiel <Anwendungskennung> <Anschriftcode> <MessageID> <PartArt>=<Inhalt>[,<Metadaten>] ...}
 */
public final class ErvSystemBeispiel {

	private ErvSystemBeispiel() {
	}

	public static void main(final String[] args) throws IOException {
		if (args.length < 4) {
			System.err.println("Aufruf: ErvSystemBeispiel <Anwendungskennung> <Anschriftcode> <MessageID> <PartArt>=<Inhalt>[,<Metadaten>] ...");
			System.exit(2);
		}
		ErvMessageImpl nachricht = new ErvMessageImpl();
		nachricht.setEinbringungszeitpunkt(new Date());
		nachricht.setAnwendungsKennung(args[0]);
		nachricht.setAnschriftcode(args[1]);
		nachricht.setMessageId(args[2]);
		for (int i = 3; i < args.length; i++) {
			String[] artUndDateien = args[i].split("=", 2);
			String[] dateien = artUndDateien[1].split(",");
			ErvMessagePartImpl teil = new ErvMessagePartImpl();
			teil.setArt(PartArt.valueOf(artUndDateien[0]));
			teil.setAnhangId("AnhangID_" + (i - 2));
			teil.setContent(Files.readAllBytes(Path.of(dateien[0])));
			if (dateien.length > 1) {
				teil.setMetadaten(Files.readAllBytes(Path.of(dateien[1])));
			}
			nachricht.addPart(teil);
		}

		System.out.println("Validator: " + ErsteValidierung.getVersion());
		try {
			ValidationResult ergebnis = ErsteValidierung.validate(nachricht);
			ausgeben("erfuellt", ergebnis.getSatisfiedRules());
			ausgeben("verletzt", ergebnis.getViolatedRules());
			System.out.println(ergebnis.isOk() ? "Nachricht OK" : "Nachricht NICHT OK");
		} catch (ValidationException e) {
			System.out.println("Validierung abgebrochen: " + e.getCause());
			System.exit(1);
		}
	}

	private static void ausgeben(final String wie, final Set<Result> ergebnisse) {
		System.out.println(ergebnisse.size() + " Regeln " + wie + ":");
		ergebnisse.stream().sorted(Comparator.comparing(Result::getPublishedId)).forEach(r -> System.out.println(
			"  " + r.getPublishedId() + " " + r.getKind() + (r.getMessage() != null ? " " + r.getMessage() : "")));
	}
}
