package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

import java.math.BigInteger;
import java.util.regex.Pattern;

class Check {
  /**
   * The pattern rejects null, anything shorter than 4 characters and anything not alphanumeric
   * before substring or expand run, so neither can throw here. Lowercase letters expand like
   * uppercase ones.
   */
  static boolean checkDigitsAreValid(String iban) {
    //noinspection ConditionCoveredByFurtherCondition
    return ALPHANUMERIC.matcher(Util.nullToEmpty(iban)).matches() &&
           // move the first four characters of the IBAN to the end of the IBAN
           // expansion of letters to numbers (A=10 .. Z=35)
           // perform modulo 97 on the entire number
           // result must be 1!
           new BigInteger(expand(iban.substring(4) + iban.substring(0, 4))).mod(BigInteger.valueOf(97L)).equals(BigInteger.ONE);
  }

  static final Pattern ALPHANUMERIC = Pattern.compile("[A-Za-z0-9]{4,}");

  /**
   * Returns iban with characters 2-3 replaced by the computed check digits. The first two and the
   * rest are kept unchanged.
   */
  static String setCorrectCheckDigits(final String iban) {
    return replaceCheckDigits(iban, computeCheckDigits(iban));
  }

  static String replaceCheckDigits(final String iban, int ck) {
    // %02d pads single-digit results, so 5 becomes "05". The value is 2..98, which always fits two
    // digits.
    return String.format("%s%02d%s", iban.substring(0, 2), ck, iban.substring(4));
  }

  /**
   * Compute check digits.
   * @param iban Uppercase Alphanumeric IBAN
   * @return int The check digits for the provided IBAN.
   */
  static int computeCheckDigits(final String iban) {
    // - move the first four characters of the IBAN to the end of the IBAN.
    // - expansion of the letters into digits (A=10, B=11, C=12 etc).
    // perform modulo 97 on the entire number
    // subtract the remainder from 98

    // the existing check digits of 'iban' are replaced by '00'
    // so the rearrangement and substitution of letters gives the string below.
    final String digits = expand(iban.substring(4) + iban.substring(0, 2) + "00");
    // The remainder is 0..96, so the result is 98..2.
    return 98 - new BigInteger(digits).mod(BigInteger.valueOf(97L)).intValue();
  }

  static String expand(String iban) {
    // Each letter becomes two digits (A=10 .. Z=35), so "AT" expands to "1029". Twice the input
    // length is the largest possible size.
    final StringBuilder expanded = new StringBuilder(iban.length() * 2);  // capacity enough for all ('A' to 'Z') conversions
    for (int i = 0, n = iban.length(); i < n; i++) {
      final char c = iban.charAt(i);
      if ('A' <= c && c <= 'Z') expanded.append(10 + (c - 'A'));
      else if ('a' <= c && c <= 'z') expanded.append(10 + (c - 'a'));
      else if ('0' <= c && c <= '9') expanded.append(c);
      else {
        // The message brackets the offending character, so "AT1-2" is reported as "AT1[-]2".
        final String msg = String.format("%s[%s]%s", iban.substring(0, i), iban.substring(i, i + 1), iban.substring(i + 1));
        throw new IllegalArgumentException(msg);
      }
    }
    return expanded.toString();
  }

}
