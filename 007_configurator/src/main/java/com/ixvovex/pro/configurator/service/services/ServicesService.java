/*
 * Contract for controlling the managed services: single and bulk status queries, starting and
 * stopping all of them with the resulting status per service, a check whether this process may
 * control them, and the portal URL.
 */
package com.ixvovex.pro.configurator.service.services;

import com.ixvovex.pro.configurator.dto.services.Service;
import com.ixvovex.pro.configurator.dto.services.Status;
import com.ixvovex.pro.configurator.exception.ServicesException;

import java.util.Map;
import java.util.Optional;

public interface ServicesService {
    Status getStatus(Service service) throws ServicesException;
    Map<Service, Status> startAll() throws ServicesException;
    Map<Service, Status> stopAll() throws ServicesException;
    Map<Service, Status> getAllStatuses() throws ServicesException;

    boolean canRunServices();

    /**
     *
     * @return portal link formatted
     * @throws ServicesException
     */
    Optional<String> getPortalLink() throws ServicesException;
}
