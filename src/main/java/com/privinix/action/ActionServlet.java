/*
 * Routes requests to actions configured in mvc.xml. init parses each action element into an
 * ActionConfig with its ResultConfig children and registers it in an ActionMappingConfig keyed by
 * path. service later strips the request path's suffix, looks up that config, and either forwards
 * to a fixed result or invokes the action's method and dispatches to the view its returned name
 * selects.
 */
package com.privinix.action;

import com.privinix.config.ActionConfig;
import com.privinix.config.ActionMappingConfig;
import com.privinix.config.ResultConfig;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class ActionServlet extends HttpServlet {
	private ActionMappingConfig mappingConfig;
	/**
	 * One action instance per path, created on the first request and reused by later ones, so a
	 * single action object serves concurrent requests.
	 */
	private Map<String,Object> actions = new ConcurrentHashMap<String, Object>();

	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		try {
			System.out.println("请求到达...");
			String path = request.getServletPath();
			// Drops the last seven characters, e.g. "/user/login.action" becomes "/user/login",
			// which must equal an action's path attribute; a path shorter than seven characters
			// makes substring throw.
			path = path.substring(0, path.length()-7);
			System.out.println(path);
			ActionConfig actionConfig = mappingConfig.findActionConfig(path);
			String result = actionConfig.getResult();
			// A configured result attribute bypasses the action class entirely and forwards
			// straight to that resource.
			if (result != null) {
				request.getRequestDispatcher(result).forward(request, response);
			} else {
				Object action = actions.get(path);
				if (action == null) {
					String classname = actionConfig.getClassname();
					action = Class.forName(classname).newInstance();
					actions.put(path,action);
				}
				
				// 调用逻辑，并得到逻辑结果
				String methodName = actionConfig.getMethod(); // 获得处理逻辑的方法名
				// The action method must be public, take the request and response in that order,
				// and return the logical result name.
				Method method = action.getClass().getMethod(methodName, HttpServletRequest.class, HttpServletResponse.class);
				String resultValue = (String) method.invoke(action, request, response);
				
				// A result of "ajax", in any case, means the action has already written the
				// response itself, so no view is dispatched.
				if ("ajax".equalsIgnoreCase(resultValue)) {
					return;
				}
				
				// 调用视图资源
				ResultConfig resultConfig = actionConfig.findResultConfig(resultValue);
				String resultPath = resultConfig.getPath();
				boolean redirect = resultConfig.isRedirect();
				if (redirect) {
					// Redirects are prefixed with the context path, so the configured path starts
					// after it; forwards use the path as given.
					response.sendRedirect(request.getContextPath() + resultPath);
				} else {
					request.getRequestDispatcher(resultPath).forward(request, response);
				}
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}

	public void init() throws ServletException {
		// 创建mappingconfig对象
		mappingConfig = new ActionMappingConfig();
		
		
		// 解析xml文件信息
		try {
			SAXReader reader = new SAXReader();
			InputStream in = ActionServlet.class.getClassLoader().getResourceAsStream("mvc.xml");
			Document doc = reader.read(in);
			Element root = doc.getRootElement();
			
			// 找到所有的action
			List<Element> actionList = root.selectNodes("/action-mappings/action");
			
			// 遍历所有action,构造actionconfig
			if (actionList != null && !actionList.isEmpty()) {
				for (Element actionEle : actionList) {
					ActionConfig actionConfig = new ActionConfig();
					
					// 遍历当前actionEle下的所有属性并为actionconfig初始化
					List<Attribute> actionAttrs = actionEle.attributes();
					if (actionAttrs != null && !actionAttrs.isEmpty()) {
						for (Attribute attr : actionAttrs) {
							String actionAttrName = attr.getName();
							String actionAttrValue = attr.getValue();
							// Each attribute maps to a String setter by upper-casing its first
							// letter, e.g. path becomes setPath; an attribute with no such setter
							// throws and fails init.
							Method method = actionConfig.getClass().getMethod("set" + actionAttrName.substring(0, 1).toUpperCase() + actionAttrName.substring(1), String.class);
							method.invoke(actionConfig, actionAttrValue);
						}
					}
					
					// Every child element of an action is read as a result, whatever its tag name.
					List<Element> resultList = actionEle.elements();
					if (resultList != null && !resultList.isEmpty()) {
						for (Element resultEle : resultList) {
							ResultConfig resultConfig = new ResultConfig();
							
							// 遍历当前resultEle下的所有属性并为resultConfig初始化
							List<Attribute> resultAttrs = resultEle.attributes();
							if (resultAttrs != null && !resultAttrs.isEmpty()) {
								for (Attribute resultAttr : resultAttrs) {
									String resultAttrName = resultAttr.getName();
									String resultAttrValue = resultAttr.getValue();
									// Only redirect uses a boolean setter; Boolean.valueOf yields
									// true solely for "true" ignoring case, so any other value
									// means forward.
									Method method = resultConfig.getClass().getMethod("set" + resultAttrName.substring(0, 1).toUpperCase() + resultAttrName.substring(1),
											("redirect".equals(resultAttrName) ? boolean.class : String.class)
									);
									
									if (resultAttrName.equals("redirect")) {
										boolean value = Boolean.valueOf(resultAttrValue);
										method.invoke(resultConfig, value);
									} else {
										method.invoke(resultConfig, resultAttrValue);
									}
								}
							}
							
							actionConfig.addResultConfig(resultConfig);
						}
					}
					
					mappingConfig.addActionConfig(actionConfig);
				}
			}
		} catch (Exception e) {
			throw new ServletException(e);
		}
	}
	
}
