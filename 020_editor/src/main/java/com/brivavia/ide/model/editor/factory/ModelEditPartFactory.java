/*
 * Maps editor model objects to GEF edit parts for the model diagram, and while building DataType
 * parts it wires up the inheritance links between them. createEditPart asks the rules config,
 * fetched from the adaptable, for the node name of each EObject and picks a part class from it,
 * then falls back to the EClass name for the nested kinds; InheritanceConnection objects get a
 * connection part. Inheritance links are shared between their two ends through the
 * InheritanceSourceConnectionTable and InheritanceTargetConnectionTable singletons. The DataType
 * part built first creates the link and parks it under the other end, and the part built later
 * takes it out again, so one link object serves both parts.
 */
package com.brivavia.ide.model.editor.factory;

import com.brivavia.ide.common.editor.figure.util.DoradoFigureMetaInfoUtil;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.common.editor.part.connection.InheritanceConnection;
import com.brivavia.ide.common.editor.part.connection.InheritanceSourceConnectionTable;
import com.brivavia.ide.common.editor.part.connection.InheritanceTargetConnectionTable;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;
import com.brivavia.ide.model.editor.part.DataProviderEditPart;
import com.brivavia.ide.model.editor.part.DataResolverEditPart;
import com.brivavia.ide.model.editor.part.DataTypeEditPart;
import com.brivavia.ide.model.editor.part.InnerDataProviderEditPart;
import com.brivavia.ide.model.editor.part.InnerDataTypeEditPart;
import com.brivavia.ide.model.editor.part.LookupEditPart;
import com.brivavia.ide.model.editor.part.ModelEditPart;
import com.brivavia.ide.model.editor.part.ParameterDataTypeEditPart;
import com.brivavia.ide.model.editor.part.PropertyDefEditPart;
import com.brivavia.ide.model.editor.part.ReferenceEditPart;
import com.brivavia.ide.model.editor.part.ResultDataTypeEditPart;
import com.brivavia.ide.model.editor.part.connection.InheritanceConnectionEditPart;
import com.brivavia.ide.model.editor.util.ModelQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public class ModelEditPartFactory implements EditPartFactory{
	/**
	 * Root model object that ModelQuery searches for the DataTypes related to the one being built.
	 */
	private EObject model;
	/**
	 * Supplies the rules config through getAdapter and is handed to every EObject edit part this
	 * factory builds.
	 */
	private IAdaptable adaptable;
	public ModelEditPartFactory(EObject model,IAdaptable adaptable) {
		this.model=model;
		this.adaptable=adaptable;
	}
	/**
	 * Returns null for an unmatched node or class name, and for objects that are neither EObject
	 * nor InheritanceConnection. It also returns null whenever the body throws: the exception is
	 * printed and swallowed, so a null config or meta surfaces only as a missing part.
	 */
	public EditPart createEditPart(EditPart context, Object object) {
		try {
			if(object instanceof EObject){
				// EClass name, compared only by the later branches, from Lookup onwards, that
				// dispatch on the class rather than the configured node name.
				String name= ((EObject)object).eClass().getName();
				// The cast expects the Dorado7 variant of the config; any other type throws
				// ClassCastException, which lands in the catch below and gives a null result.
				Dorado7RulesConfig config=(Dorado7RulesConfig) adaptable.getAdapter(DoradoRulesConfig.class);
				DoradoConfigRulesModelMeta meta=config.getMetaOfModel((EObject)object);
				String nodeName=meta.getNodeName();
				
				//Model
				if (nodeName.equals("Model")) {
					ModelEditPart modelEditPart=new ModelEditPart(adaptable);
					modelEditPart.setModel(object);
					return modelEditPart;
				} 
				
				else if(nodeName.equals("DataProvider")){
					DataProviderEditPart dataProviderEditPart=new DataProviderEditPart(adaptable);
					dataProviderEditPart.setModel(object);
					return dataProviderEditPart;
					
				}else if(nodeName.equals("DataType")){
					DataTypeEditPart dataTypeEditPart=new DataTypeEditPart(adaptable);
					dataTypeEditPart.setModel(object);
					// String value of the parent attribute, used to look up the parent DataTypes;
					// null or empty means no outgoing inheritance links are made.
					String parent=(String) DoradoECoreUtils.eGet(object, "parent");
					
					// The child value comes from the figure meta info rather than from the
					// EObject, and it drives the incoming links below.
					String child=DoradoFigureMetaInfoUtil.getFigureMetaInfo((EObject)object).getChild();
					
					ModelQuery modelQuery=new ModelQuery();
					if(parent!=null&&!"".equals(parent)){
						// The source table holds links that parent parts built earlier parked
						// under this object; if nothing is parked here, every matching parent gets
						// a fresh link.
						if(!InheritanceSourceConnectionTable.getInstance().contains((EObject)object)){
							Collection parentDataTypes= modelQuery.queryDataTypeByParent(model, parent);
							
							Iterator iter= parentDataTypes.iterator();
							while (iter.hasNext()) {
								InheritanceConnection inheritanceConnection=new InheritanceConnection();
								inheritanceConnection.setSource((EObject)object);
								inheritanceConnection.setTarget((EObject) iter.next());
								dataTypeEditPart.getModelSourceConnections().add(inheritanceConnection);
								
								// Parked under the parent so that the parent's part, when it is
								// built, finds the link in the target table and adopts it instead
								// of making a second one.
								InheritanceTargetConnectionTable.getInstance().add(inheritanceConnection, inheritanceConnection.getTarget());
							}
						}else{
							// Adopt the parked links: each becomes a source connection of this
							// part and is removed from the table, so it is claimed once; its
							// target is remembered so the query loop below skips it.
							List l= InheritanceSourceConnectionTable.getInstance().getValue((EObject)object);
							List adopted=new ArrayList();
							if(l!=null&&l.size()>0){
								for (int i = 0; i < l.size(); i++) {
									InheritanceConnection c = (InheritanceConnection) l.get(i);
									adopted.add(c.getTarget());
									dataTypeEditPart.getModelSourceConnections().add(c);
									InheritanceSourceConnectionTable.getInstance().remove(c);
								}
							}
							// Parents not created yet get a link parked under them in the target table.
							Iterator iter= modelQuery.queryDataTypeByParent(model, parent).iterator();
							while (iter.hasNext()) {
								EObject parentDataType=(EObject) iter.next();
								// Example: parents A and B both match, but only A's part exists
								// and parked a link. A is in adopted and is skipped, and B gets a
								// new link parked for later.
								if(adopted.contains(parentDataType)){
									continue;
								}
								InheritanceConnection inheritanceConnection=new InheritanceConnection();
								inheritanceConnection.setSource((EObject)object);
								inheritanceConnection.setTarget(parentDataType);
								dataTypeEditPart.getModelSourceConnections().add(inheritanceConnection);
								
								InheritanceTargetConnectionTable.getInstance().add(inheritanceConnection, inheritanceConnection.getTarget());
							}
						}
						
					}
					if(child!=null&&!"".equals(child)){
						// Mirror of the parent handling with the roles swapped. Links parked by
						// child parts built earlier are adopted as target connections, and new
						// links are parked in the source table under the child.
						if(InheritanceTargetConnectionTable.getInstance().contains(((EObject)object))){
							List list= InheritanceTargetConnectionTable.getInstance().getValue(((EObject)object));
							List adopted=new ArrayList();
							if(list!=null&&list.size()>0){
								for (int i = 0; i < list.size(); i++) {
									InheritanceConnection inheritanceConnection = (InheritanceConnection) list.get(i);
									adopted.add(inheritanceConnection.getSource());
									dataTypeEditPart.getModelTargetConnections().add(inheritanceConnection);
									InheritanceTargetConnectionTable.getInstance().remove(inheritanceConnection);
								}
							}
							// Children not created yet get a link parked under them in the source table.
							Iterator iter= modelQuery.queryDataTypeByChild(model, child).iterator();
							while (iter.hasNext()) {
								EObject childDataType=(EObject) iter.next();
								if(adopted.contains(childDataType)){
									continue;
								}
								InheritanceConnection inheritanceConnection=new InheritanceConnection();
								inheritanceConnection.setSource(childDataType);
								inheritanceConnection.setTarget((EObject)object);
								dataTypeEditPart.getModelTargetConnections().add(inheritanceConnection);
								
								InheritanceSourceConnectionTable.getInstance().add(inheritanceConnection, inheritanceConnection.getSource());
							}
							return dataTypeEditPart;
						}else{
							Collection childDataTypes= modelQuery.queryDataTypeByChild(model, child);
							
							Iterator iter= childDataTypes.iterator();
							while (iter.hasNext()) {
								InheritanceConnection inheritanceConnection=new InheritanceConnection();
								inheritanceConnection.setSource((EObject) iter.next());
								inheritanceConnection.setTarget((EObject)object);
								dataTypeEditPart.getModelTargetConnections().add(inheritanceConnection);
								
								InheritanceSourceConnectionTable.getInstance().add(inheritanceConnection, inheritanceConnection.getSource());
							}
							return dataTypeEditPart;
						}
						
					}
					return dataTypeEditPart;
				}else if(nodeName.equals("DataResolver")){
					DataResolverEditPart dataResolverEditPart=new DataResolverEditPart(adaptable);
					dataResolverEditPart.setModel(object);
					return dataResolverEditPart;
				} else if(nodeName.equals("PropertyDef")){
					PropertyDefEditPart propertyDefEditPart=new PropertyDefEditPart(adaptable);
					propertyDefEditPart.setModel(object);
					return propertyDefEditPart;
				} else if(name.equals("Lookup")){
					LookupEditPart lookupEditPart=new LookupEditPart(adaptable);
					lookupEditPart.setModel(object);
					return lookupEditPart;
				} else if(name.equals("Reference")){
					ReferenceEditPart referenceEditPart=new ReferenceEditPart(adaptable);
					referenceEditPart.setModel(object);
					return referenceEditPart;
				} else if(name.equals("ResultDataType")){
					ResultDataTypeEditPart resultDataTypeEditPart=new ResultDataTypeEditPart(adaptable);
					resultDataTypeEditPart.setModel(object);
					return resultDataTypeEditPart;
				} else if(name.equals("ParameterDataType")){
					ParameterDataTypeEditPart parameterDataTypeEditPart=new ParameterDataTypeEditPart(adaptable);
					parameterDataTypeEditPart.setModel(object);
					return parameterDataTypeEditPart;
				}else if(name.equals("PropertyDefDataType")){
					InnerDataTypeEditPart propertyDataTypeEditPart=new InnerDataTypeEditPart(adaptable);
					propertyDataTypeEditPart.setModel(object);
					
					return propertyDataTypeEditPart;
				}else if(name.equals("InnerDataProvider")){
					InnerDataProviderEditPart innerDataProviderEditPart=new InnerDataProviderEditPart(adaptable);
					innerDataProviderEditPart.setModel(object);
					return innerDataProviderEditPart;
				}
				
				// An EObject of any other kind gets no edit part.
				return null;
			}
			else if(object instanceof InheritanceConnection){
				// Links created in the DataType branch reach here as models of their own, and
				// their part is built without the adaptable.
				InheritanceConnectionEditPart inheritanceConnectionEditPart=new InheritanceConnectionEditPart();
				inheritanceConnectionEditPart.setModel(object);
				return inheritanceConnectionEditPart;
			}
			
			return null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
