package com.ixvovex.pro.configurator.web.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * Controller for main page
 */
@Controller
public class IndexController {

	private static final String FORM_VIEW = "index/index";

	/**
	 * Initial main page
	 *
	 * @return view name
	 */
	@RequestMapping("/")
	String home() {
		// The root URL renders the main page without the DB validity check the other controllers
		// make.
		return FORM_VIEW;
	}
}
