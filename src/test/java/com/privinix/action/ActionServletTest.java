/*
 * Drives ActionServlet through service with a mocked request, response and dispatcher, and checks
 * where each servlet path ends up. Each test sets the servlet path and username, then verifies one
 * of four outcomes: a forward to a page, a redirect under the context path, text written by the
 * action itself, or a ServletException with neither a forward nor a redirect.
 */
package com.privinix.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Before;
import org.junit.Test;

public class ActionServletTest {
	private ActionServlet servlet = new ActionServlet();
	private HttpServletRequest request = mock(HttpServletRequest.class);
	private HttpServletResponse response = mock(HttpServletResponse.class);
	private RequestDispatcher dispatcher = mock(RequestDispatcher.class);

	@Before
	public void setUp() throws Exception {
		servlet.init();
		// Every dispatcher path yields the same mock, so the path is checked on
		// getRequestDispatcher and the forward on the dispatcher.
		when(request.getRequestDispatcher(anyString())).thenReturn(dispatcher);
		// Redirects are expected under this prefix, giving /app/toLogin.action in the
		// empty-username test.
		when(request.getContextPath()).thenReturn("/app");
	}

	/**
	 * A null username stands for an absent parameter, as in the toLogin and unmapped cases.
	 */
	private void serve(String servletPath, String username) throws Exception {
		when(request.getServletPath()).thenReturn(servletPath);
		when(request.getParameter("username")).thenReturn(username);
		servlet.service(request, response);
	}

	private void verifyNoForwardOrRedirect() throws Exception {
		verify(dispatcher, never()).forward(any(), any());
		verify(response, never()).sendRedirect(anyString());
	}

	@Test
	public void fixedResultForwardsToItsPage() throws Exception {
		serve("/toLogin.action", null);
		verify(request).getRequestDispatcher("/login.jsp");
		verify(dispatcher).forward(request, response);
	}

	@Test
	public void loginWithUsernameForwardsToWelcome() throws Exception {
		serve("/login.action", "Ann");
		verify(request).setAttribute("username", "Ann");
		verify(request).getRequestDispatcher("/welcome.jsp");
		verify(dispatcher).forward(request, response);
	}

	@Test
	public void loginWithEmptyUsernameRedirectsThroughContextPath() throws Exception {
		serve("/login.action", "");
		// Here an empty username makes login return "failure", and that result leads to a redirect
		// rather than a forward.
		verify(response).sendRedirect("/app/toLogin.action");
		verify(dispatcher, never()).forward(any(), any());
	}

	@Test
	public void ajaxResultLeavesTheAnswerToTheAction() throws Exception {
		StringWriter out = new StringWriter();
		// The action's printed text lands in this StringWriter, so the test can read back exactly
		// "ok".
		when(response.getWriter()).thenReturn(new PrintWriter(out));
		serve("/check.action", "Ann");
		assertEquals("ok", out.toString());
		verifyNoForwardOrRedirect();
	}

	@Test
	public void unmappedPathFailsWithoutForwardOrRedirect() throws Exception {
		try {
			serve("/unknown.action", null);
			fail("expected ServletException");
		} catch (ServletException expected) {
		}
		// The failing path must still leave the response untouched by any forward or redirect.
		verifyNoForwardOrRedirect();
	}
}
