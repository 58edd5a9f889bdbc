/* Stand-in for the web framework's runtime: the button control, documented by dorado.widget.Button. */
package com.brivavia.dorado.view.widget.base;

import com.brivavia.dorado.annotation.ViewObject;
import com.brivavia.dorado.view.widget.Control;

@ViewObject(prototype = "dorado.widget.Button")
public class Button extends Control {
}
