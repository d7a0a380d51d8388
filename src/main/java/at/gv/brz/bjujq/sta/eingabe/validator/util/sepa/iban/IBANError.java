package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

/** Error types per IBAN validation step. */
public enum IBANError {
  /** Provided <i>IBAN</i> string is empty. */
  EMPTY,

  /** Country Code is malformed - i.e. non {@code [A-Z]{2}}. */
  MALFORMED_COUNTRY_CODE,

  /**
   * Check digits are malformed - i.e. non {@code [0-9]{2}}.
   */
  MALFORMED_CHECK_DIGITS,

  /**
   * Check digits are invalid if the computed value is different than the {@code iban}'s one.
   *
   * This is only checked if {@link #MALFORMED_COUNTRY_CODE} and {@link #MALFORMED_CHECK_DIGITS} are both not
   * matched.
   */
  CHECK_DIGIT_MISMATCH,

  /**
   * Unsupported Country Code - i.e. no BBAN format specification for it.
   *
   * This is only reported if unsupported country codes are configured to be an error.
   */
  UNSUPPORTED_COUNTRY_CODE,

  /** Bank Account Number is shorter than allowed for its {@code country-code}. */
  BBAN_TOO_SHORT,
  /** Bank Account Number is longer than allowed for its {@code country-code}. */
  BBAN_TOO_LONG,
  /** Bank Account Number's format does not match its {@code country-code}. */
  MALFORMED_BBAN,
}
