/*
 * Handles two actions that read the username parameter. login stores a non-empty username as a
 * request attribute and returns "success", or returns "failure". check writes "ok" or "empty" as
 * plain text and returns "ajax".
 */
package com.privinix.action;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginAction {

	public String login(HttpServletRequest request, HttpServletResponse response) {
		String username = request.getParameter("username");
		// Null and empty count alike, and neither sets the attribute.
		if (username == null || username.isEmpty()) {
			return "failure";
		}
		request.setAttribute("username", username);
		return "success";
	}

	// Writes the answer itself, so the servlet forwards nowhere.
	public String check(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String username = request.getParameter("username");
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().print(username == null || username.isEmpty() ? "empty" : "ok");
		return "ajax";
	}

}
