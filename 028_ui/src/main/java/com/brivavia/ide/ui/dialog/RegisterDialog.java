/*
 * Shows a dialog that either collects user details to request a license or takes a pasted license
 * text, with a StackLayout switching between the two panels. The register state saved in the
 * license preference store picks the starting panel and size: NOT_AVAILABLE opens the license text
 * panel at 600x600, and any other state opens the details form at 600x230. The button with id 102
 * toggles the panels, and OK acts on whichever panel is showing. The details path saves the
 * entered user, email and company, asks LicenseSupports.generate for a license when the trial type
 * is chosen, and otherwise writes a register XML file with hardware IDs. doRegister validates
 * every license string that is pasted in or generated, and saves the result to the preference
 * store.
 */
package com.brivavia.ide.ui.dialog;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.util.LogUtil;
import com.brivavia.ide.core.images.DoradoImages;
import com.brivavia.ide.core.license.CustomFeature;
import com.brivavia.ide.core.license.HardwareInfo;
import com.brivavia.ide.core.license.LicenseResult;
import com.brivavia.ide.core.license.LicenseSupports;
import com.brivavia.ide.core.license.RegisterInfo;
import com.brivavia.ide.core.license.RegisterState;
import com.brivavia.ide.internal.DoradoProjectUtil;
import com.brivavia.ide.notifications.NotifierDialog;
import com.brivavia.ide.ui.license.Messages;
import com.license4j.HardwareID;
import com.license4j.License;
import com.license4j.ValidationStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchWindow;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestClientException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Extends the JFace Dialog so that OK and the custom toggle button both go through buttonPressed.
 */
public class RegisterDialog extends Dialog {

	/**
	 * These widgets exist only after createContainerRegister has run, either at creation or on the
	 * first switch to the details panel.
	 */
	private Text userText, emailText, companyText;
	private Button radioTrial, radioBus;
	/**
	 * Created only by createContainerLicenseText; resetLicenseKeyTextLayoutData dereferences it,
	 * so that panel must be built before the method is called.
	 */
	private Text licenseKeyText;
	/**
	 * container holds the StackLayout; the other two are its only children, and whichever is
	 * topControl is the one shown.
	 */
	private Composite container, containerLicenseText, containerRegister;

	/**
	 * Added in initializeBounds; its label swaps between the two panel prompts on each toggle.
	 */
	private Button resetButton;

	/**
	 * The x value also sizes widgets: text fields get a minimum width of 600 - 120 = 480 and the
	 * license text area 600 - 60 = 540.
	 */
	private final static Point DEFAULT_POINT = new Point(600, 230);
	private final static Point DEFAULT_TEXT_POINT = new Point(600, 600);

	/**
	 * Stays null when the stored preference is blank, and null never equals NOT_AVAILABLE, so the
	 * dialog then opens on the details form.
	 */
	private RegisterState registerState;

	public RegisterDialog(Shell parentShell) {
		super(parentShell);
		IPreferenceStore ps = LicenseSupports.getPreferenceStore();
		String state = ps.getString("stringLicenseRegisterState");
		if (StringUtils.isNotBlank(state)) {
			// Enum valueOf throws IllegalArgumentException if the stored string is not a constant
			// name.
			registerState = RegisterState.valueOf(state);
		}
	}

	@Override
	protected void initializeBounds() {
		Composite comp = (Composite) getButtonBar();
		// Added before super.initializeBounds so that the button bar is sized with it included; id
		// 102 is the value buttonPressed checks for.
		resetButton = super.createButton(comp, 102, "输入注册码", false);

		super.initializeBounds();
	}

	@Override
	protected Point getInitialSize() {
		// Putting the constant first makes a null state fall through to the smaller size.
		if (RegisterState.NOT_AVAILABLE == registerState) {
			return DEFAULT_TEXT_POINT;
		}
		return DEFAULT_POINT;
	}

