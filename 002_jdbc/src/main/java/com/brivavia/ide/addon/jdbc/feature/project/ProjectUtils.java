/*
 * Static helpers that locate database model files ending in .dbm.xml on a class path, wrap each as
 * an IResource, and parse them with SAX to list their nodes or to build the EObject for one node.
 * A class loader obtained from the caller's IAdaptable drives the search, and each found resource
 * carries its Spring resource so later parsing can reopen it. The usual flow is getDbmResources or
 * getDbmResource, then getJdbcNodes on a result, then createEObject for a chosen node. getImage
 * and getText turn an EObject's class name and attributes into an icon and a label. No state is
 * shared beyond the constants.
 */
package com.brivavia.ide.addon.jdbc.feature.project;

import com.brivavia.ide.addon.jdbc.ImageFactory;
import com.brivavia.ide.addon.jdbc.ModelFactory;
import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.addon.jdbc.model.JdbcNode;
import com.brivavia.ide.addon.jdbc.model.meta.JDBCFactory;
import com.brivavia.ide.classloader.DoradoURLClassLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.swt.graphics.Image;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

public class ProjectUtils {
	/**
	 * Property key whose value is a comma-separated list of packages, folders or single .dbm.xml
	 * paths to search.
	 */
	private static final String Key_DBM_SearchPath="ide.dbmLocations";
	private static final String Key_DataSources="ide.dataSources";
	private static final String Extension_DBM_File=".dbm.xml";
	private static final String DBM_File_Pattern="**/*.dbm.xml";
	
	/**
	 * Splits the ide.dataSources property on commas and builds one DataSourceConfig per name. A
	 * missing property yields the single name "default". Commons-lang split drops empty tokens, so
	 * "a,,b" gives two configs and an empty property gives none. Names are not trimmed, so "a, b"
	 * passes " b".
	 */
	public static DataSourceConfig[] getDataSourceConfig(Properties properties){
		List<DataSourceConfig> list=new ArrayList<DataSourceConfig>();
		String dataSources=properties.getProperty(Key_DataSources);
		if(dataSources==null){
			dataSources="default";
		}
		String[] dataSourceNames=StringUtils.split(dataSources,',');
		for(String name:dataSourceNames){
			DataSourceConfig ds=DataSourceConfig.create(name, properties);
			list.add(ds);
		}
		return list.toArray(new DataSourceConfig[list.size()]);
	}
	
	/**
	 * Parses the model file into its JdbcNode list. With no Spring resource the result is empty. A
	 * parse failure is printed and the empty list returned, but an IOException from closing the
	 * stream still propagates.
	 */
	@SuppressWarnings("unchecked")
	public static List<JdbcNode> getJdbcNodes(IResource dbmResource) throws Exception{
		List<JdbcNode> list=new ArrayList<JdbcNode>();
		SAXParserFactory sf=SAXParserFactory.newInstance();
		// These two features stop the parser from loading external general or parameter entities
		// referenced by the file.
		sf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		sf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser sp=sf.newSAXParser();
		DbmNodeHandler handler=new DbmNodeHandler(dbmResource);
		Resource springResource=dbmResource.getSpringResource();
		if (springResource!=null){
			InputStream is=null;
			try{
				is=springResource.getInputStream();
				sp.parse(is,handler);
				// The handler fills its result during parse, so it is read only after parse
				// returns.
				list=handler.getResult();
			}catch (Exception e) {
				e.printStackTrace();return list;
			}finally{
				if(is!=null)is.close();
			}
		}
		return list;
	}
	
