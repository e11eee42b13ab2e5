/*
 * Releases the EntityManager that DbHolder binds to the current thread once Spring MVC finishes
 * handling each request.
 */
package com.ixvovex.pro.configurator.web.interceptor;

import com.ixvovex.pro.configurator.db.DbHolder;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
@Order(0)
public class EntityManagerInterceptor implements HandlerInterceptor {

    @Resource
    private DbHolder dbHolder;

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {
        // Spring calls this after rendering, even when the handler threw, because the default
        // preHandle returns true. Servlet threads are reused, so anything left in a thread-local
        // could carry over into a later request on the same thread.
        dbHolder.closeThreadLocalEntityManager();
    }
}
