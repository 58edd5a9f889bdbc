package com.brivavia.ide.core.license;

import java.util.List;

/**
 * 注册信息
 *
 */
public class RegisterInfo {
	/**
	 * 授权用户
	 */
	private String user;
	/**
	 * 邮箱
	 */
	private String email;
	/**
	 * 公司
	 */
	private String company;
	/**
	 * 授权使用对象
	 */
	private String registerTo;
	/**
	 * 是否试用版
	 */
	private String trial;
	/**
	 * 授权版本
	 */
	private int version;
	/**
	 * 标识硬件信息
	 */
	private HardwareInfo hardwareId;
	/**
	 * 产品ID
	 */
	private String productId;
	/**
	 * 产品ID 字符窜
	 */
	private String productIdString;
	/**
	 * 授权类型
	 */
	private String licenseType = "LicenseText";
	/**
	 * 客户化的属性信息
	 */
	private List<CustomFeature> customFeatures;
	/**
	 * 已有的授权文本
	 */
	private String licenseText;
	/**
	 * 公钥
	 */
	private String publicKey;

	/**
	 * @return the user
	 */
	public String getUser() {
		return user;
	}

	/**
	 * @param user the user to set
	 */
	public void setUser(String user) {
		this.user = user;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * @param company the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * @return the registerTo
	 */
	public String getRegisterTo() {
		return registerTo;
	}

	/**
	 * @param registerTo the registerTo to set
	 */
	public void setRegisterTo(String registerTo) {
		this.registerTo = registerTo;
	}

	/**
	 * @return the trial
	 */
	public String getTrial() {
		return trial;
	}

	/**
	 * @param trial the trial to set
	 */
	public void setTrial(String trial) {
		this.trial = trial;
	}

	/**
	 * @return the hardwareId
	 */
	public HardwareInfo getHardwareId() {
		return hardwareId;
	}

	/**
	 * @param hardwareId the hardwareId to set
	 */
	public void setHardwareId(HardwareInfo hardwareId) {
		this.hardwareId = hardwareId;
	}

	/**
	 * @return the productId
	 */
	public String getProductId() {
		return productId;
	}

	/**
	 * @param productId the productId to set
	 */
	public void setProductId(String productId) {
		this.productId = productId;
	}

	/**
	 * @return the licenseType
	 */
	public String getLicenseType() {
		return licenseType;
	}

	/**
	 * @param licenseType the licenseType to set
	 */
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	/**
	 * @return the customFeatures
	 */
	public List<CustomFeature> getCustomFeatures() {
		return customFeatures;
	}

	/**
	 * @param customFeatures the customFeatures to set
	 */
	public void setCustomFeatures(List<CustomFeature> customFeatures) {
		this.customFeatures = customFeatures;
	}

	/**
	 * @return the licenseText
	 */
	public String getLicenseText() {
		return licenseText;
	}

	/**
	 * @param licenseText the licenseText to set
	 */
	public void setLicenseText(String licenseText) {
		this.licenseText = licenseText;
	}

	/**
	 * @return the publicKey
	 */
	public String getPublicKey() {
		return publicKey;
	}

	/**
	 * @param publicKey the publicKey to set
	 */
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}


	/**
	 * @return the productIdString
	 */
	public String getProductIdString() {
		return productIdString;
	}

	/**
	 * @param productIdString the productIdString to set
	 */
	public void setProductIdString(String productIdString) {
		this.productIdString = productIdString;
	}

	/**
	 * @return the version
	 */
	public int getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(int version) {
		this.version = version;
	}

}
