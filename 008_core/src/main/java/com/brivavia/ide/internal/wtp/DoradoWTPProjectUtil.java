package com.brivavia.ide.internal.wtp;

import com.brivavia.ide.internal.DoradoProjectUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.wst.common.componentcore.ComponentCore;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.osgi.framework.Bundle;

/**
 * A web project's component and web root, the copying of template folders into it, and the web
 * server it runs on. The server is the one stored in the project's settings (server name, port and
 * context path); there is none while they are not stored.
 */
public class DoradoWTPProjectUtil {
	private static final int CONNECT_TIMEOUT = 500;

	public static IVirtualComponent getVirtualComponent(IProject project) {
		return ComponentCore.createComponent(project);
	}

	public static IFolder getWebRootDir(IVirtualComponent component) {
		return (IFolder) component.getRootFolder().getUnderlyingFolder();
	}

	/**
	 * Copies the folder tree at entryPath inside the bundle (e.g. "web/") into target, replacing
	 * files of the same name, and refreshes the workspace. target must exist.
	 */
	public static void copyFolderFromTemplate(IProject project, Bundle bundle, String entryPath, IFolder target,
			IVirtualComponent component) {
		copyFolderFromTemplate(project, bundle, entryPath, target, component, false);
	}

	/**
	 * As above; with createTarget a missing target folder (and its parents) is made first, e.g. a
	 * "db" folder outside the web root.
	 * 
	 * @throws IllegalArgumentException without a bundle
	 * @throws IllegalStateException when the target is missing or cannot be refreshed
	 * @throws UncheckedIOException when a file cannot be copied
	 */
	public static void copyFolderFromTemplate(IProject project, Bundle bundle, String entryPath, IFolder target,
			IVirtualComponent component, boolean createTarget) {
		if (bundle == null) {
			throw new IllegalArgumentException("No template bundle for " + entryPath);
		}
		File targetDir = target.getLocation().toFile();
		if (!targetDir.isDirectory() && !(createTarget && targetDir.mkdirs())) {
			throw new IllegalStateException("Missing folder " + targetDir);
		}
		String folderPath = entryPath.startsWith("/") ? entryPath.substring(1) : entryPath;
		try {
			copyEntries(bundle, folderPath.endsWith("/") ? folderPath : folderPath + "/", targetDir);
			(target.exists() ? target : target.getParent()).refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (CoreException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void copyEntries(Bundle bundle, String folderPath, File dir) throws IOException {
		Enumeration<String> paths = bundle.getEntryPaths(folderPath);
		while (paths != null && paths.hasMoreElements()) {
			String path = paths.nextElement();
			String name = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
			File file = new File(dir, name.substring(name.lastIndexOf('/') + 1));
			if (path.endsWith("/")) {
				file.mkdirs();
				copyEntries(bundle, path, file);
			} else {
				URL entry = bundle.getEntry(path);
				try (InputStream in = entry.openStream()) {
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * http://name:port/contextPath/ of the project's server, or null when none is stored.
	 */
	public static String getWTPProjectHttpUrl(IProject project) {
		return project != null && DoradoProjectUtil.preferenceStored(project) ? DoradoProjectUtil.getProjectHttpUrl(project) : null;
	}

	/**
	 * The server url of the project the adaptable (e.g. an editor) belongs to.
	 */
	public static String getWTPProjectHttpUrl(IAdaptable adapter) {
		return getWTPProjectHttpUrl(getProject(adapter));
	}

	/**
	 * True when the project's server is stored and accepts connections.
	 */
	public static boolean isServerStarted(IAdaptable adapter) {
		IProject project = getProject(adapter);
		if (project == null || !DoradoProjectUtil.preferenceStored(project)) {
			return false;
		}
		try (Socket socket = new Socket()) {
			URL url = new URL(DoradoProjectUtil.getProjectHttpUrl(project));
			socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), CONNECT_TIMEOUT);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static IProject getProject(IAdaptable adapter) {
		if (adapter == null || adapter instanceof IProject) {
			return (IProject) adapter;
		}
		return (IProject) adapter.getAdapter(IProject.class);
	}
}
