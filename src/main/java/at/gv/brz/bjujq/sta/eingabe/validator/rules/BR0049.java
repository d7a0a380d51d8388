package at.gv.brz.bjujq.sta.eingabe.validator.rules;

/**
 * BR0049 validiert das Justiz-Aktenzeichen auf die Dienststellengattung.<br>
 * Erwartete Gattung: <code>GW</code>.
 *
 *
 */
public class BR0049 extends BRAbstractGattungDienststelle {

	@Override
	public String getExpectedGattung() {
		return "GW";
	}
}
