/*
 * Builds the application's Version from a properties resource on the classpath and keeps it in a
 * static field after the first call to getVersion. The name comes from application.name. The
 * numbers come from application.version, which has any snapshot suffix removed and is then split
 * into three dot-separated parts.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VersionFactory {
    private static final String VERSION_PROPERTIES = "at/gv/brz/bjujq/sta/eingabe/validator/Version.properties";
    private static final String SNAPSHOT_PREFIX = "-SNAPSHOT";

    static Version loadVersionFromProperties(Properties props) {
        String id = props.getProperty("application.name");
        String versionProperty = props.getProperty("application.version");
        versionProperty = removeSnapshotIfExists(versionProperty);
        // split takes a regular expression, so the dot is escaped. For example, "2.5.1-SNAPSHOT"
        // becomes "2.5.1", which gives major 2, minor 5 and fix 1.
        String[] versionAsArray = versionProperty.split("\\.");

        int major = safeParse(versionAsArray[0], 0);
        int minor = safeParse(versionAsArray[1], 0);
        int fix = safeParse(versionAsArray[2], 0);
        return new Version(id,major, minor, fix);
    }


    private static String removeSnapshotIfExists(String versionProperty) {
        if(versionProperty.contains(SNAPSHOT_PREFIX)){
            // Cuts at the first occurrence, so anything that follows the suffix is dropped as
            // well.
            return versionProperty.substring(0, versionProperty.indexOf(SNAPSHOT_PREFIX));
        }else{
            return versionProperty;
        }
    }

    /**
     * A part that is not numeric, such as "1a", yields the given default instead of throwing.
     */
    private static int safeParse(String version, int defaultValue) {
        try {
            return Integer.parseInt(version);
        }catch(NumberFormatException nfe){
            return defaultValue;
        }
    }

    private static Version version = null;

    public static Version getVersion() {
        if (version == null) {
            Properties props = new Properties();
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(VERSION_PROPERTIES)) {
                // If the resource is missing or reports no available bytes, the properties stay
                // empty.
                if (in != null && in.available() > 0) {
                    props.load(in);
                }
            } catch (IOException e) {
                // Discards any partially loaded entries so that only a fresh, empty set is passed
                // on.
                props = new Properties();
            }
            version = loadVersionFromProperties(props);
        }
        return version;
    }
}
