/*
 * Builds the GEF palette for the editor: a DoradoPaletteRoot holding one group with the selection
 * and marquee tools, with the selection tool as the default entry. A DoradoPaletteManager is first
 * created for a fresh "Model" object from the adapter's rules configuration and linked to the
 * root. Only then is the group added.
 */
package com.brivavia.ide.view.editor.c;

import com.brivavia.ide.common.editor.palette.DoradoPaletteManager;
import com.brivavia.ide.common.editor.palette.DoradoPaletteRoot;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;

public final class PaletteBuilder {
   public static PaletteRoot createPalette(IAdaptable adapter) {
      DoradoPaletteRoot root = new DoradoPaletteRoot();

      try {
         EObject model = DoradoECoreUtils.create((DoradoRulesConfig)adapter.getAdapter(DoradoRulesConfig.class), "Model");
         DoradoPaletteManager manager = new DoradoPaletteManager(adapter, model);
         manager.setDoradoPaletteRoot(root);
         ArrayList list = new ArrayList();
         PaletteContainer controlGroup = createControlGroup(root);
         list.add(controlGroup);
         root.addAll(list);
         manager.getPaletteRoot();
      } catch (Exception e) {
         // If creating the model or the manager fails, the error is printed and the root is still
         // returned, possibly without the control group.
         Exception caught = e;
         e.printStackTrace();
      }

      return root;
   }

   private static List wrapInList(PaletteRoot root) {
      ArrayList list = new ArrayList();
      PaletteContainer controlGroup = createControlGroup(root);
      list.add(controlGroup);
      return list;
   }

   private static PaletteContainer createControlGroup(PaletteRoot root) {
      PaletteGroup group = new PaletteGroup("Control Group");
      ArrayList entries = new ArrayList();
      SelectionToolEntry selectionEntry = new SelectionToolEntry();
      entries.add(selectionEntry);
      // Side effect on the root passed in: the selection tool becomes its default entry, so the
      // group should be added to that same root.
      root.setDefaultEntry(selectionEntry);
      entries.add(new MarqueeToolEntry());
      group.addAll(entries);
      return group;
   }
}
