/*
 * Handles the IDE's license state. It reads the stored license text from the plugin preference
 * store, falling back to the instance-scope store, and checks it with license4j against the
 * embedded public key. validate tries several machine hardware IDs in a fixed order before a check
 * with no hardware ID, and isValid and getLicense both reach it through getLicenseString. The two
 * reset methods first blank and save the instance-scope store, then keep any current key as
 * stringOldLicenseKey, blank it and persist the plugin store. generate posts a RegisterInfo to a
 * license server, picking the endpoint by whether license text is already present.
 */
package com.brivavia.ide.core.license;

import com.brivavia.ide.common.Activator;
import com.brivavia.ide.common.util.LogUtil;
import com.license4j.HardwareID;
import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.io.IOException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.eclipse.jface.preference.IPersistentPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.preferences.ScopedPreferenceStore;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;

/**
 * 授权的支持辅助类
 *
 */
public class LicenseSupports {
	/**
	 * 注册类型标识 ， 保存时 key
	 */
	public static final String REGISTER_TYPE_KEY = "registerType";
	/**
	 * 产品ID
	 */
	public static final String PRODUCT_ID = "1586759438396";

	/**
	 * 注册客户
	 */
	public static final String REGISTER_TO = "Dorado9IDE";
	/**
	 * 产品 ID字符窜参数
	 */
	public static final String PRODUCT_ID_STRING = "Dorado9IDE";

	/**
	 * Passed as the public key to every LicenseValidator call in this class.
	 */
	public static String PUBLIC_KEY = "30819f300d06092a864886f70d010101050003818d003081893032301006\n" +
			"072a8648ce3d02002EC311215SHA512withECDSA106052b81040006031e0\n" +
			"004230ea637ef96ca457492a58a611c79b45a22c99e76f410fbc5f211beG\n" +
			"02818100b039a3ee4ab4f5fde1f54581eb8fba2f7215c7eec72e5b4bbb43\n" +
			"64fb2f9ae0b64afa1c200382ecc309b5c93a5f144e0a33cfc65ae465cbbe\n" +
			"c79c75f7fc6f24550e36302dda41f988287e38cdb18bb5979461cd5dad05\n" +
			"814ce243b0b5e568f58703RSA4102413SHA512withRSA1eaa2b50fc46f39\n" +
			"86738b0e83be73b599e4dc19d94fd0aca268fa767205ac13b0203010001";

	/**
	 * generate posts to one of the two endpoints built from this base.
	 */
	private final static String LICENSE_SERVER_URL = "http://license.vendor.example:8000/license/";
	private final static String AUTO_LICENSE_URL = LICENSE_SERVER_URL + "generate";
	private final static String AUTO_MODIFY_LICENSE_URL = LICENSE_SERVER_URL + "modify";

	/**
	 * 获取授权相关 PreferenceStore
	 *
	 * @return
	 */
	public static IPersistentPreferenceStore getPreferenceStore() {
		// The cast requires the Activator's store to implement IPersistentPreferenceStore, or a
		// ClassCastException is thrown here.
		IPreferenceStore store = Activator.getDefault().getPreferenceStore();
		return (IPersistentPreferenceStore) store;
	}

	/**
	 * 授权相关 PreferenceStore 的保存操作
	 */
	public static void savePreferenceStore() {
		IPersistentPreferenceStore store = getPreferenceStore();
		// Saves only when there are unsaved changes; an IOException is logged, not rethrown, so
		// callers cannot tell the save failed.
		if (store.needsSaving()) {
			try {
				store.save();
			} catch (IOException e) {
				LogUtil.logError(e.getMessage(), e);
			}
		}
	}

	/**
	 * 获取硬件信息ID,通过获取主机名，硬盘卷序列号标识
	 *
	 * @return
	 */
	public static String getHardwareId905() {
		// With host ID A and volume ID B this yields "A---B".
		return new StringBuilder(String.valueOf(HardwareID.getHardwareIDFromHostName())).append("---")
				.append(HardwareID.getHardwareIDFromVolumeSerialNumber()).toString();
	}

	/**
	 * 获取硬件信息ID,通过获取主机名，硬盘卷序列号,以太网卡标识
	 *
	 * @return
	 */
	public static String getHardwareId904() {
		// Joins three parts as "A:B:C"; the separator differs from getHardwareId905, so the two
		// strings never match each other.
		return new StringBuilder(String.valueOf(HardwareID.getHardwareIDFromHostName())).append(":")
				.append(HardwareID.getHardwareIDFromVolumeSerialNumber()).append(":")
				.append(HardwareID.getHardwareIDFromEthernetAddress()).toString();
	}

