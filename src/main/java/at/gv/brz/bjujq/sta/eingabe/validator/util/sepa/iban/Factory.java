package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * A factory for producing {@link Valid} or {@link Invalid} IBANs.
 */
class Factory {
  /**
   * When false, a country without its own entry is checked against the "generic" format instead of
   * failing.
   */
  final boolean unsupportedCountryCodeIsError;

  Factory(boolean unsupportedCountryCodeIsError) {
    this.unsupportedCountryCodeIsError = unsupportedCountryCodeIsError;
  }

  IBAN newIBAN(String input) {
    input = Util.nullToEmpty(input);
    // Spaces are removed only for validation and for Valid. Invalid keeps the input with its
    // spaces.
    String iban = Util.removeSpaces(input);
    final IBANError error = validate(iban);
    if (error == null) return new Valid(iban);
    return new Invalid(input, error);
  }

  /**
   * Checks whether this is a valid IBAN.
   *
   * @return The error if result is invalid or null.
   */
  IBANError validate(String iban) {
    // Order matters, because each step relies on the earlier ones. The mismatch test runs only
    // after both header patterns matched, and the format lookup uses the first two characters.
    if (iban.isEmpty()) return IBANError.EMPTY;

    // country code, [A-Z]{2}
    if (!COUNTRY_CODE.matcher(iban).find()) return IBANError.MALFORMED_COUNTRY_CODE;

    // check digits, [0-9]{2}
    if (!CHECK_DIGITS.matcher(iban).find()) return IBANError.MALFORMED_CHECK_DIGITS;

    if (!Check.checkDigitsAreValid(iban)) return IBANError.CHECK_DIGIT_MISMATCH;

    final String countryCode = iban.substring(0, 2);

    final Format fmt;
    // With the flag off, BBAN.properties must contain the "generic" key; otherwise fmt is null
    // here.
    if (BBAN_FORMATS.containsKey(countryCode)) fmt = BBAN_FORMATS.get(countryCode);
    else if (unsupportedCountryCodeIsError) return IBANError.UNSUPPORTED_COUNTRY_CODE;
    else fmt = BBAN_FORMATS.get(GENERIC);

    assert fmt != null;

    // A 20-character IBAN has a 16-character BBAN.
    final int bbanLength = iban.length() - HEADER_LENGTH;
    if (bbanLength < fmt.minLength) return IBANError.BBAN_TOO_SHORT;
    if (bbanLength > fmt.maxLength) return IBANError.BBAN_TOO_LONG;

    final CharSequence bban = iban.subSequence(HEADER_LENGTH, iban.length());
    if (!fmt.pattern.matcher(bban).matches()) return IBANError.MALFORMED_BBAN;

    return null;  // iban is valid
  }

  /** Header {@link Pattern} for country_code ^[A-Z]{2}. */
  static final Pattern COUNTRY_CODE = Pattern.compile("^[A-Z]{2}");
  /** Header {@link Pattern} for check_digit ^..(00-99).*. */
  static final Pattern CHECK_DIGITS = Pattern.compile("^..[0-9]{2}");

  /**
   * Loaded once during class initialisation. A malformed format value makes FormatCompiler throw,
   * which fails class loading.
   */
  static final Map<String, Format> BBAN_FORMATS = Props.loadPropMap(Factory.class, "BBAN.properties", new Fn<String, Format>() {
    @Override public Format apply(String in) {
      return Format.valueOf(in);
    }
  });
  static final String GENERIC = "generic";

  /**
   * Length of the IBAN country code plus the check digits.
   */
  static final int HEADER_LENGTH = 4;
}
