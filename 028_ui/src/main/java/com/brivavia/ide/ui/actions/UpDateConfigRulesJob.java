/*
 * An Eclipse background job that refreshes a project's .rules file and mirrors png and gif images
 * into the project's .settings folder. In online mode it writes the HTTP response body into .rules
 * and copies images from classpath directories and from archives whose names contain "dorado",
 * registering each image in the shared image registry and then pruning empty folders. In offline
 * mode it only makes sure an empty .rules file exists. Either way it then obtains the project's
 * rules config, notifies the observers it collected with itself as the adapter, and clears the
 * observer list.
 */
package com.brivavia.ide.ui.actions;

import com.brivavia.ide.classloader.DoradoProjectResourceLoader;
import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.editor.model.Dorado7RulesConfig;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.actions.provider.IDoradoRulesProvider;
import com.brivavia.ide.internal.observer.IDoradoObserver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;

@SuppressWarnings("unchecked")
public class UpDateConfigRulesJob extends Job implements IDoradoRulesProvider {

	
	/**
	 * Raw list of IDoradoObserver instances, created only by the three-argument constructor; it is
	 * filled during run and emptied when run ends, so an observer is notified for a single
	 * execution at most.
	 */
	private Vector observers;
	
	private IProject project;
	
	/**
	 * Its entity content becomes the new .rules file; it is read only when the update mode is not
	 * "offline".
	 */
	private HttpResponse response;
	
	/**
	 * Name of the rules file at the project root.
	 */
	private static String RULES_FILE_NAME = ".rules";
	
	Display display;
	
	/**
	 * 消息提示框
	 */
	String notifyMessage;
	
	/**
	 * 消息标题
	 */
	String notifyTitle;
	
	Image image;
	
	Map<IEditorInput,String> formEditorInputs;
	
	/**
	 * Preference value read once at construction; only the exact string "offline" selects the
	 * offline path, and any other value takes the online path.
	 */
	String updateModel;
	
	public UpDateConfigRulesJob(String name) {
		super(name);
	}
	
	/**
	 * 从更新动作中取得工程、响应对象和编辑器输入，并读取规则更新模式
	 * @param name
	 * @param upDateConfigRulesAction
	 * @param display
	 */
	public UpDateConfigRulesJob(String name,UpDateConfigRulesAction upDateConfigRulesAction,Display display) {
			
		this(name);
		
		this.observers = new Vector();
		
		/**
		 *取动作代理所指定的资源
		 */
		this.project = upDateConfigRulesAction.getProject();
		
		/**
		 * 获取Response对象
		 */
		this.response = upDateConfigRulesAction.getResponse();
		
		this.formEditorInputs = upDateConfigRulesAction.getFormEditorInputs();
		
		this.display = display;
		
		updateModel = Activator.getDefault().getPreferenceStore().getString("radioUpdateConfigRulesMode");
	}
	
