/*
 * Gives the add-on's UI one place to get icons by string key. A single private Factory, built when
 * the class is first used, registers each key constant with a descriptor for an image file and
 * answers lookups, retrying with a default key when a key is unknown; getDoradoImage delegates to
 * the shared core image set instead. The no-argument JFace ImageRegistry expects an SWT display on
 * the current thread, so the first call into this class should happen on the UI thread.
 */
package com.brivavia.ide.addon.jdbc;

import com.brivavia.ide.addon.jdbc._images.JdbcImageRoot;
import com.brivavia.ide.core.images.DoradoImages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;

public abstract class ImageFactory {
	/**
	 * Callers should pass these constants rather than literal text, because some values differ
	 * from the field names: for example, Model_X_Columns holds Model_Columns and Root_DbModel
	 * holds Root_DBModel.
	 */
	public static final String Action_Add = "Action_Add";
	public static final String Action_Delete = "Action_Delete";
	public static final String Action_AddColumns = "Action_AddColumns";
	public static final String Model_X_Columns = "Model_Columns";
	public static final String Model_X_Column = "Model_Column";
	public static final String Root_DbModel = "Root_DBModel";
	public static final String Model_Table = "Model_Table";
	public static final String Model_Table_KeyColumn = "Model_Table_KeyColumn";
	public static final String Model_SqlView = "Model_SqlView";
	public static final String Model_CompositeTable = "Model_CompositeTable";
	public static final String Model_CompositeTable_Tables = "Model_CompositeTable_Tables";
	public static final String Model_CompositeTable_GroupBy = "Model_CompositeTable_GroupBy";
	public static final String Model_CompositeTable_GroupBys = "Model_CompositeTable_GroupBys";
	public static final String Model_CompositeTable_Join = "Model_CompositeTable_Join";
	public static final String Model_CompositeTable_Joins = "Model_CompositeTable_Joins";
	public static final String Model_CompositeTable_Order = "Model_CompositeTable_Order";
	public static final String Model_CompositeTable_Orders = "Model_CompositeTable_Orders";
	
	public static final String Condition_Where = "Condition_Where";
	public static final String Condition_Junction = "Condition_Junction";
	public static final String Condition_Base = "Condition_Base";
	public static final String Condition_Between = "Condition_Between";
	public static final String Condition_Sql = "Condition_Sql";
	public static final String Wizard_JdbcElements = "Wizard_JdbcElements";
	
	/**
	 * Created during class initialization; if its constructor throws, the class fails to
	 * initialize and every later use of ImageFactory fails as well.
	 */
	private static Factory factory = new Factory();
	
	public static Image getImage(String key){
		return factory.getImage(key);
	}
	
	public static ImageDescriptor getImageDescriptor(String key){
		return factory.getImageDescriptor(key);
	}
	
	/**
	 * Keys here belong to DoradoImages, not to the constants above, and the default-key fallback
	 * below does not apply.
	 */
	public static Image getDoradoImage(String key){
		return DoradoImages.getImage(key);
	}
	
	private static class Factory{
		private ImageRegistry imageRegistry;
		private String defaultKey;
		
		/**
		 * ImageRegistry.put rejects a key that already has an entry, so each constant must hold a
		 * distinct value; two constants sharing a string would make this constructor, and with it
		 * class initialization, throw.
		 */
		Factory(){
			imageRegistry = new ImageRegistry();
			defaultKey = "Custom";
			
			imageRegistry.put(Action_Add, createImageDescriptor("Action_Add.png"));
			imageRegistry.put(Action_Delete, createImageDescriptor("Action_Delete.gif"));
			imageRegistry.put(Action_AddColumns, createImageDescriptor("Action_AddColumns.png"));
			
			imageRegistry.put(Root_DbModel, createImageDescriptor("Root_DbModel.gif"));
			
			imageRegistry.put(Model_X_Columns, createImageDescriptor("Model_Columns.gif"));
			imageRegistry.put(Model_X_Column, createImageDescriptor("Model_Column.gif"));
			
			imageRegistry.put(Model_Table, createImageDescriptor("Model_Table.gif"));
			imageRegistry.put(Model_Table_KeyColumn, createImageDescriptor("Model_Table_KeyColumn.gif"));
			imageRegistry.put(Model_SqlView, createImageDescriptor("Model_SqlView.gif"));
			
			imageRegistry.put(Model_CompositeTable, createImageDescriptor("Model_CompositeTable.gif"));
			imageRegistry.put(Model_CompositeTable_Tables, createImageDescriptor("Model_CompositeTable_Tables.gif"));
			imageRegistry.put(Model_CompositeTable_GroupBy, createImageDescriptor("Model_CompositeTable_GroupBy.gif"));
			imageRegistry.put(Model_CompositeTable_GroupBys, createImageDescriptor("Model_CompositeTable_GroupBys.gif"));
			imageRegistry.put(Model_CompositeTable_Join, createImageDescriptor("Model_CompositeTable_Join.gif"));
			imageRegistry.put(Model_CompositeTable_Joins, createImageDescriptor("Model_CompositeTable_Joins.gif"));
			imageRegistry.put(Model_CompositeTable_Order, createImageDescriptor("Model_CompositeTable_Order.gif"));
			imageRegistry.put(Model_CompositeTable_Orders, createImageDescriptor("Model_CompositeTable_Orders.gif"));
			
			imageRegistry.put(Condition_Where, createImageDescriptor("Condition_Where.gif"));
			imageRegistry.put(Condition_Junction, createImageDescriptor("Condition_Junction.png"));
			imageRegistry.put(Condition_Base, createImageDescriptor("Condition_Base.gif"));
			imageRegistry.put(Condition_Between, createImageDescriptor("Condition_Between.png"));
			imageRegistry.put(Condition_Sql, createImageDescriptor("Condition_Sql.png"));
			
			imageRegistry.put(Wizard_JdbcElements, createImageDescriptor("Wizard_JdbcElements.gif"));
			
		}
		
		/**
		 * The file name is resolved relative to the package of JdbcImageRoot, so a file such as
		 * Action_Add.png must sit in the same package folder as that class.
		 */
		private ImageDescriptor createImageDescriptor(String fileName){
			return ImageDescriptor.createFromFile(JdbcImageRoot.class, fileName);
		}
		
		/**
		 * The registry creates the image from its descriptor on first request and keeps it for
		 * later calls; the registry owns the image, so callers must not dispose it. An unknown key
		 * falls back to whatever is registered under defaultKey.
		 */
		public Image getImage(String key){
			Image image = imageRegistry.get(key);
			if(image == null){
				image = imageRegistry.get(defaultKey);
			}
			return image;
		}
		
		/**
		 * Same fallback as getImage, but returns the descriptor, so a caller can create and manage
		 * its own image instance.
		 */
		public ImageDescriptor getImageDescriptor(String key){
			ImageDescriptor imageDescriptor = imageRegistry.getDescriptor(key);
			if(imageDescriptor == null){
				imageDescriptor =  imageRegistry.getDescriptor(defaultKey);
			}
			return imageDescriptor;
		}
		
	}


}
