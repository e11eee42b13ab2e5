package com.ixvovex.pro.portal.snippet

import xml._

import net.liftweb._
import util.Props

object DebugSnippets {

  /** Shows which responsive width breakpoints are active; only rendered in development and test mode. */
  def responsiveHelper = {

    if (Props.mode == Props.RunModes.Development || Props.mode == Props.RunModes.Test) {
      <div class="debug-width-bar-container">
          <span class="media-indicator max-480">max-480</span>
          <span class="media-indicator max-768">max-768</span>
          <span class="media-indicator min-768 max-980">min-768 max-980</span>
          <span class="media-indicator min-980">min-980</span>
          <span class="media-indicator max-980">max-980</span>
          <span class="media-indicator min-1200">min-1200</span>
          <br/>
          <div class="debug-width-bar width-1200" style="width: 1200px; background: purple; color: white">width-1200&nbsp;</div>
          <div class="debug-width-bar width-980" style="width: 980px; background: yellow;">width-980&nbsp;width-980&nbsp;width-980&nbsp;&nbsp;</div>
          <div class="debug-width-bar width-768" style="width: 768px; background: orange;">width-768&nbsp;width-768&nbsp;width-768&nbsp;&nbsp;</div>
          <div class="debug-width-bar width-480" style="width: 480px; background: red; ">width-480&nbsp;width-480&nbsp;width-480&nbsp;&nbsp;</div>
          <style type="text/css">{"""
               <![CDATA[
                  .debug-width-bar-container {
                      padding: 0;
                      margin: 0;
                  }

                  .debug-width-bar {
                      padding: 0;
                      margin: 0;
                      position: absolute;
                      margin-left: 0px;
                      height: 20px;
                      text-align: right;
                  }

                  @media (max-width:480px) {
                      .media-indicator.max-480 { background: orange }
                  }
                  @media (max-width:768px) {
                      .media-indicator.max-768 { background: orange }
                  }
                  @media (min-width:768px) and (max-width:980px) {
                      .media-indicator.min-768.max-980 { background: orange }
                  }
                  @media (max-width:980px) {
                      .media-indicator.max-980 { background: orange }
                  }
                  @media (min-width:980px) {
                      .media-indicator.min-980 { background: orange }
                  }
                  @media (min-width:1200px) {
                      .media-indicator.min-1200 { background: orange }
                  }
              ]]>
              """}
          </style>
      </div>
    } else {
      NodeSeq.Empty
    }

  }

  def browserVersionIndicator = {
    if (Props.mode == Props.RunModes.Development || Props.mode == Props.RunModes.Test) {
      <br/>
      <div class="ie-version-indicator">
        <div class="ie6">ie6</div>
        <div class="ie-lt-7">ie-lt-7</div>
        <div class="ie7">ie7</div>
        <div class="ie-lt-8">ie-lt-8</div>
        <div class="ie8">ie8</div>
        <div class="ie-lt-9">ie-lt-9</div>
        <div class="ie9">ie9</div>
      </div>
      <div class="clear"></div>
      <style type="text/css">{"""<![CDATA[
            .dontremoveme { } /* TODO don't remove first line; it is discarded/ignored for some reason */

            .ie-version-indicator > div { float: left; margin-right: 0.5em; }

            body.ie6 .ie-version-indicator .ie6,
            body.ie-lt-7 .ie-version-indicator .ie-lt-7,
            body.ie7 .ie-version-indicator .ie7,
            body.ie-lt-8 .ie-version-indicator .ie-lt-8,
            body.ie8 .ie-version-indicator .ie8,
            body.ie-lt-9 .ie-version-indicator .ie-lt-9,
            body.ie9 .ie-version-indicator .ie9 {
              background: lightblue;
            }
          ]]>
          """}
      </style>
    } else {
      NodeSeq.Empty
    }
  }
}
