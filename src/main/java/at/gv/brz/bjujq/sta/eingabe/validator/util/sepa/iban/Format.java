/*
 * Holds a country's BBAN pattern and its minimum and maximum length, all derived by FormatCompiler
 * from one format string, the value of a BBAN.properties entry.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

import java.util.regex.Pattern;

/** BBAN format per country. */
class Format {
  final Pattern pattern;
  final int minLength;
  final int maxLength;

  Format(int minLength, int maxLength, Pattern bban) {
    this.minLength = minLength;
    this.maxLength = maxLength;
    this.pattern = bban;
  }

  static Format valueOf(String format) {
    return new Format(FormatCompiler.minLength(format), FormatCompiler.maxLength(format),
        FormatCompiler.compileFormat(format));
  }
}
