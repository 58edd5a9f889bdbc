/*
 * Collects Dorado model elements, such as data types, data providers and data resolvers, from
 * three sources: the project's model root directory, which is read from the model.root entry of
 * configure-debug.properties; *.model.xml files on the class path, found through the adapter's
 * DoradoURLClassLoader; and base-types.xml in a plugin bundle. Most files are loaded into a fresh
 * EMF ResourceSet with ModelResourceFactoryImpl and searched with EMF Query SELECT statements,
 * whose conditions are built from type names, an id or name, and a feature. Results come back as
 * raw EObjects or wrapped in Folder, ModelFile, DoradoModel or BaseDataType trees. The IAdaptable
 * supplies the project, class loader, rules config and editor resource. Failures are printed and
 * become empty, partial or null results rather than exceptions.
 */
package com.brivavia.ide.model.editor.util;

import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.classloader.DoradoURLClassLoader;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.core.config.util.query.condition.DoradoModelElementCondition;
import com.brivavia.ide.core.util.DoradoModelQuery;
import com.brivavia.ide.core.util.condition.IDoradoModelQueryCondition;
import com.brivavia.ide.extension.provider.IDoradoExtensionModelQueryConditionProvider;
import com.brivavia.ide.extension.util.DoradoExtendisonModelQueryConditionUtil;
import com.brivavia.ide.internal.pdt.DoradoPDTUtil;
import com.brivavia.ide.model.editor.model.BaseDataType;
import com.brivavia.ide.model.editor.model.DoradoModel;
import com.brivavia.ide.model.editor.model.Folder;
import com.brivavia.ide.model.editor.model.ModelFile;
import com.brivavia.ide.model.editor.xml.ModelResourceFactoryImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.query.statements.FROM;
import org.eclipse.emf.query.statements.SELECT;
import org.eclipse.emf.query.statements.WHERE;
import org.eclipse.ui.IEditorInput;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;
import org.osgi.framework.Bundle;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ModelQuery extends DoradoModelQuery{
	private EObject model;
	/**
	 * Persistent-property key, under qualifier "com.brivavia.ide.ui", naming the dorado-home
	 * directory for projects without the standard nature.
	 */
	private final static String DORADO_HOME_LOCATION="doradoHomeLocation";

	/**
	 * Takes the list from queryAllDataType, which holds a "base" ModelFile and then the project
	 * Folder tree if one exists, and appends the DataType elements of the adapter's resource as
	 * raw EObjects. The passed object is skipped by identity, so the edited data type itself is
	 * not in the result.
	 */
	public static Collection queryAllParentDataType(IAdaptable adapter,EObject object) {
		// The cast works because queryAllDataType returns its own ArrayList, which is then
		// appended to here.
		List list=(List)queryAllDataType(adapter,object);
		// The four-argument queryModelElementFromFile takes the Resource from the adapter and does
		// not read the editor input or the object.
		Collection collection = queryModelElementFromFile(adapter, (IEditorInput) adapter.getAdapter(IEditorInput.class), "DataType",object);
		Iterator iter=collection.iterator();
		while (iter.hasNext()) {
			Object element=iter.next();
			if(object!=element){
				list.add(element);
			}
		}
		return list;		
	}

	/**
	 * Runs an EMF Query over root and every object contained under it, keeping those that
	 * DataTypeParentCondition accepts for the given parent value.
	 */
	public Collection queryDataTypeByParent(EObject root,String parent) {
		SELECT select=new SELECT(new FROM(root),new WHERE(new DataTypeParentCondition(parent)));
		return select.execute();
	}
	
	/**
	 * Same traversal as queryDataTypeByParent, filtered by DataTypeChildConditon for child.
	 */
	public Collection queryDataTypeByChild(EObject root,String child){
		SELECT select=new SELECT(new FROM(root),new WHERE(new DataTypeChildConditon(child)));
		return select.execute();
	}
	
	/**
	 * Builds the data-type tree in two parts. First comes a ModelFile named "base" that wraps each
	 * DataType from base-types.xml in a BaseDataType. Then queryModelElementFromProject adds a
	 * Folder for the project model root when one is configured and exists. The object argument is
	 * only passed along.
	 */
	public static Collection queryAllDataType(IAdaptable adapter,EObject object){
		List list=new ArrayList();
		ModelFile modelFile=new ModelFile();
		List globelDataTypeList=new ArrayList();
		Collection collection = queryBaseDataType(adapter);
		Iterator iter = collection.iterator();
		while (iter.hasNext()) {
			BaseDataType dataType=new BaseDataType();
			dataType.setObject(iter.next());
			globelDataTypeList.add(dataType);
		}
		modelFile.setName("base");
		modelFile.setElements(globelDataTypeList);
		list.add(modelFile);
		queryModelElementFromProject(adapter,list,object, "DataType");
		return list;
	}
        
	/**
	 * Searches project model files first, and the first file with any match wins. Class-path files
	 * are searched only when no project file matches or there is no usable model root. That
	 * fallback passes "name" as the feature whatever feature was given. Because the fallback
	 * returns a list, the result is never null.
	 */
	public static Collection queryModelElementFormProjectByIdOrName(IAdaptable adapter,String feature,String modelElementType,String idOrName){
		Collection collection=null;
		String modelRootPath = getModelRootPath(adapter);
		if(modelRootPath!=null){
			File file = new File(modelRootPath);
			if (file.exists()) {
				collection=queryObjectByIdOrName(adapter, file, feature, modelElementType, idOrName);		
			}
		}
		// Null here means "not found in the project"; queryObjectByIdOrName uses null instead of
		// an empty collection for that case.
		if(collection==null){
			collection=queryModelElementByEMFAndIdOrNameFromClassPath(adapter, modelElementType, idOrName, "name");
		}
		return collection;
	}
	
	/**
	 * Walks depth-first in listFiles order and skips hidden directories. It stops at the first
	 * *model.xml with any match and returns those matches, or returns null if none matched. For
	 * example, if the walk reaches one file with no match and then one with two, those two are
	 * returned and later files are never loaded.
	 */
	private static Collection queryObjectByIdOrName(IAdaptable adapter,File file,String feature,String type,String idOrName){
		File[] files = file.listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()&&!files[i].isHidden()) {
				Collection collection=queryObjectByIdOrName(adapter, files[i], feature, type, idOrName);
				if(collection!=null){
					return collection;
				}
			}else if(files[i].getName().endsWith("model.xml")){
				Collection collection=queryModleElementByNameOrIdFromFile(adapter, files[i], type, idOrName, feature);
				if(!collection.isEmpty()){
					return collection;
				}
			}
		}
		return null;
	}
	
	/**
	 * Loads one file into a fresh ResourceSet and queries only from its first root object. A load
	 * failure is printed, and if nothing was read an empty list is returned.
	 */
	public static Collection queryModleElementByNameOrIdFromFile(IAdaptable adapter,File file,String type,String nameOrId,String feature){
		ResourceSetImpl resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new ModelResourceFactoryImpl(adapter));
		Resource resource = resourceSet.createResource(URI.createFileURI(file.getAbsolutePath()));
		Map options = new HashMap();
		try {
			resource.load(options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (resource.getContents().isEmpty()) {
			return Collections.EMPTY_LIST;
		}
		return queryModelElementByIdOrNameFromObject((EObject)resource.getContents().get(0), type, nameOrId, feature);
	}
	
	public static Collection queryModelElementByIdOrNameFromObject(EObject root,String modelType,String nameOrId,String feature){
		SELECT select=new SELECT(new FROM(root), new WHERE(new DoradoModelElementCondition(modelType, nameOrId, feature)));
		return select.execute();
	}
	
	/**
	 * Finds the model root in three steps: locate configure-debug.properties, read its model.root
	 * entry, then cut the value up to and including its first colon. Returns null when the
	 * properties file is not found, cannot be read or lacks model.root.
	 */
	private static String getModelRootPath(IAdaptable adapter){
		IProject project=(IProject)adapter.getAdapter(IProject.class);
		IVirtualComponent virtualComponent = ComponentCore.createComponent(project);
		String propFilePath=null;
		try {
			// A project that is a virtual component with the standard nature keeps dorado-home
			// under the web root's WEB-INF. If getNature throws CoreException, control jumps to
			// the outer catch and propFilePath stays null.
			if(virtualComponent!=null&&project.getNature("com.brivavia.ide.dorado.standard.nature")!=null){
				IVirtualFolder vf = virtualComponent.getRootFolder().getFolder("WEB-INF/dorado-home");
				IFolder doradoHomeFolder=(IFolder)vf.getUnderlyingFolder();
				IFile propFile=doradoHomeFolder.getFile("configure-debug.properties");
				propFilePath=propFile.getLocation().makeAbsolute().toOSString();
			}else{
				// Other projects name the dorado-home directory in a persistent property. The
				// directory listing is scanned for an exact file-name match, so a missing file
				// leaves propFilePath null.
				try {
					String doradoHomeLocation=project.getPersistentProperty(new QualifiedName("com.brivavia.ide.ui",DORADO_HOME_LOCATION));
					if(doradoHomeLocation!=null){
						File doradoHomeFolder=new File(doradoHomeLocation);
						if(doradoHomeFolder.exists()&&doradoHomeFolder.isDirectory()){
							String[] fileNames=doradoHomeFolder.list();
							for (String fileName : fileNames) {
								if(fileName.equals("configure-debug.properties")){
									propFilePath=doradoHomeLocation+File.separator+fileName;
									break;
								}
							}
						}
					}
				} catch (CoreException e) {
					e.printStackTrace();
				}
			}		
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
		String modelRootPath=null;
		if (propFilePath != null) {				
			FileInputStream in = null;
			try {
				in = new FileInputStream(propFilePath);
				Properties properties = new Properties();
				properties.load(in);		
				// An absent key leaves modelRootPath null, which callers treat as having no
				// project model files.
				if(properties.containsKey("model.root")){			
					modelRootPath = properties.getProperty("model.root");	
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				try {
					if(in!=null){
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if(modelRootPath!=null){
			// drop a location prefix such as "file:"
			modelRootPath=StringUtils.substring(modelRootPath,modelRootPath.indexOf(":")+1);
		}
		return modelRootPath;
	}

	/**
	 * Appends at most one Folder, named after the model root directory and filled by getChildren,
	 * to the caller's list, and returns that same list. With no usable model root the list comes
	 * back unchanged. modelElementType may be a String or a String[], since it ends up in
	 * queryModelElementFromFile.
	 */
	public static Collection queryModelElementFromProject(IAdaptable adapter,List list,EObject object, Object modelElementType) {
		String modelRootPath = getModelRootPath(adapter);
		if(modelRootPath!=null){
			File file = new File(modelRootPath);
			if (file.exists()) {
				Folder folder = new Folder();
				folder.setName(file.getName());
				getChildren(adapter,file,folder,object, modelElementType);
				list.add(folder);							
			}
		}
		return list;
	}
	
	/**
	 * Returns the matching elements of every *model.xml under file as one flat list, without
	 * folder structure.
	 */
	public static Collection queryModelElementFromFolder(IAdaptable adapter,File file,EObject object,String modelElementType){
		return getModelElement(adapter,file,new ArrayList(),object,modelElementType);
	}
	/**
	 * Recurses into every subdirectory, including hidden ones and .svn, unlike getChildren;
	 * results build up in the shared list.
	 */
	private static List getModelElement(IAdaptable adapter,File file,List list,EObject object, String type){
		File[] files = file.listFiles();	
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				getModelElement(adapter, files[i], list,object, type);
			}else if(files[i].getName().endsWith("model.xml")){
				Collection collection=queryModelElementFromFile(adapter, files[i], type);
				Iterator iter=collection.iterator();
				while (iter.hasNext()) {
					list.add(iter.next());
				}
			}
		}
		return list;
	}
	
	/**
	 * Mirrors the directory tree under file into parentFolder. Each visible subdirectory other
	 * than .svn becomes a child Folder, even when it holds no model files. Each *model.xml becomes
	 * a ModelFile holding its matching elements, possibly none.
	 */
	private static void getChildren(IAdaptable adapter,File file,Folder parentFolder,EObject object,Object type){	
		File[] files = file.listFiles();	
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()&&!files[i].isHidden()&&!files[i].getName().equals(".svn")) {
				Folder folder = new Folder();
				folder.setName(files[i].getName());
				if(parentFolder.getFolders().isEmpty()){
					List folderFiles=new ArrayList();
					folderFiles.add(folder);
					parentFolder.setFolders(folderFiles);
				}else{
					parentFolder.getFolders().add(folder);
				}
				getChildren(adapter,files[i],folder,object, type);
			}else if(files[i].getName().endsWith("model.xml")){
				List modelElementList=new ArrayList();
				ModelFile modelFile=new ModelFile();
				modelFile.setName(files[i].getName());
				Collection collection=queryModelElementFromFile(adapter, files[i], type);
				Iterator iter=collection.iterator();
				while (iter.hasNext()) {
					modelElementList.add(iter.next());
				}
				modelFile.setElements(modelElementList);
				if(parentFolder.getFiles().isEmpty()){
					List modelFiles=new ArrayList();
					modelFiles.add(modelFile);
					parentFolder.setFiles(modelFiles);
				}else{
					parentFolder.getFiles().add(modelFile);
				}
			}
		}
		
	}
	
	/**
	 * Each call uses a fresh ResourceSet, so files load independently. The "xml" mapping is needed
	 * because the extension of "*.model.xml" is "xml". The type must be a String or String[]; any
	 * other type fails the cast. A load error is only printed; a file with no contents gives an
	 * empty collection.
	 */
	public static Collection queryModelElementFromFile(IAdaptable adapter,File file,Object type){
		ResourceSetImpl resourceSet = new ResourceSetImpl();
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new ModelResourceFactoryImpl(adapter));
		Resource resource = resourceSet.createResource(URI.createFileURI(file.getAbsolutePath()));
		Map options = new HashMap();
		try {
			resource.load(options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (resource.getContents().isEmpty()) {
			return Collections.EMPTY_LIST;
		}
		if (type instanceof String[]) {
			return queryModelElement((EObject)resource.getContents().get(0), (String[])type);
		}
		return queryModelElement((EObject)resource.getContents().get(0),(String)type);
	}
	
	/**
	 * Loads the caller's resource in place and queries its first root object. Unlike the File
	 * overload, it creates no ResourceSet and accepts only a single type name.
	 */
	public static Collection queryModelElementFromFile(IAdaptable adapter,Resource resource,String type){
		Map options = new HashMap();
		try {
			resource.load(options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (resource.getContents().isEmpty()) {
			return Collections.EMPTY_LIST;
		}
		return queryModelElement((EObject)resource.getContents().get(0),type);
	}
	
	/**
	 * Searches project model files for one fixed type name; queryAllDataProvider instead collects
	 * its type names from rules.
	 */
	public static Collection queryAllDirectDataProvider(IAdaptable adapter,EObject object) {
		List list=new ArrayList();
		queryModelElementFromProject(adapter,list,object, "DirectDataProvider");
		return list;
	}
	/**
	 * Collects the names of all sub-rules of "AbstractDataProvider" and searches project model
	 * files for elements of any of those types. For example, sub-rules named A and B give types
	 * {"A","B"}, and no sub-rules give an empty array. Class-path files are not searched, and the
	 * result holds at most one Folder.
	 */
	public static Collection queryAllDataProvider(IAdaptable adapter, EObject object) {
		List list=new ArrayList();
		DoradoRulesConfig config = getConfig(adapter);
		Rule rule = config.getRuleByName("AbstractDataProvider");
		Rule[] subRules = rule.getSubRules();		
		String[] types=new String[subRules.length];
		int i=0;
		for (Rule subRule : subRules) {
			types[i]=subRule.getName();
			i++;
		}
		queryModelElementFromProject(adapter,list,object, types);		
		return list;
	}
	
	/**
	 * Same scheme as queryAllDataProvider, using the sub-rules of "AbstractDataResolver".
	 */
	public static Collection queryAllDataResolver(IAdaptable adapter, EObject object) {
		List list=new ArrayList();
		DoradoRulesConfig config = getConfig(adapter);
		Rule rule = config.getRuleByName("AbstractDataResolver");
		Rule[] subRules = rule.getSubRules();
		String[] types=new String[subRules.length];
		int i=0;
		for (Rule subRule : subRules) {
			types[i]=subRule.getName();
			i++;
		}
		queryModelElementFromProject(adapter,list,object, types);
		return list;
	}
	
	/**
	 * Loads base-types.xml from the com.brivavia.ide.libraries2 bundle into a fresh ResourceSet,
	 * addressed by the URI of the bundle URL. An IOException or URISyntaxException is printed. The
	 * result is null if the failure came before the resource was created, and otherwise a resource
	 * whose load failed.
	 */
	public static Resource getBaseDataTypeResource(IAdaptable adapter){
		Resource resource=null;
		ResourceSet resourceSet=new ResourceSetImpl();
		try {
			Bundle bundle=DoradoPDTUtil.getBundle("com.brivavia.ide.libraries2");
			URL url=bundle.getResource("/com/brivavia/dorado/data/base-types.xml");
			java.net.URI uri=url.toURI();
			File file=new File(FileLocator.toFileURL(url).getPath());
	        resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new ModelResourceFactoryImpl(adapter));
	        resource=resourceSet.createResource(URI.createURI(uri.toString()));
	        Map<?,?> options = new HashMap();
	        resource.load(options);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return resource;
	}
	 
	/**
	 * Runs an EMF Query over root and all of its contents with a DoradoModelElementCondition built
	 * from one type name.
	 */
	public static Collection queryModelElement(EObject root,String modelType){
		SELECT select=new SELECT(new FROM(root),new WHERE(new DoradoModelElementCondition(modelType)));
		return select.execute();
	}
	
	/**
	 * Same query with a condition built from several type names; queryAllDataProvider and
	 * queryAllDataResolver reach this through the String[] path.
	 */
	public static Collection queryModelElement(EObject root,String[] modelTypes){
		SELECT select=new SELECT(new FROM(root),new WHERE(new DoradoModelElementCondition(modelTypes)));
		return select.execute();
	}
	
	/**
	 * Returns the DataType elements of base-types.xml via queryClassPathModelElement, or null if
	 * the bundle URL cannot be turned into a URI.
	 */
	public static Collection queryBaseDataType(IAdaptable adapter){
		try {
			Bundle bundle=DoradoPDTUtil.getBundle("com.brivavia.ide.libraries2");
			URL url=bundle.getResource("/com/brivavia/dorado/data/base-types.xml");
			java.net.URI uri=url.toURI();
			return queryClassPathModelElement(adapter, uri, new String[]{"DataType"});
		} catch (URISyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Reads the "name" feature of each base data type, in the order the query returns them.
	 */
	public static List queryBaseDataTypeName(IAdaptable adapter){
		List list=new ArrayList();
		Collection collection = queryBaseDataType(adapter);
		Iterator iter = collection.iterator();
		while (iter.hasNext()) {
			EObject object=(EObject)iter.next();
			String dataTypeName=(String)DoradoECoreUtils.eGet(object, "name");
			list.add(dataTypeName);
		}
		return list;
	}
	
	/**
	 * Uses the Resource obtained from the adapter and loads it with empty options before querying;
	 * editorInput and object are not read. The type may be a String or a String[].
	 */
	public static Collection queryModelElementFromFile(IAdaptable adapter,IEditorInput editorInput, Object type,EObject object){
		Map options = new HashMap();
		Resource resource=(Resource)adapter.getAdapter(Resource.class);
		try {
			resource.load(options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (resource.getContents().isEmpty()) {
			return Collections.EMPTY_LIST;
		}
		if (type instanceof String[]) {
			return queryModelElement((EObject)resource.getContents().get(0), (String[])type);
		}
		return queryModelElement((EObject)resource.getContents().get(0),(String)type);
	}
	
	/**
	 * Passes object and skipBlankName into DoradoModelElementCondition together with the type.
	 */
	public static Collection queryModelElement(EObject root,String modelType, EObject object,boolean skipBlankName){
		SELECT select=new SELECT(new FROM(root), new WHERE(new DoradoModelElementCondition(object, modelType, skipBlankName)));
		return select.execute();
	}
	
	/**
	 * Runs the same query as queryModelElementByIdOrNameFromObject.
	 */
	public static Collection queryModelElementByIdOrName(EObject root,String modelType,String nameOrId,String feature){
		SELECT select=new SELECT(new FROM(root),new WHERE(new DoradoModelElementCondition(modelType,nameOrId,feature)));
		return select.execute();
	}
	

	
	/**
	 * Lists element names from class-path model files by parsing raw XML with DOM and XPath
	 * instead of EMF, so each result is a DoradoModel holding only a name. Returns an empty list,
	 * or a list with one ModelFile named "Jar" that holds the names from all scanned files.
	 */
	public static Collection queryModelElementByXPathFromClassPath(IAdaptable adapter,String type){
		List list=new ArrayList();
		try {
			ClassLoader classLoader=(ClassLoader)adapter.getAdapter(DoradoURLClassLoader.class);
			PathMatchingResourcePatternResolver patternResolver=new PathMatchingResourcePatternResolver(classLoader);
			// Only files under com/brivavia are scanned here. Any exception stops the loop, so later
			// files are not read.
			org.springframework.core.io.Resource[] resources=patternResolver.getResources("classpath*:com/brivavia/**/*.model.xml");
			List dataTypes=new ArrayList();
			for (org.springframework.core.io.Resource resource : resources) {
				InputStream inputStream=resource.getInputStream();
				DocumentBuilderFactory domFactory = DocumentBuilderFactory.newInstance();
			      domFactory.setNamespaceAware(true); // never forget this!
			      // These settings keep the parser from fetching external entities or DTDs that a
			      // model file refers to.
			      domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			      domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			      domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			      domFactory.setExpandEntityReferences(false);
			      DocumentBuilder builder = domFactory.newDocumentBuilder();
			      Document doc = builder.parse(inputStream);
			      XPathFactory factory = XPathFactory.newInstance();
			      XPath xpath = factory.newXPath();
			      // For type "DataType" the expression is "//DataType/attribute::name", which
			      // selects the name attribute of every DataType element at any depth. With a
			      // namespace-aware parse, an unprefixed step matches only elements in no
			      // namespace.
			      XPathExpression expr = xpath.compile("//"+type+"/attribute::name");
			      Object result = expr.evaluate(doc, XPathConstants.NODESET);
			      NodeList nodes = (NodeList) result;
				  for (int j = 0; j < nodes.getLength(); j++) {
					   DoradoModel jarDataType=new DoradoModel(nodes.item(j).getNodeValue());
					   dataTypes.add(jarDataType);
				  }
			}
			if(!dataTypes.isEmpty()){
				ModelFile modelFile=new ModelFile();
				modelFile.setName("Jar");
				modelFile.setElements(dataTypes);				
				list.add(modelFile);				
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Returns the class-path URI of the first *.model.xml holding an element of type that matches
	 * idOrName on feature, or null if none does or the scan fails. Files are tried in resolver
	 * order, each fully loaded through EMF until a hit. No isSatisfies filter is applied here.
	 */
	public static java.net.URI getModeElementURL(IAdaptable adapter,String type,String idOrName,String feature){
		List modelElements=new ArrayList();
		try {
			ClassLoader classLoader=(ClassLoader)adapter.getAdapter(DoradoURLClassLoader.class);
			PathMatchingResourcePatternResolver patternResolver=new PathMatchingResourcePatternResolver(classLoader);
			org.springframework.core.io.Resource[] resources=patternResolver.getResources("classpath*:**/*.model.xml");
			for (org.springframework.core.io.Resource resource : resources) {
				java.net.URI uri=resource.getURI();
				Collection collection=queryClassPathModelElement(adapter, uri, type, idOrName, feature);
				if (!collection.isEmpty()) {
					return uri;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Collects elements of any of the given types from class-path model files that pass
	 * isSatisfies. Each element is wrapped in a DoradoModel named by its "name" feature, with the
	 * EObject attached. Returns an empty list or a list with one ModelFile named "Models".
	 */
	public static Collection queryModelElementByEMFFromClassPath(IAdaptable adapter,String[] type){
		List list=new ArrayList();
		try {
			ClassLoader classLoader=(ClassLoader)adapter.getAdapter(DoradoURLClassLoader.class);
			PathMatchingResourcePatternResolver patternResolver=new PathMatchingResourcePatternResolver(classLoader);
			org.springframework.core.io.Resource[] resources=patternResolver.getResources("classpath*:**/*.model.xml");
			List modelElements=new ArrayList();
			Set readURIs=new HashSet();
			for (org.springframework.core.io.Resource resource : resources) {
				// readURIs.add is reached only after the filter accepts the resource, so a URI
				// counts as read only once it passes. A URI found by both scans is loaded once.
				if(isSatisfies(resource, adapter) && readURIs.add(resource.getURI())){
					java.net.URI uri=resource.getURI();
					modelElements.addAll(queryClassPathModelElement(adapter, uri, type));
				}				
			}
			patternResolver=new PathMatchingResourcePatternResolver(classLoader);			
			// A pattern with no leading directory is resolved through the class loader's root
			// entries, which usually leave out jar contents; anchoring the pattern on com/ reaches
			// model files packed in jars. A file the first scan already read is skipped.
			resources=patternResolver.getResources("classpath*:com/**/*.model.xml");			
			for (org.springframework.core.io.Resource resource : resources) {
				if(isSatisfies(resource, adapter) && readURIs.add(resource.getURI())){
					java.net.URI uri=resource.getURI();
					modelElements.addAll(queryClassPathModelElement(adapter, uri, type));
				}				
			}
			List classPathmodelElements=new ArrayList();
			Iterator iter=modelElements.iterator();
			while (iter.hasNext()) {
				EObject object=(EObject)iter.next();
				String modelElementName=(String)DoradoECoreUtils.eGet(object, "name");
				DoradoModel doradomodel=new DoradoModel(modelElementName);
				doradomodel.setObject(object);
				classPathmodelElements.add(doradomodel);
			}
			if(!classPathmodelElements.isEmpty()){
				ModelFile modelFile=new ModelFile();
				modelFile.setName("Models");
				modelFile.setElements(classPathmodelElements);				
				list.add(modelFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Asks the condition from the first provider registered with
	 * DoradoExtendisonModelQueryConditionUtil whether the resource should be read. With no
	 * providers, or if getting or applying the condition throws, the resource is accepted.
	 */
	private static boolean isSatisfies(org.springframework.core.io.Resource resource,IAdaptable adapter){
		IDoradoExtensionModelQueryConditionProvider conditionProvider;
		Collection modelQueryConditionProviders=DoradoExtendisonModelQueryConditionUtil.getModelQueryConditionProvider();
		Iterator iter;
		try {
			iter = modelQueryConditionProviders.iterator();
			// only the first registered provider decides
			while (iter.hasNext()) {
				conditionProvider=(IDoradoExtensionModelQueryConditionProvider)iter.next();
				IDoradoModelQueryCondition condition=conditionProvider.getModelQueryCondition(adapter);
				return condition.isSatisfies(resource);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		
		return true;
	}
	
	/**
	 * Each call builds its own ResourceSet, so loaded class-path resources are neither shared nor
	 * cached between calls. The java.net.URI string, such as a jar: or file: URI, becomes an EMF
	 * URI unchanged. A failed load is printed and the resource is still returned.
	 */
	public static Resource getClassPathModelResource(IAdaptable adapter,java.net.URI uri){
		Resource resource=null;
		ResourceSet resourceSet=new ResourceSetImpl();
		try {
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("xml", new ModelResourceFactoryImpl(adapter));
			resource=resourceSet.createResource(URI.createURI(uri.toString()));
			Map<?,?> options = new HashMap();
			resource.load(options);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return resource;
	}
	
	/**
	 * Gives an empty list when the resource has no root object; otherwise queries from the first
	 * root only.
	 */
	public static Collection queryClassPathModelElement(IAdaptable adapter,java.net.URI uri,String[] type){
		Resource resource=getClassPathModelResource(adapter, uri);
		if(resource!=null&&!resource.getContents().isEmpty()){
			return queryModelElement((EObject)resource.getContents().get(0), type);
		}
		return Collections.EMPTY_LIST;
	}
	
	/**
	 * Gathers matches from every class-path model file into one list. Unlike
	 * queryModelElementByEMFFromClassPath, it runs only the first pattern, applies no isSatisfies
	 * filter and does not skip repeated URIs. An IOException ends the scan and returns whatever
	 * was collected before it.
	 */
	public static Collection queryModelElementByEMFAndIdOrNameFromClassPath(IAdaptable adapter,String type,String idOrName,String feature){
		List list = new ArrayList();
		try {
			ClassLoader classLoader=(ClassLoader)adapter.getAdapter(DoradoURLClassLoader.class);
			PathMatchingResourcePatternResolver patternResolver=new PathMatchingResourcePatternResolver(classLoader);
			org.springframework.core.io.Resource[] resources=patternResolver.getResources("classpath*:**/*.model.xml");
			for (org.springframework.core.io.Resource resource : resources) {
				java.net.URI uri=resource.getURI();
				list.addAll(queryClassPathModelElement(adapter, uri, type, idOrName, feature));
			}
			return list;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Id-or-name variant of queryClassPathModelElement. It gives an empty list when the resource
	 * has no root object and otherwise queries from the first root only.
	 */
	public static Collection queryClassPathModelElement(IAdaptable adapter,java.net.URI uri,String type,String idOrName,String feature){
		Resource resource=getClassPathModelResource(adapter, uri);
		if(resource!=null&&!resource.getContents().isEmpty()){
			return queryModelElementByIdOrNameFromObject((EObject)resource.getContents().get(0), type, idOrName, feature);
		}
		return Collections.EMPTY_LIST;
	}
	
	/**
	 * The rules config comes from the adapter; queryAllDataProvider and queryAllDataResolver read
	 * their sub-rules from it.
	 */
	public static DoradoRulesConfig getConfig(IAdaptable adapter) {
		return (DoradoRulesConfig)adapter.getAdapter(DoradoRulesConfig.class);
	}
}
