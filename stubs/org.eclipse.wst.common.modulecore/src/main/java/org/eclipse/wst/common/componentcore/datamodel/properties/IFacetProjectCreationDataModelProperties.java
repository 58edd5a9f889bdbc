// Stand-in for WTP's org.eclipse.wst.common.componentcore.datamodel.properties.IFacetProjectCreationDataModelProperties
// (not served by any registry on this platform): the property names of the new faceted web project data
// model that the wizard pages (wst.web.ui, jst.servlet.ui) and the creation data model (jst.j2ee.web) share.
package org.eclipse.wst.common.componentcore.datamodel.properties;

/** Properties of the data model that creates a faceted web project. */
public interface IFacetProjectCreationDataModelProperties {
	/** The new project's name (String). */
	String FACET_PROJECT_NAME = "IFacetProjectCreationDataModelProperties.FACET_PROJECT_NAME";
	/** The project's location outside the workspace (String); empty or unset = default location. */
	String USER_DEFINED_LOCATION = "IProjectCreationPropertiesNew.USER_DEFINED_LOCATION";
	/** The facets the template fixes (Set of IProjectFacet), installed after the web facet. */
	String FIXED_FACETS = "IFacetProjectCreationDataModelProperties.FIXED_FACETS";
	/** The web application's context root (String). */
	String CONTEXT_ROOT = "IWebFacetInstallDataModelProperties.CONTEXT_ROOT";
	/** The web root folder in the project (String). */
	String CONTENT_DIR = "IWebFacetInstallDataModelProperties.CONFIG_FOLDER";
	/** The Java source folder in the project (String). */
	String SOURCE_FOLDER = "IWebFacetInstallDataModelProperties.SOURCE_FOLDER";
}