	/**
	 * Reparses the node's own model file with a handler keyed by the node's type and name, and
	 * builds the matching EObject with the given adaptable. Returns null if the file no longer
	 * exists. Unlike getJdbcNodes, parse errors propagate to the caller.
	 */
	@SuppressWarnings("unchecked")
	public static EObject createEObject(JdbcNode node,IAdaptable adaptablec) throws Exception{
		EObject eObject=null;
		String nodeName=node.getName();
		String nodeType=node.getType();
		IResource resource=node.getResource();
		EJdbcNodeHandler handler=new EJdbcNodeHandler(nodeType, nodeName);
		IResource dbmResource=resource;
		Resource r=dbmResource.getSpringResource();
		if(r.exists()){
			SAXParserFactory sf=SAXParserFactory.newInstance();
			sf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser sp=sf.newSAXParser();
			InputStream is=r.getInputStream();
			try{
				sp.parse(is,handler);
				eObject=handler.getResult(adaptablec);
			}finally{
				if (is!=null)is.close();
			}
		}
		return eObject;
	}
	
	/**
	 * Maps an EClass name to an ImageFactory key and returns null for unknown names. Several names
	 * share one icon: TableColumn, SqlViewColumn and CompositeColumn all use Model_Column, and
	 * FromTable reuses Model_Table.
	 */
	public static Image getImage(String eClassName){
		Image image=null;
		if ("DbModel".equals(eClassName)){
			image=ImageFactory.getImage("Root_DBModel");
		}else if ("Table".equals(eClassName)){
			image=ImageFactory.getImage("Model_Table");
		}else if ("TableKeyColumn".equals(eClassName)){
			image=ImageFactory.getImage("Model_Table_KeyColumn");
		}else if ("TableColumn".equals(eClassName)){
			image=ImageFactory.getImage("Model_Column");
		}else if ("SqlView".equals(eClassName)){
			image=ImageFactory.getImage("Model_SqlView");
		}else if ("SqlViewColumn".equals(eClassName)){
			image=ImageFactory.getImage("Model_Column");
		}else if ("CompositeTable".equals(eClassName)){
			image=ImageFactory.getImage("Model_CompositeTable");
		}else if ("Wrapper.Tables".equals(eClassName)){
			image=ImageFactory.getImage("Model_CompositeTable_Tables");
		}else if ("FromTable".equals(eClassName)){
			image=ImageFactory.getImage("Model_Table");
		}else if ("Wrapper.Columns".equals(eClassName)){
			image=ImageFactory.getImage("Model_Columns");
		}else if ("CompositeColumn".equals(eClassName)){
			image=ImageFactory.getImage("Model_Column");
		}else if ("Wrapper.Joins".equals(eClassName)){
			image=ImageFactory.getImage("Model_CompositeTable_Joins");
		}else if ("Join".equals(eClassName)){
			image=ImageFactory.getImage("Model_CompositeTable_Join");
		}else if ("Wrapper.Conditions".equals(eClassName)){
			image=ImageFactory.getImage("Condition_Where");
		}else if ("BaseCondition".equals(eClassName)){
			image=ImageFactory.getImage("Condition_Base");
		}else if ("BetweenCondition".equals(eClassName)){
			image=ImageFactory.getImage("Condition_Between");
		}else if ("SqlCondition".equals(eClassName)){
			image=ImageFactory.getImage("Condition_Sql");
		}else if ("JunctionCondition".equals(eClassName)){
			image=ImageFactory.getImage("Condition_Junction");
		}else if ("Wrapper.GroupBys".equals(eClassName)){
			image=ImageFactory.getImage("Model_CompositeTable_GroupBys");
		}else if ("GroupBy".equals(eClassName)){
			image=ImageFactory.getImage("Model_CompositeTable_GroupBy");
		}else if ("Wrapper.OrderBys".equals(eClassName)){
			image=ImageFactory.getImage("Model_CompositeTable_Orders");
		}else if ("OrderBy".equals(eClassName)){
			image=ImageFactory.getImage("Model_CompositeTable_Order");
		}
		return image;
	}
	
