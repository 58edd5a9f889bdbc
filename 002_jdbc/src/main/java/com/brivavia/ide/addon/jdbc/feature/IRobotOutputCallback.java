package com.brivavia.ide.addon.jdbc.feature;

/**
 * Handed to a JDBC robot: beforeRun sets the robot up and may refuse the run, setOutput receives
 * the service's XML Document.
 */
public interface IRobotOutputCallback {
	boolean beforeRun();

	void setOutput(Object output);
}
