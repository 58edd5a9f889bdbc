/*
 * Collects the names and helpers that bind the JDBC add-on to the rules-driven EMF model: the
 * allowed jdbcType values, read and write access to two name/value lists, and the string names of
 * model types and features. Both lists follow one pattern: find a named child Property node on an
 * element (metaData or meta), then scan that node's Property children by name. Writers create the
 * node on first use, while readers return null or an empty map when it is missing. The only
 * mutable static state is the jdbcType cache.
 */
package com.brivavia.ide.addon.jdbc;

import com.brivavia.dorado.idesupport.model.Property;
import com.brivavia.dorado.idesupport.model.Rule;
import com.brivavia.ide.core.config.DoradoRulesConfig;
import com.brivavia.ide.core.config.util.DoradoECoreUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

public final class JdbcContract {

	private JdbcContract() {}
	
	private static JdbcTypeRule jdbcTypeRule = null;
	
	/**
	 * Returns the allowed values of AbstractJdbcColumn.jdbcType, read once per rules config and
	 * cached. The cache is tied to the config's identity hash code: a call with config A builds
	 * it, a second call with A reuses it, and a call with a different object B whose identity hash
	 * differs rebuilds it for B. The cached array itself is returned, so callers that use the same
	 * config share one array.
	 */
	public static String[] getJdbcTypeEnums(DoradoRulesConfig ruleConfig){
		if(jdbcTypeRule == null){
			jdbcTypeRule = new JdbcTypeRule(ruleConfig);
		}else{
			int currentIhc = System.identityHashCode(ruleConfig);
			if(currentIhc != jdbcTypeRule.identityHashCode){
				jdbcTypeRule = new JdbcTypeRule(ruleConfig);
			}
		}
		return jdbcTypeRule.values;
	}
	
	/**
	 * Dorado属性：AbstractJdbcColumn.jdbcType的可用值
	 *
	 */
	private static class JdbcTypeRule{
		int identityHashCode = -1;
		final String ruleName = "AbstractJdbcColumn";
		final String propertyName = "jdbcType";
		String[] values ;
		
		/**
		 * Expects the config to define rule AbstractJdbcColumn with a property jdbcType; the
		 * identity hash is stored so that getJdbcTypeEnums can compare later configs against it.
		 */
		JdbcTypeRule(DoradoRulesConfig ruleConfig){
			identityHashCode = System.identityHashCode(ruleConfig);
			Rule rule = ruleConfig.getRuleByName(ruleName);
			Property property = rule.getProperty(propertyName);
			values = property.getEnumValues();
		}
	}

	/**
	 * 本附加组件，数据库相关元素的MetaData信息类
	 *
	 */
	public static class MetaData {

		/**
		 * Looks up the child node named metaData on the element, then scans its Property entries
		 * and returns the value of the first one whose name equals key. Returns null when there is
		 * no metaData node or no matching entry. key must not be null, since equals is called on
		 * it.
		 */
		public static String get (EObject eObject, String key) {
			EObject metaData = DoradoECoreUtils.getPropertyRefercence(eObject, "metaData");
			if (metaData != null) {
				EList<EObject> propertyList = (EList<EObject>) ModelFactory.getAttributeValue(metaData, "Property");
				for (EObject eProperty : propertyList) {
					String name = (String) ModelFactory.getAttributeValue(eProperty, "name");
					if (key.equals(name)) {
						String value = (String) ModelFactory.getAttributeValue(eProperty, "value");
						return value;
					}
				}

			}
			return null;
		}

