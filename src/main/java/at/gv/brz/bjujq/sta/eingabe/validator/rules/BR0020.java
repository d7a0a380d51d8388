/*
 * Supplies the UT Gattung constant as the expected value for logic inherited from
 * BRAbstractGattungDienststelle.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import at.gv.brz.bjujq.sta.eingabe.validator.util.Constants;

public class BR0020 extends BRAbstractGattungDienststelle {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getExpectedGattung() {
        return Constants.JUSTIZAKTENZEICHEN_GATTUNG_UT;
    }
}
