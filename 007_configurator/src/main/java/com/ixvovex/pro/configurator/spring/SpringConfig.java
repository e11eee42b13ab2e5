/*
 * Spring MVC setup for the configurator web UI. Views are FreeMarker templates with an .ftl suffix
 * loaded from the view path, and CSS, images, scripts and icons are served from classpath:/webapp.
 * Texts come from the messages bundle, and every HandlerInterceptor bean is registered. Beans for
 * scheduled tasks and multipart uploads are also provided. getContext builds the annotation
 * context that scans the configurator package, which in turn picks up this class. The profile
 * constants are the names used with @Profile to choose OS-specific beans.
 */
package com.ixvovex.pro.configurator.spring;

import jakarta.annotation.Resource;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.context.support.ResourceBundleMessageSource;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.multipart.support.StandardServletMultipartResolver;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ViewResolver;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfig;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

@Configuration
@EnableWebMvc
public class SpringConfig implements WebMvcConfigurer {

    private static final Logger LOG = LoggerFactory.getLogger(SpringConfig.class);

    public static final String PROFILE_WINDOWS = "WINDOWS";
    public static final String PROFILE_LINUX = "LINUX";

    /**
     * Filled with every HandlerInterceptor bean in the context and consumed by addInterceptors.
     */
    @Resource
    private List<HandlerInterceptor> interceptors;

    @Bean
    public ViewResolver getViewResolver() {
        FreeMarkerViewResolver resolver = new FreeMarkerViewResolver();
        // A view name such as index resolves to the template index.ftl.
        resolver.setSuffix(".ftl");

        return resolver;
    }

    @Bean
    public FreeMarkerConfig getFreeMarkerConfig() {
        FreeMarkerConfigurer config = new FreeMarkerConfigurer() {

            @Override
            protected void postProcessConfiguration(freemarker.template.Configuration config) {
                // Numbers render without grouping and with up to six decimals, so 1234.5 prints as
                // 1234.5 rather than 1,234.5.
                config.setNumberFormat("0.######");
            }
        };
        config.setTemplateLoaderPath("view");
        // Templates are read through Spring's resource loader rather than as plain files, so the
        // view path is resolved like any Spring resource.
        config.setPreferFileSystemAccess(false);

        return config;
    }

    public static WebApplicationContext getContext() {
        AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
        // A package name here makes the context scan it for components. The context is returned
        // unrefreshed, so the caller starts it, and the logged profiles are only those set before
        // that point.
        context.setConfigLocation("com.ixvovex.pro.configurator");
        LOG.info("Active profiles are {}", Arrays.toString(context.getEnvironment().getActiveProfiles()));

        return context;
    }

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        // Each pattern is added only when nothing is mapped to it yet, so an existing mapping is
        // kept.
        if (!registry.hasMappingForPattern("/css/**")) {
            registry.addResourceHandler("/css/**").addResourceLocations("classpath:/webapp/css/");
        }
        // Matches icon files at the root only, for example /favicon.ico.
        if (!registry.hasMappingForPattern("/*.ico")) {
            registry.addResourceHandler("/*.ico").addResourceLocations("classpath:/webapp/");
        }
        if (!registry.hasMappingForPattern("/img/**")) {
            registry.addResourceHandler("/img/**").addResourceLocations("classpath:/webapp/img/");
        }
        if (!registry.hasMappingForPattern("/js/**")) {
            registry.addResourceHandler("/js/**").addResourceLocations("classpath:/webapp/js/");
        }
    }

    @Bean(name = "messageSource")
    public MessageSource getMessageSource() {
        ResourceBundleMessageSource messageSource = new ResourceBundleMessageSource();
        // Looks up messages.properties and its locale variants on the classpath.
        messageSource.setBasename("messages");

        return messageSource;
    }

    @Bean(name = "messages")
    public MessageSourceAccessor getMessageSourceAccessor() {
        // Inside a @Configuration class this call returns the messageSource bean rather than a
        // second instance, so both beans share one source.
        return new MessageSourceAccessor(getMessageSource());
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        LOG.info("Adding interceptors");
        // Guards against a null list; otherwise each interceptor is added in list order.
        if (interceptors == null) {
            LOG.info("No interceptors found");
            return;
        }

        LOG.info("Found {} interceptors", interceptors.size());
        interceptors.forEach(registry::addInterceptor);
    }

    @Bean
    public TaskScheduler getTaskScheduler() {
        ThreadPoolTaskScheduler taskScheduler = new ThreadPoolTaskScheduler();
        // Exceptions thrown by scheduled tasks go to this handler and are only logged.
        taskScheduler.setErrorHandler(t -> LOG.error("Error in task scheduler", t));
        taskScheduler.setPoolSize(5);

        return taskScheduler;
    }

    /**
     * multipartResolver is the bean name DispatcherServlet looks up. It lets controllers receive
     * uploads such as the keystore files checked by ConfigValidator.
     */
    @Bean(name = "multipartResolver")
    public StandardServletMultipartResolver multipartResolver() {
        return new StandardServletMultipartResolver();
    }
}