	/**
	 * Builds a tree label from type-specific attributes, then falls back to the name attribute,
	 * then to the class name. Each composed form needs all its parts non-empty. For example, a
	 * BaseCondition with table EMP, column ID, operator = and value 1 gives "EMP.ID = 1", and a
	 * BetweenCondition with bounds 100 and 200 gives "EMP.SAL [100,200]".
	 */
	public static String getText(EObject eObject){
		String eClassName=eObject.eClass().getName();
		String text=null;
		if("Join".equals(eClassName)){
			String leftTable=ModelFactory.getValue(eObject, "leftTable");
			String rightTable=ModelFactory.getValue(eObject, "rightTable");
			if (leftTable!=null && leftTable.length()>0 && rightTable!=null && rightTable.length()>0){
				text=leftTable+" - "+rightTable;
			}
		}else if("BaseCondition".equals(eClassName)){
			String table=ModelFactory.getValue(eObject, "table");
			String column=ModelFactory.getValue(eObject, "column");
			String operator=ModelFactory.getValue(eObject, "operator");
			String value=ModelFactory.getValue(eObject, "value");
			if (table!=null && table.length()>0 && column!=null && column.length()>0
					&& operator!=null && operator.length()>0 && value!=null && value.length()>0){
				text=table+"."+column+" "+operator+" "+value;
			}
		}else if("BetweenCondition".equals(eClassName)){
			String table=ModelFactory.getValue(eObject, "table");
			String column=ModelFactory.getValue(eObject, "column");
			String minValue=ModelFactory.getValue(eObject, "minValue");
			String maxValue=ModelFactory.getValue(eObject, "maxValue");
			if (table!=null && table.length()>0 && column!=null && column.length()>0
					&& minValue!=null && minValue.length()>0 && maxValue!=null && maxValue.length()>0){
				text=table+"."+column+" ["+minValue+","+maxValue+"]";
			}
		}else if("SqlCondition".equals(eClassName)){
			text=ModelFactory.getValue(eObject, "sql");
		}else if("JunctionCondition".equals(eClassName)){
			text=ModelFactory.getValue(eObject, "operator");
		}else if("GroupBy".equals(eClassName)){
			text=ModelFactory.getValue(eObject, "sql");
			if (text==null || text.length()==0){
				String table=ModelFactory.getValue(eObject, "table");
				String column=ModelFactory.getValue(eObject, "column");
				if (table!=null && table.length()>0 && column!=null && column.length()>0){
					text=table+"."+column;
				}
			}
		}else if("OrderBy".equals(eClassName)){
			// A non-empty sql attribute wins. Otherwise table and column give "EMP.NAME", with "
			// DESC" added only when desc parses as true. A missing desc makes Boolean.valueOf
			// return false.
			text=ModelFactory.getValue(eObject, "sql");
			if (text==null || text.length()==0){
				String table=ModelFactory.getValue(eObject, "table");
				String column=ModelFactory.getValue(eObject, "column");
				String desc=ModelFactory.getValue(eObject, "desc");
				if (table!=null && table.length()>0 && column!=null && column.length()>0){
					text=table+"."+column;
					if (Boolean.valueOf(desc)){
						text+=" DESC";
					}
				}
			}
		}
		// Reached also when a type-specific branch left text null because a part was empty.
		if (text==null || text.length()==0){
			text=ModelFactory.getValue(eObject, "name");
		}
		if (text==null || text.length()==0){
			// Keeps the part after the last dot, so "Wrapper.Tables" becomes "Tables". A dot at
			// index 0 does not count, and the whole name is kept.
			int i=eClassName.lastIndexOf('.');
			if (i>0){
				text=eClassName.substring(i+1);
			}else{
				text=eClassName;
			}
		}
		// Applies to every class name ending in Column, even after a fallback. A column named ID
		// with jdbcType INTEGER shows "ID - INTEGER".
		if (eClassName.endsWith("Column")){
			String jdbcType=ModelFactory.getValue(eObject, "jdbcType");
			if (jdbcType!=null && jdbcType.length()>0){
				text+=" - "+jdbcType;
			}
		}
		if ("FromTable".equals(eClassName)){
			String referenceTable=ModelFactory.getValue(eObject, "referenceTable");
			if (referenceTable!=null && referenceTable.length()>0){
				text+=" - "+referenceTable;
			}
		}
		return text;
	}

