/* Stand-in for the web framework's runtime: the base class of view components (the rule set's Component type). */
package com.brivavia.dorado.view.widget;

public abstract class Component {
}
