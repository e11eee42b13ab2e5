package com.ixvovex.pro.portal.help.snippet

import net.liftweb.common.Loggable
import net.liftweb.http.SHtml
import net.liftweb.http.js

object Help extends Loggable {
  import net.liftweb.util.Helpers._
  
  /**
   * SHtml.link registers the empty function as a server callback that runs when the link is
   * followed to /publish/publish.
   */
  def searchBox = {
    ".apps-button-publish" #> SHtml.link("/publish/publish", () => {}, xml.Text("publish"))
  }
  
  def toc = {
    
    // click handler for the standard a tag
    def setHelpQuery(helpQuery:String) = {
      // The returned JsCmd is sent back as the ajax response and runs in the browser.
      js.JE.JsRaw(s"alert('You clicked help topic/query [$helpQuery].');").cmd
    }
    
    /**
     * Model with hard coded topics
     */
    object HelpModel {
      val all = "Topic A" :: "Topic B" :: Nil
    }
    
    // the transform binding
    // .toc is the table of contents container; it is filled once for every topic in the model.
    // "li [data-topic-id]" sets the data-topic-id value of the <li> for each topic.
    // .topic is the <a> inside the <li>; SHtml.a makes it an ajax call to setHelpQuery on mouse click.
    ".toc" #> HelpModel.all.map { topic =>
      "li [data-topic-id]" #> topic &
      ".topic" #> SHtml.a(() => setHelpQuery(topic), xml.Text(topic))
    }
  }
  
  def content = {
    "dummy" #> "bla"
  }
}
