/*
 * Shows the status of each managed service on one page and handles requests to start or stop all
 * of them at once. form turns the map from getAllStatuses into titles and descriptions for the
 * view, and sets flags for whether any service is running or stopped. start first calls persist on
 * every injected FileConfigService and only then calls startAll, while stop calls stopAll
 * directly. Both compare the returned statuses against the wanted status and redirect back to the
 * form with a flash message.
 */
package com.ixvovex.pro.configurator.web.controller;

import com.ixvovex.pro.configurator.dto.services.Service;
import com.ixvovex.pro.configurator.dto.services.Status;
import com.ixvovex.pro.configurator.exception.ServicesException;
import com.ixvovex.pro.configurator.service.config.FileConfigService;
import com.ixvovex.pro.configurator.service.services.ServicesService;

import jakarta.annotation.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping(value = "services")
public class ServicesController {
    private static final Logger LOG = LoggerFactory.getLogger(ServicesController.class);
    private static final String FORM_VIEW = "services/servicesForm";
    private static final String START_URL = "start.html";
    private static final String STOP_URL = "stop.html";

    @Resource
    private ServicesService servicesService;

    @Resource
    private MessageSourceAccessor messages;

    @Resource
    private List<FileConfigService> fileConfigServices;

    @RequestMapping(value = "form.html", method = RequestMethod.GET)
    String form(Map<String, Object> model) throws ServicesException {
        LOG.trace("Services management page");
        // Starts true and is cleared only when canRunServices reports that services cannot be run;
        // the view also gets an error message in that case.
        boolean canRun = true;
        Map<Service, Status> statusesMap = servicesService.getAllStatuses();
        Map<String, String> statuses = new HashMap<>();
        boolean hasRunning = false;
        boolean hasStopped = false;
        // Each service is keyed by its title in the view map, and the two flags become true as
        // soon as any one service is running or stopped.
        for (Map.Entry<Service, Status> entry : statusesMap.entrySet()) {
            Status value = entry.getValue();
            statuses.put(entry.getKey().getTitle(), value.getDescription());
            hasRunning |= value.isRunning();
            hasStopped |= value.isStopped();
        }
        model.put("statuses", statuses);
        model.put("hasRunning", hasRunning);
        model.put("hasStopped", hasStopped);
        if (!servicesService.canRunServices()) {
            canRun = false;
            model.put("errorMessage", messages.getMessage("services.notAdmin"));
        }
        model.put("canRun", canRun);
        // The portal link is offered only when the WEB entry reports running and getPortalLink
        // returns a value.
        if (statusesMap.get(Service.WEB).isRunning()) {
            Optional<String> portalLink = servicesService.getPortalLink();
            if (portalLink.isPresent()) {
                model.put("proPortalLink", portalLink.get());
            }
        }
        return FORM_VIEW;
    }

    @RequestMapping(value = "start.html", method = {RequestMethod.POST, RequestMethod.GET})
    String start(RedirectAttributes redirectAttributes) throws ServicesException {
        try {
            LOG.trace("Starting services");
            // Any exception from persisting is wrapped in ServicesException and rethrown, so
            // startAll is never reached after a failed persist.
            fileConfigServices.forEach(FileConfigService::persist);
        } catch (Exception e) {
            throw new ServicesException(e);
        }
        LOG.trace("Starting services");
        // A null result means every service came back RUNNING; otherwise the titles are inserted
        // into the notStarted message.
        String notInStatus = getServicesNotInStatus(servicesService.startAll(), Status.RUNNING);
        if (notInStatus == null) {
            redirectAttributes.addFlashAttribute("successMessage", messages.getMessage("services.started"));
        } else {
            redirectAttributes.addFlashAttribute("errorMessage", messages.getMessage("services.notStarted", new Object[]{notInStatus}));
        }
        // Flash attributes survive this redirect, so the form request that follows can show the
        // success or error message.
        return "redirect:form.html";
    }

    @RequestMapping(value = "stop.html", method = RequestMethod.POST)
    String stop(RedirectAttributes redirectAttributes) throws ServicesException {
        LOG.trace("Stopping services");
        String notInStatus = getServicesNotInStatus(servicesService.stopAll(), Status.STOPPED);
        if (notInStatus == null) {
            redirectAttributes.addFlashAttribute("successMessage", messages.getMessage("services.stopped"));
        } else {
            redirectAttributes.addFlashAttribute("errorMessage", messages.getMessage("services.notStopped", new Object[]{notInStatus}));
        }
        return "redirect:form.html";
    }

    // Comma-separated titles of the services not in the given status, or null if all of them are.
    private String getServicesNotInStatus(Map<Service, Status> serviceStatuses, Status status) {
        // Example: for {A: RUNNING, B: STOPPED} and RUNNING, only B passes the filter, so the
        // result is B's title; titles follow keySet iteration order.
        List<String> notInStatus = serviceStatuses.keySet().stream().filter(service -> serviceStatuses.get(service) != status).map(Service::getTitle).collect(Collectors.toList());
        if (notInStatus.isEmpty()) {
            return null;
        }
        return StringUtils.join(notInStatus, ", ");
    }
}
