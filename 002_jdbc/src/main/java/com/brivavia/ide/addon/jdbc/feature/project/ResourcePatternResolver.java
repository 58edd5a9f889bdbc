package com.brivavia.ide.addon.jdbc.feature.project;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;

/**
 * Finds resources by pattern on a project's class loader and hands every match back as a
 * ClassPathResource with its class-path path, so the .dbm.xml files are known by that path.
 */
public class ResourcePatternResolver extends PathMatchingResourcePatternResolver {

	public ResourcePatternResolver(ClassLoader classLoader) {
		super(classLoader);
	}

	/** A single class-path file (no pattern) comes back by its path too. */
	@Override
	public Resource[] getResources(String locationPattern) throws IOException {
		Resource[] found = super.getResources(locationPattern);
		String path = locationPattern.substring(locationPattern.indexOf(':') + 1);
		if (path.length() == 0 || path.endsWith("/") || getPathMatcher().isPattern(path)) {
			return found;
		}
		Resource[] result = new Resource[found.length];
		for (int i = 0; i < found.length; i++) {
			result[i] = new ClassPathResource(path, getClassLoader());
		}
		return result;
	}

	@Override
	protected Resource[] findPathMatchingResources(String locationPattern) throws IOException {
		String rootDirPath = determineRootDir(locationPattern);
		String prefix = rootDirPath.substring(rootDirPath.indexOf(':') + 1);
		Resource[] roots = getResources(rootDirPath);
		List<Resource> result = new ArrayList<Resource>();
		for (Resource found : super.findPathMatchingResources(locationPattern)) {
			String url = found.getURL().toString();
			for (Resource root : roots) {
				String rootUrl = root.getURL().toString();
				if (url.startsWith(rootUrl)) {
					result.add(new ClassPathResource(prefix + url.substring(rootUrl.length()), getClassLoader()));
					break;
				}
			}
		}
		return result.toArray(new Resource[result.size()]);
	}
}
