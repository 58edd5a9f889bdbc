/* Stand-in for the web framework's runtime: the base class of visible controls, documented by dorado.widget.Control. */
package com.brivavia.dorado.view.widget;

import com.brivavia.dorado.annotation.ViewObject;

@ViewObject(prototype = "dorado.widget.Control")
public abstract class Control extends Component {
}
