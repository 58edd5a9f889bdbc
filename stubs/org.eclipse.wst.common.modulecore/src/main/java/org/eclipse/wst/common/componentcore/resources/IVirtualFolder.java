// Stand-in for WTP's org.eclipse.wst.common.componentcore.resources.IVirtualFolder (not served by any
// registry on this platform): a folder of the deployed module, with the members the callers use.
package org.eclipse.wst.common.componentcore.resources;

import org.eclipse.core.resources.IContainer;

/** A folder at a deploy path of a component. */
public interface IVirtualFolder {
	/** The folder at the given path below this one (it need not exist yet). */
	IVirtualFolder getFolder(String path);

	/** The workspace folder that holds this folder's files. */
	IContainer getUnderlyingFolder();
}
