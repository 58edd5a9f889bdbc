package com.brivavia.ide.core.editor.contributor;

/**
 * 
 * @Module com.brivavia.ide.core.editor.contributor
 * 
 */
public interface IDoradoEditorActionContributor  {
     /**
      * Interface fields are implicitly public, static and final, so this is a shared constant.
      */
     final String LAYOUT="LAYOUT";
     /**
      * update action bars on the edit tab when changed.
      *
      */
     void update();
     
    
     
}
