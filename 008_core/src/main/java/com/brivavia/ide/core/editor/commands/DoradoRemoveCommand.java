/*
 * Removes objects from an owner's list like the EMF remove command, but during prepare records the
 * list item that follows the removed ones, so that item rather than the inherited affected objects
 * is reported. When nothing follows or prepare fails, the inherited affected objects are reported.
 */
package com.brivavia.ide.core.editor.commands;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.edit.command.CommandParameter;
import org.eclipse.emf.edit.command.RemoveCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

//EMF的removeCommand删除后，会将选中焦点放到组件树的第一项上
//所以重写这个命令，目的是让选中项焦点放到删除Item的邻居Item上
public class DoradoRemoveCommand extends RemoveCommand {
	
	/**
	 * Set by prepare to one neighbour or an empty set; it is null until prepare runs, so
	 * doGetAffectedObjects needs canExecute to have been called first.
	 */
	public Collection doradoAffectedObjects;
	
	public static Command create(EditingDomain domain, Object value) {
	    return
	      create
	        (domain,
	         Collections.singleton(value));
	}

	public static Command create(EditingDomain domain, Collection<?> collection) {
	    return
	      create
	        (domain,
	         null,
	         null,
	         collection);
    }

	/**
	 * Owner and feature may be null here; the domain's createCommand decides how the command is
	 * built from the parameter.
	 */
	public static Command create(EditingDomain domain, Object owner, Object feature, Collection<?> collection) {
		return
		domain.createCommand
		(DoradoRemoveCommand.class, 
		new CommandParameter(owner, feature, collection));
	}

	
	public DoradoRemoveCommand(EditingDomain domain, EObject owner, EStructuralFeature feature,
		      Collection<?> collection) {
		super(domain,owner,feature,collection);
	}

	
	@Override
	protected boolean prepare() {
		 // Same executability test as the inherited remove: every object must be in the owner's
		 // list and the owner's resource must be writable.
		 boolean result =
			    ownerList != null &&
			      collection != null &&
			      ownerList.containsAll(collection) &&
			      (owner == null ||
			         !domain.isReadOnly(owner.eResource()));
		 if(!result || collection.isEmpty()){
			 doradoAffectedObjects=Collections.EMPTY_SET;
			 return result;
		 }
		 // Uses the element the collection yields last. Example: list [A, B, C, D] and removing
		 // [B, C] puts C at index 2; 3 is not 4, so D is recorded. Removing [D] gives index 3, and
		 // 3+1 equals 4, so there is no neighbour.
		 int i=ownerList.indexOf(collection.toArray()[collection.size()-1]);
		 Object selectionObject=null;
		 if(i+1!=ownerList.size()){
			 selectionObject=ownerList.get(i+1);	 
		 }
		 doradoAffectedObjects=selectionObject==null?Collections.EMPTY_SET:Collections.singleton(selectionObject);	 
		return result;
	}
	
    /**
     * A recorded neighbour takes priority; otherwise the inherited affectedObjects are returned.
     */
    public Collection<?> doGetAffectedObjects() {
    	if(!doradoAffectedObjects.isEmpty())
    		return doradoAffectedObjects ;	
    	return affectedObjects;
    }
}