	private Composite createContainerRegister(Composite parent) {
		// Returns early once the panel has children, so switching back does not build a second set
		// of fields.
		if (parent.getChildren().length > 0) {
			return parent;
		}

		// Two columns, so each label sits to the left of its field.
		GridLayout layout = new GridLayout(2, false);
		layout.marginTop = 20;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		layout.marginLeft = 20;
		layout.marginRight = 20;
		containerRegister.setLayout(layout);

		GridData topCompGridData = new GridData();
		topCompGridData.horizontalAlignment = SWT.FILL;
		topCompGridData.grabExcessHorizontalSpace = true;
		// One GridData object is shared by all three text fields.
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		layoutData.minimumWidth = DEFAULT_POINT.x - 120;
		containerRegister.setLayoutData(topCompGridData);

		new Label(containerRegister, SWT.NONE).setText("姓名:");
		userText = new Text(containerRegister, SWT.BORDER);
		userText.setLayoutData(layoutData);

		new Label(containerRegister, SWT.NONE).setText("E-Mail:");
		emailText = new Text(containerRegister, SWT.BORDER);
		emailText.setLayoutData(layoutData);

		new Label(containerRegister, SWT.NONE).setText("公司:");
		companyText = new Text(containerRegister, SWT.BORDER);
		companyText.setLayoutData(layoutData);

		new Label(containerRegister, SWT.NONE).setText("注册类型:");
		Composite radioComp = new Composite(containerRegister, SWT.NONE);
		radioComp.setLayout(new FillLayout());
		radioTrial = new Button(radioComp, SWT.RADIO | SWT.LEFT);
		radioTrial.setText("试用版");
		radioTrial.setData("trial");
		// Trial is preselected, so a register type is chosen even if the user never clicks.
		radioTrial.setSelection(true);

		radioBus = new Button(radioComp, SWT.RADIO | SWT.LEFT);
		radioBus.setText("商业版");
		radioBus.setData("business");

		// Prefills the form from values saved by an earlier OK or by doRegister.
		IPreferenceStore ps = LicenseSupports.getPreferenceStore();
		userText.setText(ps.getString("stringLicenseRegisterUser"));
		emailText.setText(ps.getString("stringLicenseRegisterEMail"));
		companyText.setText(ps.getString("stringLicenseRegisterCompany"));
		return containerRegister;
	}

