/*
 * Creates JAXP factories and W3C XML Schema validators whose schema files are loaded through the
 * context class loader.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.SAXException;

public final class SchemaUtils {
    private SchemaUtils() {

    }

    public static DocumentBuilderFactory instanceDocumentBuilderFactory() {
        return DocumentBuilderFactory.newInstance();
    }

    public static Validator instanceOfValidator(final String[] schemaLocations) throws SAXException {
        SchemaFactory schemaFactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
        // All locations are compiled into a single Schema, so definitions from every listed file
        // apply together when the returned Validator runs.
        Schema schema = schemaFactory.newSchema(getSchemataAsSources(schemaLocations));
        return schema.newValidator();
    }

    /**
     * Loads the Schema files from the classpath
     *
     * @return schemaSources[] as Array of Source
     */
    private static Source[] getSchemataAsSources(final String[] locations) {

        int counter = 0;
        // One StreamSource per location, in the given order; the resource streams are passed on
        // open and are not closed here.
        Source[] schemaSources = new Source[locations.length];
        for (String schemaLocation : locations) {
            schemaSources[counter++] = new StreamSource(Thread.currentThread().getContextClassLoader().getResourceAsStream(schemaLocation));
        }
        return schemaSources;
    }
}
