/*
 * Validates a license string with license4j against the public key and product name. It tries
 * three hardware IDs in turn and then a check with no custom hardware ID. isValid reads the stored
 * string and reports whether any of these attempts returned LICENSE_VALID.
 */
package com.brivavia.ide.view.editor.persistence;

import com.brivavia.ide.core.license.LicenseSupports;
import com.license4j.HardwareID;
import com.license4j.License;
import com.license4j.LicenseValidator;
import com.license4j.ValidationStatus;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public final class LicenseChecker {
	
	/**
	 * Returns the first LICENSE_VALID result. If no attempt is valid, the result of the final
	 * validation is returned whatever its status, so callers must still check getValidationStatus.
	 */
	public static License validate(String licenseString) {
		License license = validateWithHardwareId(licenseString,LicenseSupports.getHardwareId905());
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			return license;
		}
		license = validateWithHardwareId(licenseString, LicenseSupports.getHardwareId904());
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			return license;
		}	
		license = validateWithHardwareId(licenseString, HardwareID.getHardwareIDFromVolumeSerialNumber());
		if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
			return license;
		}

		return LicenseValidator.validate(licenseString, LicenseSupports.PUBLIC_KEY,
				"Dorado9IDE", null, null, new Date(), null);
	}
	
	/**
	 * Every attempt uses the same key, product name and current date; only the hardware ID differs
	 * between calls.
	 */
	private static License validateWithHardwareId(String licenseString, String hardwareId) {
		return LicenseValidator.validateWithCustomHardwareID(licenseString,
		LicenseSupports.PUBLIC_KEY, "Dorado9IDE", null, null, hardwareId, new Date(), null);
	}

	public static boolean isValid() {
		String licenseString = LicenseSupports.getLicenseString();
		// A null, empty or whitespace-only stored string returns false without calling the
		// validator.
		if (StringUtils.isNotBlank(licenseString)) {
			License license = LicenseChecker.validate(licenseString);
			if (license.getValidationStatus() == ValidationStatus.LICENSE_VALID) {
				return true;
			}
		}
		return false;
	}
}