	private Composite createContainerLicenseText(Composite parent) {
		// The same guard as the details panel: the widgets are built only on the first call.
		if (parent.getChildren().length > 0) {
			return parent;
		}
		FormLayout layoutLicenseText = new FormLayout();
		containerLicenseText.setLayout(layoutLicenseText);

		Label label = new Label(containerLicenseText, SWT.NONE);
		label.setText("License Text:");
		FormData formData1 = new FormData();
		formData1.left = new FormAttachment(0, 20);
		formData1.top = new FormAttachment(0, 10);
		label.setLayoutData(formData1);

		licenseKeyText = new Text(containerLicenseText, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		// A height of 440 fits the 600-tall shell, below the label placed at the top.
		resetLicenseKeyTextLayoutData(440);

		Color color = new Color(null, 255, 0, 0);
		licenseKeyText.setForeground(color);
		return containerLicenseText;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		// Both panels are created here, but only the visible one is filled; button 102 fills the
		// other one later.
		container = new Composite(parent, SWT.NONE);
		StackLayout layout = new StackLayout();

		containerRegister = new Composite(container, SWT.NONE);
		containerLicenseText = new Composite(container, SWT.NONE);

		if (RegisterState.NOT_AVAILABLE.equals(registerState)) {
			createContainerLicenseText(containerLicenseText);
			layout.topControl = containerLicenseText;
		} else {
			createContainerRegister(containerRegister);
			layout.topControl = containerRegister;
		}

		container.setLayout(layout);
		container.layout();

		return container;
	}

	@Override
	protected void constrainShellSize() {
		super.constrainShellSize();
	}

	/**
	 * Returns the first failing check as a message, or null when all pass; the caller treats null
	 * or empty as valid.
	 */
	private String validateRegisterInfo() {
		String message = null;
		// isEmpty does not trim, so a name made only of spaces passes.
		if (StringUtils.isEmpty(userText.getText())) {
			message = "用户名不能为空";
			return message;
		}
		if (StringUtils.isEmpty(emailText.getText())) {
			message = "邮箱不能为空";
			return message;
		}
		String mailRegex = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
		Pattern pattern = Pattern.compile(mailRegex);
		Matcher matcher = pattern.matcher(emailText.getText());
		if (!matcher.matches()) {
			message = "邮箱格式不正确";
		}
		return message;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// The workbench window's shell is the parent for the warning boxes below.
		IWorkbenchWindow window = Activator.getDefault().getWorkbench().getActiveWorkbenchWindow();
		IPreferenceStore ps = LicenseSupports.getPreferenceStore();

		if (buttonId == IDialogConstants.OK_ID) {
			// Resolves to the container field; this local name shadows it.
			Composite container = containerRegister.getParent();
			StackLayout layout = (StackLayout) container.getLayout();

			// Which panel is visible decides what OK means.
			if (layout.topControl == containerLicenseText) {
				String licenseString = licenseKeyText.getText();
				doRegister(window, ps, licenseString);
				// Returning skips super.buttonPressed, so the dialog stays open unless doRegister
				// closes it.
				return;
			} else {
				String message = validateRegisterInfo();
				if (!StringUtils.isEmpty(message)) {
					MessageDialog.openWarning(window.getShell(), "验证信息", message);
					return;
				}
				RegisterInfo info = initRegisterInfo();
				// Saved before any attempt, so the next open starts on the license text panel even
				// if the steps below fail or are cancelled.
				ps.setValue("stringLicenseRegisterState", RegisterState.NOT_AVAILABLE.name());
				ps.setValue("stringLicenseRegisterUser", info.getUser());
				ps.setValue("stringLicenseRegisterEMail", info.getEmail());
				ps.setValue("stringLicenseRegisterCompany", info.getCompany());
				LicenseSupports.savePreferenceStore();
				//---------注册码在线生成-----------
				boolean trialGenerate = false;//是否通过注册秘钥在线生成
				// getTrial is "true" only when radioTrial is selected; the business choice never
				// sets it.
				if ("true".equals(info.getTrial())) {
					try {
						ResponseEntity<LicenseResult> responseEntity = LicenseSupports.generate(info);
						LicenseResult result = responseEntity.getBody();
						// An OK status with success false shows the server message and returns
						// without writing a file; a non-OK status or an exception shows a
						// notification and falls through to the file save.
						if (responseEntity.getStatusCode() == HttpStatus.OK) {
							if (result.isSuccess()) {
								String licenseString = result.getLicenseString();
								trialGenerate = true;
								doRegister(window, ps, licenseString);
								return;
							} else {
								MessageDialog.openWarning(window.getShell(), Messages.License_Activite_Title,
										result.getMsg());
								return;
							}
						} else {
							NotifierDialog.notify(Display.getCurrent().getActiveShell(),
									Messages.License_Online_Activite_Title,
									Messages.License_Online_Activite_Failure_DefauyltMsg,
									DoradoImages.getImage("Waiting"));
						}
					} catch (RestClientException e) {
						NotifierDialog.notify(Display.getCurrent().getActiveShell(),
								Messages.License_Online_Activite_Title,
								Messages.License_Online_Activite_Failure_RestMsg + e.getMessage(),
								DoradoImages.getImage("Waiting"));
					} catch (Exception e) {
						NotifierDialog.notify(Display.getCurrent().getActiveShell(),
								Messages.License_Online_Activite_Title,
								Messages.License_Online_Activite_Failure_RestMsg + e.getMessage(),
								DoradoImages.getImage("Waiting"));
					}
				}
				// Reached for the business type, or for the trial type when online generation gave
				// no response body to use.
				if (!trialGenerate) {
					FileDialog dialog = new FileDialog(this.getShell(), SWT.SAVE);
					dialog.setFileName("register.xml");
					String fileName = dialog.open();
					// Null means the save dialog was cancelled; returning keeps this dialog open.
					if (fileName == null) {
						return;
					}
					// The check is case-sensitive: "register" becomes "register.xml", and "a.XML"
					// becomes "a.XML.xml".
					if (!fileName.endsWith(".xml")) {
						fileName += ".xml";
					}
					try {
						saveAsXml(fileName, info);
						ps.setValue("stringLicenseRegisterState", RegisterState.NOT_AVAILABLE.name());
					} catch (Exception e) {
						// A failed write is only printed, and flow still reaches
						// super.buttonPressed, which closes the dialog.
						e.printStackTrace();
					}
				}
			}
		}
		// Toggles panels, resizes the shell and relabels the button; it never registers anything.
		if (buttonId == 102) {
			Composite container = containerRegister.getParent();
			StackLayout layout = (StackLayout) container.getLayout();
			if (layout.topControl == containerRegister) {
				createContainerLicenseText(containerLicenseText);
				// StackLayout computes its size from all children, so the text area height is set
				// to 440 when shown and shrunk to 10 when hidden, which keeps the hidden area from
				// inflating the details layout.
				resetLicenseKeyTextLayoutData(440);
				layout.topControl = containerLicenseText;
				container.layout();
				// Lays out the dialog area again before the explicit setSize so the new top panel
				// is placed.
				container.getParent().layout();
				this.getShell().setSize(DEFAULT_TEXT_POINT);
				resetButton.setText("输入注册信息");

			} else {
				createContainerRegister(containerRegister);
				resetLicenseKeyTextLayoutData(10);
				layout.topControl = containerRegister;
				container.layout();
				container.getParent().layout();
				this.getShell().setSize(DEFAULT_POINT);
				resetButton.setText("输入注册码");
			}

		}
		// JFace's Dialog.buttonPressed calls okPressed for OK_ID and closes the dialog; for id 102
		// it does nothing.
		super.buttonPressed(buttonId);
	}

	/**
	 * The single place that accepts or rejects a license string, for both pasted and
	 * online-generated licenses.
	 */
	private void doRegister(IWorkbenchWindow window, IPreferenceStore ps, String licenseString) {
		License license = LicenseSupports.validate(licenseString);
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			ps.setValue("stringLicenseKey", licenseString);
			// Overwrites the typed user details with the ones embedded in the validated license.
			ps.setValue("stringLicenseRegisterUser", license.getLicenseText().getUserFullName());
			ps.setValue("stringLicenseRegisterEMail", license.getLicenseText().getUserEMail());
			ps.setValue("stringLicenseRegisterCompany", license.getLicenseText().getUserCompany());
			ps.setValue("stringLicenseRegisterState", RegisterState.VALID.name());
			LicenseSupports.savePreferenceStore();
			MessageDialog.openWarning(window.getShell(), Messages.License_Activite_Title,
					Messages.License_Activite_Success_Msg);
			// Closes directly, because every caller returns before super.buttonPressed.
			this.close();
		} else {
			// On failure the INVALID state is saved and the dialog stays open so the user can
			// retry.
			ps.setValue("stringLicenseRegisterState", RegisterState.INVALID.name());
			LicenseSupports.savePreferenceStore();
			MessageDialog.openWarning(window.getShell(), Messages.License_Activite_Title,
					Messages.License_Activite_Failure_Msg);
		}

	}

