/*
 * An IBAN that failed validation, keeping the caller's raw text, spaces included, and the first
 * error found. The error is transient; IBAN.readResolve rebuilds the object from the text after
 * deserialization. Part accessors clamp their bounds, so short input gives short or empty parts.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

final class Invalid extends IBAN {
  private static final long serialVersionUID = 1L;

  final transient IBANError error;  // recomputed on deserialization

  Invalid(String iban, IBANError error) {
    super(iban);
    assert iban != null;
    assert error != null;
    // Only the empty string carries EMPTY, keeping isEmpty and getError consistent.
    assert iban.isEmpty() == (error == IBANError.EMPTY);
    this.error = error;
  }

  @Override public boolean isValid() {
    return false;
  }

  @Override public IBANError getError() {
    return error;
  }

  @Override public boolean isEmpty() {
    return iban.isEmpty();
  }

  @Override public boolean isValidOrEmpty() {
    return iban.isEmpty();
  }

  @Override public String getCountryCode() {
    return Util.substring(iban, 0, 2);
  }

  @Override public String getCheckDigits() {
    return Util.substring(iban, 2,4);
  }

  @Override public String getBBAN() {
    // Math.max keeps the end at least four, satisfying the assertion in substring for inputs
    // shorter than four characters.
    return Util.substring(iban, 4, Math.max(4, iban.length()));
  }

  @Override public String toStringElectronic() {
    return Util.removeSpaces(iban);
  }

  @Override public String toStringPrinted() {
    return Util.addSpaces(Util.removeSpaces(iban));
  }

  @Override public IBAN optional() {
    if (this.iban.isEmpty()) return this;
    throw new IllegalStateException("IBAN '" + iban + "'is not valid.");
  }

  @Override public IBAN required() {
    if (this.iban.isEmpty()) throw new IllegalStateException("IBAN is empty.");
    throw new IllegalStateException("IBAN '" + iban + "'is not valid.");
  }
}
