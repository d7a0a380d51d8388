/*
 * Single-method conversion used to turn property values into typed map entries.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

//CHECKSTYLE:OFF
interface Fn<I,O> {
  O apply(I in);
}
//CHECKSTYLE:ON
