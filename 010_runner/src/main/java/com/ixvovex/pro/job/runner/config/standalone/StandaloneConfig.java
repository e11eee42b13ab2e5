/*
 * Spring configuration for the standalone runner. Its constructor logs every environment variable,
 * with passwords masked, and rejects a missing profile system property. It then parses
 * COMPONENT_VERSION into the static ComponentVersion holder. The bean methods build the JMS
 * connection factory from the broker variables and register local service implementations. They
 * also wire JMS templates and listener containers that route queue messages to handler methods.
 */
package com.ixvovex.pro.job.runner.config.standalone;

import com.ixvovex.pro.job.runner.config.CommonConfig;
import com.ixvovex.pro.job.runner.config.ComponentVersion;
import com.ixvovex.pro.job.runner.config.JmsListenerFactory;
import com.ixvovex.pro.job.runner.config.JmsTemplateFactory;
import com.ixvovex.pro.job.runner.config.QueuesAndTopics;
import com.ixvovex.pro.job.runner.config.VersionParser;
import com.ixvovex.pro.job.runner.handler.SessionStateChangeHandler;
import com.ixvovex.pro.job.runner.jms.ExceptionHandler;
import com.ixvovex.pro.job.runner.process.ProcessService;
import com.ixvovex.pro.job.runner.process.local.ProcessServiceLocal;
import com.ixvovex.pro.job.runner.schedule.JobsService;
import com.ixvovex.pro.job.runner.schedule.MaintenanceJobService;
import com.ixvovex.pro.job.runner.service.FailureMessageService;
import com.ixvovex.pro.job.runner.service.FailureMessageServiceLocal;
import com.ixvovex.pro.job.runner.service.SessionCallbackService;
import com.ixvovex.pro.job.runner.service.SessionCallbackServiceLocal;
import com.ixvovex.pro.mq.ConnectionFactories;

import jakarta.jms.ConnectionFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Import;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.listener.DefaultMessageListenerContainer;
import org.springframework.jms.listener.adapter.MessageListenerAdapter;

@Import({CommonConfig.class})
public class StandaloneConfig {

    private static final Logger logger = LoggerFactory.getLogger(StandaloneConfig.class);

    public StandaloneConfig() {
        // Runs when Spring instantiates this class, before any of its bean methods, and visits all
        // seven constants.
        for (EnvironmentVariables v : EnvironmentVariables.values()) {
            // An unset variable only logs a warning and does not stop startup; bean methods below
            // still read and pass on the null.
            if (v.get() == null) {
                logger.warn("Environment variable " + v.name() + " is empty");
            } else if (v == EnvironmentVariables.DB_PASSWORD || v == EnvironmentVariables.BROKER_PASSWORD) {
                // Passwords are masked in the log
                logger.info("Env {} = {}", v.name(), "******");
            } else {
                // Non-password values are logged verbatim, calling get() a second time.
                logger.info("Env {} = {}", v.name(), v.get());
            }
        }
        // Runs after the logging loop, so the environment values appear in the log even when this
        // check aborts construction with IllegalArgumentException.
        ParseIxvovexProfile();

        // May be null when the variable is unset; it is logged and passed to VersionParser as is.
        final String jobRunnerVersion = EnvironmentVariables.COMPONENT_VERSION.get();

        logger.info("jobRunnerVersion = {}", jobRunnerVersion);
        String shortVersion = VersionParser.parseString(jobRunnerVersion);
        Integer version = VersionParser.parseVersion(jobRunnerVersion);
        // Both results go into static ComponentVersion state, so each construction of this class
        // overwrites them.
        ComponentVersion.setComponentVersion(version);
        ComponentVersion.setComponentVersionString(shortVersion);

    }

    private void ParseIxvovexProfile() {
        // This is a JVM system property, not an environment variable; "UNKNOWN" is substituted
        // when it is absent.
        String profile = System.getProperty("com.ixvovex.pro.Profile", "UNKNOWN");
        logger.info("Profile: {}", profile);
        // Uses contains rather than equals, so the default is rejected, and so is any value
        // holding that substring, such as "UNKNOWN_TEST".
        if (profile.contains("UNKNOWN")) {
            throw new IllegalArgumentException("com.ixvovex.pro.Profile is not set");
        }
    }

