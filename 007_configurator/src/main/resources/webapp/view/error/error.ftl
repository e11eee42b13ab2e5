<#ftl output_format="HTML">
<#import "/error/errorPage.ftl" as e>
<@e.show "error.general"/>
