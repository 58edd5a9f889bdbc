/*
 * Supplies the facet action's configuration object: the nested Factory returns a new, empty
 * instance each time create is called.
 */
package com.brivavia.ide.ui.facets;

import org.eclipse.wst.common.project.facet.core.IActionConfigFactory;

public class DoradoFacetInstallConfig {

	public DoradoFacetInstallConfig() {
	}

	public static final class Factory implements IActionConfigFactory
    {
        public Object create()
        {
            return new DoradoFacetInstallConfig();
        }
    }
}
