/*
 * GEF factory for tree edit parts. It maps EMF objects whose EClass is named Model or DataType to
 * ModelTreeEditPart and DataTypeTreeEditPart and returns null for anything else. Before choosing,
 * it looks up rules metadata from the adapter's configuration, first for the object and then, when
 * it has one, for its container.
 */
package com.brivavia.ide.view.editor.c;

import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.core.config.DoradoConfigRulesModelMeta;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.view.editor.diagram.DataTypeTreeEditPart;
import com.brivavia.ide.view.editor.diagram.ModelTreeEditPart;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;

public final class RulesEditPartFactory implements EditPartFactory {
   private IAdaptable adapter;

   public RulesEditPartFactory(IAdaptable adapter) {
      this.adapter = adapter;
   }

   public final EditPart createEditPart(EditPart context, Object object) {
      try {
         if (!(object instanceof EObject)) {
            return null;
         } else {
            String name = ((EObject)object).eClass().getName();
            // The adapter's DoradoRulesConfig must be a Dorado7RulesConfig; otherwise the cast
            // throws, and the catch returns null.
            Dorado7RulesConfig config = (Dorado7RulesConfig)this.adapter.getAdapter(DoradoRulesConfig.class);
            DoradoConfigRulesModelMeta meta = config.getMetaOfModel((EObject)object);
            // When the object or its container has no metadata, this call throws, and the catch
            // returns null, so such objects get no tree part.
            meta.getRule();
            if (((EObject)object).eContainer() != null) {
               DoradoConfigRulesModelMeta containerMeta = config.getMetaOfModel(((EObject)object).eContainer());
               containerMeta.getRule();
            }

            if (name.equals("Model")) {
               ModelTreeEditPart modelPart;
               (modelPart = new ModelTreeEditPart(object)).setModel(object);
               return modelPart;
            } else if (name.equals("DataType")) {
               DataTypeTreeEditPart dataTypePart;
               (dataTypePart = new DataTypeTreeEditPart(object)).setModel(object);
               return dataTypePart;
            } else {
               return null;
            }
         }
      } catch (Exception e) {
         Exception caught = e;
         e.printStackTrace();
         return null;
      }
   }
}
