<#ftl output_format="HTML">
<#import "/layout.ftl" as l>
<#import "/spring.ftl" as spring>
<@l.page "connection.title">
<p><@spring.messageArgs "connection.configLocation", [configLocation]/></p>
<@l.globalErrors/>
<form method="post" action="<@spring.url "/connection/form.html"/>">
<@l.field "command.url", "connection.url"/>
<@l.field "command.username", "connection.username"/>
<@l.field "command.password", "connection.password", "password"/>
<@l.field "command.schema", "connection.schema"/>
<button name="save" value="false"><@spring.message "button.test"/></button>
<button name="save" value="true"><@spring.message "button.save"/></button>
</form>
</@l.page>
