package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

import at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.bic.BIC;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * The only subclasses are Valid and Invalid in this package. valueOf chooses between them, and
 * callers never construct either directly.
 */
public abstract class IBAN implements Serializable {
  protected static final long serialVersionUID = 1L;

  /**
   * Valid stores the string without spaces, while Invalid stores the raw input including spaces.
   */
  final String iban;  // not null

  IBAN(final String iban) {
    this.iban = iban;
  }

  public static final String UNSUPPORTED_COUNTRY_CODE_IS_ERROR_PROPERTY_NAME = "at.gv.brz.bjuvj.sepa.iban.unsupportedCountryCodeIsError";

  /**
   * Returns an IBAN representation for the specified string.
   *
   * @param string an IBAN representation, possibly null.
   * @return a non-null IBAN.
   */
  public static IBAN valueOf(final String string) {
    return factory.newIBAN(string);
  }

  /**
   * The property is read once at class initialisation, so changing it later has no effect. Any
   * value other than "true" (ignoring case) means false.
   */
  static Factory factory = new Factory(Boolean.valueOf(System.getProperty(
    UNSUPPORTED_COUNTRY_CODE_IS_ERROR_PROPERTY_NAME,
    "false"
  )));

  /**
   * @param iban an IBAN, possibly null.
   * @return {@code iban}, or an empty IBAN if {@code iban} is null.
   */
  public static IBAN nullToEmpty(IBAN iban) {
    return iban == null ? valueOf("") : iban;
  }

  /**
   * Hash code of this IBAN's representation.
   *
   * @return the hash code of the string representation.
   * @see java.lang.Object#hashCode()
   */
  @Override public final int hashCode() {
    // Valid IBANs are stored without spaces, so two inputs differing only in spacing are equal.
    // Invalid inputs keep their spaces and compare as typed.
    return iban.hashCode();
  }

  /**
   * Compare this IBAN to another for equality.
   *
   * @param obj will only be checked for equality if it is an {@link IBAN}.
   * @return true if {@code obj} is another IBAN with identical representation
   * @see java.lang.Object#equals(Object)
   */
  @Override public final boolean equals(Object obj) {
    return obj instanceof IBAN && ((IBAN) obj).iban.equals(iban);
  }

  /**
   * A string representation of this {@link IBAN}.
   *
   * @return Same as the string passed to {@link #valueOf}.
   */
  @Override public final String toString() {
    return iban;
  }

  /**
   * Determines whether this IBAN is valid.
   *
   * @return true if this IBAN has a valid representation, false otherwise.
   */
  public abstract boolean isValid();

  /**
   * Tests whether this IBAN is valid.
   *
   * @return this IBAN.  Never returns null.
   * @throws IllegalStateException if this IBAN is invalid or empty.
   */
  public abstract IBAN required();

  /**
   * Tests whether this IBAN is valid or empty.
   *
   * @return this IBAN.  Never returns null.
   * @throws IllegalStateException if this IBAN is invalid.
   */
  public abstract IBAN optional();

  /**
   * @return null if this IBAN is valid, otherwise an error representation.
   */
  public abstract IBANError getError();

  /**
   * Determines whether this IBAN is empty.
   *
   * @return true if this IBAN is empty, false otherwise.
   */
  public abstract boolean isEmpty();

  /**
   * Determines whether this IBAN has a valid representation or is empty.
   *
   * @return true if this IBAN has a valid representation or is empty, false otherwise.
   */
  public abstract boolean isValidOrEmpty();

  /**
   * Returns the Country code for this IBAN.
   *
   * If this {@link #isValid()} then Country code is defined and returns the Country this account is maintained. If
   * this {@link #isEmpty()} then this returns {@code ''}, for invalid IBANs this may return nonsense.
   *
   * @return A 2-letter uppercase code, possibly empty but not null.
   */
  public abstract String getCountryCode();

  /**
   * Returns the check digits for this IBAN.
   *
   * If this {@link #isValid()} then it returns a number between 98 and 02.  If this {@link #isEmpty()} then this
   * returns {@code ''}.  For invalid IBANs this may return nonsense.
   *
   * @return A 2-digit uppercase code, possibly empty but not null.
   */
  public abstract String getCheckDigits();

  /**
   * Returns the Basic Bank Account Number (BBAN) part of this IBAN.
   *
   * If this {@link #isValid()} then this returns the BBAN defined for the respective Country Code. If this {@link
   * #isEmpty()} then this returns {@code ''}, for invalid IBANs this may return nonsense.
   *
   * @return An uppercase alphanumeric code, possibly empty but not null.
   */
  public abstract String getBBAN();

  /** @return This IBAN without spaces. */
  public abstract String toStringElectronic();

  /**
   * Returns a space-formatted version of this IBAN.
   *
   * @return Non-null space-separated groups of 4 using a single space (' ') character.
   * @see #toStringElectronic
   */
  public abstract String toStringPrinted();

  /**
   * Re-running the factory recomputes Invalid's transient error and picks the subclass by current
   * validation rules and the current property setting.
   */
  @SuppressWarnings("unused") protected final Object readResolve() {
    return valueOf(iban);
  }

  /**
   * Checks whether this {@link #isValid()} and its country code is listed as a SEPA country.
   *
   * @return true if this IBAN is valid and belongs to a SEPA country, false otherwise.
   */
  public final boolean isSepa() {
    // A country missing from SEPA.properties counts as non-SEPA.
    return isValid() && SEPA.getOrDefault(getCountryCode(), false);
  }

  /** @return Whether IBAN and BIC are compatible per the known country codes. */
  public final Compatibility compatible(BIC bic) {
    if (isEmpty()) return Compatibility.ERR_IBAN_EMPTY;
    if (!isValid()) return Compatibility.ERR_IBAN_INVALID;
    // Null and empty are told apart only outside SEPA. A SEPA IBAN accepts either as
    // OK_BIC_OPTIONAL; otherwise null gives ERR_BIC_MISSING and empty gives ERR_BIC_EMPTY.
    if (bic == null || bic.isEmpty()) return isSepa() ? Compatibility.OK_BIC_OPTIONAL : bic == null ? Compatibility.ERR_BIC_MISSING : Compatibility.ERR_BIC_EMPTY;
    if (!bic.isValid()) return Compatibility.ERR_BIC_INVALID;
    final Collection<String> bics = IBAN2BIC.get(getCountryCode());
    // Countries without an IBAN2BIC entry accept any valid BIC. Only listed countries restrict the
    // BIC country code.
    if (bics != null && !bics.contains(bic.getCountryCode())) return Compatibility.ERR_COUNTRY_CODE_MISMATCH;
    return Compatibility.OK_COUNTRY_CODE_MATCH;
  }

  static final Map<String, Boolean> SEPA = Props.loadPropMap(IBAN.class, "SEPA.properties", new Fn<String, Boolean>() {
    @Override public Boolean apply(String in) { return Boolean.valueOf(in); }
  });
  static final Map<String, Collection<String>> IBAN2BIC = Props.loadPropMap(IBAN.class, "IBAN2BIC.properties", new Fn<String, Collection<String>>() {
    // Values are split on runs of spaces and commas, so "FR, GP MQ" gives [FR, GP, MQ].
    @Override public Collection<String> apply(String in) { return Arrays.asList(in.split("[ ,]+")); }
  });


}
