/*
 * Adds values that pages share to a ModelAndView: the suite version taken from VersionService and
 * a MessageHelper that templates use to resolve messages.
 */
package com.ixvovex.pro.configurator.web.helper;

import com.ixvovex.pro.configurator.service.version.VersionService;
import com.ixvovex.pro.configurator.web.freemarker.MessageHelper;

import jakarta.annotation.Resource;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;

@Component
public class CommonParametersHelper {

    @Resource
    private VersionService versionService;

    public void decorate(ModelAndView modelAndView){
        modelAndView.addObject("proSuiteVersion", versionService.getProSuiteVersion());
        // MessageHelper has no fields, so creating a new one on each call costs only an
        // allocation.
        modelAndView.addObject("messageHelper", new MessageHelper());
    }

}
