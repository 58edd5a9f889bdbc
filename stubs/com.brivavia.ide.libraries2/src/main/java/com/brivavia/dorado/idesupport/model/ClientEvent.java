/* Stand-in for the web framework's runtime: a client-side event of a component with its handler's parameters. */
package com.brivavia.dorado.idesupport.model;

public class ClientEvent {
	String name;
	String[] parameters = new String[0];
	int clientTypes;
	boolean deprecated;

	public String getName() {
		return name;
	}

	public String[] getParameters() {
		return parameters;
	}

	public int getClientTypes() {
		return clientTypes;
	}

	public boolean isDeprecated() {
		return deprecated;
	}
}
