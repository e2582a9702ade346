/*
 * Bean for one named result of an action: its name, which keys it inside an ActionConfig, a path,
 * and a redirect flag.
 */
package com.privinix.config;

import java.io.Serializable;

public class ResultConfig implements Serializable {
	private String name;
	private String path;
	private boolean redirect;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isRedirect() {
		return redirect;
	}

	public void setRedirect(boolean redirect) {
		this.redirect = redirect;
	}

}
