/*
 * Contract for a single check that takes a parsed message and returns its own result.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import at.gv.brz.bjujq.sta.eingabe.validator.impl.ResultImpl;

public interface ErvMessageValidatorRule {

    ResultImpl validateErvMessage(ParsedMessage msg);

}
