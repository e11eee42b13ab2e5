package com.ixvovex.pro.portal.widgets.jqgrid

object JqGrid {

  def apply() = {
    <div id="jqgrid-as-lift-widget-singleton"></div>
  }
}
