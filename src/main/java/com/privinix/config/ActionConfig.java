package com.privinix.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActionConfig implements Serializable {
	private String path;
	private String classname;
	private String method;
	private String result;
	private Map<String, ResultConfig> resultConfigs = new HashMap<String, ResultConfig>();

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * Results are keyed by name. A later result with the same name replaces the earlier one.
	 */
	public void addResultConfig(ResultConfig config) {
		resultConfigs.put(config.getName(), config);
	}

	/**
	 * Returns null for an unknown name.
	 */
	public ResultConfig findResultConfig(String name) {
		return resultConfigs.get(name);
	}

}
