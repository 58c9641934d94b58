/*
 * Static helpers that build strings with StringBuilder or plain concatenation, write Android log
 * messages and compute two small arithmetic formulas; none of them keep any state.
 */
package app.strings;

import android.util.Log;

public class StringUtils {

    /**
     * Appends to the caller's builder, which stays changed, and returns the builder's whole
     * content, not just b and c.
     */
    public static String appendStrings(final StringBuilder a, final String b, final String c) {
        return a.append(b).append(c).toString();
    }

    /**
     * The size argument only sets the builder's initial capacity; longer results still grow past
     * it.
     */
    public static String buildSizedFive(int size, String a, int b, String c, int d) {
        StringBuilder sb = new StringBuilder(size);
        sb.append(a).append(b).append(c).append(d);
        return sb.toString();
    }

    /**
     * Writes the class name, the separator, the identity hash in hex and the suffix into the given
     * builder, the same shape as Object's default toString, e.g. "a.B@1f" followed by s.
     */
    public static void appendObjectIdentity(Class cls, StringBuilder sb, char c, Object obj, String s) {
        sb.append(cls.getName())
                .append(c)
                .append(Integer.toHexString(System.identityHashCode(obj)))
                .append(s);
    }

    public static String buildSized(int size, String a, int b) {
        StringBuilder sb = new StringBuilder(size);
        sb.append(a).append(b);
        return sb.toString();
    }

    public static String buildSizedPair(int size, String a, String b) {
        StringBuilder sb = new StringBuilder(size);
        sb.append(a).append(b);
        return sb.toString();
    }

    /**
     * Returns the builder itself, not a String, so callers can keep appending.
     */
    public static StringBuilder buildSizedQuad(int size, String a, String b, String c, String d) {
        StringBuilder sb = new StringBuilder(size);
        sb.append(a).append(b).append(c).append(d);
        return sb;
    }

    public static String concatThree(final String a, final String b, final String c) {
        return a + b + c;
    }

    public static String buildSizedTriple(int size, String a, String b, String c) {
        StringBuilder sb = new StringBuilder(size);
        sb.append(a).append(b).append(c);
        return sb.toString();
    }

    /**
     * Uses the enum constant's declared name(), not any overridden toString.
     */
    public static String appendEnumDescription(final StringBuilder a, final int b, final String c, final Enum<?> d, final char e) {
        return a.append(b).append(c).append(d.name()).append(e).toString();
    }

    /**
     * The object goes through StringBuilder.append(Object), so null adds the text "null".
     */
    public static String appendObject(final StringBuilder sb, final Object obj, final String str) {
        sb.append(obj);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Integer math multiplies before it divides and truncates: (5,3,2,1) gives 15/2 = 7, then 7+1
     * = 8.
     */
    public static int scaleWithOffset(final int a, final int b, final int c, final int d) {
        return a * b / c + d;
    }

    public static String concatInt(final String a, final int b) {
        return a + b;
    }

    /**
     * Float form of (a-b)*c+d, e.g. (5,2,3,1) gives 3*3+1 = 10.
     */
    public static float lerpScaled(final float a, final float b, final float c, final float d) {
        return (a - b) * c + d;
    }

    public static StringBuilder newBuilderPair(final String a, final String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * The tag is the last parameter; the message is str followed by str2.
     */
    public static void logWarning(final String str, final String str2, final String tag) {
        Log.w(tag, str + str2);
    }

    /**
     * Counts the characters of String.valueOf(obj), so null counts as 4 for "null".
     */
    public static int lengthPlus(final Object obj, final int a) {
        return String.valueOf(obj).length() + a;
    }

    public static String concatObject(final String a, final Object b) {
        return a + b;
    }

    public static String concatObjectSuffix(final String a, final Object b, final String c) {
        return a + b + c;
    }

    /**
     * Same shape as logWarning but at verbose level, with the object appended through string
     * concatenation.
     */
    public static void logVerbose(final String str, final Object obj, final String tag) {
        Log.v(tag, str + obj);
    }

    public static String concatStrings(final String a, final String b) {
        return a + b;
    }

    public static StringBuilder newBuilderWith(String a) {
        return new StringBuilder().append(a);
    }
}
