/*
 * An IBAN that passed Factory validation, stored with spaces removed. Validation guarantees a
 * header of at least four characters, so part accessors slice fixed positions unclamped, and
 * required and optional return it unchanged.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

final class Valid extends IBAN {
  private static final long serialVersionUID = 1L;

  Valid(String iban) {
    super(iban);
    assert iban != null && !iban.isEmpty();
  }

  @Override public boolean isValid() {
    return true;
  }

  @Override public IBANError getError() {
    return null;
  }

  @Override public boolean isEmpty() {
    return false;
  }

  @Override public boolean isValidOrEmpty() {
    return true;
  }

  @Override public String getCountryCode() {
    return iban.substring(0, 2);
  }

  @Override public String getCheckDigits() {
    return iban.substring(2, 4);
  }

  @Override public String getBBAN() {
    return iban.substring(4);
  }

  @Override public String toStringElectronic() {
    return iban;
  }

  @Override public String toStringPrinted() {
    // Spaces were removed at creation, so grouping applies directly.
    return Util.addSpaces(iban);
  }

  @Override public IBAN required() {
    return this;
  }

  @Override public IBAN optional() {
    return this;
  }

}
