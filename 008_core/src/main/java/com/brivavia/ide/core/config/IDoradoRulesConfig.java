package com.brivavia.ide.core.config;

/**
 * @description 配置信息
 */
public interface IDoradoRulesConfig {
	/*包名*/
	String PACKAGE_NAME="rules";
	/*namespace uri*/
	String NS_URI="http://www.brivavia.com/dorado/schema/rules";
	/*namespace prefix*/
	String NS_PREFIX="dorado7";
	
	/*Graph节点描述属性*/
	String[] GRAPH_META_ATTRS={"color","x","y","collapse","child"};
	
	/*Meta对象,每个元数模型类*属性*/
	String[][] META_MODEL_CLASS={
			{"DataType","6,91,196"},
			{"DirectDataProvider","1,63,113"},
			{"DataResolver","255,165,0"},
			{"ResultDataType","137,178,60"},
			{"ParameterDataType","100,63,113"},
			{"PropertyDefDataType","255,192,203"},
			{"PropertyDef","152,251,152"},
    	    {"Lookup","180,208,218"},
    	    {"Reference","255,209,169"},
    	    {"HibernateHqlDataProvider","255,215,0"}
	};
	
	/*Model，每个元数据模型都是有该节点构成，与元数据模型的G名相同*/
	String MODEL_CLASS="Model";
	/*Meta属性*/
	String META_ATTR="meta";
	/*辅助制定信息*/
	String AUXILIARY_NAME="Auxiliary";
	/*Entity名称*/
	String ENTITY_NAME="Entity";

}
