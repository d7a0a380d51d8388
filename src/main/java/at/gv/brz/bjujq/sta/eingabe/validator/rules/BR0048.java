package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;

/**
 * BR0048 validiert das Justiz-Aktenzeichen auf die Dienststellengattung.<br>
 * Erwartete Gattung: <code>GS</code>.
 *
 *
 */
public class BR0048 extends BRAbstractGattungDienststelle {

	/**
	 * All checking is inherited. This rule only supplies the expected Gattung.
	 */
	@Override
	public String getExpectedGattung() {
		return Constants.JUSTIZAKTENZEICHEN_GATTUNG_GS;
	}
}
