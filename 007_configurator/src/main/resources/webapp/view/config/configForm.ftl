<#ftl output_format="HTML">
<#import "/layout.ftl" as l>
<#import "/spring.ftl" as spring>
<#macro errors path><@spring.bind path/><@spring.showErrors "; ", "error"/></#macro>
<@l.page "config.title">
<@l.globalErrors/>
<form method="post" action="<@spring.url "/config/form.html"/>" enctype="multipart/form-data">
<fieldset><legend><@spring.message "config.server"/></legend>
<@l.field "command.serverConfig.proLicenseProfile", "config.proLicenseProfile"/>
<@l.field "command.serverConfig.brokerURL", "config.brokerURL"/>
<h3><@spring.message "config.listenPorts"/></h3>
<@errors "command.serverConfig.listenPorts"/>
<table>
<tr><th><@spring.message "config.listenPort.schema"/></th><th><@spring.message "config.listenPort.port"/></th><th><@spring.message "config.pkcs12File"/></th><th><@spring.message "config.keystorePassword"/></th><th><@spring.message "config.pkcs12FileUpload"/></th></tr>
<#assign ports = command.serverConfig.listenPorts>
<#list ports as port>
<#assign p = "command.serverConfig.listenPorts[${port?index}]">
<tr>
<td><@spring.formSingleSelect p + ".schema", listenPortSchemas/></td>
<td><@spring.formInput p + ".port"/><@spring.showErrors "; ", "error"/></td>
<td><@spring.formInput p + ".pkcs12File"/><@spring.showErrors "; ", "error"/></td>
<td><@spring.formPasswordInput p + ".keystorePassword"/></td>
<td><input type="file" name="serverConfig.listenPorts[${port?index}].pkcs12FileUpload"></td>
</tr>
</#list>
<#assign n = ports?size>
<tr>
<td><select name="serverConfig.listenPorts[${n}].schema"><#list listenPortSchemas?keys as k><option value="${k}">${listenPortSchemas[k]}</option></#list></select></td>
<td><input name="serverConfig.listenPorts[${n}].port"></td>
<td><input name="serverConfig.listenPorts[${n}].pkcs12File"></td>
<td><input type="password" name="serverConfig.listenPorts[${n}].keystorePassword"></td>
<td><input type="file" name="serverConfig.listenPorts[${n}].pkcs12FileUpload"></td>
</tr>
</table>
<p class="hint"><@spring.message "button.add"/></p>
</fieldset>
<fieldset><legend><@spring.message "config.publishing"/></legend>
<@l.field "command.publishingConfig.clientLicenseProfile", "config.clientLicenseProfile"/>
</fieldset>
<fieldset><legend><@spring.message "config.storage"/></legend>
<@l.field "command.storageConfig.storageDirectory", "config.storageDirectory"/>
</fieldset>
<fieldset><legend><@spring.message "config.portal"/></legend>
<@errors "command.portalConfig"/>
<@l.field "command.portalConfig.httpPort", "config.httpPort"/>
<@l.field "command.portalConfig.httpsPort", "config.httpsPort"/>
<@l.field "command.portalConfig.pkcs12File", "config.pkcs12File"/>
<@l.field "command.portalConfig.keystorePassword", "config.keystorePassword", "password"/>
<label><@spring.message "config.pkcs12FileUpload"/> <input type="file" name="portalConfig.pkcs12FileUpload"></label>
<label><@spring.formCheckbox "command.portalConfig.deletePkcs12File"/> <@spring.message "config.deletePkcs12File"/></label>
</fieldset>
<fieldset><legend><@spring.message "config.workerProfiles"/></legend>
<@errors "command.workerProfiles"/>
<table>
<tr><th><@spring.message "config.workerProfile.name"/></th><th><@spring.message "config.workerProfile.profile"/></th><th><@spring.message "config.workerProfile.capacity"/></th></tr>
<#assign profiles = command.workerProfiles>
<#list profiles as profile>
<#assign p = "command.workerProfiles[${profile?index}]">
<tr>
<td><@spring.formInput p + ".name"/><@spring.showErrors "; ", "error"/></td>
<td><@spring.formInput p + ".profile"/><@spring.showErrors "; ", "error"/></td>
<td><@spring.formInput p + ".capacity"/><@spring.showErrors "; ", "error"/></td>
</tr>
</#list>
<#assign n = profiles?size>
<tr>
<td><input name="workerProfiles[${n}].name"></td>
<td><input name="workerProfiles[${n}].profile"></td>
<td><input name="workerProfiles[${n}].capacity"></td>
</tr>
</table>
<p class="hint"><@spring.message "button.add"/></p>
</fieldset>
<button><@spring.message "button.save"/></button>
</form>
<form method="post" action="<@spring.url "/config/reread.html"/>"><button><@spring.message "button.reread"/></button></form>
<form method="post" action="<@spring.url "/config/services.html"/>"><button><@spring.message "button.startServices"/></button></form>
</@l.page>
