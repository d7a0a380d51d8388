/*
 * Clamps substring bounds to the length, so short BIC text yields shorter or empty parts.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.bic;

class Util {
  static String substring(String s, int beg, int end) {
    assert 0 <= beg && beg <= end;
    int n = s.length();
    return s.substring(Math.min(beg, n), Math.min(end, n));
  }
}