	/**
	 * Returns OK_STATUS only when every step completes; any exception is printed and CANCEL_STATUS
	 * returned, and the finally block clears the observers on both paths.
	 */
	protected IStatus run(IProgressMonitor monitor) {
	
		try{
			/**
			 * 对monitor参数进行设置，初始化对话栏
			 */
			monitor.beginTask(Messages.UpDateConfigRulesJob_Update_New_Config_Rules, 20);
			/*设置当前进度栏的任务*/
			monitor.subTask(Messages.UpDateConfigRulesJob_Processing_Update_Config_Rules_File);

			if(!updateModel.equals("offline")){
				
				InputStream is = response.getEntity().getContent();
					
				// createRulesFile closes the response stream itself, including when writing fails.
				createRulesFile(project,is);
				
				IJavaProject javaProject = JavaCore.create(project);
				// The .settings handle is used only for its location; images are mirrored only
				// when that location is an existing directory on disk.
				IFile settingFolder = project.getFile(".settings");
				if(javaProject != null && settingFolder.getLocation().toFile().exists() && settingFolder.getLocation().toFile().isDirectory()){
					// The URLs of the project's class loader are the sources the images are copied
					// from.
					URL[] urls = DoradoProjectResourceLoader.createURLClassLoader(project).getURLs();
					createImageRegistry(urls,settingFolder.getLocation().toFile(),new SubProgressMonitor(monitor, 1));
				}
			}
			else{
				createRulesFile(project);
			}
			
			com.brivavia.ide.common.editor.Activator.getDefault();
			// When the config map already holds an entry for the project, that config is added as
			// an observer so notifyObservers passes this job to it; otherwise the instance is only
			// obtained through getInstance and is not notified.
			if(com.brivavia.ide.common.editor.Activator.getConfigMap().get(project) == null){
				Dorado7RulesConfig.getInstance(project);
			}
			else {
				addObserver(Dorado7RulesConfig.getInstance(project));
			}
			
			// The units reported here add up to less than the 20 given to beginTask; monitor.done
			// still closes the task.
			monitor.worked(1);
			
			notifyObservers(this);
			
			monitor.worked(2);
			
			/*当前进度栏显示的任务*/
			monitor.subTask(Messages.UpDateConfigRulesJob_Updating_Config_Rules_File);
			monitor.worked(3);
		
			monitor.subTask(Messages.UpDateConfigRulesJob_Update_Config_Rules_Successfully);
			monitor.worked(4);
			
			monitor.done();
			
			if(!observers.isEmpty()) {
				observers.removeAllElements();
			}
			
			return Status.OK_STATUS;
			
		}catch (IllegalStateException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if(!observers.isEmpty()) {
				observers.removeAllElements();
			}
		}
		return Status.CANCEL_STATUS;
	}
	
	public void addObserver(IDoradoObserver observer) {
		observers.addElement(observer);
	}

	private void notifyObservers(IAdaptable adapter) throws Exception{
		for(int i=0;i<observers.size();i++){
			IDoradoObserver observer = (IDoradoObserver) observers.elementAt(i);
			observer.sendNotify(adapter);
		}
	}
	
