<#ftl output_format="HTML">
<#import "/layout.ftl" as l>
<#import "/spring.ftl" as spring>
<@l.page "menu.home">
<p><@spring.message "index.intro"/></p>
<ul>
<li><a href="<@spring.url "/connection/form.html"/>"><@spring.message "menu.connection"/></a></li>
<li><a href="<@spring.url "/config/form.html"/>"><@spring.message "menu.config"/></a></li>
<li><a href="<@spring.url "/services/form.html"/>"><@spring.message "menu.services"/></a></li>
<li><a href="<@spring.url "/backup/form.html"/>"><@spring.message "menu.backup"/></a></li>
</ul>
</@l.page>
