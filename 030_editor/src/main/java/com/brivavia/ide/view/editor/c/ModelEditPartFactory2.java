/*
 * GEF factory that turns EMF model objects into graphical edit parts, choosing by the name of each
 * object's EClass. Eight names are recognised: Model, DataType, PropertyDef, Lookup, Reference,
 * ResultDataType, ParameterDataType and PropertyDefDataType. Each of these gets a new edit part
 * built with the shared adapter and bound to the object through setModel. Every other name,
 * DirectDataProvider included, yields null, so no edit part is shown for it. getConfig reads the
 * rules configuration from the same adapter.
 */
package com.brivavia.ide.view.editor.c;

import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.model.editor.part.InnerDataTypeEditPart;
import com.brivavia.ide.model.editor.part.LookupEditPart;
import com.brivavia.ide.model.editor.part.ModelEditPart;
import com.brivavia.ide.model.editor.part.ParameterDataTypeEditPart;
import com.brivavia.ide.model.editor.part.PropertyDefEditPart;
import com.brivavia.ide.model.editor.part.ReferenceEditPart;
import com.brivavia.ide.model.editor.part.ResultDataTypeEditPart;
import com.brivavia.ide.view.editor.diagram.DataTypeEditPart;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public final class ModelEditPartFactory2 implements EditPartFactory {
   private EObject model;
   private IAdaptable adapter;

   /**
    * The owner argument is not kept; only the adapter is stored, and every edit part this factory
    * creates receives it.
    */
   public ModelEditPartFactory2(Object owner, IAdaptable adapter) {
      this.adapter = adapter;
   }

   public final EditPart createEditPart(EditPart context, Object object) {
      try {
         if (object == null) {
            return null;
         } else {
            String name;
            // A non-EObject argument makes this cast throw ClassCastException, which the catch
            // turns into a printed stack trace and a null result. Matching is on the exact,
            // case-sensitive EClass name, so an EClass deriving from DataType under another name
            // falls through to null.
            if ((name = ((EObject)object).eClass().getName()).equals("Model")) {
               ModelEditPart modelPart;
               (modelPart = new ModelEditPart(this.adapter)).setModel(object);
               return modelPart;
            } else if (name.equals("DataType")) {
               DataTypeEditPart dataTypePart;
               (dataTypePart = new DataTypeEditPart(this.adapter)).setModel(object);
               return dataTypePart;
            } else if (name.equals("DirectDataProvider")) {
               return null;
            } else if (name.equals("PropertyDef")) {
               PropertyDefEditPart propertyDefPart;
               (propertyDefPart = new PropertyDefEditPart(this.adapter)).setModel(object);
               return propertyDefPart;
            } else if (name.equals("Lookup")) {
               LookupEditPart lookupPart;
               (lookupPart = new LookupEditPart(this.adapter)).setModel(object);
               return lookupPart;
            } else if (name.equals("Reference")) {
               ReferenceEditPart referencePart;
               (referencePart = new ReferenceEditPart(this.adapter)).setModel(object);
               return referencePart;
            } else if (name.equals("ResultDataType")) {
               ResultDataTypeEditPart resultPart;
               (resultPart = new ResultDataTypeEditPart(this.adapter)).setModel(object);
               return resultPart;
            } else if (name.equals("ParameterDataType")) {
               ParameterDataTypeEditPart parameterPart;
               (parameterPart = new ParameterDataTypeEditPart(this.adapter)).setModel(object);
               return parameterPart;
            } else if (name.equals("PropertyDefDataType")) {
               InnerDataTypeEditPart innerPart;
               (innerPart = new InnerDataTypeEditPart(this.adapter)).setModel(object);
               return innerPart;
            } else {
               return null;
            }
         }
      } catch (Exception e) {
         // A failure in the cast or in an edit part constructor is reported only on standard
         // error; GEF then receives null, the same as for an unrecognised type.
         Exception caught = e;
         e.printStackTrace();
         return null;
      }
   }

   public final DoradoRulesConfig getConfig() {
      // Returns whatever the adapter supplies for DoradoRulesConfig; the cast expects that type or
      // null.
      return (DoradoRulesConfig)this.adapter.getAdapter(DoradoRulesConfig.class);
   }
}
