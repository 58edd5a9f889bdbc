package com.brivavia.ide.extension.provider;

import com.brivavia.ide.core.stencil.IDoradoStencilProvider;

/**
 * 构件选板扩展点描述类。
 * 
 * 
 */
public interface IDoradoExtensionStentilProvider extends IDoradoStencilProvider {

}
