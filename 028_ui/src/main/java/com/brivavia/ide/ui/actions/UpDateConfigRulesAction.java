/*
 * Updates a workspace project's .rules file and then runs a background update job that reopens the
 * affected model editors. Offline mode either copies a stored rules file into the project or
 * launches a Java process (through DoradoRuleUtils.launch) against a dorado home folder, then
 * waits for that process's termination debug event. Online mode builds a config-rules.xml URL from
 * a server dialog and treats only HTTP 200 as success. On success, createUpdateConfigRulesJob asks
 * the user to close open model editors, schedules UpDateConfigRulesJob, and on completion notifies
 * a NotifierDialog observer and reopens the editors. Each notification first sets the image, title
 * and message fields, then passes this action as the IAdaptable, and clears the observers vector
 * afterwards.
 */
package com.brivavia.ide.ui.actions;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.action.AbstractDoradoAction;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.internal.actions.provider.IDoradoRulesProvider;
import com.brivavia.ide.internal.httpclient.DoradoHttpClient;
import com.brivavia.ide.internal.httpclient.DoradoHttpClientUtil;
import com.brivavia.ide.internal.observer.IDoradoObserver;
import com.brivavia.ide.internal.wtp.DoradoWTPProjectUtil;
import com.brivavia.ide.core.config.util.DoradoRuleUtils;
import com.brivavia.ide.notifications.NotifierDialog;
import com.brivavia.ide.ui.dialog.DoradoHomeFolderSelectionDialog;
import com.brivavia.ide.ui.dialog.ProjectWebServerConfigDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpResponse;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.core.model.IProcess;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.IJavaLaunchConfigurationConstants;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.wst.common.componentcore.resources.IVirtualComponent;
import org.eclipse.wst.common.componentcore.resources.IVirtualFolder;

/**
 * dorado更新config rules配置文件弹出窗口
 *
 */
public class UpDateConfigRulesAction extends AbstractDoradoAction implements IObjectActionDelegate,IDoradoRulesProvider {
	
    //保存弹框的交互对象
	private IWorkbenchPart part;
	
	//选择的节点事件对象
	private IStructuredSelection selection;
	
	//存储弹框订阅的对象
	private Vector observers;
	
	//选择的Project
	public IProject project;
	
	//服务端状态
	public int serverStatus;
	
    //从服务端得到的响应
	HttpResponse response;
	
	//请求服务端
	DoradoHttpClient doradoHttpClient;
	
	//提示框
	NotifierDialog notifierDialog;
	
	//提示消息
	String notifyMessage;
	
	//提示标题
	String notifyTitle;
	
	//定制提示框
	Image image;
	
	//后台更新rulse任务
	UpDateConfigRulesJob job;
	
    //窗口表单
	Map formEditors;

    //窗口表单的输入源	
	Map<IEditorInput,String> formEditorInputs;
	
	//.rule文件名称
	private static String RULES_FILE_NAME = ".rules";
	
	//新.rules文件
	File newRulesFile;

	// Set when the last createRulesFile call could not write .rules.
	private boolean rulesFileWriteFailed;

    
    //经典模型编辑器ID
	public static final String VIEW_EDITOR_ID = "com.brivavia.ide.view.editor.ViewEditor";
    //模型向导编辑器ID	
	public static final String MODEL_EDITOR_ID = "com.brivavia.ide.model.editor.ModelEditor";
	//模型编辑器ID
	 public static final String DBMODEL_EDITOR_ID ="com.brivavia.ide.addon.jdbc.feature.dbmodel.DBModelEditor";	   
    //touch模型编辑器ID	
	public static final String TOUCH_EDITOR_ID = "com.brivavia.ide.touch.editor.TouchEditor";
    
    /**
     * Persistent property key under the "com.brivavia.ide.ui" qualifier that remembers the chosen
     * dorado home folder, so the selection dialog appears only while it is unset.
     */
    private static final String DORADO_HOME_LOCATION = "doradoHomeLocation";
    