	/**
	 * 验证是否合法，依次用不同的硬件ID验证，最后不带硬件ID验证
	 *
	 * @param licenseString
	 * @return 验证后的授权对象
	 */
	public static License validate(String licenseString) {

		// The first attempt reporting LICENSE_VALID wins: the 905 ID, then the 904 ID, then the
		// volume serial alone, then no hardware ID.
		License license = validateWithCustomHardwareID(licenseString, getHardwareId905());
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			return license;
		}
		license = validateWithCustomHardwareID(licenseString, getHardwareId904());
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			return license;
		}
		license = validateWithCustomHardwareID(licenseString, HardwareID.getHardwareIDFromVolumeSerialNumber());
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			return license;
		} else {
			// The result of this last attempt is returned whatever its status, so a caller sees
			// only this status, not those of the earlier attempts.
			return LicenseValidator.validate(licenseString, PUBLIC_KEY, PRODUCT_ID_STRING, null, null, new Date(), null);
		}
	}

	/**
	 * Uses the fixed public key and product string, with the current date as the validation time.
	 */
	private static License validateWithCustomHardwareID(String licenseString, String hardwareId) {
		return LicenseValidator.validateWithCustomHardwareID(licenseString, PUBLIC_KEY, PRODUCT_ID_STRING, null, null, hardwareId, new Date(), null);
	}

	/**
	 * Maps a stored register-type key to a display label; any other key, null included, gives
	 * null.
	 */
	public static String getRegisterTypeLabel(String key) {
		if ("trial".equals(key)) {
			return "试用版";
		}
		if ("business".equals(key)) {
			return "商业版";
		}
		return null;
	}

	/**
	 * 此函数可以作为判断是否进行注册的判断标准，如果为true，说明已经有授权码可以使用了
	 *
	 * @return
	 */
	public static boolean isValid() {
		// A blank license string returns false without calling validate.
		String licenseString = getLicenseString();
		if (StringUtils.isNotBlank(licenseString)) {
			License license = validate(licenseString);
			if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
				return true;
			}
		}
		return false;
	}

	private static IPreferenceStore getPerferenceStore() {
		return Activator.getDefault().getPreferenceStore();
	}

	/**
	 * 重置&& 清空注册信息
	 */
	public static void resetRegister() {
		clearPreferenceInstanceStore();
		IPreferenceStore ps = getPerferenceStore();
		ps.putValue("stringLicenseRegisterCompany", "");
		ps.putValue("stringLicenseRegisterEMail", "");
		ps.putValue("stringLicenseRegisterUser", "");

		// Keeps the previous key as stringOldLicenseKey; if the key is blank, the old value is
		// left as it is.
		String licenseText = ps.getString("stringLicenseKey");
		if (!StringUtils.isBlank(licenseText)) {
			ps.putValue("stringOldLicenseKey", licenseText);
		}
		// Unlike putValue, setValue notifies property-change listeners that the key was cleared.
		ps.setValue("stringLicenseKey", "");
		// Marks the state NONE, whereas resetLicenseText marks NOT_AVAILABLE and leaves the user,
		// email and company in this store.
		ps.putValue("stringLicenseRegisterState", RegisterState.NONE.name());
		savePreferenceStore();
	}

	public static void resetLicenseText() {

		clearPreferenceInstanceStore();
		IPreferenceStore ps = getPerferenceStore();
		String licenseText = ps.getString("stringLicenseKey");
		if (!StringUtils.isBlank(licenseText)) {
			ps.putValue("stringOldLicenseKey", licenseText);
		}
		ps.putValue("stringLicenseKey", "");
		ps.putValue("stringLicenseRegisterState", RegisterState.NOT_AVAILABLE.name());
		savePreferenceStore();
	}

	/**
	 * Blanks the instance-scope copies, including stringOldLicenseKey, and saves them at once,
	 * whether or not anything changed.
	 */
	private static void clearPreferenceInstanceStore() {

		ScopedPreferenceStore ps = (ScopedPreferenceStore) Activator.getDefault().getPreferenceInstanceStore();
		ps.putValue("stringLicenseRegisterCompany", "");
		ps.putValue("stringLicenseRegisterEMail", "");
		ps.putValue("stringLicenseRegisterUser", "");

		ps.setValue("stringLicenseKey", "");
		ps.putValue("stringOldLicenseKey", "");

		try {
			ps.save();
		} catch (IOException e) {
			LogUtil.logError(e.getMessage(), e);
		}
	}

	/**
	 * 获取校验后的授权对象
	 *
	 * @return
	 */
	public static License getLicense() {
		// Returns null for a blank license, so callers must check for null; otherwise the License
		// may carry any status.
		String licenseString = getLicenseString();
		if (StringUtils.isNotBlank(licenseString)) {
			return validate(licenseString);
		}
		return null;
	}

	public static String getLicenseString() {
		IPreferenceStore ps = getPerferenceStore();
		String licenseString = ps.getString("stringLicenseKey");
		// Reads the instance-scope store only when the plugin store's key is blank; the result may
		// still be blank.
		if (StringUtils.isBlank(licenseString)) {
			licenseString = Activator.getDefault().getPreferenceInstanceStore().getString("stringLicenseKey");

		}
		return licenseString;
	}

	/**
	 * 获取验证结果的提示信息
	 *
	 * @param license
	 * @return
	 */
	public static String validateMessage(License license) {
		String message = null;
		// LICENSE_VALID and LICENSE_EXPIRED get their own messages; every other status reports an
		// incorrect code.
		switch (license.getValidationStatus()) {
			case LICENSE_VALID:
				message = "注册成功，欢迎使用。";
				break;
			case LICENSE_EXPIRED:
				message = "注册码超时，请重新申请。";
				break;
			default:
				message = "注册码不正确!";
				break;
		}
		return message;
	}

	/**
	 * 注册生成
	 *
	 * @param registerInfo
	 * @return
	 */
	public static ResponseEntity<LicenseResult> generate(RegisterInfo registerInfo) {
		String url = AUTO_LICENSE_URL;
		// Empty or null license text goes to the generate endpoint; any existing text goes to
		// modify.
		if (StringUtils.isEmpty(registerInfo.getLicenseText())) {
			url = AUTO_LICENSE_URL;
		} else {
			url = AUTO_MODIFY_LICENSE_URL;
		}
		HttpHeaders headers = new HttpHeaders();
		headers.setContentType(MediaType.APPLICATION_JSON);
		// Returns the whole ResponseEntity, so callers read both the HTTP status and the
		// LicenseResult body.
		return RestTemplateUtil.restTemplate().postForEntity(url, registerInfo, LicenseResult.class);
	}
}
