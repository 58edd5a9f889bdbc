// Stand-in for WTP's org.eclipse.wst.common.componentcore.resources.IVirtualComponent (not served by any
// registry on this platform): the deployable component of a project, with the members the callers use.
package org.eclipse.wst.common.componentcore.resources;

/** A project's deployable module (a web application). */
public interface IVirtualComponent {
	/** The folder deployed at "/" (a web project's web root). */
	IVirtualFolder getRootFolder();
}