		/**
		 * Writes one entry into the element's metaData node, creating that node and attaching it
		 * as a child on first use.
		 */
		public static void set (final EObject eObject, final String key, final String value, DoradoRulesConfig ruleConfig) {
			
			EObject metaData = DoradoECoreUtils.getPropertyRefercence(eObject, "metaData");
			if (metaData == null) {
				metaData = DoradoECoreUtils.create(ruleConfig, "Property");
				EStructuralFeature nameFeature = metaData.eClass().getEStructuralFeature("name");
				metaData.eSet(nameFeature, "metaData");
				DoradoECoreUtils.createChild(eObject, metaData);
			}

			// The loop does not stop at the first match, so if several entries share the key, each
			// of them gets the new value.
			boolean done = false;
			EList<EObject> propertyList = (EList<EObject>) ModelFactory.getAttributeValue(metaData, "Property");
			for (EObject property : propertyList) {
				final String name = ModelFactory.getName(property);
				if (key.equals(name)) {
					EStructuralFeature valueFeature = DoradoECoreUtils.getFeature(property, "value");
					property.eSet(valueFeature, value);
					done = true;
				}
			}

			// No entry matched, which includes the case of a freshly created empty node, so a new
			// Property with this name and value is appended.
			if (!done) {
				EObject propertyEObject = DoradoECoreUtils.create(ruleConfig, "Property");
				EStructuralFeature nameFeature = DoradoECoreUtils.getFeature(propertyEObject, "name");
				propertyEObject.eSet(nameFeature, key);
				EStructuralFeature valueFeature = DoradoECoreUtils.getFeature(propertyEObject, "value");
				propertyEObject.eSet(valueFeature, value);
				
				DoradoECoreUtils.createChild(metaData, propertyEObject);
			}
		}

		public static class DataType {
			public static final String Model = "jdbc.model";
		}
	}
	
	/**
	 * 本地的一些IDE相关的信息，保存在Property中的meta节点上
	 *
	 */
	public static class IDEData {
		/**
		 * Name of the child Property node that holds these entries, kept apart from the metaData
		 * node used by MetaData.
		 */
		private static final String Property = "meta";
		private static final String Resource = "jdbc.resource";
		public static final String Configure_use_DataInteceptor = "jdbc.useDataInteceptor";
		public static final String JDBC_DataInteceptor_Resource = "com/brivavia/dorado/jdbc/JDBC.model.xml";

		/**
		 * Replaces all entries with the map's contents: the list is cleared first, so an empty map
		 * leaves the meta node present but with no entries.
		 */
		public static void reset (final EObject eObject, final Map<String, String> meta, DoradoRulesConfig ruleConfig) {
			set(eObject, meta, ruleConfig, true);
		}
		
		/**
		 * Writes a single entry and keeps the others, using a one-entry map with clearing turned
		 * off.
		 */
		public static void setValue (EObject eObject, String key, String value, DoradoRulesConfig ruleConfig) {
			Map<String, String> meta = Collections.singletonMap(key, value);
			set(eObject, meta, ruleConfig, false);
		}

		/**
		 * Shared writer for reset and setValue; it creates and attaches the meta node if the
		 * element has none, then writes each map entry through the rules config.
		 */
		private static void set (final EObject eObject, final Map<String, String> meta, DoradoRulesConfig ruleConfig, boolean clear) {
			EObject eIdeDataa = DoradoECoreUtils.getPropertyRefercence(eObject, Property);
			if (eIdeDataa == null) {
				eIdeDataa = DoradoECoreUtils.create(ruleConfig, "Property");
				EStructuralFeature nameFeature = eIdeDataa.eClass().getEStructuralFeature("name");
				eIdeDataa.eSet(nameFeature, Property);
				DoradoECoreUtils.createChild(eObject, eIdeDataa);
			}
			if(clear){
				//先清空
				EList propertyList = (EList) ModelFactory.getAttributeValue(eIdeDataa, "Property");
				propertyList.clear();
			}
			for (String key : meta.keySet()) {
				String value = meta.get(key);
				DoradoECoreUtils.setPropertyFeatureValue(eIdeDataa, ruleConfig, key, value);
			}
		}

		/**
		 * Collects every entry of the meta node into a new HashMap. An element without the node
		 * yields an empty map, and if two entries share a name, the later one in the list wins.
		 */
		public static Map<String, String> getAll (final EObject eObject) {
			Map<String, String> ideData = new HashMap<String, String>();
			EObject eIdeData = DoradoECoreUtils.getPropertyRefercence(eObject, Property);
			if (eIdeData != null) {
				EList<EObject> propertyList = (EList<EObject>) ModelFactory.getAttributeValue(eIdeData, "Property");
				for (EObject eProperty : propertyList) {
					String name = (String) ModelFactory.getAttributeValue(eProperty, "name");
					String value = (String) ModelFactory.getAttributeValue(eProperty, "value");
					ideData.put(name, value);
				}
			}
			return ideData;
		}

