package com.brivavia.ide.core.license;

/**
 * 标识硬件信息
 *
 */
public class HardwareInfo {
	private String hostname;
	private String ethernetAddress;
	private String diskVolumeUUID;
	private String hddSerialNumber;

	/**
	 * @return the hostname
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * @param hostname
	 *            the hostname to set
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * @return the ethernetAddress
	 */
	public String getEthernetAddress() {
		return ethernetAddress;
	}

	/**
	 * @param ethernetAddress
	 *            the ethernetAddress to set
	 */
	public void setEthernetAddress(String ethernetAddress) {
		this.ethernetAddress = ethernetAddress;
	}

	/**
	 * @return the diskVolumeUUID
	 */
	public String getDiskVolumeUUID() {
		return diskVolumeUUID;
	}

	/**
	 * @param diskVolumeUUID
	 *            the diskVolumeUUID to set
	 */
	public void setDiskVolumeUUID(String diskVolumeUUID) {
		this.diskVolumeUUID = diskVolumeUUID;
	}

	/**
	 * @return the hddSerialNumber
	 */
	public String getHddSerialNumber() {
		return hddSerialNumber;
	}

	/**
	 * @param hddSerialNumber
	 *            the hddSerialNumber to set
	 */
	public void setHddSerialNumber(String hddSerialNumber) {
		this.hddSerialNumber = hddSerialNumber;
	}

}
