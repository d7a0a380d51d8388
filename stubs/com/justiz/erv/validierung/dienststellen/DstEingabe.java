/*
 * Platzhalter (stand-in) fuer die nicht oeffentliche Dienststellen-Pruefung der Justiz.
 * Die echte prueft gegen das Dienststellenverzeichnis und mit dem Pruefzeichen-Algorithmus;
 * dieser Platzhalter prueft nur die Form der Teile des Aktenzeichens.
 */
package com.justiz.erv.validierung.dienststellen;

import java.util.regex.Pattern;

/**
 * Prueft Justiz-Aktenzeichen.
 */
public final class DstEingabe {

	private static final DstEingabe INSTANCE = new DstEingabe();

	private static final Pattern DIENSTSTELLE = Pattern.compile("\\d{3}");
	private static final Pattern GESCHAEFTSABTEILUNG = Pattern.compile("\\d{1,3}");
	private static final Pattern GATTUNG = Pattern.compile("[A-Za-z]{1,4}");
	private static final Pattern AKTENZAHL = Pattern.compile("\\d{1,7}");
	private static final Pattern JAHR = Pattern.compile("\\d{4}");
	private static final Pattern PRUEFZEICHEN = Pattern.compile("[A-Za-z]");

	private DstEingabe() {
	}

	/**
	 * @return die einzige Instanz
	 */
	public static DstEingabe instance() {
		return INSTANCE;
	}

	/**
	 * @return true, wenn alle Teile des Aktenzeichens die richtige Form haben
	 * @throws DstException wenn ein Teil fehlt
	 */
	public boolean aktenzeichenIsValid(final String dienststelle, final String geschaeftsabteilung, final String gattung,
		final String aktenzahl, final String jahr, final String pruefzeichen) throws DstException {
		// & statt &&: jeder Teil wird geprueft, damit ein fehlender Teil immer die DstException ausloest
		return passt(DIENSTSTELLE, dienststelle, "Dienststelle")
			& passt(GESCHAEFTSABTEILUNG, geschaeftsabteilung, "Geschaeftsabteilung")
			& passt(GATTUNG, gattung, "Gattung")
			& passt(AKTENZAHL, aktenzahl, "Aktenzahl")
			& passt(JAHR, jahr, "Jahr")
			& passt(PRUEFZEICHEN, pruefzeichen, "Pruefzeichen");
	}

	private static boolean passt(final Pattern form, final String teil, final String name) throws DstException {
		if (teil == null || teil.isBlank()) {
			throw new DstException("Teil des Aktenzeichens fehlt: " + name);
		}
		return form.matcher(teil.trim()).matches();
	}
}
