package at.gv.brz.bjujq.sta.eingabe.validator.rules;

/**
 * BR0052 validiert das Justiz-Aktenzeichen auf die Dienststellengattung.<br>
 * Erwartete Gattung: <code>OSTA</code>.
 *
 *
 */
public class BR0052 extends BRAbstractGattungDienststelle {

	@Override
	public String getExpectedGattung() {
		return "OSTA";
	}
}
