/*
 * Decides whether a Dorado model resource is accepted, based on one switch in the
 * configure.properties file inside the Dorado home folder. isSatisfies reads the switch through
 * getConfigureProperties, which keeps the parsed file cached. It re-reads the file only when the
 * file's modification time changes, and empties the cache when the file is gone. Only the resource
 * whose URL contains the JDBC model path is rejected, and only when the switch is turned off.
 */
package com.brivavia.ide.addon.jdbc.feature;

import com.brivavia.ide.common.editor.model.IDoradoHomeFolder;
import com.brivavia.ide.core.util.condition.AbstractDoradoModelQueryCondition;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import org.eclipse.core.runtime.IAdaptable;
import org.springframework.core.io.Resource;

public class JdbcModelQueryCondition extends AbstractDoradoModelQueryCondition {
	private File configureFile;
	private Properties configureProperties;
	/**
	 * Holds the modification time seen at the last load, so a reload happens only when the file's
	 * lastModified differs; forceUpdateConfigureProperties overwrites the initial value on the
	 * first load.
	 */
	private long configurePropertiesLastTimestamp=-9;
	
	public JdbcModelQueryCondition(IAdaptable adapter){
		super(adapter);
	}

	@Override
	public boolean isSatisfies(Resource resource) {
		Properties properties=getConfigureProperties();
		String useDataInteceptor=properties.getProperty("jdbc.useDataInteceptor");
		// An absent or empty value means the interceptor is on; otherwise Boolean.valueOf treats
		// any text except a case-insensitive "true" as off, so "no" or "false" both give false.
		boolean useInterceptor=(useDataInteceptor!=null && useDataInteceptor.length()!=0)?Boolean.valueOf(useDataInteceptor):true;
		if(!useInterceptor){
			try {
				URL fileURL=resource.getURL();
				if(fileURL.toString().indexOf("com/brivavia/dorado/jdbc/JDBC.model.xml")<0){
					return true;
				}else{
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		}else{
			return true;
		}
	}
	
	
	
	
	private File getConfigureFile(){
		// The file location is resolved once from the Dorado home folder that the adapter
		// supplies, then reused on later calls.
		if(configureFile==null){
			File doradoHomeDir=(File)adapter.getAdapter(IDoradoHomeFolder.class);
			configureFile = new File(doradoHomeDir, "configure.properties");
		}
		return configureFile;
	}
	
	
	/**
	 * 获取dorado *.properties的配置文件
	 * @return
	 */
	private Properties getConfigureProperties(){
		if(configureProperties==null){
			File configureFile=getConfigureFile();
			// Returns an empty Properties rather than null, so callers such as isSatisfies can
			// read keys without a null check.
			if(!configureFile.exists() || !configureFile.isFile()){
				//doradoHome文件夹下没有该文件时，置空properties
				configureProperties=new Properties();
			}else{
				forceUpdateConfigureProperties(configureFile);
			}
		}else{
			File configureFile=getConfigureFile();
			if(!configureFile.exists() || !configureFile.isFile()){
				//doradoHome文件夹下没有该文件时，情况已经加载处理
				configureProperties.clear();
			}else{
				long configurePropertiesLastTimestamp=configureFile.lastModified();
				if(configurePropertiesLastTimestamp!=this.configurePropertiesLastTimestamp){
					//检测到configure.properties发生变动
					forceUpdateConfigureProperties(configureFile);
				}
			}
		}
		return configureProperties;
	}
	
	/**
	 * 更新configurePropertiesLastTimestamp和configureProperties
	 * @param configureFile
	 */
	private void forceUpdateConfigureProperties(File configureFile){
		Properties properties=new Properties();
		FileInputStream fis=null;
		try {
			fis = new FileInputStream(configureFile);
			properties.load(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			if(fis!=null){
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		// The timestamp is stored even when loading failed, so a failed read is not retried until
		// the file's modification time changes.
		this.configurePropertiesLastTimestamp=configureFile.lastModified();
		this.configureProperties=properties;
	}

	
	
}
