/*
 * Checks that removing the Dienststelle element from the example payload makes the schema rule
 * STA_0008 fail, so the element is required.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.rules;

import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.assertVerletzt;
import static at.gv.brz.bjujq.sta.eingabe.validator.Nachrichten.pruefenPayload;

import org.junit.jupiter.api.Test;

class SchemaRegelTest {

	@Test
	void payloadOhnePflichtelementVerletztDasSchema() throws Exception {
		assertVerletzt(pruefenPayload("<Dienststelle>037</Dienststelle>", ""), "STA_0008");
	}
}
