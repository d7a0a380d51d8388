package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;

/**
 * BR0050 validiert das Justiz-Aktenzeichen auf die Dienststellengattung.<br>
 * Erwartete Gattung: <code>HST</code>.
 *
 *
 */
public class BR0050 extends BRAbstractGattungDienststelle {

	/**
	 * All checking is inherited. This rule only supplies the expected Gattung.
	 */
	@Override
	public String getExpectedGattung() {
		return Constants.JUSTIZAKTENZEICHEN_GATTUNG_HST;
	}
}
