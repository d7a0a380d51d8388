package at.gv.brz.bjujq.sta.eingabe.validator.rules;

/**
 * BR0050 validiert das Justiz-Aktenzeichen auf die Dienststellengattung.<br>
 * Erwartete Gattung: <code>HST</code>.
 *
 *
 */
public class BR0050 extends BRAbstractGattungDienststelle {

	@Override
	public String getExpectedGattung() {
		return "HST";
	}
}