    @Bean
    public ConnectionFactory connectionFactory(ConnectionFactories connectionFactories, ExceptionHandler exceptionHandler) {
        // Broker credentials and URI are read from the environment when the bean is created,
        // passed in the order username, password, URI.
        return connectionFactories.connectionFactory(
                EnvironmentVariables.BROKER_USERNAME.get(),
                EnvironmentVariables.BROKER_PASSWORD.get(),
                EnvironmentVariables.BROKER_URI.get(),
                exceptionHandler);
    }

    @Bean
    public ProcessService processService() {
        // Standalone mode binds the local implementation of the process service.
        return new ProcessServiceLocal();
    }

    @Bean
    public FailureMessageService failureMessageService() {
        return new FailureMessageServiceLocal();
    }

    @Bean
    public PropertyPlaceholderConfigurer propertyPlaceholderConfigurer() {
        // StandaloneConfigService is registered under the placeholder configurer type, so Spring
        // uses it to resolve ${...} placeholders in bean definitions.
        return new StandaloneConfigService();
    }

    @Bean
    public JmsTemplate queueJmsTemplate(JmsTemplateFactory jmsTemplateFactory) {
        // False yields the queue template; several JmsTemplate beans exist, so consumers must pick
        // one by bean name.
        return jmsTemplateFactory.jmsTemplate(false);
    }

    @Bean
    public JmsTemplate topicJmsTemplate(JmsTemplateFactory jmsTemplateFactory) {
        // True yields the topic template.
        return jmsTemplateFactory.jmsTemplate(true);
    }

    /**
     * Session callback
     */

    @Bean
    public SessionCallbackService sessionCallbackService() {
        return new SessionCallbackServiceLocal();
    }

    @Bean(name = "sessionCallbackJmsTemplateProduce")
    public JmsTemplate sessionCallbackJmsTemplateProduce(JmsTemplateFactory jmsTemplateFactory) {
        // Template bound to the session callback topic, with the same true flag used for the topic
        // template.
        return jmsTemplateFactory.jmsTemplate(QueuesAndTopics.SESSION_CALLBACK_TOPIC.get(), true);
    }

    /**
     *  Session state change
     */

    @Bean(name = "sessionStateChangeListener")
    public MessageListenerAdapter sessionStateChangeListener(
            JmsListenerFactory jmsListenerFactory,
            SessionStateChangeHandler sessionStateChangeHandler) {
        // The handler method is named as a string, so renaming handleSessionStateChangeRequest
        // breaks delivery without a compile error.
        return jmsListenerFactory.messageListenerAdapter(sessionStateChangeHandler,
                "handleSessionStateChangeRequest");
    }

    @Bean(name = "sessionStateChangeListenerContainer")
    public DefaultMessageListenerContainer sessionStateChangeListenerContainer(
            JmsListenerFactory jmsListenerFactory,
            MessageListenerAdapter sessionStateChangeListener) {
        // Two MessageListenerAdapter beans exist, so the adapter parameter is matched by its name.
        // Here it is attached to the session state change request queue with false, the flag the
        // queue template also uses.
        return jmsListenerFactory.messageListenerContainer(
                sessionStateChangeListener,
                QueuesAndTopics.SESSION_STATE_CHANGE_REQUEST_QUEUE.get(),
                false);
    }

    /**
     * Jobs service
     */

    @Bean
    public JobsService jobsService() { return new JobsService(); }

    /**
     * Maintenance job callback
     */

    @Bean(name = "maintenanceJobCallbackListener")
    public MessageListenerAdapter maintenanceJobCallbackListener(
            JmsListenerFactory jmsListenerFactory,
            JobsService jobsService) {
        // Routes callback messages to handleMaintenanceJobCallback on the jobsService bean, again
        // by method name.
        return jmsListenerFactory.messageListenerAdapter(jobsService,
                "handleMaintenanceJobCallback");
    }

    @Bean(name = "maintenanceJobCallbackListenerContainer")
    public DefaultMessageListenerContainer maintenanceJobCallbackListenerContainer(
            JmsListenerFactory jmsListenerFactory,
            MessageListenerAdapter maintenanceJobCallbackListener) {
        // Unlike the session state container, this call also passes "1-16" to the factory.
        return jmsListenerFactory.messageListenerContainer(
                maintenanceJobCallbackListener,
                QueuesAndTopics.MAINTENANCE_JOB_CALLBACK_QUEUE.get(),
                false,
                "1-16");
    }

    /**
     * Maintenance job service
     */

    @Bean
    public MaintenanceJobService maintenanceJobService() {
        // Registered as a bean so that Spring manages the instance, rather than its being created
        // directly.
        return new MaintenanceJobService();
    }
}
