/*
 * Turns exceptions from controllers into error views. Spring picks the handler whose declared type
 * is closest to the thrown exception, so the connection, config and services handlers take
 * precedence over the catch-all Exception handler. Every page built here is decorated by
 * CommonParametersHelper. Every handler except the 404 one also adds an "error" text taken from
 * the exception.
 */
package com.ixvovex.pro.configurator.web.controller;

import com.ixvovex.pro.configurator.exception.ConnectionConfigManagementException;
import com.ixvovex.pro.configurator.exception.PROConfigManagementException;
import com.ixvovex.pro.configurator.exception.ServicesException;
import com.ixvovex.pro.configurator.web.helper.CommonParametersHelper;

import jakarta.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * Controller for handling all the exceptions
 */
@ControllerAdvice
public class ExceptionHandlingControllerAdvice {

	private static final Logger LOG = LoggerFactory.getLogger(ExceptionHandlingControllerAdvice.class);

	@Resource
	private CommonParametersHelper commonParametersHelper;

	@ExceptionHandler(NoHandlerFoundException.class)
	public ModelAndView notFound(NoHandlerFoundException e) {
		LOG.warn("Page not found: {} (method {})", e.getRequestURL(), e.getHttpMethod());
		// The not-found page gets no error text, only the view and the common parameters.
		return createErrorPage("error/404Error");
	}

	@ExceptionHandler(Exception.class)
	public ModelAndView exception(Exception e) {
		LOG.error("An exception has occurred", e);
		// Catch-all for any exception that has no more specific handler here, logged with its
		// stack trace.
		return createErrorPage(e, "error/error");
	}

	@ExceptionHandler(ConnectionConfigManagementException.class)
	public ModelAndView connectionException(ConnectionConfigManagementException e) {
		LOG.error("Could not read connection.properties", e);
		return createErrorPage(e, "error/connectionError");
	}

	@ExceptionHandler(PROConfigManagementException.class)
	public ModelAndView proConfigException(PROConfigManagementException e) {
		LOG.error("Could not read PRO config", e);
		return createErrorPage(e, "error/configError");
	}

	@ExceptionHandler(ServicesException.class)
	public ModelAndView servicesException(ServicesException e) {
		LOG.error("An error while working with services", e);
		return createErrorPage(e, "error/servicesError");
	}

	private ModelAndView createErrorPage(Exception e, String view) {
		final ModelAndView mav = createErrorPage(view);
		// A null message falls back to the simple class name, so a NullPointerException without a
		// message shows "NullPointerException".
		mav.addObject("error", e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());

		return mav;
	}

	private ModelAndView createErrorPage(String view) {
		final ModelAndView mav = new ModelAndView();
		mav.setViewName(view);

		// Adds the helper's shared parameters to every error view, whichever handler built it.
		commonParametersHelper.decorate(mav);

		return mav;
	}

}
