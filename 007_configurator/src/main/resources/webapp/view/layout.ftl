<#ftl output_format="HTML">
<#import "/spring.ftl" as spring>
<#-- Page frame shared by all views: title, menu and the flash or model messages. -->
<#macro page title>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title><@spring.message "app.title"/> - <@spring.message title/></title>
<link rel="icon" href="data:,">
<link rel="stylesheet" href="<@spring.url "/css/configurator.css"/>">
</head>
<body>
<nav>
<a href="<@spring.url "/"/>"><@spring.message "menu.home"/></a>
<a href="<@spring.url "/connection/form.html"/>"><@spring.message "menu.connection"/></a>
<a href="<@spring.url "/config/form.html"/>"><@spring.message "menu.config"/></a>
<a href="<@spring.url "/services/form.html"/>"><@spring.message "menu.services"/></a>
<a href="<@spring.url "/backup/form.html"/>"><@spring.message "menu.backup"/></a>
</nav>
<h1><@spring.message title/></h1>
<#if errorMessage?has_content><p class="error">${errorMessage}</p></#if>
<#if infoMessage?has_content><p class="info">${infoMessage}</p></#if>
<#if successMessage?has_content><p class="success">${successMessage}</p></#if>
<#nested>
</body>
</html>
</#macro>

<#-- A labelled input bound to path, with its field errors. -->
<#macro field path label type="text">
<@spring.bind path/>
<label><@spring.message label/>
<#if type == "password"><@spring.formPasswordInput path/><#else><@spring.formInput path, "", type/></#if>
</label>
<@spring.showErrors "; ", "error"/>
</#macro>

<#-- The global errors of the form object "command". -->
<#macro globalErrors>
<#if springMacroRequestContext.getErrors("command")??>
<#list springMacroRequestContext.getErrors("command").globalErrors as e>
<p class="error">${springMacroRequestContext.getMessage(e, false)}</p>
</#list>
</#if>
</#macro>
