/*
 * Reads a properties resource from the classpath root and converts each value with an Fn into an
 * unmodifiable map. Callers fill static fields with these maps, so a load failure stops those
 * classes from initializing.
 */
package at.gv.brz.bjujq.sta.eingabe.validator.util.sepa.iban;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Loads {@link Properties} resources into maps.
 */
class Props {
  private static Properties loadProperties(final Class<?> klass, final String resourceName) {
    try {
      InputStream in = null;
      try {
        in = klass.getResourceAsStream("/" + resourceName);
        final Properties props = new Properties();
        props.load(in);
        return props;
      } finally {
        if (in != null) in.close();
      }
    } catch (final IOException e) {
      throw new RuntimeException(klass + " Could not load " + resourceName, e);
    }
  }

  private static <V> Map<String, V> toMap(final Fn<String, V> fn, final Properties p) {
    final Map<String, V> m = new HashMap<String, V>();
    for (final String key : p.stringPropertyNames()) {
      final V value = fn.apply(p.getProperty(key));
      // Values the Fn maps to null are dropped, so those keys look missing.
      if (value != null) m.put(key, value);
    }
    return Collections.unmodifiableMap(m);
  }

  /** @return an unmodifiable map of resourceName's key&rarr;value tuples specified by fn. */
  static <V> Map<String, V> loadPropMap(final Class<?> klass, final String resourceName, final Fn<String, V> fn) {
    return toMap(fn, loadProperties(klass, resourceName));
  }
}
