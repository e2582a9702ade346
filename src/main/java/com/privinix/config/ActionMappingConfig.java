/*
 * Holds the parsed action configurations keyed by path; adding a second config with the same path
 * replaces the first, and looking up an unknown path returns null.
 */
package com.privinix.config;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ActionMappingConfig implements Serializable {
	private Map<String, ActionConfig> actionConfigs = new HashMap<String, ActionConfig>();

	public Map<String, ActionConfig> getActionConfigs() {
		return actionConfigs;
	}

	public void setActionConfigs(Map<String, ActionConfig> actionConfigs) {
		this.actionConfigs = actionConfigs;
	}
	
	public void addActionConfig(ActionConfig config) {
		actionConfigs.put(config.getPath(), config);
	}
	
	public ActionConfig findActionConfig(String path) {
		return actionConfigs.get(path);
	}
	
}