	/**
	 * 创建config的规则文件
	 * @param project
	 * @param is
	 */
	public void createRulesFile(IProject project,InputStream is){
		// Refreshing first brings the workspace in sync with the disk, so exists() sees a .rules
		// file that was created outside Eclipse. A CoreException is rethrown as
		// IllegalStateException, which run catches before returning CANCEL_STATUS.
		try{
			IFile sourceFile = project.getFile(RULES_FILE_NAME);
			sourceFile.refreshLocal(IResource.DEPTH_ONE, null);
			if(sourceFile.exists()){
				sourceFile.setContents(is, true, true, null);
			}
			else{
				IFile ruleFile = project.getFile(RULES_FILE_NAME);
				ruleFile.create(is, true,null);
			}
		}catch (CoreException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}finally{
			try {
				if(is != null){
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Offline variant: creates an empty file on disk through java.io only when none exists, so an
	 * existing .rules keeps its content.
	 */
	public void createRulesFile(IProject project) {
		try {
			IFile sourceFile = project.getFile(RULES_FILE_NAME);
			sourceFile.refreshLocal(IResource.DEPTH_ONE, null);
			File ruleFile = project.getFile(RULES_FILE_NAME).getLocation().toFile();
			if(!ruleFile.exists()){
				ruleFile.createNewFile();
			}
		} catch (CoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 将classpath目录及dorado jar包中的图片文件同步到rootFolder下，并注册到图片注册表
	 * @param classpathes
	 * @param rootFolder 目标目录
	 * @param monitor
	 */
	public void createImageRegistry(URL[] classpathes,File rootFolder,IProgressMonitor monitor){
		// Target root used to build mirrored paths; the 1024-byte buffer below is reused for every
		// copy in this call.
		Path root = new Path(rootFolder.getPath());
		
		monitor.worked(1);
		
		byte[] buf = new byte[1024];
		File dir = null;
		String fileName = null,dirName = null;
		try{
			for(URL classpath : classpathes){
				File classesFile = new File(classpath.getPath());
				if(classesFile.isDirectory()){
					File[] srcFiles = classesFile.listFiles();
					for(int j=0;j<srcFiles.length;j++){
						
						String srcFileName = srcFiles[j].getName();
						
						//跳过.svn目录
						if(StringUtils.equals(".svn", srcFileName)){
							continue;
						}
						
						if(srcFiles[j].isDirectory()){
							dir = root.append(srcFileName).toFile();
							
							if(!dir.exists()){
								dir.mkdirs();
							}
							
							createImageRegistry(dir,srcFiles[j]);
						}
						else if(srcFiles[j].isFile() && (srcFileName.endsWith("png") || srcFileName.endsWith("gif"))){
							
							File imageFile = new File(rootFolder,srcFileName);
							// The registry key is the part of the path after ".settings"; for
							// example, "/ws/p/.settings/a.png" gives "/a.png".
							String pathName = StringUtils.substringAfter(imageFile.getAbsolutePath(), ".settings");//去掉当前路径，只取.settings后的路径，png和gif路径名称
							FileOutputStream fos = new FileOutputStream(imageFile);
							BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcFiles[j]));
							
							int count;
							while((count = bis.read(buf, 0, 1024)) != -1){
								fos.write(buf, 0, count);
							}
							fos.close();
							fos.flush();
							bis.close();
							
							createImageRegistry(pathName,imageFile);
						}
					}
				}
				else{
					// Non-directory classpath entries are opened as zip archives only if their
					// file name contains "dorado"; all others are skipped.
					if(!StringUtils.contains(classesFile.getName(), "dorado")){
						continue;
					}
					ZipFile zipfile = new ZipFile(classesFile);
					ZipEntry entry = null;
					Enumeration zipEntries = zipfile.entries();
					try{
					while(zipEntries.hasMoreElements()){
						entry = (ZipEntry)zipEntries.nextElement();
						
						String entryPathName = entry.getName();
						
						// For "skin/icons/a.png" the index is 10, giving the folder "skin/icons"
						// and the file name "a.png"; directory entries end with '/', so
						// "skin/icons/" yields the folder "skin/icons".
						int index = entryPathName.lastIndexOf('/');
						
						if(entry.isDirectory()){//是否为文件夹
							dirName = entryPathName.substring(0, index);
							dir = root.append(dirName).toFile();
							// Canonical containment keeps entry names with ".." segments from
							// creating folders outside rootFolder.
							if(isInsideFolder(rootFolder, dir)){
								dir.mkdirs();
							}
							continue;
						}
						
						// A root-level entry has index -1 and is written to the root folder.
						if(index > 0){//在根目录下文件.js和.class文件不做镜像目录
							dir = root.append(entryPathName.substring(0, index)).toFile();
						}
						else{
							dir = rootFolder;
						}
						
						//文件名称
						fileName = entryPathName.substring(index+1);
						
						if(!fileName.endsWith("png") && !fileName.endsWith("gif")){
							continue;
						}
						
						File imageFile = new File(dir,fileName);
						// The same containment check applies to image files before anything is
						// written.
						if(!isInsideFolder(rootFolder, imageFile)){
							continue;
						}
						FileOutputStream fos = new FileOutputStream(imageFile);

						BufferedInputStream bis = new BufferedInputStream(zipfile.getInputStream(entry));
						
						int count;
						while((count = bis.read(buf, 0, 1024)) != -1){
							fos.write(buf, 0, count);
						}
						fos.close();
						fos.flush();
						bis.close();
						
						// Archive images are keyed by their full entry name, unlike
						// directory-sourced images, which are keyed by the path after .settings.
						createImageRegistry(entryPathName,imageFile);
					}
					} finally {
						zipfile.close();
					}
				}
			}
			// Folders made for archive directories that held no images are left empty and removed
			// here.
			cleanBlankFolder(rootFolder);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		monitor.done();
	}
	
	/**
	 * Recursively mirrors one classpath subdirectory into dirFolder, skipping .svn folders,
	 * creating matching subfolders and copying png and gif files. Each copied file is registered
	 * under its path after ".settings".
	 */
	public void createImageRegistry(File dirFolder,File classesFile) {
		File[] srcFiles = classesFile.listFiles();
		byte[] buf = new byte[1024];
		try{
			for(int j=0;j<srcFiles.length;j++){
				String srcFileName = srcFiles[j].getName();
				//跳过.svn目录
				if(StringUtils.equals(".svn", srcFileName)){
					continue;
				}
				
				if(srcFiles[j].isDirectory()){
					File dir = new File(dirFolder + File.separator + srcFileName);
					
					if(!dir.exists()){
						dir.mkdirs();
					}
					
					createImageRegistry(dir,srcFiles[j]);
				}
				else if(srcFiles[j].isFile() && (srcFileName.endsWith("png") || srcFileName.endsWith("gif"))){
					File imageFile = new File(dirFolder,srcFileName);
					String pathName = StringUtils.substringAfter(imageFile.getAbsolutePath(), ".settings");//去掉当前路径，只取.settings后的路径，png和gif路径名称
					FileOutputStream fos = new FileOutputStream(imageFile);
					BufferedInputStream bis = new BufferedInputStream(new FileInputStream(srcFiles[j]));
					
					int count;
					while((count = bis.read(buf, 0, 1024)) != -1){
						fos.write(buf, 0, count);
					}
					fos.close();
					fos.flush();
					bis.close();
					
					createImageRegistry(pathName,imageFile);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断文件是否位于指定目录之下
	 * @param folder 目录
	 * @param file 文件
	 */
	private boolean isInsideFolder(File folder, File file) throws IOException {
		// Canonical paths resolve ".." and links before comparing. Adding the separator stops a
		// sibling such as "/p/.settingsX/a.png" from matching the base "/p/.settings".
		String base = folder.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
	}
	
	/**
	 * 将图片进行镜像注册管理
	 * @param entryPathName
	 * @param imageFile
	 */
	private void createImageRegistry(String entryPathName,File imageFile){
		// Only files that exist on disk are registered; the registry may be null, and then nothing
		// is registered.
		if(imageFile.exists()){
			try {
				URL url = imageFile.toURI().toURL();
				ImageRegistry imageRegistry = DoradoImages.getImageRegistry();
				if(imageRegistry != null){
					ImageDescriptor desc = ImageDescriptor.createFromURL(url);
					imageRegistry.put(entryPathName, desc);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 递归删除空文件夹，即没有子女资源的文件夹
	 * @param srcFile 要检查的文件夹
	 */
	public void cleanBlankFolder(File srcFile) {
		// An empty directory is deleted and its parent is checked again, so a chain of folders
		// emptied this way is removed from the bottom up. A non-empty directory is only descended
		// into.
		if(srcFile.isDirectory()){
			if(srcFile.listFiles().length > 0){
				for(File file : srcFile.listFiles()){
					if(file.isDirectory()){
						cleanBlankFolder(file);
					}
				}
			}
			else{
				srcFile.delete();
				
				cleanBlankFolder(srcFile.getParentFile());
			}
		}
	}
	
	/**
	 * （非 Javadoc）
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter) {
		// Observers receive this job as an IAdaptable and can reach the project only by asking for
		// IProject.class; any other type gives null.
		if(adapter == IProject.class){
			return getProject();
		}
		return null;
	}

	/**
	 * 得到执行是所指定的资源
	 * @return 资源
	 */
	public IProject getProject() {
		return this.project;
	}

	public String getNotifyMessage() {
		return notifyMessage;
	}
	
	public Image getNotifyImage() {
		return image;
	}

	public String getNotifyTitle() {
		return notifyTitle;
	}

	public void setNotifyMessage(String notifyMessage) {
		this.notifyMessage = notifyMessage;
	}

	public void setNotifyTitle(String notifyTitle) {
		this.notifyTitle = notifyTitle;
	}
	
	public void setNotifyImage(Image image) {
		this.image = image;
	}

	/**
	 * Raw view of the editor-input map taken from the action at construction.
	 */
	public Map getFormEditorInputs() {
		return formEditorInputs;
	}
	
}
