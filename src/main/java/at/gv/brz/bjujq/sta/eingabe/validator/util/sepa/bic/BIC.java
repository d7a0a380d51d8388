package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.bic;

import java.io.Serializable;
import java.util.regex.Pattern;

/**
 * A BANK IDENTIFIER CODE (BIC).
 */
public final class BIC implements Serializable {
  private static final long serialVersionUID = 1L;
  final String bic;  // not null
  /**
   * valid is not serialized; readResolve rebuilds the object through valueOf, so the flag is
   * always recomputed from bic.
   */
  final transient boolean valid;  // recomputed on deserialization

  private BIC(String bic, boolean valid) {
    this.bic = bic;
    this.valid = valid;
  }

  /**
   * Returns a BIC representation for the specified string.
   *
   * @param string a BIC representation, possibly null.
   * @return a non-null BIC.
   */
  public static BIC valueOf(String string) {
    // Null becomes the empty string, so bic is never null. The empty string never matches the
    // pattern, so the result is an empty, invalid BIC.
    if (string == null) string = "";
    return new BIC(string, BANK_IDENTIFIER_CODE.matcher(string).matches());
  }

  public static BIC nullToEmpty(BIC bic) {
    return bic == null ? BIC.valueOf("") : bic;
  }

  // 4 letters institution code, 2 letters country code, 2 characters location code, optional 3 characters branch code
  static final Pattern BANK_IDENTIFIER_CODE = Pattern.compile("[A-Z]{6}" + "[A-Z2-9][A-NP-Z0-9]" + "(?:[A-Z0-9]{3})?");

  /**
   * Determines whether this BIC has a valid representation.
   *
   * @return true if this BIC has a valid representation, false otherwise.
   */
  public boolean isValid() {
    return valid;
  }

  /**
   * Determines whether this BIC is empty.
   *
   * @return true if this BIC is empty, false otherwise.
   */
  public boolean isEmpty() {
    return bic.isEmpty();
  }

  /**
   * Determines whether this BIC has a valid representation or is empty.
   *
   * @return true if this BIC has a valid representation or is empty, false otherwise.
   */
  public boolean isValidOrEmpty() {
    return valid || bic.isEmpty();
  }

  /**
   * Returns the Bank Code ("Bankkenner") per BIC specification.
   *
   * @return An uppercase String.
   */
  public String getInstitutionCode() {
    // Util.substring clamps to the length, so a short BIC gives a shorter or empty code instead of
    // throwing. For example, "DEUT" gives "" as its country code.
    return Util.substring(bic, 0, 4);
  }

  /**
   * Returns the Country Code of this BIC.  If BIC is invalid this may return nonsense.
   *
   * @return An uppercase String, possibly empty but not null.
   */
  public String getCountryCode() {
    return Util.substring(bic, 4, 6);
  }

  /**
   * Returns the Location Code ("Netzkennung") per BIC standard.  If BIC is invalid this may return nonsense.
   *
   * @return An uppercase String, possibly empty but not null.
   */
  public String getLocationCode() {
    return Util.substring(bic, 6, 8);
  }

  /**
   * Returns the Branch Code ("Büro-Filialkennung") per BIC standard.  If BIC is invalid this may return nonsense.
   *
   * @return An uppercase String, possibly empty but not null.
   */
  public String getBranchCode() {
    // Empty for an 8-character BIC; the last three characters for an 11-character one.
    return Util.substring(bic, 8, bic.length());
  }

  /**
   * Hash code of this BIC's representation.
   *
   * @return the hash code of the string representation.
   */
  @Override
  public int hashCode() {
    return bic.hashCode();
  }

  /**
   * Compare this BIC to another for equality.
   *
   * @param obj will only be checked for equality if it is a {@link BIC}.
   * @return true if {@code obj} is another BIC with identical representation
   */
  @Override public boolean equals(Object obj) {
    // Compares the raw string only. valueOf does not change case, so BICs that differ only in case
    // are not equal, and hashCode agrees with this.
    return obj instanceof BIC && ((BIC) obj).bic.equals(bic);
  }

  /**
   * A string representation of this BIC.
   *
   * @return Same as the string passed to {@link #valueOf}.
   */
  @Override public String toString() {
    return bic;
  }

  /**
   * Returning a fresh instance from valueOf recomputes the transient valid flag after
   * deserialization.
   */
  @SuppressWarnings("unused") private Object readResolve() {
    return BIC.valueOf(bic);
  }

  /**
   * Tests whether this BIC is valid or empty.
   *
   * @return this BIC.  Never returns null.
   * @throws IllegalStateException if this BIC is invalid.
   */
  public BIC optional() {
    if (isValidOrEmpty()) return this;
    throw new IllegalStateException("BIC '" + bic + "' is not valid.");
  }

  /**
   * Tests whether this BIC is valid.
   *
   * @return this BIC.  Never returns null.
   * @throws IllegalStateException if this BIC is invalid or empty.
   */
  public BIC required() {
    if (isValid()) return this;
    // Reached only when bic is "", because an empty BIC is never valid.
    if (isEmpty()) throw new IllegalStateException("BIC is empty.");
    throw new IllegalStateException("BIC '" + bic + "' is not valid.");
  }
}
