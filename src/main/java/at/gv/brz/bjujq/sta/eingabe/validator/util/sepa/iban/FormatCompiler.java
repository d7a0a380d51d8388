package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns an ISO-13616 BBAN Format into a more lenient regular expression. */
class FormatCompiler {
  /**
   * @param format A BBAN {@code format} from ISO-13616.
   * @return A Java {@link Pattern} of a less strict version of {@code format}.
   * @throws IllegalArgumentException When {@code format} is malformed.
   */
  static Pattern compileFormat(String format) {
    // The whole string is checked first, because find() alone would silently skip text between
    // fields.
    if (!FORMAT.matcher(format).matches()) {
      throw new IllegalArgumentException("Invalid ISO-13616 format: '" + format + "'");
    }
    final StringBuilder b = new StringBuilder();
    final Matcher m = FIELD.matcher(format);
    while (m.find()) {
      // Group 1 is the count, group 2 the "!" fixed-length marker and group 3 the character type.
      b.append(CHAR_CLASS_MAP.get(m.group(3))).append("{");
      // Without "!" a field may be shorter, so "4a" becomes [A-Z]{0,4} while "4!a" becomes
      // [A-Z]{4}.
      if (m.group(2) == null) b.append("0,");
      b.append(m.group(1)).append("}");
    }
    return Pattern.compile(b.toString());
  }

  /** @return Maximum length allowed by the specified format. */
  static int maxLength(String format) {
    final Matcher m = FIELD.matcher(format);
    int maxLength = 0;
    while (m.find()) maxLength += Integer.parseInt(m.group(1));
    return maxLength;
  }

  /** @return Minimum length allowed by the specified format. */
  static int minLength(String format) {
    final Matcher m = FIELD.matcher(format);
    int minLength = 0;
    while (m.find()) if (m.group(2) != null) minLength += Integer.parseInt(m.group(1));
    return minLength;
  }

  private static final Pattern FIELD = Pattern.compile("([0-9]+)([!])?([nace])");
  private static final Pattern FORMAT = Pattern.compile("(?:" + FIELD.pattern() + ")+");
  private static final Map<String, String> CHAR_CLASS_MAP = makeCharClassMap();

  private static Map<String, String> makeCharClassMap() {
    final Map<String, String> m = new HashMap<String, String>();
    m.put("n", "[0-9]");
    m.put("a", "[A-Z]");
    m.put("c", "[A-Za-z0-9]");
    // "e" stands for a literal space.
    m.put("e", "[ ]");
    return m;
  }
}
