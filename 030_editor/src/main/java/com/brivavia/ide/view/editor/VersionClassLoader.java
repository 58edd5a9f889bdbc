/*
 * URLClassLoader that starts with no URLs and takes jar or directory URLs after construction. The
 * no-argument form uses the system class loader as parent, and classes are looked up in the parent
 * first.
 */
package com.brivavia.ide.view.editor;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public final class VersionClassLoader extends URLClassLoader {

    public VersionClassLoader() {
        this(getSystemClassLoader());
    }

    public VersionClassLoader(ClassLoader parent) {
        super(new URL[0], parent);
    }

    /**
     * A null array is ignored, but null elements are passed on unchecked, while addFile skips null
     * files.
     */
    public final void addURL(URL... urls) {
        if (urls != null) {
            for (URL url : urls) {
                super.addURL(url);
            }
        }
    }

    public final void addFile(File... files) throws MalformedURLException {
        if (files != null) {
            for (File file : files) {
                if (file != null) {
                    super.addURL(file.toURI().toURL());
                }
            }
        }
    }

}