		/**
		 * Rebuilds the whole map on each call; a null result means the key is absent or is stored
		 * with a null value.
		 */
		public static String getValue (EObject eObject, String key) {
			Map<String, String> meta = getAll(eObject);
			return meta.get(key);
		}

		public static class DataType {
			public static final String Resource = "jdbc.resource";
			public static final String CompareDataType = "jdbc.compareDataType";
			public static final String CompareLabel = "jdbc.compareLabel";
		}

		public static class Table {
			public static final String DataSource = "dataSource";
			public static final String Namespace = "namespace";
			public static final String TableName = "tableName";
		}

		public static class SqlView {
			public static final String ColumnsSql = "columnsSql";
			public static final String DataSource = "dataSource";
		}

		public static class CompositeTable {
			public static class FromTable {
				public static final String Resource = "jdbc.resource";
			}
		}

	}

	/**
	 * Names of model types and features used as lookup keys; the Wrapper names address child
	 * lists, as getFromTables does with Wrapper_Tables.
	 */
	public static class Model {
		public static final String DbModel = "DbModel";
		public static final String Table = "Table";
		public static final String CompositeTable = "CompositeTable";
		public static final String SqlView = "SqlView";

		public static final String Wrapper_Columns = "Wrapper.Columns";
		public static final String Column = "Column";
		public static final String name = "name";
		public static final String value = "value";
		public static final String label = "label";
		public static final String table = "table";
		public static final String column = "column";
		public static final String remarks = "remarks";
		public static final String jdbcType = "jdbcType";
		public static final String dataType = "dataType";
		public static final String AbstractJdbcColumn = "AbstractJdbcColumn";

		public static class TABLE {
			public static final String nativeTable = "nativeTable";
			public static final String TableColumn = "TableColumn";
			public static final String TableKeyColumn = "TableKeyColumn";
			public static final String isKey = "isKey";
		}

		public static class SQL_VIEW {
			public static final String SqlViewColumn = "SqlViewColumn";
			public static final String querySql = "querySql";
		}

		public static class COMPOSITE_TABLE {
			public static final String Wrapper_Tables = "Wrapper.Tables";
			public static final String Wrapper_Conditions = "Wrapper.Conditions";
			public static final String Wrapper_Joins = "Wrapper.Joins";
			public static final String Wrapper_GroupBys = "Wrapper.GroupBys";
			public static final String Wrapper_OrderBys = "Wrapper.OrderBys";
			public static final String KeyColumn = "KeyColumn";
			public static final String CompositeColumn = "CompositeColumn";
			public static final String GroupBy = "GroupBy";
			public static final String OrderBy = "OrderBy";

			public static final String JunctionCondition = "JunctionCondition";
			public static final String BaseCondition = "BaseCondition";
			public static final String BetweenCondition = "BetweenCondition";
			public static final String SqlCondition = "SqlCondition";

			public static final String FromTable = "FromTable";
			public static final String Join = "Join";
			public static final String persistTable = "persistTable";
			public static final String referenceTable = "referenceTable";
			public static final String sql = "sql";
			public static final String desc = "desc";
			public static final String operator = "operator";
			public static final String minValue = "minValue";
			public static final String maxValue = "maxValue";
			public static final String leftTable = "leftTable";
			public static final String leftColumns = "leftColumns";
			public static final String rightTable = "rightTable";
			public static final String rightColumns = "rightColumns";

			/**
			 * Copies the composite table's Wrapper.Tables list into a new array. Changing the
			 * array leaves the model list untouched, though the elements are the same objects; a
			 * missing list gives an empty array.
			 */
			public static EObject[] getFromTables (EObject compositeTable) {
				EList<EObject> eTables = ModelFactory.getListValue(compositeTable, Wrapper_Tables);
				if (eTables != null) {
					EObject[] es = new EObject[eTables.size()];
					for (int i = 0; i < es.length; i++) {
						es[i] = (EObject) eTables.get(i);
					}
					return es;
				}
				return new EObject[0];
			}
		}
	}
}
