/*
 * Declares an abstract IDoradoStencil with no members of its own, so subclasses implement both
 * interface methods.
 */
package com.brivavia.ide.core.stencil;

public abstract class AbstractStencil implements IDoradoStencil{

}
