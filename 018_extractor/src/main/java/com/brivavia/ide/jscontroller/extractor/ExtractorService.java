/*
 * Exposes extraction to the UI layer as a Spring bean: one provider runs it on a path from the
 * parameter map, and the other maps evaluation codes to display labels.
 */
package com.brivavia.ide.jscontroller.extractor;

import com.brivavia.dorado.annotation.DataProvider;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

@Component("dorado.jscontroller.extractorService")
public class ExtractorService {

	@DataProvider
	public List<Message> extractor(Map<String, Object> parameter) throws Exception {
		String filePath = (String) parameter.get("filePath");
		String encoding = (String) parameter.get("encoding");
		ControllerConfig info = new ControllerConfig();
		if(StringUtils.isNotBlank(encoding)){
			info.setEncoding(encoding);
		}
		// Only filePath and encoding are read, so backup stays at its default of on.
		List<Message> messages = ExtractorUtils.extractorFile(new File(filePath), info);
		return messages;
	}

	@DataProvider
	public Map<String, String> getEvaluations() {
		// Insertion order is kept, so the labels list as success, noscript, noowner.
		Map<String, String> mapValue = new LinkedHashMap<String, String>();
		mapValue.put("success", "转换成功");
		mapValue.put("noscript", "空函数,未定义脚本");
		mapValue.put("noowner", "所属对象未定义id或name");
		return mapValue;
	}
}
