/*
 * Outcomes of matching an IBAN against a BIC; isOk accepts just the two OK_ constants.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

public enum Compatibility {
  ERR_IBAN_EMPTY,
  ERR_IBAN_INVALID,
  OK_BIC_OPTIONAL,
  ERR_BIC_MISSING,
  ERR_BIC_EMPTY,
  ERR_BIC_INVALID,
  ERR_COUNTRY_CODE_MISMATCH,
  OK_COUNTRY_CODE_MATCH,
  ;

  public boolean isOk() {
    return name().startsWith("OK_");
  }
}