	/**
	 * Resolves every configured search path to classpath resources and wraps those that are
	 * ClassPathResource instances. Overlapping paths can add the same file more than once, since
	 * results are not deduplicated.
	 */
	public static IResource[] getDbmResources(IAdaptable adapter,Properties properties) {
		List<IResource> resources=new ArrayList<IResource>();
		String expression=properties.getProperty(Key_DBM_SearchPath);
		String[] searchPaths=new String[]{};
		if (expression!=null) {
			searchPaths=StringUtils.split(expression, ',');
		}
		// With nothing configured, a single empty path stands in, and it later expands to a search
		// of the whole class path.
		if (searchPaths.length==0) {
			searchPaths=new String[]{""};
		}
		ClassLoader classLoader=(ClassLoader)adapter.getAdapter(DoradoURLClassLoader.class);
		ResourcePatternResolver patternResolver=new ResourcePatternResolver(classLoader);
		for(String path:searchPaths){
			String searchPath=path.trim(),ext=searchPath.endsWith(Extension_DBM_File)?Extension_DBM_File:"";
			// The extension is cut off before dots become slashes and put back afterwards. So
			// "com.x.orders.dbm.xml" becomes "com/x/orders.dbm.xml" and "com.x.model" becomes
			// "com/x/model". Dots anywhere else in the path, including in a scheme prefix, are
			// also replaced.
			searchPath=searchPath.substring(0,searchPath.length()-ext.length()).replace('.', '/')+ext;
			
			if (searchPath.length()==0) {
				// This value already has a scheme and the extension, so the two checks below leave
				// it unchanged.
				searchPath="classpath*:"+DBM_File_Pattern;
			}
			if (searchPath.indexOf(':')<0){
				searchPath="classpath*:"+searchPath;
			}
			if (!searchPath.endsWith(Extension_DBM_File)) {
				if (!searchPath.endsWith("/")) {
					searchPath+="/";
				}
				searchPath+=DBM_File_Pattern;
			}
			
			Resource[] res=new Resource[]{};
			// A failing path is printed and contributes nothing, and the remaining paths are still
			// searched.
			try {
				res=patternResolver.getResources(searchPath);
			} catch (IOException e) {
				e.printStackTrace();
			}
			for (Resource r:res){
				IResource resource=createIResource(r);
				// createIResource returns null for resources that are not classpath resources, and
				// those are skipped.
				if (resource!=null){resources.add(resource);}
			}
		}
		return resources.toArray(new IResource[0]);
	}
	
	/**
	 * Looks up one model file by its slash-separated classpath path. Unlike getDbmResources, dots
	 * are not converted. Returns null when the path is null, lacks the .dbm.xml extension, matches
	 * nothing, or the first match is not a classpath resource.
	 */
	public static IResource getDbmResource(IAdaptable adapter,String resourcePath){
		if (resourcePath==null || !resourcePath.endsWith(Extension_DBM_File)){return null;}
		String searchPath="classpath*:"+resourcePath;
		ClassLoader classLoader=(ClassLoader)adapter.getAdapter(DoradoURLClassLoader.class);
		ResourcePatternResolver patternResolver=new ResourcePatternResolver(classLoader);
		Resource[] res=new Resource[]{};
		try {
			res=patternResolver.getResources(searchPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (res.length>0){
			// When several classpath entries hold the same path, only the first match found is
			// used.
			Resource r=res[0];
			IResource resource=createIResource(r);
			return resource;
		}
		return null;
	}
	
	/**
	 * Only classpath resources are wrapped. The IResource keeps the classpath path and the Spring
	 * resource itself, which getJdbcNodes and createEObject later reopen.
	 */
	private static IResource createIResource(Resource r){
		if (r instanceof ClassPathResource){
			ClassPathResource cResource=(ClassPathResource)r;
			IResource resource=JDBCFactory.eINSTANCE.createIResource();
			resource.setPath(cResource.getPath());
			resource.setSpringResource(cResource);
			return resource;
		}
		return null;
	}
}
