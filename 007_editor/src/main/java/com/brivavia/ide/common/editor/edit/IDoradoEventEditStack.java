/*
 * An editor stack that also exposes the client event it edits.
 */
package com.brivavia.ide.common.editor.edit;

import com.brivavia.dorado.idesupport.model.ClientEvent;

public interface IDoradoEventEditStack extends IDoradoEditStack {
	
	ClientEvent getClientEventItem();

}
