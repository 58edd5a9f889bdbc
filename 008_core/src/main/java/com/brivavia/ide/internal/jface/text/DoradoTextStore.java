package com.brivavia.ide.internal.jface.text;

import org.eclipse.jface.text.GapTextStore;

/**
 * The text store of the client events document: JFace's gap text store.
 */
public class DoradoTextStore extends GapTextStore {
}
