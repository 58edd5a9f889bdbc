/*
 * Describes one project through its adapter and caches what is read from it: the project, the
 * configure-debug.properties file in the home folder, that file's properties, and the data source
 * configs built from them. Properties are reloaded when the file's modification time changes, and
 * the data source configs are rebuilt when the properties timestamp they were built from differs
 * from the current one. The dbm resource lookups pass the adapter and the current properties to
 * ProjectUtils.
 */
package com.brivavia.ide.addon.jdbc.feature.project;

import com.brivavia.ide.addon.jdbc.model.IResource;
import com.brivavia.ide.common.editor.model.IDoradoHomeFolder;
import com.brivavia.ide.core.config.DoradoRulesConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;

/**
 * 
 * 描述：类ProjectDescriptor包装一个实际项目，并提供查询项目的方法
 * 
 */
public abstract class ProjectDescriptor {
	private IAdaptable adapter;
	private IProject project;
	private File configureFile;
	private Properties configureProperties;
	private DataSourceConfig[] dataSourceConfigs = null;
	/**
	 * Sentinels that differ from each other and from any real file time, so cached configs never
	 * appear up to date by accident.
	 */
	private long configurePropertiesLastTimestamp = -9;
	private long dataSourceConfigsLastTimestamp = -99;

	/**
	 * 构造
	 * @param adapter IAdaptable
	 */
	public ProjectDescriptor(IAdaptable adapter) {
		this.adapter = adapter;
	}

	public IAdaptable getAdapter() {
		return adapter;
	}

	public IProject getProject() {
		if (this.project == null) {
			// Resolved once through the adapter and then reused.
			this.project = (IProject) adapter.getAdapter(IProject.class);
		}
		return this.project;
	}

	/**
	 * 返回配置信息
	 */
	public DoradoRulesConfig getRuleConfig() {
		DoradoRulesConfig config = (DoradoRulesConfig) adapter.getAdapter(DoradoRulesConfig.class);
		return config;
	}

	/**
	 * 获取数据源配置信息
	 */
	public DataSourceConfig[] getDataSourceConfigs() {
		if (this.dataSourceConfigs == null) {
			this.forceUpdateDataSourceConfig();
		} else {
			// Rebuilt when the configs were made from a different properties read; the timestamp
			// is the one recorded by the last configuration read.
			if (this.dataSourceConfigsLastTimestamp != this.configurePropertiesLastTimestamp) {
				this.forceUpdateDataSourceConfig();
			}
		}
		return this.dataSourceConfigs;
	}

	/**
	 * 获得所有的dbm文件
	 */
	public IResource[] getDbmResources() {

		// Get configure properties.
		Properties properties = this.getConfigureProperties();
		IResource[] dbmResources = ProjectUtils.getDbmResources(this.adapter, properties);
		return dbmResources;
	}

	/**
	 * 获得dbm文件
	 * @param resourceStr String
	 */
	public IResource getDbmResource(String resourceStr) {
		IResource resource = ProjectUtils.getDbmResource(this.adapter, resourceStr);
		return resource;
	}

	/**
	 * 获取指定名字的数据源配置信息
	 */
	public DataSourceConfig getDataSourceConfig(String name) {
		DataSourceConfig[] dataSourceConfigs = getDataSourceConfigs();
		for (DataSourceConfig config : dataSourceConfigs) {
			// The match is exact and case-sensitive; an unknown or null name gives null.
			if (config.getName().equals(name)) {
				return config;
			}
		}
		return null;
	}

	/**
	 * 获取配置文档
	 */
	private File getConfigureFile() {
		if (this.configureFile == null) {
			File doradoHomeDir = (File) adapter.getAdapter(IDoradoHomeFolder.class);
			String configureFileName = "configure-debug.properties";
			// The path is fixed on first use, so later changes to the home folder are not picked
			// up.
			this.configureFile = new File(doradoHomeDir, configureFileName);
		}
		return configureFile;
	}

	/**
	 * 如果配置文件自从上一次读取后有所更改，则重新读取配置文件内容
	 */
	private Properties getConfigureProperties() {
		// A missing file gives empty properties. If the file disappears later, the cached set is
		// cleared in place and the timestamp is reset to its initial value.
		if (this.configureProperties == null) {
			File configureFile = this.getConfigureFile();
			// load
			if (configureFile.exists() && configureFile.isFile()) {
				forceUpdateConfigureProperties(configureFile);
			} else {
				this.configureProperties = new Properties();
			}
		} else {
			File configureFile = this.getConfigureFile();
			if (configureFile.exists() && configureFile.isFile()) {
				// reload.
				long configurePropertiesLastTimestamp = configureFile.lastModified();
				// Any change in the modification time, forward or back, triggers a reload.
				if (configurePropertiesLastTimestamp != this.configurePropertiesLastTimestamp) {
					this.forceUpdateConfigureProperties(configureFile);
				}
			} else {
				this.configureProperties.clear();
				this.configurePropertiesLastTimestamp = -9;
			}
		}
		return this.configureProperties;
	}

	private void forceUpdateConfigureProperties(File configureFile) {
		Properties properties = new Properties();
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(configureFile);
			properties.load(fis);
		} catch (FileNotFoundException e) {
			// Read errors are only printed; the properties may come out empty or partial, yet the
			// timestamp below is still recorded, so the file is not read again until it changes.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		this.configurePropertiesLastTimestamp = configureFile.lastModified();
		this.configureProperties = properties;
	}

	/**
	 * 重新加载配置文件中数据源配置
	 */
	private void forceUpdateDataSourceConfig() {
		Properties properties = this.getConfigureProperties();
		this.dataSourceConfigs = ProjectUtils.getDataSourceConfig(properties);
		// Records which properties read these configs came from, for the check in
		// getDataSourceConfigs.
		this.dataSourceConfigsLastTimestamp = this.configurePropertiesLastTimestamp;
	}

}
