package com.ixvovex.pro.portal.snippet

import xml.{Unparsed, NodeSeq}

object IESupport {
  /** Make the `body` tag ie compatibility aware */
  def bodyTag(bodyContent: NodeSeq): NodeSeq = {
    val bodyTagOpen = Unparsed("""
      <!--[if lt IE 7]> <body class="home ie6 ie-lt-7 ie-lt-8 ie-lt-9"> <![endif]-->
      <!--[if IE 7]> <body class="home ie7 ie-lt-8 ie-lt-9"> <![endif]-->
      <!--[if IE 8]> <body class="home ie8 ie-lt-9"> <![endif]-->
      <!--[if IE 9]> <body class="home ie9"> <![endif]-->
      <!--[if gt IE 9]><!--> <body class="home"> <!--<![endif]-->
      """)

    val bodyContentSansOuterTag = bodyContent.headOption.map(origBody => origBody.child: NodeSeq).getOrElse(<span>Expected single HTML body tag</span>)

    val bodyTagClose = Unparsed("</body>")

    (bodyTagOpen +: bodyContentSansOuterTag) ++ bodyTagClose
  }

  def html5shiv = Unparsed("""
    <!--[if lt IE 9]>
        <script type="text/javascript" src="/3rdparty/js/html5.js"></script>
    <![endif]-->
    """)
}
