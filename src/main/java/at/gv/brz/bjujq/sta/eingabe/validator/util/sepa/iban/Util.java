/*
 * Text helpers for IBANs, normalizing input and laying out printed groups.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

import java.util.regex.Pattern;

class Util {
  static String addSpaces(String iban) {
    return FOUR_CHARACTERS_NOT_LAST.matcher(iban).replaceAll("$1 ");
  }

  /**
   * Captures four non-space characters not ending the input, so the last group gets no trailing
   * space; AT611904300234573201 becomes AT61 1904 3002 3457 3201.
   */
  static final Pattern FOUR_CHARACTERS_NOT_LAST = Pattern.compile("([^ ]{4}(?!$))");


  /** @return Empty string if {@code s} is null. */
  static String nullToEmpty(String s) {
    return s == null ? "" : s;
  }

  static String removeSpaces(String iban) {
    return iban.replace(" ", "");
  }

  static String substring(String s, int beg, int end) {
    assert 0 <= beg && beg <= end;
    int n = s.length();
    return s.substring(Math.min(beg, n), Math.min(end, n));
  }

}
