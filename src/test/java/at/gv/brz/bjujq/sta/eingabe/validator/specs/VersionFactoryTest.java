/*
 * Tests how the validator's Version is read, both from the project's version properties through
 * ErsteValidierung and from given Properties, where the SNAPSHOT suffix is dropped.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gv.brz.bjujq.sta.eingabe.validator.uest.ErsteValidierung;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class VersionFactoryTest {

	@Test
	void versionAusVersionProperties() {
		Version version = ErsteValidierung.getVersion();

		assertEquals("sta-eingabe-validator", version.getId());
		// toString gives the id, an underscore and three dot-separated numbers.
		assertTrue(version.toString().matches("sta-eingabe-validator_\\d+\\.\\d+\\.\\d+"), version.toString());
	}

	@Test
	void snapshotWirdAbgeschnitten() {
		Properties props = new Properties();
		props.setProperty("application.name", "app");
		props.setProperty("application.version", "2.3.4-SNAPSHOT");

		// 2.3.4-SNAPSHOT becomes 2, 3 and 4; the comparison relies on Version equality.
		assertEquals(new Version("app", 2, 3, 4), VersionFactory.loadVersionFromProperties(props));
	}
}
