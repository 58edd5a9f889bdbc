/*
 * Filters resources in a JFace viewer so that only rule files are shown: a file passes when its
 * extension is "rules" in any letter case, or always when allowAllRulesFile is set. Other
 * non-container elements never pass. When the filter is not recursive, every container passes.
 * When it is recursive, a container passes only if some resource inside it passes, and closed
 * projects are dropped. The static helpers do the file test and can be called without a filter
 * instance.
 */
package com.brivavia.ide.ui.actions;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.internal.ui.JavaPlugin;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Dorado规则文件过滤器.
 * 
 */
public class DoradoRuleFileFilter extends ViewerFilter {
	/**
	 * 规则文件过滤字符串
	 */
	public static final String RULEFILE_FILTER_STRING = "*.rules,*.rules*"; 
	/**
	 * 所有规则文件
	 */	
	public static final String[] RULEFILE_FILTER_EXTENSIONS = new String[] { "*.rules;*.rules*" }; 
	/**
	 * 所有规则文件或全部文件
	 */
	public static final String[] ALL_ARCHIVES_FILTER_EXTENSIONS= new String[] { "*.rules;*.rules*",  "*.*" }; 
	
	/**
	 * 规则文件后缀
	 */
	private static final String[] fgRuleFileExtensions= new String[] { "rules" }; 
	
	/**
	 * 递归
	 */
	private boolean fRecursive;
	
	/**
	 * 是否允许全部规则文件
	 */
	private boolean fAllowAllRulesFile;

	/**
	 * 构造方法
	 * 
	 * @param recusive 　是否递归
	 * @param allowAllRulesFile　是否允许全部规则文件
	 */
	public DoradoRuleFileFilter(boolean recusive,boolean allowAllRulesFile) {
		fRecursive= recusive;
		fAllowAllRulesFile=allowAllRulesFile;
	}

	/**
	 * 选择资源对象,返回true表示通过，false表示过滤掉
	 */
	@Override
	public boolean select(Viewer viewer, Object parent, Object element) {
		// Files are judged by path alone; "/p/a.RULES" has extension "RULES", which matches
		// "rules" because the comparison ignores case.
		if (element instanceof IFile)
			return isRuleFilePath(((IFile) element).getFullPath(),fAllowAllRulesFile);
		if (element instanceof IContainer) {
			// Without recursion every folder and project is kept, so the user can open it even if
			// it holds no rule file.
			if (!fRecursive)
				return true;
			if (element instanceof IProject && !((IProject) element).isOpen())
				return false; // ignore all closed projects
			try {
				// If members() throws, the error is logged and the container is rejected by the
				// final return false.
				IResource[] resources= ((IContainer) element).members();
				for (int i= 0; i < resources.length; i++) {
					// This is a depth-first search that stops at the first match, so a folder
					// passes as soon as any file nested inside it passes.
					if (select(viewer, parent, resources[i]))
						return true;
				}
			} catch (CoreException e) {
				JavaPlugin.log(e.getStatus());
			}
		}

		// Reached for elements that are neither files nor containers, and for recursive containers
		// with no passing member.
		return false;
	}


	/**
	 * 返回规则路径是否通过
	 * 
	 * @param path　路径
	 * @param allowAllAchives　是否允许全部规则文件
	 * @return boolean型
	 */
	public static boolean isRuleFilePath(IPath path, boolean allowAllAchives) {
		if (allowAllAchives)
			return true;
		// Only the text after the last dot counts, so "a.rules.bak" yields "bak" and is rejected;
		// no dot gives null.
		String ext= path.getFileExtension();
		if (ext == null || ext.length() == 0)
			return false;
		return isRuleFileExtension(ext);
	}

	/**
	 * 返回规则后缀是否通过
	 *@param ext　规则文件后缀
	 *@return boolean型
	 */
	public static boolean isRuleFileExtension(String ext) {
		for (int i= 0; i < fgRuleFileExtensions.length; i++) {
			if (ext.equalsIgnoreCase(fgRuleFileExtensions[i]))
				return true;
		}
		return false;
	}

}
