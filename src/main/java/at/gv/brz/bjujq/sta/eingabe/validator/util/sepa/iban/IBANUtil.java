package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

/**
 * Special handling for IBANs.
 */
public class IBANUtil {
  /**
   * The Austrian BBAN is the 5-digit bankleitzahl followed by the 11-digit kontonummer, and the
   * offset splits them.
   */
  static final int KONTONR_OFFSET = 5;
  static final int AT_BLZ_MIN = 0;
  static final int AT_BLZ_MAX = 99999;
  static final long AT_KNR_MIN = 0L;
  /**
   * The bounds match the padded widths: 99999 has 5 digits and 99999999999 has 11. The latter
   * exceeds int, hence long.
   */
  static final long AT_KNR_MAX = 99999999999L;

  /**
   * @param iban To introspect.
   * @return true if this IBAN is valid and Austrian, false otherwise.
   */
  public static boolean isAustrian(IBAN iban) {
    return iban.isValid() && "AT".equals(iban.getCountryCode());
  }

  /**
   * @param iban To introspect.
   * @return The bankleitzahl of this {@link #isAustrian(IBAN)} IBAN.
   * @throws IllegalArgumentException If this IBAN is not {@link #isAustrian(IBAN)}.
   */
  public static int bankleitzahl(IBAN iban) {
    if (!isAustrian(iban)) throw new IllegalArgumentException("Not Austrian: " + iban);
    // Parsing drops leading zeros, so "01904" gives 1904.
    return Integer.parseInt(iban.getBBAN().substring(0, KONTONR_OFFSET));
  }

  /**
   * @param iban To introspect.
   * @return The kontonummer of this {@link #isAustrian(IBAN)} IBAN.
   * @throws IllegalArgumentException If this IBAN is not {@link #isAustrian(IBAN)}.
   */
  public static long kontonummer(IBAN iban) {
    if (!isAustrian(iban)) throw new IllegalArgumentException("Not Austrian: " + iban);
    return Long.parseLong(iban.getBBAN().substring(KONTONR_OFFSET));
  }

  /**
   * @param bankleitzahl in range [AT_BLZ_MIN .. AT_BLZ_MAX]
   * @param kontonummer  in range [AT_KNR_MIN .. AT_KNR_MAX]
   * @return An {@link #isAustrian(IBAN)} IBAN.
   */
  public static IBAN newAustrianIBAN(final int bankleitzahl, final long kontonummer) {
    if (bankleitzahl < AT_BLZ_MIN || AT_BLZ_MAX < bankleitzahl) {
      final String msg = String.format("bankleitzahl %d is not in [%d .. %d]", bankleitzahl, AT_BLZ_MIN, AT_BLZ_MAX);
      throw new IllegalArgumentException(msg);
    }
    if (kontonummer < AT_KNR_MIN || AT_KNR_MAX < kontonummer) {
      final String msg = String.format("kontonummer %d is not in [%d .. %d]", kontonummer, AT_KNR_MIN, AT_KNR_MAX);
      throw new IllegalArgumentException(msg);
    }
    // Zero-padding fixes the BBAN at 16 digits, so (1904, 12345) gives "AT00" + "01904" +
    // "00000012345". setCorrectCheckDigits then overwrites the "00".
    final IBAN iban = IBAN.valueOf(Check.setCorrectCheckDigits(String.format("AT00%05d%011d", bankleitzahl, kontonummer)));
    assert iban.isValid();
    return iban;
  }

}
