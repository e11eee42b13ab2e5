<#ftl output_format="HTML">
<#import "/layout.ftl" as l>
<#import "/spring.ftl" as spring>
<@l.page "services.title">
<table>
<tr><th><@spring.message "services.service"/></th><th><@spring.message "services.status"/></th></tr>
<#list statuses?keys?sort as service>
<tr><td>${service}</td><td class="status">${statuses[service]}</td></tr>
</#list>
</table>
<#if proPortalLink??><p><@spring.message "services.portalLink"/>: <a href="${proPortalLink}">${proPortalLink}</a></p></#if>
<#if canRun>
<#if hasStopped><form method="post" action="<@spring.url "/services/start.html"/>"><button><@spring.message "button.start"/></button></form></#if>
<#if hasRunning><form method="post" action="<@spring.url "/services/stop.html"/>"><button><@spring.message "button.stop"/></button></form></#if>
</#if>
</@l.page>
