package com.brivavia.ide.jscontroller.extractor.util;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.jscontroller.extractor.ControllerConfig;
import com.brivavia.ide.jscontroller.extractor.ExtractorUtils;
import com.brivavia.ide.jscontroller.extractor.Message;

import java.io.File;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;

public class DoradoJsControllerExtractorUtil {
	
	/**
	 * Extracts controllers from the given file or folder with UTF-8 encoding, backing up an
	 * existing JS file when the preference asks for it. Extraction errors are printed, not thrown.
	 */
	public static void launch(IAdaptable object, File exractFile)
	throws CoreException {

		final IProject project;
		if (object instanceof IProject)
			project = (IProject) object;
		else
			project = (IProject) object.getAdapter(IProject.class);
		
		ControllerConfig config = new ControllerConfig();
		config.setBackupJS(Activator.getDefault().getPreferenceStore().getBoolean("booleanJSControllerExtractorBackupJS"));
		config.setEncoding("UTF-8");
		try{
			List<Message> messages = ExtractorUtils.extractorFile(exractFile, config);
			// The extractor's messages go only to standard output.
			System.out.println(messages);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
}