    /**
     * Maps each launched IProcess to its project; the global debug listener uses it to recognise
     * its own process, and removes the entry when that process terminates.
     */
    private HashMap jobs = new HashMap();
	
	/**
	 * 构造函数
	 */
	public UpDateConfigRulesAction() {
		
	}
    
	public void init(IWorkbenchWindow window){
		super.init(window);
	}
	/**
	 * 运行代码
	 */
	public void run(IAction action) {
		//注册观察者集合
		observers = new Vector();
		
		// Filled only in online mode, where it becomes the config-rules.xml request URL.
		StringBuffer urlStringBuffer = new StringBuffer();
		
		//获得选择节点
		try {
			// selection is set by selectionChanged; if it was never set, the field is null, the
			// instanceof test fails and the action does nothing.
			if (!(selection instanceof IStructuredSelection))
				return;
			
			Object resource = selection.getFirstElement();
			
			if (!(resource instanceof IProject))
				return;
			
			project = (IProject)resource;
			
			// Only the exact value "offline" selects offline mode; any other value, including an
			// empty one, takes the online branch.
			final String updateRulesModel = Activator.getDefault().getPreferenceStore().getString("radioUpdateConfigRulesMode");
			
			if (updateRulesModel.equals("offline")) {// 表示为选择的是离线模式 
				// Path of an existing .rules file stored on the project; if present, it is copied
				// instead of being regenerated.
				final String ruleFileLocation = project.getPersistentProperty(new QualifiedName("com.brivavia.ide.ui","doradoRuleFileLocation"));
				if (ruleFileLocation != null && !"".equals(ruleFileLocation)) {// 表示选择了一个已有.rules
					final File choiceRulesFile = new File(ruleFileLocation);
					if (choiceRulesFile.exists()) {
						// The stream is closed by createRulesFile's finally block, so it is not
						// closed here.
						final FileInputStream in = FileUtils.openInputStream(choiceRulesFile);
						createRulesFile(project, in);
						final IFile rulesFile = project.getFile(RULES_FILE_NAME);
						// rulesFileWriteFailed is reset and set by createRulesFile, so the job
						// starts only if this copy succeeded and the workspace file exists;
						// syncExec runs the editor and dialog work on the UI thread.
						if (!rulesFileWriteFailed && rulesFile.exists()) {
							Display.getDefault().syncExec(new Runnable() {
								public void run() {
									try {
										createUpdateConfigRulesJob();
									} catch (PartInitException e) {
										e.printStackTrace();
									}
								}
							});
							return;
						}
					}
					// Reached when the stored file is missing or the copy failed; the action ends
					// without any notification.
					return;
				} else { // 取工程当前关联
					// No stored rules file, so the rules are generated by a launched process,
					// using the web component's WEB-INF/dorado-home folder as the home.
					IVirtualComponent virtualComponent = DoradoWTPProjectUtil.getVirtualComponent(project);
					StringBuffer homeFolderStringBuffer = new StringBuffer();
					IFile file = project.getFile(RULES_FILE_NAME);
					final File rulesFile = file.getLocation().toFile();
					// Captured before the launch so the listener can tell whether the process
					// rewrote the file; if .rules does not exist yet this is 0, so any later write
					// counts as newer.
					long rulesFileModifyTime = rulesFile.lastModified();// 获得.rules上一次修改的时间
					ILaunchConfiguration config = null;
					ILaunch launch = null;
					if (virtualComponent != null) {
						IVirtualFolder vf = virtualComponent.getRootFolder().getFolder("WEB-INF/dorado-home");
						if (vf != null) {
							IFolder folder = (IFolder) vf.getUnderlyingFolder();
							File homeFolder = new File(folder.getLocation().makeAbsolute().toOSString());
							if (homeFolder.exists()) {
								// A Windows path such as C:\ws\demo\WEB-INF\dorado-home becomes
								// file:C:/ws/demo/WEB-INF/dorado-home.
								homeFolderStringBuffer.append("file:");
								homeFolderStringBuffer.append(StringUtils.replace(homeFolder.getAbsolutePath(), "\\", "/"));
							}
						}
					}
					
					// The buffer is never null; it is empty when the project has no WTP component
					// or no existing dorado-home folder, and then the home comes from the
					// persistent property.
					if (homeFolderStringBuffer == null || "".equals(homeFolderStringBuffer.toString())) {
						String homeFolder = project.getPersistentProperty(new QualifiedName("com.brivavia.ide.ui",DORADO_HOME_LOCATION));
						if (homeFolder == null || "".equals(homeFolder)) { // 未设置dorado home时弹出选择框
							// Display.getCurrent() has a shell only on the UI thread, so this
							// branch depends on run being called there.
							DoradoHomeFolderSelectionDialog dialog = new DoradoHomeFolderSelectionDialog(Display.getCurrent().getActiveShell());
							if(dialog.open() == IDialogConstants.CANCEL_ID) {
								return;
							}
							homeFolder = dialog.getDoradoHomeFolderName();
							// Stored on the project so later runs reuse it without the dialog.
							project.setPersistentProperty(new QualifiedName("com.brivavia.ide.ui",DORADO_HOME_LOCATION), homeFolder);
						}
						File file2 = new File(homeFolder);
						// A stored or chosen path that does not exist ends the action silently.
						if (!file2.exists()) {
							return;
						}
						homeFolderStringBuffer.append("file:");
						homeFolderStringBuffer.append(StringUtils.replace(homeFolder, "\\", "/"));
					}
					// converter wraps the home URL in double quotes, e.g. file:/a b becomes
					// "file:/a b", before it is handed to the launch.
					launch = DoradoRuleUtils.launch(project, rulesFile, converter(homeFolderStringBuffer.toString()));
					// Only the first process of the launch is tracked; it is registered in jobs
					// before the listener is added, so a fast termination is not missed.
					IProcess process= launch.getProcesses()[0];
					jobs.put(process,project);
					DebugPlugin debug = DebugPlugin.getDefault();
					newRulesFile = rulesFile;
					// The listener is global and receives events from every launch; only events[0]
					// is checked, and the jobs lookup filters out processes not started by this
					// update.
					debug.addDebugEventListener(new IDebugEventSetListener() {						
						public void handleDebugEvents(DebugEvent[] events) {
							//启动的进程已结束
							if (events[0].getKind() == DebugEvent.TERMINATE) {
								try {
									final Object source = events[0].getSource();
									if (source instanceof IProcess) {
										// This local shadows the project field and holds the
										// project stored in jobs for the ended process.
										Object  project = jobs.get(source);
										//该进程由本次更新启动
										if (project != null) {
											jobs.remove(source);
											// Removed as soon as its own process ends, so later
											// terminations of other launches do nothing here.
											DebugPlugin.getDefault().removeDebugEventListener(this);
											IJavaProject javaProject = JavaCore.create((IProject)project);
											// The update's own launch configuration, which
											// DoradoRuleUtils.launch names after the Java project
											// plus "UpdateRules", is deleted once the process ends.
											// For a project "demo", that is "demoUpdateRules".
											String name = javaProject.getElementName() + "UpdateRules";
											ILaunchManager manager= DebugPlugin.getDefault().getLaunchManager();
											ILaunchConfigurationType type= manager.getLaunchConfigurationType(IJavaLaunchConfigurationConstants.ID_JAVA_APPLICATION);
											ILaunchConfiguration[] configurations= manager.getLaunchConfigurations(type);
											for (int i= 0; i < configurations.length; i++) {
												if (configurations[i].getName().equals(name)) {
													if (configurations[i].exists()) 
													configurations[i].delete();
												}
											}
											// Success requires that the file exists, is non-empty
											// and is newer than the time captured before the
											// launch; an unchanged or empty file falls through to
											// the failure notice.
											if (newRulesFile.exists()) {
												String content = FileUtils.readFileToString(newRulesFile);
												if (!"".equals(content) && newRulesFile.lastModified() > rulesFileModifyTime) {// 表示rules文件已经得到更新
													// Debug events may arrive off the UI thread, so the
													// job setup, which opens dialogs and closes editors,
													// is run through syncExec.
													Display.getDefault().syncExec(new Runnable() {
														public void run() {
															try {
																createUpdateConfigRulesJob();
															} catch (PartInitException e) {
																e.printStackTrace();
															}
														}
													});
													return;
												}
											}
											// Failure path of the offline launch: the fields are
											// set first so the observer reads them when notified.
											setNotifyImage(DoradoImages.getImage("error"));
											setNotifyTitle(Messages.UpDateConfigRulesAction_Update_Config_Rules_Failed);
											setNotifyMessage(Messages.UpDateConfigRulesAction_Web_Service);									
											Display.getDefault().asyncExec(new Runnable() {
												public void run() {
													try {
														addObserver(new NotifierDialog());
														notifyObservers(UpDateConfigRulesAction.this);
													} catch(Exception e) {
														e.printStackTrace();
													} finally {
														//弹出框消失关闭之后，需要移除注册的观察者
														if (!observers.isEmpty()) {
														    // Cleared so the next notification does not also
														    // reach this NotifierDialog.
														    observers.removeAllElements();
												        }
													}
												}
											});
										} 
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
					return;
				}
			} else {// 表示在线模式
			
				DoradoWTPProjectUtil.getWTPProjectHttpUrl(project);

				// The dialog supplies host, port and context path; if it is not confirmed with OK,
				// nothing happens.
				ProjectWebServerConfigDialog projectWebServerConfigDialog = new ProjectWebServerConfigDialog(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), project);
				
				if (projectWebServerConfigDialog.open() == IDialogConstants.OK_ID) {
					urlStringBuffer.append("http://");
					urlStringBuffer.append(projectWebServerConfigDialog.getName());
					urlStringBuffer.append(":");
					urlStringBuffer.append(projectWebServerConfigDialog.getPort());
					urlStringBuffer.append("/");
					urlStringBuffer.append(projectWebServerConfigDialog.getContextPath());
					urlStringBuffer.append("/");
					urlStringBuffer.append("dorado");
					urlStringBuffer.append("/");
					urlStringBuffer.append("ide");
					urlStringBuffer.append("/");
					urlStringBuffer.append("config-rules.xml");
					
					//建立HttpClient连接
					doradoHttpClient = new DoradoHttpClient(urlStringBuffer.toString());
					// The response is kept in a field so getResponse can expose it; any status
					// other than 200 counts as failure.
					response = (HttpResponse) DoradoHttpClientUtil.execute(doradoHttpClient);
					
					//远程访问服务端响应状态
					if (response.getStatusLine().getStatusCode() == 200) {
						// In online mode the job is set up directly in run, without syncExec.
						createUpdateConfigRulesJob();
					} else {
						Display.getDefault().asyncExec(new Runnable() {
							public void run() {
								try {
									addObserver(new NotifierDialog());
									notifyObservers(UpDateConfigRulesAction.this);
								} catch(Exception e) {
									e.printStackTrace();
								} finally {
									//弹出框消失关闭之后，需要移除注册的观察者
									if (!observers.isEmpty()) {
									    observers.removeAllElements();
							        }
								}
							}
						});
						setNotifyImage(DoradoImages.getImage("error"));
						setNotifyTitle(Messages.UpDateConfigRulesAction_Update_Config_Rules_Failed);
						setNotifyMessage(Messages.UpDateConfigRulesAction_Web_Service);
					}
				}
			}
		} catch(Exception e) {
			
			// Any exception from either mode ends here: a warning dialog, then the failure
			// notifier.
			setNotifyImage(DoradoImages.getImage("error"));
			setNotifyTitle(Messages.UpDateConfigRulesAction_Update_Config_Rules_Failed);
			setNotifyMessage(Messages.UpDateConfigRulesAction_Web_Service);	
			
			MessageDialog.openWarning(shell, Messages.UpDateConfigRulesAction_Warning, Messages.UpDateConfigRulesAction_Web_Service);
			
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					try {
						addObserver(new NotifierDialog());
						notifyObservers(UpDateConfigRulesAction.this);
					} catch(Exception e) {
						e.printStackTrace();
					} finally {
						//弹出框消失关闭之后，需要移除注册的观察者
						if (!observers.isEmpty()) {
						    observers.removeAllElements();
				        }
					}
				}
			});
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the stream into .rules at the project root, replacing the contents if the file exists
	 * and creating it otherwise. The flag is cleared first, so it reflects only this call. The
	 * stream is closed in every case.
	 */
	public void createRulesFile(IProject project,InputStream inputStream){
		rulesFileWriteFailed = false;
		try {
			IFile destFile = project.getFile(RULES_FILE_NAME);
			// Refreshing first makes exists() reflect files written outside the workspace API, so
			// the right branch (setContents or create) is chosen.
			destFile.refreshLocal(IResource.DEPTH_ONE, null);
			if (destFile.exists()) {
				// force=true writes even if the workspace copy is out of sync; keepHistory=true
				// keeps the previous contents in local history.
				destFile.setContents(inputStream, true, true, null);
			} else {
				destFile = project.getFile(RULES_FILE_NAME);		
				destFile.create(inputStream,true,null);			
			}
		} catch (CoreException e) {
			rulesFileWriteFailed = true;
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Schedules the update job only if isClosedAllEditor returns true; when the user cancels the
	 * close dialog, nothing runs and no notification is shown.
	 */
	private void createUpdateConfigRulesJob() throws PartInitException {
		final Display display = Display.getDefault();
		if (isClosedAllEditor(display)) {
			UpDateConfigRulesJob job = new UpDateConfigRulesJob(Messages.UpDateConfigRulesAction_Update_Rules,UpDateConfigRulesAction.this,display);
			job.setPriority(Job.DECORATE);
			// Progress is shown in a dialog over the action's shell while the job runs.
			PlatformUI.getWorkbench().getProgressService().showInDialog(shell, job);
			//检测Job的加载状态
			job.addJobChangeListener(new JobChangeAdapter(){
				public void done(final IJobChangeEvent event) {
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							try {
								// The job's OK status chooses between success and failure text.
								// Afterwards the editors recorded by isClosedAllEditor are
								// reopened in either case.
								boolean ok = event.getResult().isOK();
								addObserver(new NotifierDialog());
								setNotifyImage(DoradoImages.getImage(ok ? "success" : "error"));
								setNotifyTitle(ok ? Messages.UpDateConfigRulesJob_Update_Config_Rules_Successfully : Messages.UpDateConfigRulesAction_Update_Config_Rules_Failed);
								setNotifyMessage(ok ? Messages.UpDateConfigRulesJob_New_Rules_Generated : Messages.UpDateConfigRulesAction_Web_Service);
								notifyObservers(UpDateConfigRulesAction.this);
								reopenEditor();
							} catch(Exception e) {
								e.printStackTrace();
							} finally {
								//弹出框消失关闭之后，需要移除注册的观察者
								if (!observers.isEmpty()) {
								    observers.removeAllElements();
						        }
							}
						}
					});
				}
			});
			job.schedule();
		}
	}
	
	/**
	 * 重新打开编辑窗口
	 * @throws PartInitException
	 */
	private void reopenEditor() throws PartInitException {
		// Depends on formEditorInputs having been filled by isClosedAllEditor earlier in the same
		// update; each input is reopened with the editor id it had.
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (activePage != null) {
			for(IEditorInput input: formEditorInputs.keySet()){
				activePage.openEditor(input, (String)formEditorInputs.get(input));
			}
		}
	}
	
	/**
	 * 检测当前view表单窗口是否全部关闭
	 * @param display
	 * @return 如果全部关闭,返回true,否则返回false
	 * @throws PartInitException
	 */
	private boolean isClosedAllEditor(Display display) throws PartInitException {
		// Records open editors whose id is one of the four model editor ids; if any exist, it asks
		// for confirmation and closes them. It returns false only on cancel; with no such editors,
		// or on any exception, it returns true.
		IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		try {
			formEditors = new HashMap();
			formEditorInputs = new HashMap();
			IEditorReference[] editorReferences= activePage.getEditorReferences();
			for(IEditorReference editor: editorReferences){
				String editorId = editor.getId();
				//过滤经典模型,模型向导,模型(模型向导重定向),touch模型
				if (editorId.equals(VIEW_EDITOR_ID) || 
					editorId.equals(MODEL_EDITOR_ID) ||
					editorId.equals(DBMODEL_EDITOR_ID)  ||
					editorId.equals(TOUCH_EDITOR_ID)) {
					// getEditor(true) restores editors that were not yet materialised, so they can
					// be closed later.
					formEditors.put(editor.getEditor(true), editor.getId());
					formEditorInputs.put(editor.getEditorInput(), editor.getId());
				}
			}
			if (!formEditors.isEmpty()) {
					TitleAreaDialog updateConfigRulesConfirmDialog = new TitleAreaDialog(display.getActiveShell()) {

						protected Control createContents(Composite parent) {
							Control contents = super.createContents(parent);
							setTitle(Messages.UpDateConfigRulesAction_Update_Rules);
							setTitleImage(DoradoImages.getImage("UpdateWizard"));
							return contents;
						}
						public Control createDialogArea(Composite parent) {
							Composite topCom = new Composite(parent, SWT.NONE);
							GridLayout gl = new GridLayout();
							gl.numColumns = 1;
							gl.marginHeight = 20;
							gl.marginWidth = 10;
							GridData data = new GridData(GridData.FILL_HORIZONTAL);
							topCom.setLayout(gl);
							topCom.setLayoutData(data);
							new Label(topCom, SWT.NONE).setText(Messages.UpDateConfigRulesAction_Closed_And_Reopen);
							return topCom;
						}

						protected Point getInitialSize() {
							Point p = super.getInitialSize();
							// Only the height is fixed, at 205 pixels; the width stays at the
							// dialog's computed default.
							p.y = 205;
							return p;
						}
					};
				if(updateConfigRulesConfirmDialog.open() == IDialogConstants.CANCEL_ID) {
					return false;
				}
				Iterator iter=formEditors.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next(); 
					IEditorPart editorPart = (IEditorPart)entry.getKey(); 
					// save=true lets the workbench prompt to save dirty editors before they close.
					activePage.closeEditor(editorPart,true);
				}
				return true;				
			} else {
				return true;
			}	
		}catch(Exception e){
			e.printStackTrace();
			// Even on an exception the update continues, possibly with partially filled editor
			// maps.
			return true; 						
		}		
	}
	/**
	 * 选择发生改变
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Non-structured selections are replaced by an empty one, whose first element is null, so
		// the action is disabled.
		this.selection = selection instanceof IStructuredSelection ? (IStructuredSelection)selection : StructuredSelection.EMPTY;
		if (!(this.selection.getFirstElement() instanceof IProject)) {
			action.setEnabled(false);
		} else {
			// Reached only when the first element is a project, so the selection is non-empty and
			// the action is enabled.
			action.setEnabled(!this.selection.isEmpty());
		}
	}

	/**
	 * 异常处理
	 */
	public void reportException(Exception e) {
		// part comes from setActivePart, so this requires that method to have run first.
		MessageDialog.openError(
				part.getSite().getShell(),
				Messages.UpDateConfigRulesAction_Error, 
				e.getLocalizedMessage());
	}
	
	/**
	 * 订阅弹出框
	 */
	public void addObserver(IDoradoObserver observer) {
		// observers is created at the start of run, so adding before any run has started has no
		// vector to add to.
		observers.addElement(observer);
	}
	/**
	 * 获得观察者集合
	 */
	public Vector getObservers() {
		return observers;
	}
	/**
	 * 激活的活动（弹出框活动对象）
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		this.part = targetPart;
		// The shell stored here is the parent of the warning, progress and job dialogs and is also
		// returned by getAdapter.
		this.shell = part.getSite().getWorkbenchWindow().getShell();
	}
	
	public IProject getProject() {
		return project;
	}
	/**
	 * 设置图像
	 */
	public void setNotifyImage(Image image) {
		this.image = image;
	}
	/**
	 * 获得图像
	 */
	public Image getNotifyImage() {
		return image;
	}
	/**
	 * 获得AdaPrtable 
	 */
	public Object getAdapter(Class adapter) {
		// Observers receive this action as an IAdaptable and reach the project and shell through
		// these two adapter types; any other type yields null.
		if (adapter == IProject.class) {
			return getProject();
		} else if (adapter == Shell.class) {
			return shell;
		}
		return null;
	}
	@Override
	public void dispose() {
		// Only clears registered observers; it does not remove any debug listener still waiting in
		// jobs.
		if(observers != null && !observers.isEmpty()) {
			observers.removeAllElements();
		}
	}
	/**
	 * @return the notifyMessage
	 */
	public String getNotifyMessage() {
		return notifyMessage;
	}
	/**
	 * @param notifyMessage the notifyMessage to set
	 */
	public void setNotifyMessage(String notifyMessage) {
		this.notifyMessage = notifyMessage;
	}
	/**
	 * @return the notifyTitle
	 */
	public String getNotifyTitle() {
		return notifyTitle;
	}
	/**
	 * @param notifyTitle the notifyTitle to set
	 */
	public void setNotifyTitle(String notifyTitle) {
		this.notifyTitle = notifyTitle;
	}	
	/**
	 * 获得服务端响应
	 * @return response 响应
	 */
	public HttpResponse getResponse() {
		return response;
	}
	/**
	 * 订阅者通知订阅（Observers对象）
	 * @param adapter
	 */
	private void notifyObservers(IAdaptable adapter) {
		// Each registered observer gets the same adapter; in practice this is the one
		// NotifierDialog added just before.
		for (int i= 0; i < observers.size(); i++) {
			IDoradoObserver observer = (IDoradoObserver) observers.elementAt(i);
			observer.sendNotify(adapter);
		}
	}
	
	public Map getFormEditorInputs() {
		return formEditorInputs;
	}
	
	/**
	 * Returns an empty string for empty input; otherwise returns the input wrapped in double
	 * quotes with every character copied unchanged, e.g. file:/x becomes "file:/x".
	 */
	public String converter(String value) {
		StringBuffer buffer = new StringBuffer();
		if (!"".equals(value)) {
			List chars = new ArrayList();
			for(char c : value.toCharArray()) {
				chars.add(Character.valueOf(c));
			}
			buffer.append("\"");
			for(Object charValue : chars.toArray()){
				if (charValue instanceof Character) {
					buffer.append(((Character)charValue).charValue());
				}
			}
			buffer.append("\"");
		}
		return buffer.toString();
	}
	
	/**
	 * Debug event listener whose handler ignores every event.
	 */
	public class Dorado7UpdateConfigDebugEventSetListener implements IDebugEventSetListener{

		public void handleDebugEvents(DebugEvent[] events) {
		}
		
	}
}
