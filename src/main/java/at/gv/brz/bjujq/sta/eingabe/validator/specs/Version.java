package at.gv.brz.bjujq.sta.eingabe.validator.specs;

import java.io.Serializable;

/**
 * A version indicator consists of an ID and three numbers, rendered as
 * {@code <id>_<major>.<minor>.<fix>}.
 */
public final class Version implements Comparable, Serializable {

    private static final long serialVersionUID = 1L;

    private final int major;
    private final int minor;
    private final int fix;
    private final String id;

    private String string = null;

    /**
     * Creates a new version with the string form {@code <id>_<major>.<minor>.<fix>}.
     *
     * @param id    a short ID as prefix, typically an application name
     * @param major the first number
     * @param minor the second number
     * @param fix   the third number
     */
    public Version(String id, int major, int minor, int fix) {
        this.major = major;
        this.minor = minor;
        this.fix = fix;
        this.id = id;
        // The string form is built once. Equals and hashCode use it, so versions with the same id
        // and numbers, such as STA_1.2.3, are equal.
        string = this.id + "_" + major + "." + minor + "." + fix;
    }

    @Override
    public String toString() {
        return string;
    }

    @Override
    public boolean equals(Object o) {
        return (o!=null) && (o instanceof Version) && string.equals(((Version) o).string);
    }

    @Override
    public int hashCode() {
        return string.hashCode();
    }

    /**
     * Orders by id first, then by major, minor and fix as numbers. So 1.10.0 sorts after 1.9.0,
     * although its string form would sort before it.
     */
    @Override
    public int compareTo(Object o) {
        Version that = (Version) o;
        int c = cmp(this.id,that.id);
        if(c!=0) return c;
        c = cmp(this.major,that.major);
        if(c!=0) return c;
        c = cmp(this.minor,that.minor);
        if(c!=0) return c;
        c = cmp(this.fix,that.fix);
        if(c!=0) return c;
        return 0;
    }

    /**
     * Comparing directly avoids the overflow that a - b could produce for extreme values.
     */
    private static int cmp(int a, int b) {
        if(a<b) return -1;
        if(a>b) return 1;
        return 0;
    }

    private static int cmp(Comparable a, Comparable b) {
        return a.compareTo(b);
    }

    public int getFix() {
        return fix;
    }

    public String getId() {
        return id;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }
}
