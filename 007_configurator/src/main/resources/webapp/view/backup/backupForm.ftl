<#ftl output_format="HTML">
<#import "/layout.ftl" as l>
<#import "/spring.ftl" as spring>
<#macro files list name type>
<#if list?has_content>
<#list list as f><label><input type="${type}" name="${name}" value="${f}"> ${f}</label><br></#list>
<#else><p><@spring.message "backup.none"/></p></#if>
</#macro>
<@l.page "backup.title">
<#if backupFolderPath??><p><@spring.messageArgs "backup.folder", [backupFolderPath]/></p></#if>
<form method="post" action="<@spring.url "/backup/doBackup.html"/>"><button><@spring.message "button.backup"/></button></form>
<#if currentVersionFiles??>
<h3><@spring.message "backup.currentVersionFiles"/></h3>
<form method="post" action="<@spring.url "/backup/doRestore.html"/>">
<@files currentVersionFiles, "currentVersionFile", "radio"/>
<button><@spring.message "button.restore"/></button>
</form>
<form method="post" action="<@spring.url "/backup/delete.html"/>">
<@files currentVersionFiles, "files", "checkbox"/>
<h3><@spring.message "backup.otherVersionsFiles"/></h3>
<@files otherVersionsFiles, "files", "checkbox"/>
<button><@spring.message "button.delete"/></button>
</form>
</#if>
<h3><@spring.message "backup.settings"/></h3>
<form method="post" action="<@spring.url "/backup/saveSettings.html"/>">
<@l.field "command.backupDirectory", "backup.directory"/>
<@l.field "command.schedule", "backup.schedule"/>
<@l.field "command.timeout", "backup.timeout"/>
<button><@spring.message "button.save"/></button>
</form>
</@l.page>
