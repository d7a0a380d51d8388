package at.gv.brz.bjujq.sta.eingabe.validator.rules;

public class BR0012 extends BRAbstractGattungDienststelle {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getExpectedGattung() {
        return "BAZ";
    }
}