	private void resetLicenseKeyTextLayoutData(int height) {
		// Attachments keep the text 35 px from the top (below the label at 10) and 20 px from the
		// other edges; height and width are preferred sizes.
		FormData licenseFormData = new FormData();
		licenseFormData.top = new FormAttachment(0, 35);
		licenseFormData.bottom = new FormAttachment(100, -20);
		licenseFormData.left = new FormAttachment(0, 20);
		licenseFormData.right = new FormAttachment(100, -20);
		licenseFormData.height = height;
		licenseFormData.width = DEFAULT_POINT.x - 60;
		licenseKeyText.setLayoutData(licenseFormData);
	}

	/**
	 * 将注册信息保存为 XML 文件
	 */
	public void saveAsXml(String fileName, RegisterInfo info) throws Exception {
		// Builds the skeleton of elements first in a fixed order (user, email, company,
		// registerTo, version, productId, productIdString, customFeatures, hardwareId), then fills
		// in the text afterwards.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = factory.newDocumentBuilder();
		Document document = db.newDocument();
		document.setXmlStandalone(true);

		Element registerInfo = document.createElement("registerInfo");

		Element user = document.createElement("user");
		registerInfo.appendChild(user);
		Element email = document.createElement("email");
		registerInfo.appendChild(email);
		Element company = document.createElement("company");
		registerInfo.appendChild(company);
		Element registerTo = document.createElement("registerTo");
		registerInfo.appendChild(registerTo);
		Element version = document.createElement("version");
		registerInfo.appendChild(version);
		Element productId = document.createElement("productId");
		registerInfo.appendChild(productId);
		Element productIdString = document.createElement("productIdString");
		registerInfo.appendChild(productIdString);

		Element customFeatures = document.createElement("customFeatures");
		Element customFeature = document.createElement("customFeature");
		customFeatures.appendChild(customFeature);
		Element featureName = document.createElement("featureName");
		Element featureValue = document.createElement("featureValue");
		customFeature.appendChild(featureName);
		customFeature.appendChild(featureValue);
		registerInfo.appendChild(customFeatures);

		Element hardwareID = document.createElement("hardwareId");
		Element hostname = document.createElement("hostname");
		hardwareID.appendChild(hostname);
		Element ethernetAddress = document.createElement("ethernetAddress");
		hardwareID.appendChild(ethernetAddress);
		Element diskVolumeUUID = document.createElement("diskVolumeUUID");
		hardwareID.appendChild(diskVolumeUUID);
		Element hddSerialNumber = document.createElement("hddSerialNumber");
		hardwareID.appendChild(hddSerialNumber);
		registerInfo.appendChild(hardwareID);

		user.setTextContent(info.getUser());
		email.setTextContent(info.getEmail());
		company.setTextContent(info.getCompany());
		// These constants repeat the ones set in initRegisterInfo, and the two places must stay in
		// step.
		registerTo.setTextContent("Dorado9IDE");
		productId.setTextContent("1586759438396");
		productIdString.setTextContent("Dorado9IDE");
		version.setTextContent(String.valueOf(info.getVersion()));

		// Writes only the first custom feature; info from initRegisterInfo always holds exactly
		// one, so get(0) is present.
		featureName.setTextContent(info.getCustomFeatures().get(0).getName());
		featureValue.setTextContent(info.getCustomFeatures().get(0).getValue());

		// Hardware IDs are read again here rather than taken from info.getHardwareId.
		hostname.setTextContent(HardwareID.getHardwareIDFromHostName());
		ethernetAddress.setTextContent(HardwareID.getHardwareIDFromEthernetAddress());
		diskVolumeUUID.setTextContent(HardwareID.getHardwareIDFromVolumeSerialNumber());
		hddSerialNumber.setTextContent(HardwareID.getHardwareIDFromHDDSerial());

		document.appendChild(registerInfo);

		TransformerFactory tff = TransformerFactory.newInstance();
		Transformer tf = tff.newTransformer();
		tf.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		// Writes indented UTF-8 and replaces any existing file at that path.
		tf.setOutputProperty(OutputKeys.INDENT, "yes");
		tf.transform(new DOMSource(document), new StreamResult(new File(fileName)));
		LogUtil.logInfo("生成" + fileName + "成功");
	}

