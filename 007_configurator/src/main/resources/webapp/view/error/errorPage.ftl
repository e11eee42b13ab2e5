<#ftl output_format="HTML">
<#import "/layout.ftl" as l>
<#-- Body of the error views: the text of code, with the error as its argument, and the version. -->
<#macro show code>
<@l.page "error.title">
<p class="error">${messageHelper.getMessage(springMacroRequestContext, code, [error!""])}</p>
<p>${messageHelper.getMessage(springMacroRequestContext, "error.version", [proSuiteVersion!""])}</p>
</@l.page>
</#macro>
