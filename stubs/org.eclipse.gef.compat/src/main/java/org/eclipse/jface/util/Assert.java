// Stand-in for org.eclipse.jface.util.Assert of JFace 3.2 (removed from JFace), which the 2007 GEF bundle still calls; part of the gef-compat fragment.
package org.eclipse.jface.util;

/** Re-creation of the JFace 3.2 Assert class (removed from JFace) for GEF 3.2 binaries; delegates to core.runtime's Assert. */
public final class Assert {
    private Assert() {}
    public static void isNotNull(Object o) { org.eclipse.core.runtime.Assert.isNotNull(o); }
    public static void isNotNull(Object o, String message) { org.eclipse.core.runtime.Assert.isNotNull(o, message); }
    public static boolean isTrue(boolean b) { return org.eclipse.core.runtime.Assert.isTrue(b); }
    public static boolean isTrue(boolean b, String message) { return org.eclipse.core.runtime.Assert.isTrue(b, message); }
    public static boolean isLegal(boolean b) { return org.eclipse.core.runtime.Assert.isLegal(b); }
    public static boolean isLegal(boolean b, String message) { return org.eclipse.core.runtime.Assert.isLegal(b, message); }
}