	/**
	 * Gathers the form values, fixed product constants, the current version and hardware IDs into
	 * the object that generate and saveAsXml use.
	 */
	private RegisterInfo initRegisterInfo() {
		RegisterInfo info = new RegisterInfo();
		info.setUser(userText.getText());
		info.setEmail(emailText.getText());
		info.setCompany(companyText.getText());
		info.setRegisterTo("Dorado9IDE");
		info.setProductId("1586759438396");
		info.setProductIdString("Dorado9IDE");
		info.setVersion(DoradoProjectUtil.getVersionInt());
		IPreferenceStore ps = LicenseSupports.getPreferenceStore();
		// Carries the previously stored license key under the old-key preference.
		String licenseText = ps.getString("stringOldLicenseKey");
		info.setLicenseText(licenseText);
		info.setPublicKey(LicenseSupports.PUBLIC_KEY);
		List<CustomFeature> customFeatures = new ArrayList<>();
		CustomFeature feature = new CustomFeature();
		feature.setName("registerType");
		// Only the trial choice sets the trial flag; both choices add the registerType feature.
		if (radioTrial.getSelection()) {
			info.setTrial("true");
			feature.setValue("trial");
		} else {
			feature.setValue("business");

		}
		customFeatures.add(feature);
		info.setCustomFeatures(customFeatures);

		HardwareInfo hardwareId = new HardwareInfo();
		hardwareId.setHostname(HardwareID.getHardwareIDFromHostName());
		hardwareId.setEthernetAddress(HardwareID.getHardwareIDFromEthernetAddress());
		hardwareId.setDiskVolumeUUID(HardwareID.getHardwareIDFromVolumeSerialNumber());
		hardwareId.setHddSerialNumber(HardwareID.getHardwareIDFromHDDSerial());

		info.setHardwareId(hardwareId);

		return info;
	}

}
